// Stand-in for Facebook Audience Network's load error (see NativeAd and AdView).
package com.facebook.ads;

public class AdError {

    public final String message;

    AdError(String message) {
        this.message = message;
    }
}
