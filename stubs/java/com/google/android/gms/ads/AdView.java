// Stand-in for AdMob's banner: the ad network is not rebuilt here. It has no ad to give until a
// run gives it one with giveAd; each load takes that ad and reports loaded, else reports no fill,
// later, on the main thread, to the listener set by then. A loaded banner shows a plain label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private static boolean givenAd;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(66, 133, 244));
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

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean loaded = takeAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    setText("AdMob banner");
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
