/*
 * Tests the app's banner under Robolectric. Each test serves the sample with some edits, starts
 * MainActivity and checks which of the banner's three network views is visible. The 5play case
 * also follows the image, the store link, the timed refresh and the close mark. Other tests cover
 * the AdMob and Facebook banners, the fallback when the 5play target is installed, two loads
 * racing, hiding before any show and the 5play box size. The config edit arrays come from
 * PopupTest, and the serve, start and idle helpers come from AppRun.
 */
package com.ixvolio.bantrungnew;

import static com.ixvolio.bantrungnew.AppRun.*;
import static com.ixvolio.bantrungnew.PopupTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.utils.StaticCacheData;
import archer.adfplay.utils.StringUtils;
import archer.adfplay.view.AdCommonBannerView;
import archer.adfplay.view.AdFplayBannerView;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * The sample banner's image URL. serve clears the image cache, so in the race test this image
     * has to be downloaded, while newer.png is put in the cache beforehand.
     */
    private static final String BANNER = "https://ads.example:8888/banner.png";

    /**
     * Set by each test from start or startCached; the helpers below read their views from it.
     */
    private MainActivity activity;

    /** The app's banner and its network views: 0 AdMob, 1 5play, 2 Facebook. */
    private AdCommonBannerView banner() {
        return (AdCommonBannerView) activity.findViewById(R.id.adCommonBannerView);
    }

    /**
     * True only when the child at index network is the one visible child among the first three and
     * the container itself is visible. For network 1, a VISIBLE child 0 or 2 makes it false.
     */
    private boolean showsOnly(int network) {
        for (int i = 0; i < 3; i++)
            if ((banner().getChildAt(i).getVisibility() == View.VISIBLE) != (i == network))
                return false;
        return banner().getVisibility() == View.VISIBLE;
    }

    @Test
    public void fplayBannerShowsRefreshesOpensTheStoreAndCloses() throws Exception {
        // FPLAY_ONLY switches AdMob and Facebook off. The extra triple cuts banner_refresh from 30
        // to 1, so the refresh check below can pass within waitFor's limit.
        serve(FPLAY_ONLY[0], FPLAY_ONLY[1], FPLAY_ONLY[2], FPLAY_ONLY[3], FPLAY_ONLY[4], FPLAY_ONLY[5],
                "config.json", "\"banner_refresh\": 30", "\"banner_refresh\": 1");
        // The first start caches the edited config and the second start reads it.
        activity = startCached();

        activity.showBannerAds();
        assertTrue(showsOnly(1));
        ImageView image = (ImageView) activity.findViewById(R.id.imageView);
        // The image is set only after its download and a delivery on the main thread, so the test
        // waits for it.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        View closeMark = activity.findViewById(R.id.imageView2);
        assertEquals(View.VISIBLE, closeMark.getVisibility());
        // The test expects a click on the image to start a view intent for
        // com.example.eggshooter's market link.
        image.performClick();
        assertEquals("market://details?id=com.example.eggshooter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // while shown, the banner is fetched again every banner_refresh seconds
        serve("banner.json", "\"101\"", "\"102\"");
        // The re-served banner has id 102 instead of 101. The cached banner text holds 102 only
        // after a timed refresh has fetched the banner again.
        assertTrue(waitFor(() -> cache().getString("banner", "").contains("\"102\"")));

        // The close mark hides only the 5play child, as GONE. The container turns INVISIBLE only
        // on hideBannerAds.
        closeMark.performClick();
        assertEquals(View.GONE, banner().getChildAt(1).getVisibility());
        activity.hideBannerAds();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void admobBannerShowsWhenLoaded() throws Exception {
        serve(ADMOB_ONLY);
        activity = startCached();
        // giveAd is called before showBannerAds, so the AdMob banner has an ad to load when it is
        // shown; ADMOB_ONLY has switched the other two networks off.
        com.google.android.gms.ads.AdView.giveAd();

        activity.showBannerAds();
        assertTrue(waitFor(() -> showsOnly(0)));
    }

    @Test
    public void facebookBannerShowsWhenLoaded() throws Exception {
        serve(FACEBOOK_ONLY);
        activity = startCached();
        AdView.giveAd();

        activity.showBannerAds();
        assertTrue(waitFor(() -> showsOnly(2)));
    }

    @Test
    public void installedFplayTargetFallsBackToFacebook() throws Exception {
        serve(FPLAY_ONLY);
        // With the 5play target installed, the banner moves on to Facebook (index 2), even though
        // FPLAY_ONLY set android_fb_pro to 0.
        install("com.example.eggshooter");
        activity = startCached();
        AdView.giveAd();

        activity.showBannerAds();
        assertTrue(waitFor(() -> showsOnly(2)));
    }

    @Test
    public void anOvertakenDownloadLeavesTheNewerBanner() throws Exception {
        serve();
        activity = start().get();
        AdFplayBannerView fplay = (AdFplayBannerView) banner().getChildAt(1);
        Bitmap newer = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        StaticCacheData.cacheImageFromURL.put("newer.png", newer);

        // Two loads in a row: the first waits on a download and the second finds its image in the
        // cache. After the first download lands, the view must still show the newer bitmap.
        fplay.loadData(StringUtils.gson.fromJson("{\"img_banner\": \"" + BANNER + "\"}", Fresh5PlayAds.class));
        fplay.loadData(StringUtils.gson.fromJson("{\"img_banner\": \"newer.png\"}", Fresh5PlayAds.class));
        assertTrue(waitFor(() -> StaticCacheData.cacheImageFromURL.containsKey(BANNER)));
        // One more idle lets any delivery queued by the overtaken download run before the check.
        idle();
        ImageView image = (ImageView) activity.findViewById(R.id.imageView);
        assertSame(newer, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void hideBeforeAnyShowDoesNothing() throws Exception {
        serve();
        activity = start().get();
        activity.hideBannerAds();
        // A banner that was never shown stays GONE here, whereas hiding after a show gives
        // INVISIBLE.
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void bannerSizetypeFixesThe5playBox() throws Exception {
        serve();
        activity = start().get();
        // The inflated 5play child is 320 by 50. A banner built in code gets width -1
        // (MATCH_PARENT), so the fixed size comes from the layout.
        assertEquals(320, banner().getChildAt(1).getLayoutParams().width);
        assertEquals(50, banner().getChildAt(1).getLayoutParams().height);
        assertEquals(-1, new AdCommonBannerView(activity).getChildAt(1).getLayoutParams().width);
    }
}
