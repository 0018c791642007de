/*
 * Robolectric tests that start MainActivity and check what it leaves behind: cached config and ad
 * entries, the language message sent to Unity, the banner view, the options menu and the device
 * id. Each test calls serve before start, and reads results through the helpers statically
 * imported from AppRun.
 */
package com.ixvolio.bantrungnew;

import static com.ixvolio.bantrungnew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;

import archer.adfplay.utils.SettingManager;
import archer.adfplay.utils.StaticCacheData;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startCachesConfigAndAdsAndTellsUnityTheLanguage() throws Exception {
        serve();
        MainActivity activity = start().get();

        assertTrue(cache().getString("config", "").contains("android_ads_enable"));
        assertTrue(cache().getString("banner", "").contains("banner.png"));
        assertTrue(cache().getString("popup", "").contains("popup_vertical.png"));
        assertTrue(cache().getString("more_game", "").contains("Fossil Hunt"));
        assertTrue(cache().getString("app_open", "").contains("app_open_vertical.png"));
        // On the default English locale the list holds exactly one message, so any extra or
        // repeated message to Unity fails this.
        assertEquals(Arrays.asList("vietnam.English()"), unity());
        assertNotNull(activity.findViewById(R.id.adCommonBannerView));

        // the next start finds the config and preloads the 5play popup images
        start();
        assertNotNull(StaticCacheData.cacheImageFromURL.get("https://ads.example:8888/popup_vertical.png"));
    }

    @Test
    public void disabledBannerAndPopupAreNotCached() throws Exception {
        // Here config.json is served with show_banner and show_popup turned from 1 to 0.
        serve("config.json", "\"show_banner\": 1", "\"show_banner\": 0",
                "config.json", "\"show_popup\": 1", "\"show_popup\": 0");
        start();

        // Only the two disabled kinds are missing; more_game and app_open are still cached, so
        // each switch acts on its own kind.
        assertFalse(cache().contains("banner"));
        assertFalse(cache().contains("popup"));
        assertTrue(cache().contains("more_game"));
        assertTrue(cache().contains("app_open"));
    }

    @Test
    @Config(qualifiers = "vi")
    public void vietnameseDeviceTellsUnityVietnam() throws Exception {
        serve();
        start();
        assertEquals(Arrays.asList("vietnam.Vietnam()"), unity());
    }

    @Test
    public void optionsMenuHandlesSettings() throws Exception {
        serve();
        MainActivity activity = start().get();
        Menu menu = new RoboMenu(activity);
        // Both calls must return true: the menu is built and the settings item counts as handled.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void refusedPhoneIdsLeaveTheAndroidId() throws Exception {
        serve();
        // The Android id gets a known value and the phone-state permission is refused, so the
        // assertion shows deviceId ends up as that id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        start();
        assertEquals("a1b2c3", SettingManager.deviceId);
    }
}
