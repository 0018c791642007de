/*
 * Callbacks for a popup ad: native ad loaded, with or without its cover bitmap, load failed,
 * closed, or load done.
 */
package archer.adfplay.view;

import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;

public interface PopupListener {
	public void loadAdNativeDone(NativeAd nativeAd);
	public void loadAdNativeWithCoverBitmapDone(NativeAd nativeAd, Bitmap adCover);
	public void loadAdFailEvent();
	public void closeEvent();
	public void loadAdDone();
}
