// Stand-in for Facebook Audience Network's banner: the ad network is not rebuilt here. It has no
// ad to give until a run gives it one with giveAd; each load takes that ad and reports loaded,
// else reports its error, later, on the main thread. A loaded banner shows a plain label.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private static boolean givenAd;

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(59, 89, 152));
        setTextColor(Color.WHITE);
    }

    /** Gives the network one banner for the next load. */
    public static synchronized void giveAd() {
        givenAd = true;
    }

    private static synchronized boolean takeAd() {
        boolean taken = givenAd;
        givenAd = false;
        return taken;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean loaded = takeAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    setText("Facebook banner");
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, new AdError("No fill"));
                }
            }
        });
    }
}
