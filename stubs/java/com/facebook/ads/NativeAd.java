// Stand-in for Facebook Audience Network's native ad: the ad network is not rebuilt here. It has
// no ad to give until a run gives it one with giveAd; each load takes the ad given, if any, and
// reports loaded, else reports its error. Like the real one, it answers later, on the main thread.
// The views registered for interaction report their clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private static String[] givenAd;

    private AdListener adListener;
    private String[] ad;
    private final List<View> registeredViews = new ArrayList<View>();

    public NativeAd(Context context, String placementId) {
    }

    /** Gives the network one ad for the next load. */
    public static synchronized void giveAd(String title, String body, String callToAction, String coverUrl, String iconUrl) {
        givenAd = new String[] { title, body, callToAction, coverUrl, iconUrl };
    }

    private static synchronized String[] takeAd() {
        String[] taken = givenAd;
        givenAd = null;
        return taken;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final String[] taken = takeAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = taken;
                if (ad != null)
                    adListener.onAdLoaded(NativeAd.this);
                else
                    adListener.onError(NativeAd.this, new AdError("No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return ad != null;
    }

    public String getAdTitle() {
        return ad[0];
    }

    public String getAdBody() {
        return ad[1];
    }

    public String getAdCallToAction() {
        return ad[2];
    }

    public Image getAdCoverImage() {
        return new Image(ad[3]);
    }

    public Image getAdIcon() {
        return new Image(ad[4]);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : registeredViews)
            clickable.setOnClickListener(null);
        registeredViews.clear();
    }
}
