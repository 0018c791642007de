/*
 * Runs the Unity game activity and adds a native layer around it: banner and popup ads, Google
 * Analytics events and Facebook login. onCreate adds the overlay layout, sets up SettingManager
 * and the static analytics tracker, tells the Unity object "vietnam" which language to use, and
 * starts the popup ad load. The ad, Facebook and network-check methods post their work through
 * runOnUiThread, so they can be called from a thread other than the UI thread. Results for the
 * game go back through UnityPlayer.UnitySendMessage to the object "Result". The device language,
 * read once, chooses between the Vietnamese and English strings in every dialog and toast.
 */
package com.ixvolio.bantrungnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import archer.adfplay.utils.NetworkConnect;
import archer.adfplay.utils.SettingManager;
import archer.adfplay.view.AdCommonBannerView;
import archer.adfplay.view.AdCommonPopupView;
import archer.adfplay.view.PopupListener;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.json.JSONObject;

import java.util.Locale;

public class MainActivity extends UnityPlayerNativeActivity {
	private AdCommonBannerView adCommonBannerView;
	private AdCommonPopupView adCommonPopupView;
	private FrameLayout layout;
	
	/**
	 * Name of the preferences file that holds the cached Facebook ID under FBID_KEY. The value
	 * "-1" means no ID is stored.
	 */
	private final static String PREFERENCE_KEY = "bantrung";
    private final static String FBID_KEY = "fbid";
	PopupListener popupListener;
	/**
	 * Device language code, set in onCreate. "vi" selects the Vietnamese strings and anything else
	 * selects English.
	 */
	String language ="";
	
	// Google Analytics
	public static GoogleAnalytics analytics;
	/**
	 * Static, set in onCreate and used by every analytics method, so those methods need onCreate
	 * to have run first.
	 */
	public static Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Init Unity UI
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added with addContentView, which layers it over the
		// activity's existing content instead of replacing it.
		layout =(FrameLayout) inflater.inflate(R.layout.activity_main, null);
		// SettingManager is set up here, before AdCommonPopupView is built at the end of onCreate.
		SettingManager settingManager = new SettingManager(this, "dynomite");
		settingManager.initSetting();
		addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.requestFocus();
	
		// analytics
		analytics = GoogleAnalytics.getInstance(this);
		// The period is in seconds, so hits are batched and sent every 1800 s, that is every 30
		// minutes.
		analytics.setLocalDispatchPeriod(1800);
	    
	    tracker = analytics.newTracker("UA-00000000-0");
	    
