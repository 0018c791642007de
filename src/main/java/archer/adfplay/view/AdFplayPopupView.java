/*
 * Shows the 5play ad from SettingManager as a full-screen image popup. Its two images, portrait
 * and landscape, are cached in StaticCacheData.cacheImageFromURL under their URLs. show uses only
 * the cache and then calls loadData, which starts an ImageDownLoadTask when either image is
 * missing. loadAppOpen shows at once if both images are cached, and otherwise downloads them and
 * shows when the task finishes. Results go to the owning AdCommonPopupView through
 * processLoadAdsDone, processLoadAdsFailed and processClosePopup.
 */
package archer.adfplay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import archer.adfplay.R;
import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.utils.NetworkConnect;
import archer.adfplay.utils.SettingManager;
import archer.adfplay.utils.StaticCacheData;

public class AdFplayPopupView {

	private Context context;
	private AdCommonPopupView parentAdCommonPopupView;

	public AdFplayPopupView(Context context, AdCommonPopupView parentAdCommonPopupView) {
		this.context = context;
		this.parentAdCommonPopupView = parentAdCommonPopupView;
	}

	/**
	 * Portrait picks the vertical image and any other orientation picks the horizontal one. If
	 * that image is not cached yet, showImageDialog reports failure instead of showing, and
	 * loadData then starts the download so a later show can succeed. When SettingManager has no
	 * popup, nothing happens.
	 */
	public void show() {
		if (SettingManager.getPopup5play() != null) {
			Fresh5PlayAds popupInfor = SettingManager.getPopup5play();
			Bitmap verImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_vertical());
			Bitmap horImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_horizontal());
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				showImageDialog(verImg, context, popupInfor);
			} else {
				showImageDialog(horImg, context, popupInfor);
			}
			loadData();
		}
	}

	public void loadData() {
		if (SettingManager.getPopup5play() != null) {
			Fresh5PlayAds popupInfor = SettingManager.getPopup5play();
			Bitmap verImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_vertical());
			Bitmap horImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_horizontal());
			// A download starts when either image is missing, because show picks one of the two by
			// the current orientation.
			if (verImg == null || horImg == null) {
				// From Honeycomb on, plain execute runs tasks one at a time on a shared serial
				// executor. The thread pool lets this download run beside other AsyncTasks.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					new ImageDownLoadTask(popupInfor, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new ImageDownLoadTask(popupInfor, false).execute();
				}
			}
			// This runs on every loadData call that has a popup, whether or not a download
			// started, and off the calling thread.
			new Thread(new Runnable() {

				public void run() {
					SettingManager.load5playPopup();
				}
			}).start();
		}
	}

	/**
	 * Unlike show, a cache miss here does not fail at once: the task runs with isAppOpen true, so
	 * the dialog opens after the download. A null popupInfor does nothing and reports nothing.
	 */
	public void loadAppOpen(Fresh5PlayAds popupInfor) {
		if (popupInfor != null) {
			Bitmap verImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_vertical());
			Bitmap horImg = StaticCacheData.cacheImageFromURL.get(popupInfor.getImg_horizontal());
			if (verImg != null && horImg != null) {
				int orientation = context.getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					showImageDialog(verImg, context, popupInfor);
				} else {
					showImageDialog(horImg, context, popupInfor);
				}
			} else {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					new ImageDownLoadTask(popupInfor, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new ImageDownLoadTask(popupInfor, true).execute();
				}
			}
		}
	}

	/**
	 * A null bitmap only reports processLoadAdsFailed and shows nothing. Back and outside touches
	 * cannot cancel the dialog, so the close button and the image are the only ways out, and both
	 * end with processClosePopup.
	 */
	private void showImageDialog(Bitmap bitmap, Context context, Fresh5PlayAds popupInfor) {
		if (bitmap == null) {
			parentAdCommonPopupView.processLoadAdsFailed();
		} else {
			final Dialog ad = new Dialog(context);
			ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(context);
			View mainView = inflater.inflate(R.layout.fplaysdk_diaglog_image, null);
			ImageView img = (ImageView) mainView.findViewById(R.id.image);
			ImageButton btn = (ImageButton) mainView.findViewById(R.id.btn_close);
			ad.setContentView(mainView);
			ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ad.setCancelable(false);
			ad.setCanceledOnTouchOutside(false);
			BitmapDrawable ob = new BitmapDrawable(context.getResources(), bitmap);
			img.setImageDrawable(ob);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					parentAdCommonPopupView.processClosePopup();
				}
			});
			// The URL is read once, when the dialog is built. A null URL still closes the popup
			// but opens nothing.
			final String url = popupInfor.getUrl();
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ad.dismiss();
					if (url != null) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
					parentAdCommonPopupView.processClosePopup();
				}
			});
			ad.show();
		}
	}

	/**
	 * Downloads both images of one popup off the UI thread. isAppOpen chooses whether
	 * onPostExecute only reports the result or also shows the dialog.
	 */
	public class ImageDownLoadTask extends AsyncTask<Void, Void, Bitmap[]> {
		private Fresh5PlayAds popupInfor;
		private boolean _isAppOpen;

		public ImageDownLoadTask(Fresh5PlayAds popupInfor, boolean isAppOpen) {
			this.popupInfor = popupInfor;
			this._isAppOpen = isAppOpen;
		}

		@Override
		protected Bitmap[] doInBackground(Void... urls) {
			// Stays null when popupInfor is null. The two downloads run one after the other, and
			// onPostExecute treats a null entry as a failed download.
			Bitmap[] bitmaps = null;
			if (popupInfor != null) {
				bitmaps = new Bitmap[] { NetworkConnect.download_Image(popupInfor.getImg_vertical()),
						NetworkConnect.download_Image(popupInfor.getImg_horizontal()) };
				Log.v("fplayad", "download fplay image");
			}
			return bitmaps;
		}

		@Override
		protected void onPostExecute(Bitmap[] result) {
			// The cache is filled before processLoadAdsDone, so the parent's next show can find
			// the images. A failed download is neither cached nor reported as loaded; with
			// isAppOpen, showImageDialog reports a missing image as the failure.
			if (result[0] != null && result[1] != null) {
				StaticCacheData.cacheImageFromURL.put(popupInfor.getImg_vertical(), result[0]);
				StaticCacheData.cacheImageFromURL.put(popupInfor.getImg_horizontal(), result[1]);
				Log.v("fplay", "load cover 5play done");
				parentAdCommonPopupView.processLoadAdsDone();
			} else if (!_isAppOpen) {
				parentAdCommonPopupView.processLoadAdsFailed();
			}
			// With isAppOpen the dialog is shown even after a partial download. If only the image
			// for the current orientation arrived, it is shown without being cached.
			if (_isAppOpen) {
				int orientation = context.getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					showImageDialog(result[0], context, popupInfor);
				} else {
					showImageDialog(result[1], context, popupInfor);
				}
			}
		}
	}
}
