/*
 * A banner container that stacks three centered ad views (an AdMob AdView, an AdFplayBannerView
 * and a Facebook AdView) and hides all of them at creation. show() checks the shared AppConfig,
 * the network and the show_banner flag, then picks one network by weighted random draw. Each show
 * method hides every view and reveals only its own: the AdMob and Facebook views appear from their
 * load callbacks, while the 5play view appears at once and gets a background refresh loop. Refresh
 * threads are tracked in listThreadWrapper by status: 1 running, 0 asked to stop, 2 finished.
 */
package archer.adfplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import archer.adfplay.R;
import archer.adfplay.object.AppConfig;
import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.object.ThreadWrapper;
import archer.adfplay.utils.DeviceUtils;
import archer.adfplay.utils.NetworkConnect;
import archer.adfplay.utils.SettingManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCommonBannerView extends RelativeLayout{

	private Context context;
	private AdFplayBannerView adFplayBannerView;

	private AdView adView;
	private com.facebook.ads.AdView adViewFb;
	private String sizetype = null;

	/**
	 * Code-created views keep sizetype null, so they get the smart or full-width, height-50 sizes.
	 */
	public AdCommonBannerView(Context context) {
		super(context);
		init(context);
	}

	public AdCommonBannerView(Context context, AttributeSet attrs) {

		super(context, attrs);
		// Reads the un-namespaced XML attribute, and must run before init because every size
		// choice in init branches on sizetype.
		sizetype = attrs.getAttributeValue(null, "sizetype");
		init(context);
	}

	@SuppressWarnings("deprecation")
	public void init(Context context) {

		this.context = context;

		// inflate layout
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.fplaysdk_common_banner_view, this, true);

		// admod
		adView = new AdView(context);
		
		

		// Only the exact value "BANNER" selects the fixed 320x50 sizes; any other value or null
		// gives the adaptive sizes.
		if (sizetype != null) {
			if (sizetype.equals("BANNER")) {
				adView.setAdSize(AdSize.BANNER);
			} else {
				adView.setAdSize(AdSize.SMART_BANNER);
			}
		} else {
			adView.setAdSize(AdSize.SMART_BANNER);
		}

		if (SettingManager.getAppConfig() != null) {
			if (SettingManager.getAppConfig().getConfig() != null)
				adView.setAdUnitId(SettingManager.getAppConfig().getConfig()
						.getAdmodID_banner());
		} else {
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		}
		// One params object is shared by the AdMob, the default 5play and the Facebook views, so
		// they all overlap in the center of the container.
		RelativeLayout.LayoutParams adViewParameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParameters.addRule(CENTER_IN_PARENT, TRUE);
		addView(adView, adViewParameters);
		// Stays hidden until showAdmob's onAdLoaded reveals it.
		adView.setVisibility(GONE);

		// fplaybanner
		adFplayBannerView = new AdFplayBannerView(context);
		adFplayBannerView.setVisibility(GONE);

		if (sizetype != null) {
			if (sizetype.equals("BANNER")) {
				// Fixed 320x50 dp converted to pixels, e.g. 640x100 at density 2.0.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(convertDptoPixel(320),convertDptoPixel(50));
				params.addRule(CENTER_IN_PARENT, TRUE);
				adFplayBannerView.setLayoutParams(params);
				addView(adFplayBannerView, params);
			} else {
				addView(adFplayBannerView, adViewParameters);
			}
		} else {
			addView(adFplayBannerView, adViewParameters);
		}

		// fb
		String placementId = "YOUR_FACEBOOK_PLACEMENT_ID";
		// Any link in the config chain may be null; the exception is swallowed and the default
		// string is kept.
		try{
			placementId = SettingManager.getAppConfig().getConfig().getAndroid_fb_id().getBanner();
		}catch (Exception e) {
		}
		
		Log.v("fplayadddddddddddd", "banner facebook Id:"+placementId);
		if (sizetype != null) {
			if (sizetype.equals("BANNER")) {
				adViewFb = new com.facebook.ads.AdView(context, placementId,
						com.facebook.ads.AdSize.BANNER_320_50);
			} else {
				adViewFb = new com.facebook.ads.AdView(context, placementId,
						com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			}
		} else {
			adViewFb = new com.facebook.ads.AdView(context, placementId,
					com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		}
		addView(adViewFb, adViewParameters);

		// The whole container starts hidden, and only a load callback or showFPlay makes it
		// visible.
		setVisibility(GONE);
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 50 dp at density 1.5 gives
	 * 75.5, which becomes 75.
	 */
	public int convertDptoPixel(int dp) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	public void show() {
		final AppConfig appConfig = SettingManager.getAppConfig();
		if (appConfig != null
				&& NetworkConnect.isNetworkAvailable(context)
				&& (appConfig.getConfig()!=null)
				&& appConfig.getConfig().getAndroid_ads_enable() != null
				&& appConfig.getConfig().getAndroid_ads_enable()
						.getShow_banner() == 1) {
			try {
				// ti le quang cao
				Integer admob_prob = appConfig.getConfig().getAndroid_prob().getAndroid_gg_pro();
				Integer fplay_prob = appConfig.getConfig().getAndroid_prob().getAndroid_fplay_pro();
				Integer fb_prob = appConfig.getConfig().getAndroid_prob().getAndroid_fb_pro();
				// Null probabilities throw on unboxing, and a total of zero or less makes nextInt
				// throw; both go to the catch below and nothing is shown.
				Integer total_prob = admob_prob + fplay_prob + fb_prob;

				// pick a network weighted by its probability
				Integer randomInt = new Random().nextInt(total_prob);
				// Example with weights 50, 30 and 20: a draw of 0-49 picks AdMob, 50-79 picks
				// 5play and 80-99 picks Facebook.
				if (randomInt < admob_prob) {
					Log.v("fplayad", "show admob");
					adFplayBannerView.isNewBanner = true;
					showAdmob();
				} else if (randomInt < admob_prob + fplay_prob
						&& randomInt >= admob_prob) {
					Log.v("fplayad", "show fplay");
					adFplayBannerView.isNewBanner = true;
					Fresh5PlayAds fplaybanner = SettingManager.getBanner5play();
					// If no 5play banner is cached yet, or the promoted app is already installed,
					// Facebook is shown instead.
					if(fplaybanner == null || DeviceUtils.isPackageInstalled(fplaybanner.getStore_id(),context)){
						Log.v("fplayad", "app installed:"+(fplaybanner == null ? null : fplaybanner.getStore_id())+", replace with facebook ads");
						showFacebook();
					}else{
						showFPlay();	
					}
				} else {
					Log.v("fplayad", "show facebook");
					adFplayBannerView.isNewBanner = true;
					showFacebook();
				}
			} catch (Exception e) {
				Log.v("fplayad", "exeption:xxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			}
		}
	}

	/**
	 * Sets the same visibility on the three ad views and on the container itself.
	 */
	public void setAllView(int value) {
		adViewFb.setVisibility(value);
		adView.setVisibility(value);
		adFplayBannerView.setVisibility(value);
		setVisibility(value);
	}

	/**
	 * The container stays hidden unless onAdLoaded fires; onError leaves everything gone.
	 */
	public void showFacebook() {
		setAllView(GONE);
		adViewFb.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				Log.v("fplayad", "ad fb  error");

			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("fplayad", "ad fb  loaded");
				setVisibility(VISIBLE);
				adViewFb.setVisibility(VISIBLE);

			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		adViewFb.loadAd();
	}

	/**
	 * With no config nothing is hidden or loaded, so the view keeps its previous state.
	 */
	private void showAdmob() {
		final AppConfig appConfig = SettingManager.getAppConfig();
		if (appConfig != null) {
			setAllView(GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new com.google.android.gms.ads.AdListener() {
				@Override
				public void onAdLoaded() {
					Log.v("fplayad", "admob  loaded");
					setVisibility(VISIBLE);

					adView.setVisibility(VISIBLE);

					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.v("fplayad", "admob can't loaded");
					// Only the AdMob view is hidden here; the container was already hidden by
					// setAllView.
					adView.setVisibility(GONE);
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}

	/**
	 * Copy-on-write iterators are snapshots, so showFPlay can remove entries while iterating
	 * without a ConcurrentModificationException, and the refresh threads can share the list.
	 */
	private CopyOnWriteArrayList<ThreadWrapper> listThreadWrapper = new CopyOnWriteArrayList<ThreadWrapper>();

	/**
	 * Runs on a refresh thread: shows the cached banner, sleeps refresh_banner seconds (30 gives
	 * 30000 ms), then starts a separate thread to fetch the next banner into SettingManager for
	 * the following pass.
	 */
	private void reload5playBanner(Integer refresh_banner) {
		Fresh5PlayAds fplaybanner = SettingManager.getBanner5play();
		if (fplaybanner != null) {

			adFplayBannerView.loadData(fplaybanner);

		}
		// Waits even with no readable banner cached, so the refresh loop never spins.
		try {
			Thread.sleep(refresh_banner * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				SettingManager.load5playBanner();
			}
		}).start();
	}

	private void showFPlay() {
		setAllView(GONE);
		// Unlike the other networks, the 5play view is revealed right away, before any data is
		// loaded.
		setVisibility(VISIBLE);
		adFplayBannerView.setVisibility(VISIBLE);
		if (SettingManager.getAppConfig() != null) {
			final Integer refresh_banner = SettingManager.getAppConfig()
					.getConfig().getAndroid_ads_enable()
					.getBanner_refresh();
			
			// drop finished refresh threads, then tell the running ones to stop
			for (Iterator<ThreadWrapper> iterator = listThreadWrapper.iterator(); iterator.hasNext();) {
				ThreadWrapper threadWrapper =  iterator.next();
				// Status 2 is set only after a thread leaves its loop, so these entries are dead
				// threads.
				if(threadWrapper.status==2)
					listThreadWrapper.remove(threadWrapper);
			}
			
			for (Iterator<ThreadWrapper> iterator = listThreadWrapper.iterator(); iterator.hasNext();) {
				ThreadWrapper threadWrapper =  iterator.next();
				threadWrapper.status = 0;	
			}


			// A status of 1 keeps the new loop running until showFPlay is called again or the view
			// stops being shown.
			final ThreadWrapper threadWrapper = new ThreadWrapper(null, 1);
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					// The first pass reloads without checking isShown. Later passes continue only
					// while the view and all its ancestors are visible, and otherwise set status 0
					// to end the loop.
					boolean temp = true;
	
					while (threadWrapper.status== 1) {
						Log.v("fplayads_thread", "__"+Thread.currentThread().getId()+"__"+Thread.currentThread().getName());
						if (temp) {
							reload5playBanner(refresh_banner);
							temp = false;
						} else {
							if(adFplayBannerView.isShown()){
								reload5playBanner(refresh_banner);
							}else{
								Log.v("fplayads_thread","__"+ Thread.currentThread().getId()+"__"+"off thread");
								threadWrapper.status = 0;
							}
						}
					}
					// Marks the wrapper finished so that the next showFPlay prunes it from the
					// list.
					threadWrapper.status = 2;
				}

			});
			thread.start();
			threadWrapper.thread = thread;
			
			// Adding the wrapper lets the next showFPlay call stop this loop by setting its status
			// to 0.
			listThreadWrapper.add(threadWrapper);

			
		}
	}
}