	    tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		
	    tracker.enableAutoActivityTracking(true);
		// getLanguage gives the language code alone, for example "vi" for a vi_VN locale. The game
		// is told "Vietnam" for that code and "English" for all others.
		language = Locale.getDefault().getLanguage();
		if(language.contentEquals("vi"))
		{
			UnityPlayer.UnitySendMessage("vietnam", "Vietnam", "");
		}
		else
		{
			UnityPlayer.UnitySendMessage("vietnam", "English", "");
		}
		adCommonPopupView = new AdCommonPopupView(this);
		adCommonPopupView.loadNativeFirst();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// activateApp here and deactivateApp in onPause mark each foreground session for Facebook
		// app events. checkUpdate runs on every resume, not only at launch.
		AppEventsLogger.activateApp(this);
		SettingManager.checkUpdate(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook login opened by connectFB returns its result to this activity. Passing it
		// to the active Session completes the login and fires its StatusCallback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed but does nothing.
		if (id == R.id.action_settings) { return true; }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Entry point for the Facebook ID flow. The prompt may build a dialog, so it runs on the UI
	 * thread.
	 */
	public void getFacebookID()
	{	
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				promptConnectFacebook();
			}
		});
	}
	
	// prompt to connect to Facebook and return facebook ID and User info through Unity
	private void promptConnectFacebook ()
	{
		// When offline, nothing is shown and nothing is sent back to Unity. A stored ID other than
		// "-1" is returned at once through ReturnFacebookIDFromNative with no dialog. Only when no
		// ID is stored does connectFB ask the user to log in.
		if(NetworkConnect.isNetworkAvailable(this) == true) {
			final SharedPreferences pref = this.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
			String fbID = pref.getString(FBID_KEY, "-1");
			if(fbID.equalsIgnoreCase("-1") == false) {
				UnityPlayer.UnitySendMessage("Result", "ReturnFacebookIDFromNative", fbID);
				return;
			}
			connectFB(pref);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back never leaves directly. The dialog's positive button calls finish, and the negative
		// one only closes the dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				if(language.contentEquals("vi"))
				{
					builder.setTitle(R.string.thoat);
					builder.setPositiveButton(R.string.co,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
								dialog.dismiss();
							}
						});
					builder.setNegativeButton(R.string.khong,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				}
				else
				{
					builder.setTitle(R.string.quit);
					builder.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
								dialog.dismiss();
							}
						});
					builder.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				}
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
	}
	
	/**
	 * Both language branches do the same work with different strings. Yes opens a Facebook session
	 * with the login UI allowed. Once the session is open, a me request fetches the user, stores
	 * the ID so later prompts skip login, and sends the user as JSON to ReturnUserInfoFromNative.
	 * No shows a failure toast and sends an empty string there instead. A null user sends nothing.
	 */
	private void connectFB(final SharedPreferences pref) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		if(language.contentEquals("vi"))
		{
			builder.setTitle(R.string.dangnhap);
			builder.setPositiveButton(R.string.co,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// REDIRECT TO FB LOGIN PAGE
						Session.openActiveSession(MainActivity.this, true, new Session.StatusCallback() {
							@Override
							public void call(Session session,SessionState state, Exception exception)
							{
								if(session.isOpened())
								{
									Request.newMeRequest(session, new Request.GraphUserCallback() {
										@Override
										public void onCompleted(GraphUser user, Response response) {
											if(user != null)
											{
												SharedPreferences.Editor editor = pref.edit();
												editor.putString(FBID_KEY, user.getId());
												editor.apply();
												// JSONObject.quote escapes each value and adds its
												// quotes. String.valueOf turns a missing field into
												// the text null, so a user with no link yields
												// "link":"null" rather than a JSON null.
												String userInfo = "{\"first_name\":"+JSONObject.quote(String.valueOf(user.getFirstName()))+",\"id\":"+JSONObject.quote(String.valueOf(user.getId()))+",\"last_name\":"+JSONObject.quote(String.valueOf(user.getLastName()))+",\"link\":"+JSONObject.quote(String.valueOf(user.getLink()))+
																  ",\"name\":"+JSONObject.quote(String.valueOf(user.getName()))+"}";
												UnityPlayer.UnitySendMessage("Result", "ReturnUserInfoFromNative", userInfo);
											}
										}
									}).executeAsync();
								}
							}
						});
						// The dialog closes as soon as openActiveSession returns; the login goes
						// on in its own screen and reports through the callback above.
						dialog.dismiss();
					}
				});
			builder.setNegativeButton(R.string.khong,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast toast = Toast.makeText(MainActivity.this, R.string.thatbai, Toast.LENGTH_LONG);
						toast.show();
						dialog.dismiss();
						UnityPlayer.UnitySendMessage("Result", "ReturnUserInfoFromNative", "");
					}
				});	
			} else
			{
				builder.setTitle(R.string.login_facebook);
				builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// REDIRECT TO FB LOGIN PAGE
						Session.openActiveSession(MainActivity.this, true, new Session.StatusCallback() {
							@Override
							public void call(Session session,SessionState state, Exception exception)
							{
								if(session.isOpened())
								{
									Request.newMeRequest(session, new Request.GraphUserCallback() {
										@Override
										public void onCompleted(GraphUser user, Response response) {
											if(user != null)
											{
												SharedPreferences.Editor editor = pref.edit();
												editor.putString(FBID_KEY, user.getId());
												editor.apply();
												String userInfo = "{\"first_name\":"+JSONObject.quote(String.valueOf(user.getFirstName()))+",\"id\":"+JSONObject.quote(String.valueOf(user.getId()))+",\"last_name\":"+JSONObject.quote(String.valueOf(user.getLastName()))+",\"link\":"+JSONObject.quote(String.valueOf(user.getLink()))+
																  ",\"name\":"+JSONObject.quote(String.valueOf(user.getName()))+"}";
												UnityPlayer.UnitySendMessage("Result", "ReturnUserInfoFromNative", userInfo);
											}
										}
									}).executeAsync();
								}
							}
						});
						dialog.dismiss();
					}
				});
			builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast toast = Toast.makeText(MainActivity.this, R.string.loginfail, Toast.LENGTH_LONG);
						toast.show();
						dialog.dismiss();
						UnityPlayer.UnitySendMessage("Result", "ReturnUserInfoFromNative", "");
					}
				});
			}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void checkInternet()
	 {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only warns with a toast when offline. When online it does nothing and sends
				// nothing back to the caller.
				if(NetworkConnect.isNetworkAvailable(MainActivity.this) == false) {
					if(language.contentEquals("vi"))
						{
							Toast toast = Toast.makeText(MainActivity.this, R.string.khongmang, Toast.LENGTH_LONG);
							toast.show();
						}
						else
						{
							Toast toast = Toast.makeText(MainActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG);
							toast.show();
						}
					}
				}
			});
	} 
	public void showPopupAds()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	adCommonPopupView.showWithNativeFb();
	        }
	    });
	}
	
	public void showAdsListApp()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	// The toast is only a warning: showAdsListApp is called below whether or not the
	        	// network is up.
	        	if(NetworkConnect.isNetworkAvailable(MainActivity.this) == false) {	
	        		if(language.contentEquals("vi"))
						{
							Toast toast = Toast.makeText(MainActivity.this, R.string.khongmang, Toast.LENGTH_LONG);
							toast.show();
						}
						else
						{
							Toast toast = Toast.makeText(MainActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG);
							toast.show();
						}
					}
					adCommonPopupView.showAdsListApp();
	        }
	    });
	}
	
	public void showBannerAds()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        		// The banner view is looked up on each call and kept in the field, which
	        		// hideBannerAds relies on. A hide before any show does nothing.
	        		adCommonBannerView = (AdCommonBannerView) findViewById(R.id.adCommonBannerView);
					adCommonBannerView.show();
	        }
	    });
	}
	
	public void hideBannerAds()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adCommonBannerView != null) {
					// INVISIBLE keeps the banner's space in the layout. Showing it again goes
					// through showBannerAds.
					adCommonBannerView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	// Analytics Function
	
	public void analyticsSaveGame()
	{
		// Every analytics event uses the label "Player" and the value 1, so each call counts one
		// occurrence; only the category and action differ.
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Save/Load")
	    .setAction("Save Game")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
	public void analyticsLoadGame()
	{
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Save/Load")
	    .setAction("Load Game")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
	
	// Analytics mode 
	public void analyticsEndless()
	{
		// Mode events share the category "Ban trung khung long" and differ by action: Endless,
		// Stomped, TimeTrial or Fossil.
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Ban trung khung long")
	    .setAction("Endless")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
	
	public void analyticsStomped()
	{
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Ban trung khung long")
	    .setAction("Stomped")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
	
	public void analyticsTime()
	{
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Ban trung khung long")
	    .setAction("TimeTrial")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
	
	public void analyticsFossil()
	{
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("Ban trung khung long")
	    .setAction("Fossil")
	    .setLabel("Player")
	    .setValue(1)
	    .build());
	}
}
