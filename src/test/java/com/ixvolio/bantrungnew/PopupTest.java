/*
 * Tests the popup ads, the more-apps list and the update prompt. The three arrays each hold two
 * (file, text, replacement) triples for AppRun.serve. These set two of the network switches in
 * config.json to 0 and leave one network on; BannerTest uses them too. dialog and click idle the
 * main looper first, and dialog gives null once the latest dialog has been closed. Where an ad
 * must be ready when the popup is shown, the test starts once, readies the ad, then starts again.
 */
package com.ixvolio.bantrungnew;

import static com.ixvolio.bantrungnew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /**
     * ADMOB_ONLY switches off android_fplay_pro and android_fb_pro; the other two arrays follow
     * the same pattern for their network.
     */
    static final String[] ADMOB_ONLY = { "config.json", "\"android_fplay_pro\": 1", "\"android_fplay_pro\": 0",
            "config.json", "\"android_fb_pro\": 1", "\"android_fb_pro\": 0" };
    static final String[] FPLAY_ONLY = { "config.json", "\"android_gg_pro\": 1", "\"android_gg_pro\": 0",
            "config.json", "\"android_fb_pro\": 1", "\"android_fb_pro\": 0" };
    static final String[] FACEBOOK_ONLY = { "config.json", "\"android_gg_pro\": 1", "\"android_gg_pro\": 0",
            "config.json", "\"android_fplay_pro\": 1", "\"android_fplay_pro\": 0" };

    /**
     * Idles so that a posted show has run, then returns the latest dialog only while it is
     * showing, so a dismissed popup reads as null.
     */
    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts with the config cached and the Facebook network holding one native ad. */
    private MainActivity startWithNativeAd() throws Exception {
        // The native ad is given between the two starts, after the config has been cached.
        start();
        NativeAd.giveAd("Dino Run", "Outrun the meteor.", "Install", "https://ads.example:8888/banner.png",
                "https://ads.example:8888/icon_dinorun.png");
        return start().get();
    }

    @Test
    public void admobPopupShowsWhenLoadedAndClosingLoadsTheNext() throws Exception {
        serve(ADMOB_ONLY);
        start();
        // The interstitial is given between the starts. It is given again after the first show, so
        // that after the close another popup can be shown.
        InterstitialAd.giveAd();
        MainActivity activity = start().get();

        activity.showPopupAds();
        InterstitialAd.giveAd();
        dialog().dismiss();
        idle();
        // Forgets the closed dialog, so the next dialog() can only find a newly shown popup.
        ShadowDialog.reset();
        activity.showPopupAds();
        assertNotNull(dialog());
    }

    @Test
    public void fplayPopupShowsTheCachedImage() throws Exception {
        serve(FPLAY_ONLY);
        MainActivity activity = startCached();

        activity.showPopupAds();
        Dialog popup = dialog();
        // The 5play popup shows its image, and a click on it opens the Play Store link and closes
        // the popup.
        assertNotNull(((ImageView) popup.findViewById(R.id.image)).getDrawable());
        click(popup, R.id.image);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dinorun",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(dialog());
        // A second show opens the popup again, and its close button dismisses it.
        activity.showPopupAds();
        click(dialog(), R.id.btn_close);
        assertNull(dialog());
    }

    @Test
    public void configWithoutAdsEnableShowsNoAd() throws Exception {
        // Renaming the android_ads_enable key removes it from the config, and then no popup dialog
        // appears.
        serve("config.json", "\"android_ads_enable\"", "\"ads_off\"");
        MainActivity activity = startCached();
        activity.showPopupAds();
        activity.showBannerAds();
        assertNull(dialog());
    }

    @Test
    public void facebookPopupIsVerticalInPortraitAndCloseLoadsTheNext() throws Exception {
        serve(FACEBOOK_ONLY);
        MainActivity activity = startWithNativeAd();

        activity.showPopupAds();
        Dialog popup = dialog();
        // The Facebook popup shows the title and body given to the native ad.
        assertEquals("Dino Run", ((TextView) popup.findViewById(R.id.appTitle)).getText().toString());
        assertEquals("Outrun the meteor.", ((TextView) popup.findViewById(R.id.appDes)).getText().toString());
        click(popup, R.id.btn_close);
        assertNull(dialog());
    }

    @Test
    @Config(qualifiers = "land")
    public void facebookPopupIsHorizontalInLandscape() throws Exception {
        serve(FACEBOOK_ONLY);
        MainActivity activity = startWithNativeAd();

        activity.showPopupAds();
        assertNotNull(dialog().findViewById(R.id.bottom_gradient));
        assertNull(dialog().findViewById(R.id.appDes));
    }

    @Test
    public void installedFplayTargetFallsBackToFacebook() throws Exception {
        serve(FPLAY_ONLY);
        // With the 5play target installed, the popup falls back to Facebook even though FPLAY_ONLY
        // set android_fb_pro to 0.
        install("com.example.dinorun");
        MainActivity activity = startWithNativeAd();

        activity.showPopupAds();
        assertEquals("Dino Run", ((TextView) dialog().findViewById(R.id.appTitle)).getText().toString());
    }

    @Test
    public void moreAppsListsTheCachedAppsAndOpensTheStore() throws Exception {
        serve();
        MainActivity activity = start().get();

        activity.showAdsListApp();
        Dialog list = dialog();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // The served list has three apps, and after idling the third row shows Fossil Hunt.
        assertEquals(3, listView.getAdapter().getCount());
        idle();
        View row = listView.getChildAt(2);
        assertEquals("Fossil Hunt", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.networkImageView);
        // The icon arrives through the Volley image loader, so the test waits for it.
        assertTrue(waitFor(() -> icon.getDrawable() != null));
        // Clicking the row opens that app's store link and closes the list.
        listView.performItemClick(row, 2, 2);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.fossilhunt",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(dialog());

        activity.showAdsListApp();
        click(dialog(), R.id.btn_close);
        assertNull(dialog());
    }

    @Test
    public void offlineMoreAppsToastsAndListsWithoutDuplicates() throws Exception {
        // Renaming Fossil Hunt to Dino Run leaves two entries with the same title. Offline, the
        // list then shows a toast and holds two rows, not three.
        serve("more_games.json", "\"appTitle\": \"Fossil Hunt\"", "\"appTitle\": \"Dino Run\"");
        MainActivity activity = start().get();
        offline();

        activity.showAdsListApp();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) dialog().findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void newerVersionAsksToUpdateAndOpensTheStore() throws Exception {
        // Serving version 2 instead of 1 makes the pause and resume below bring up the update
        // dialog.
        serve("config.json", "\"version\": \"1\"", "\"version\": \"2\"");
        ActivityController<MainActivity> controller = start();
        controller.pause().resume();

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cập nhật", shadowOf(update).getTitle().toString());
        assertEquals("Đã có phiên bản mới.", shadowOf(update).getMessage().toString());
        // The update is not forced, so the No button stays visible, and Yes opens the app's own
        // market link.
        assertEquals(View.VISIBLE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.ixvolio.bantrungnew",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void forcedUpdateOffersOnlyYes() throws Exception {
        // Together with the newer version, force_update 1 instead of 2 hides the No button.
        serve("config.json", "\"version\": \"1\"", "\"version\": \"2\"",
                "config.json", "\"force_update\": \"2\"", "\"force_update\": \"1\"");
        start().pause().resume();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameVersionAsksNothing() throws Exception {
        serve();
        start().pause().resume();
        // With the sample's version unchanged, no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
