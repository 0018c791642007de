/*
 * Runs the popup ads of the app from three sources: an AdMob interstitial, a Facebook native ad
 * shown in a custom dialog, and AdFplayPopupView. It also shows a more-apps list dialog and an
 * app-open ad. Callers first run loadNativeFirst to preload the sources, then showWithNativeFb or
 * its counted variant picks one source by a weighted random draw, using the remote config read
 * from SettingManager. AdMob and Facebook load, failure and close events, and closes of the list
 * dialog, reach the single PopupListener through the process* methods. Closing an AdMob or
 * Facebook popup starts a new load, so the next show finds a ready ad.
 */
package archer.adfplay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import archer.adfplay.R;
import archer.adfplay.adapter.ListAppAdapter2;
import archer.adfplay.object.AdsEnable;
import archer.adfplay.object.AppConfig;
import archer.adfplay.object.AppItemObj;
import archer.adfplay.object.FrequentSetting;
import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.utils.CustomVolleyRequestQueue;
import archer.adfplay.utils.DeviceUtils;
import archer.adfplay.utils.NetworkConnect;
import archer.adfplay.utils.SettingManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdCommonPopupView {
    private Context context;
    private InterstitialAd interstitialAd;
    private AdFplayPopupView adFplayPopupView;
    /**
     * While this is null, the process* methods do nothing at all, not even log.
     */
    private PopupListener eventPopup;

    /**
     * Counts calls made since countingPopUp last returned true; it is reset to 0 on that return.
     */
    private int countingShowPopup = 0;

    /**
     * Builds the ad objects but loads nothing, so loadNativeFirst must run before any show can
     * find a loaded ad.
     */
    public AdCommonPopupView(Context context){
        this.context = context;

        init(context);
    }

    /**
     *
     * @param eventPopup
     *
     * eventPopup se gui su kien vua tai ve xong
     * va su kien ken dong
     */
    public void setEventPopup(PopupListener eventPopup){
        this.eventPopup = eventPopup;
    }

    /**
     * Each process* method forwards to the matching PopupListener callback only when a listener
     * has been set.
     */
    public void processLoadAdsFailed(){
        if(eventPopup != null){
            Log.v("fplayad", "popup load ads failed");
            eventPopup.loadAdFailEvent();
        }
    }

    public void processClosePopup(){
        if(eventPopup != null){
            Log.v("fplayad", "popup general close");
            eventPopup.closeEvent();
        }
    }

    public void processLoadAdsDone(){
        if(eventPopup != null){
            Log.v("fplayad", "popup load done");
            eventPopup.loadAdDone();
        }
    }

    public void processLoadAdsNativeDone(NativeAd nativeAd){
        if(eventPopup != null){
            Log.v("fplayad", "popup load ad native done");
            eventPopup.loadAdNativeDone(nativeAd);
        }
    }

    public void processLoadAdsNativeWithCoverBitmapDone(NativeAd nativeAd, Bitmap coverBitmap){
        if(eventPopup != null){
            Log.v("fplayad", "popup load ad native done with bitmap");
            eventPopup.loadAdNativeWithCoverBitmapDone(nativeAd, coverBitmap);
        }
    }

    /**
     * The AdMob unit id is read once here, so a config that arrives later does not change this
     * interstitial.
     */
    public void init(Context context){
        // - Admob
        interstitialAd = new InterstitialAd(context);
        String tempAdsGG = "YOUR_ADMOB_POPUP_UNIT_ID";
        // A null anywhere in the config chain throws inside the try, which leaves the fallback id
        // in place.
        try{
            tempAdsGG = SettingManager.getAppConfig().getConfig().getAdmodID_popup();
        }catch (Exception ex){}

        interstitialAd.setAdUnitId(tempAdsGG);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("fplayad", "admob done");
                processLoadAdsDone();
            }
            @Override
            public void onAdClosed() {
                Log.v("fplayad", "admob close");
                processClosePopup();
                // showAdmob only shows an interstitial that is already loaded, so without this
                // reload the next AdMob pick would show nothing.
                loadAdmob(); // load cho lan tiep theo
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only reported; nothing retries the load.
                processLoadAdsFailed();
            }
        });


        adFplayPopupView = new AdFplayPopupView(context, this);
    }

    /**
     * Returns true on every Nth call, where N is the popup frequency from config. With a value of
     * "3", the first two calls return false and the third returns true and resets the count to 0.
     * A missing config or setting never returns true.
     */
    public boolean countingPopUp(){
        countingShowPopup++;
        if(SettingManager.getAppConfig() != null && SettingManager.getAppConfig().getConfig() != null){
            FrequentSetting frequentSetting = SettingManager.getAppConfig().getConfig().getFrequent_ads();
            if(frequentSetting != null) {
                Integer temp = null;
                try{
                    // A non-numeric value leaves temp null, so the check below never passes and
                    // the popup is never allowed.
                    temp = Integer.parseInt(frequentSetting.getPopup());
                }catch (NumberFormatException e){}

                if(temp != null && countingShowPopup >= temp){
                    countingShowPopup = 0;
                    return true;
                }
            }
        }
        // Reached only on the false path, so the count is logged just when no popup is due.
        Log.v("fplayad", "counting popup:" + countingShowPopup);
        return false;
    }

    public void showWithCheckCountingAndNativeFb(){
        // The counter advances on every call, but a popup is attempted only when the frequency
        // threshold is reached.
        if(countingPopUp()) {
            showWithNativeFb();
        }
    }

    public void showAdsListApp(){
        final Dialog ad = new Dialog(context);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.fplaysdk_diaglog_listapp2, null);
        final ListView listView = (ListView)mainView.findViewById(R.id.listview);
        final List<AppItemObj> data = SettingManager.getListMoreApps();
        // With no list there is no dialog and no close event.
        if(data != null){
            ListAppAdapter2 adapter = new ListAppAdapter2(context, data);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ad.dismiss();

                    // open website
                    AppItemObj temp = data.get(position);
                    String url = temp.getStore_url();
                    if(url != null) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    // The close event fires whether or not a store URL was opened.
                    processClosePopup();
                }
            });

            final ImageView btn = (ImageView) mainView.findViewById(R.id.btn_close);

            ad.setContentView(mainView);
            ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Back and outside touches cannot dismiss the dialog, so it closes only through an
            // item click or the close button, and both report the close.
            ad.setCancelable(false);
            ad.setCanceledOnTouchOutside(false);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        ad.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    processClosePopup();
                }
            });
            ad.show();
        }
    }

    /**
     * Shows the app-open ad only when config enables it (show_app_open == 1) and SettingManager
     * holds app-open data.
     */
    public void showAppOpen(){
        AdsEnable adsEnable = null;
        try{
            adsEnable = SettingManager.getAppConfig().getConfig().getAndroid_ads_enable(); // ads enable ve popup
        }catch (Exception ex){}

        if(adsEnable != null && adsEnable.getShow_app_open() == 1
                && SettingManager.getAppopen5play() != null) {
            adFplayPopupView.loadAppOpen(SettingManager.getAppopen5play());
        }
    }

    /**
     * The three loaders share one try block, so an exception in an earlier loader skips the later
     * ones.
     */
    public void loadNativeFirst(){
        try {
            loadAdmob();
            loadFplay();
            loadNewNativeFacebook();
        }catch (Exception e){
            Log.v("fplay exception:", "" + e.toString());
        }
    }

    /**
     * Needs config and network, and shows a popup only when show_popup == 1. The result reports
     * only that the config and network checks passed, not that an ad was shown.
     */
    public boolean showWithNativeFb(){
        AppConfig appConfig = SettingManager.getAppConfig();
        if(appConfig == null) return false;
        if(!NetworkConnect.isNetworkAvailable(context)) return false;

        if(appConfig.getConfig() != null && appConfig.getConfig().getAndroid_ads_enable() != null
                && appConfig.getConfig().getAndroid_ads_enable().getShow_popup() == 1) {
            try {
                Integer admob_prob = appConfig.getConfig().getAndroid_prob().getAndroid_gg_pro();
                Integer fplay_prob = appConfig.getConfig().getAndroid_prob().getAndroid_fplay_pro();
                Integer fb_prob = appConfig.getConfig().getAndroid_prob().getAndroid_fb_pro();
                // Example: weights 2, 3 and 5 give a total of 10. Draws 0–1 pick AdMob, 2–4 pick
                // 5play, and 5–9 pick Facebook.
                Integer total_prob = admob_prob + fplay_prob + fb_prob;

                // A total of zero or less makes nextInt throw, and a null weight throws on
                // unboxing. The empty catch swallows either, so nothing is shown.
                Integer randomInt = new Random().nextInt(total_prob);

                if (randomInt < admob_prob) {
                    Log.v("fplayad", "show admob");
                    showAdmob();
                } else if (randomInt < admob_prob + fplay_prob && randomInt >= admob_prob) {
                    Log.v("fplayad", "show 5play");
                    Fresh5PlayAds fplaypopup = SettingManager.getPopup5play();
                    // If the advertised app is already installed on the device, the Facebook
                    // native ad is shown instead.
                    if (DeviceUtils.isPackageInstalled(fplaypopup.getStore_id(), context)) { // kiem tra xem 5play ads da install chua
                        Log.v("fplayad", "app installed:" + fplaypopup.getStore_id() + ", replace with facebook ads");
                        showNativeFacebook();
                    } else {
                        showFPlay();
                    }
                } else {
                    Log.v("fplayad", "show native facebook");
                    showNativeFacebook();
                }
            } catch (Exception ex) {
            }
        }
        // True is also returned when show_popup is off or the chosen source had nothing loaded.
        return true;
    }

    /**
     * Replaced on each load, so the show methods always read the most recent NativeAd, loaded or
     * not.
     */
    protected NativeAd nativeAdFb;
    protected void loadNewNativeFacebook(){
        // Kept when the config lookup throws.
        String nativePlacement = "YOUR_FB_NATIVE_PLACEMENT_ID"; // set mac dinh
        try{
            nativePlacement = SettingManager.getAppConfig().getConfig().getAndroid_fb_id().get_native();
        }catch (Exception ex){}

        Log.v("fplayad", "load new native facebook");
        nativeAdFb = new NativeAd(context, nativePlacement);
        nativeAdFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.v("fplayad", "load new native facebook erororor");
                processLoadAdsFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.v("fplayad", "load new native facebook okokoko");
                // The listener first gets the generic done event, then the native ad, and later,
                // once the cover downloads, the cover bitmap.
                processLoadAdsDone();
                processLoadAdsNativeDone(nativeAdFb);

                CustomVolleyRequestQueue.getInstance(context).getImageLoader().get(nativeAdFb.getAdCoverImage().getUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley first answers at once with no bitmap while the cover downloads.
                        if (response.getBitmap() == null) return;
                        Log.v("fplayad", "cover image native ads loaded");
                        processLoadAdsNativeWithCoverBitmapDone(nativeAdFb, response.getBitmap());
                    }
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAdFb.loadAd();
    }

    /**
     * Shows the native Facebook popup in the layout matching the current orientation.
     */
    private void showNativeFacebook(){
        // Any orientation other than portrait, including undefined, uses the horizontal layout.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            showNativeFacebook_vertical();
        }else{
            showNativeFacebook_horizontal();
        }
    }

    /**
     * Called from within showWithNativeFb's try block, so an exception thrown here is swallowed
     * there.
     */
    protected void showNativeFacebook_horizontal(){
        final Dialog ad = new Dialog(context);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout mainView = (RelativeLayout)inflater.inflate(R.layout.fplaysdk_dialog_nativefb_horizontal, null);
        // If the ad has not finished loading, no dialog appears and no close event is sent.
        if(nativeAdFb.isAdLoaded()) {
            final NetworkImageView coverImage = (NetworkImageView) mainView.findViewById(R.id.mediaView);
            coverImage.setImageUrl(nativeAdFb.getAdCoverImage().getUrl(), CustomVolleyRequestQueue.getInstance(context).getImageLoader());

            TextView appTitle = (TextView) mainView.findViewById(R.id.appTitle);
            appTitle.setText(nativeAdFb.getAdTitle());

            final Button cta = (Button) mainView.findViewById(R.id.cta);
            cta.setText(nativeAdFb.getAdCallToAction());
            Log.v("fplayxxxxxxxxxxx1", "nativeAdFb.getAdCallToAction():" + nativeAdFb.getAdCallToAction());

            // The AdChoices badge is placed under the title, aligned with its left edge, inside
            // the bottom gradient.
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAdFb, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.appTitle);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.appTitle);
            adChoicesView.setLayoutParams(params);

            RelativeLayout bottom_gradient = (RelativeLayout) mainView.findViewById(R.id.bottom_gradient);
            bottom_gradient.addView(adChoicesView);

            ImageView closeBtn = (ImageView) mainView.findViewById(R.id.btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                    // Closing here loads a fresh native ad for the next show.
                    loadNewNativeFacebook(); // load cho lan tiep theo
                    processClosePopup();
                }
            });


            List<View> clickableList = new ArrayList<>();
            clickableList.add(coverImage);
            clickableList.add(cta);
            // The same NativeAd may still be bound to the views of an earlier dialog, so it is
            // unbound before it is attached to this one.
            nativeAdFb.unregisterView();
            // Only the cover image and the call-to-action button trigger ad clicks; the title does
            // not.
            nativeAdFb.registerViewForInteraction(mainView, clickableList);

            ad.setContentView(mainView);
            ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Back press cannot dismiss the dialog, so the close button, which reloads and reports
            // the close, is the only way out.
            ad.setCancelable(false);

            Log.v("fplayxxxxxxxxxxx2", "nativeAdFb.getAdCallToAction():" + nativeAdFb.getAdCallToAction());
            ad.show();
        }
    }
    /**
     * Same flow as the horizontal layout, but this layout adds the icon and body text, makes the
     * icon clickable, and anchors AdChoices to the bottom of the button.
     */
    protected void showNativeFacebook_vertical(){
        final Dialog ad = new Dialog(context);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout mainView = (RelativeLayout)inflater.inflate(R.layout.fplaysdk_dialog_nativefb_vertical, null);
        if(nativeAdFb.isAdLoaded()) {
            final NetworkImageView coverImage = (NetworkImageView) mainView.findViewById(R.id.mediaView);
            coverImage.setImageUrl(nativeAdFb.getAdCoverImage().getUrl(), CustomVolleyRequestQueue.getInstance(context).getImageLoader());

            final NetworkImageView iconApp = (NetworkImageView) mainView.findViewById(R.id.iconApp);
            iconApp.setImageUrl(nativeAdFb.getAdIcon().getUrl(), CustomVolleyRequestQueue.getInstance(context).getImageLoader());

            TextView appTitle = (TextView) mainView.findViewById(R.id.appTitle);
            appTitle.setText(nativeAdFb.getAdTitle());
            TextView appDes = (TextView) mainView.findViewById(R.id.appDes);
            appDes.setText(nativeAdFb.getAdBody());

            final Button cta = (Button) mainView.findViewById(R.id.cta);
            cta.setText(nativeAdFb.getAdCallToAction());
            Log.v("fplayxxxxxxxxxxx1", "nativeAdFb.getAdCallToAction():" + nativeAdFb.getAdCallToAction());

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAdFb, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cta);
            adChoicesView.setLayoutParams(params);

            RelativeLayout bottom_wrapper = (RelativeLayout) mainView.findViewById(R.id.bottom_wrapper);
            bottom_wrapper.addView(adChoicesView);

            ImageView closeBtn = (ImageView) mainView.findViewById(R.id.btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                    loadNewNativeFacebook(); // load cho lan tiep theo
                    processClosePopup();
                }
            });

            List<View> clickableList = new ArrayList<>();
            clickableList.add(coverImage);
            clickableList.add(iconApp);
            clickableList.add(cta);
            nativeAdFb.unregisterView();
            nativeAdFb.registerViewForInteraction(mainView, clickableList);

            ad.setContentView(mainView);
            ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ad.setCancelable(false);

            Log.v("fplayxxxxxxxxxxxx2", "nativeAdFb.getAdCallToAction():" + nativeAdFb.getAdCallToAction());
            ad.show();
        }
    }

    /**
     * Loads only when the AdMob weight is above 0. A weight of 0 is never drawn either, since no
     * draw is below 0.
     */
    private void loadAdmob(){
        try {
            // A missing config or a null weight throws here and is swallowed, so no load starts.
            Integer admob_prob = SettingManager.getAppConfig().getConfig().getAndroid_prob().getAndroid_gg_pro();
            if(admob_prob > 0){
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Shows nothing and sends no event when the interstitial is not yet loaded.
     */
    private void showAdmob(){
        if (SettingManager.getAppConfig() == null) return;
        if(interstitialAd.isLoaded()){
            Log.v("Ads", "interstitialAs is loaded");
            interstitialAd.show();
        }
    }

    /**
     * Skips loading when the 5play weight is 0 or less, because showWithNativeFb then never picks
     * 5play.
     */
    private void loadFplay(){
        AppConfig appConfig = SettingManager.getAppConfig();
        if(appConfig == null) return;
        Integer fplay_prob = appConfig.getConfig().getAndroid_prob().getAndroid_fplay_pro();
        if(fplay_prob > 0) adFplayPopupView.loadData();
    }

    private void showFPlay(){
        adFplayPopupView.show();
    }
}
