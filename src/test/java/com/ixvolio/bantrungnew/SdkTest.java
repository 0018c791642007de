/*
 * Drives the ad SDK's classes directly. It covers AdCommonPopupView with a recording
 * PopupListener, the counting and bad-response cases of its show calls, the intensive-app pick,
 * and SettingManager's loaders and log builder. The listener adds one string to events per
 * callback, so tests can check which callbacks came and, where it matters, in what order. Popups
 * are built on an activity started twice, so the edited config is cached first.
 */
package com.ixvolio.bantrungnew;

import static com.ixvolio.bantrungnew.AppRun.*;
import static com.ixvolio.bantrungnew.PopupTest.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import archer.adfplay.utils.Constant;
import archer.adfplay.utils.SettingManager;
import archer.adfplay.utils.StaticCacheData;
import archer.adfplay.utils.StringUtils;
import archer.adfplay.view.AdCommonPopupView;
import archer.adfplay.view.PopupListener;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    /**
     * Filled only from listener callbacks, so tests read it after waitFor or idling.
     */
    private final List<String> events = new ArrayList<>();

    private final PopupListener listener = new PopupListener() {
        public void loadAdNativeDone(NativeAd nativeAd) {
            events.add("native " + nativeAd.getAdTitle());
        }

        public void loadAdNativeWithCoverBitmapDone(NativeAd nativeAd, Bitmap adCover) {
            // Records only the cover's width, which is 320 in the sample.
            events.add("cover " + adCover.getWidth());
        }

        public void loadAdFailEvent() {
            events.add("failed");
        }

        public void closeEvent() {
            events.add("closed");
        }

        public void loadAdDone() {
            events.add("done");
        }
    };

    @Test
    public void popupListenerHearsEachLoadAndTheAppOpenClose() throws Exception {
        serve();
        MainActivity activity = startCached();
        // Clears the image cache again, so the 5play images must be downloaded during
        // loadNativeFirst before it reports done.
        StaticCacheData.cacheImageFromURL.clear();
        AdCommonPopupView popup = new AdCommonPopupView(activity);
        popup.setEventPopup(listener);
        NativeAd.giveAd("Dino Run", "Outrun the meteor.", "Install", "https://ads.example:8888/banner.png",
                "https://ads.example:8888/icon_dinorun.png");

        popup.loadNativeFirst();
        // AdMob has no ad; the 5play images download; Facebook gives its ad, then its cover
        assertTrue(waitFor(() -> events.size() == 5));
        assertTrue(events.containsAll(Arrays.asList("failed", "done", "native Dino Run", "cover 320")));

        events.clear();
        popup.showAppOpen();
        // showAppOpen reports done and shows a dialog, and its close button then reports closed,
        // in that order.
        assertTrue(waitFor(() -> dialog() != null));
        click(dialog(), R.id.btn_close);
        assertEquals(Arrays.asList("done", "closed"), events);
    }

    @Test
    public void closingTheFacebookPopupTellsTheListener() throws Exception {
        serve(FACEBOOK_ONLY);
        AdCommonPopupView popup = new AdCommonPopupView(startCached());
        popup.setEventPopup(listener);
        NativeAd.giveAd("Dino Run", "Outrun the meteor.", "Install", "https://ads.example:8888/banner.png",
                "https://ads.example:8888/icon_dinorun.png");
        popup.loadNativeFirst();
        assertTrue(waitFor(() -> events.contains("native Dino Run")));

        // showWithNativeFb uses the loaded native ad, and closing that popup must reach the
        // listener too.
        popup.showWithNativeFb();
        click(dialog(), R.id.btn_close);
        assertTrue(events.contains("closed"));
    }

    @Test
    public void anErrorPageFromTheAdServerIsNoAd() throws Exception {
        // An HTML tag is put before the JSON of both app_open and popup, so they no longer parse.
        // No popup shows, and load5playPopup returns null instead of throwing.
        serve("app_open.json", "{", "<html>{", "popup.json", "{", "<html>{");
        AdCommonPopupView popup = new AdCommonPopupView(startCached());
        popup.showAppOpen();
        assertNull(dialog());
        assertNull(SettingManager.load5playPopup());
    }

    @Test
    public void countingShowsOnEveryThirdCall() throws Exception {
        serve(FPLAY_ONLY);
        AdCommonPopupView popup = new AdCommonPopupView(startCached());

        // The sample's popup frequency is 3 (see the loader test), so the first two calls show
        // nothing and the third shows a popup.
        popup.showWithCheckCountingAndNativeFb();
        popup.showWithCheckCountingAndNativeFb();
        assertNull(dialog());
        popup.showWithCheckCountingAndNativeFb();
        assertNotNull(dialog());
    }

    @Test
    public void countingNeverShowsWithoutANumber() throws Exception {
        // An empty popup value is not a number, so none of the four calls shows a popup.
        serve("config.json", "\"popup\": \"3\"", "\"popup\": \"\"");
        AdCommonPopupView popup = new AdCommonPopupView(startCached());

        for (int i = 0; i < 4; i++)
            popup.showWithCheckCountingAndNativeFb();
        assertNull(dialog());
    }

    @Test
    public void intensiveAppSkipsAnInstalledApp() throws Exception {
        serve();
        start();
        // The intensive app is com.example.fossilhunt until that package is installed, after which
        // none is offered.
        assertEquals("com.example.fossilhunt", SettingManager.getIntensiveApp5play(context()).getStore_id());
        install("com.example.fossilhunt");
        assertNull(SettingManager.getIntensiveApp5play(context()));
    }

    @Test
    public void loadersReadTheAdServerAndLogDataIsJson() throws Exception {
        serve();
        // Built directly with the app code dynomite, so the loaders read the served sample without
        // the activity.
        SettingManager settingManager = new SettingManager(context(), "dynomite");

        assertEquals("3", settingManager.loadConfig().getConfig().getFrequent_ads().getPopup());
        assertEquals("https://ads.example:8888/banner.png", SettingManager.load5playBanner().getImg_banner());
        assertEquals("com.example.dinorun", SettingManager.load5playPopup().getStore_id());
        assertEquals("com.example.fossilhunt", SettingManager.load5playAppOpen().getStore_id());
        // The more-games list is read from the saved setting, so it is null until the loaded text
        // is saved under more_game.
        assertNull(SettingManager.getListMoreApps());
        SettingManager.saveSetting("more_game", settingManager.loadString5playMoreGame());
        assertEquals("Dino Run", SettingManager.getListMoreApps().get(1).getAppTitle());

        // The log post data must be JSON, with the device id under did and one log entry holding
        // the banner id, the campaign id and the banner and click types.
        JSONObject log = new JSONObject(StringUtils.createJsonAdsLogPostData("dynomite", "device-1", "101", "11",
                Constant.LOG_TYPE_AD_BANNER, Constant.LOG_TYPE_LOG_CLICK));
        assertEquals("device-1", log.getString("did"));
        JSONObject entry = log.getJSONArray("log").getJSONObject(0);
        assertEquals("101 11 banner click", entry.getString("bannerid") + " " + entry.getString("campaignid") + " "
                + entry.getString("type_ads") + " " + entry.getString("type_log"));
    }
}
