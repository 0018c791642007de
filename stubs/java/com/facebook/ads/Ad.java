// Stand-in for Facebook Audience Network's ad type (see NativeAd and AdView).
package com.facebook.ads;

public interface Ad {
}
