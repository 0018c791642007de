/*
 * Shows a single 5play banner image inside a RelativeLayout. Tapping the banner opens the Play
 * Store page of the package named after "id=" in its URL, and the close icon hides the whole view.
 * loadData serves the image from the static cache keyed by image URL when it can, and otherwise
 * downloads it with ImageDownLoadTask, which fills that cache. isNewBanner is true until a banner
 * image has been handled and is set back to true when a load brings a different image URL.
 */
package archer.adfplay.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import archer.adfplay.R;
import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.utils.NetworkConnect;
import archer.adfplay.utils.StaticCacheData;

public class AdFplayBannerView extends RelativeLayout {
    private Context context;
    private ImageView imageView;
    private ImageView closeImg;
    private Fresh5PlayAds bannerInfor;

    /**
     * Starts true and goes false once an image has been handled; it returns to true only when a
     * load brings a different image URL.
     */
    public boolean isNewBanner = true;
    public AdFplayBannerView(Context context){
        super(context);
        init(context);
    }
    public AdFplayBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fplaysdk_fplay_banner_view, this);

        imageView = (ImageView)findViewById(R.id.imageView);
        closeImg = (ImageView)findViewById(R.id.imageView2);
        closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdFplayBannerView.this.setVisibility(GONE);

            }
        });

        // The close icon stays hidden until an image is actually displayed.
        closeImg.setVisibility(GONE);
    }


    // load banner va show it
    public void loadData(Fresh5PlayAds bannerInforLoad){
        // Both the old and the new banner must have an image URL before they are compared, so the
        // first load leaves the flag at its initial true.
        if(bannerInfor != null && bannerInforLoad != null && bannerInforLoad.getImg_banner() != null && bannerInfor.getImg_banner() != null) {
            if (!bannerInforLoad.getImg_banner().equals(bannerInfor.getImg_banner())) {
                isNewBanner = true;
            }
        }

        if(bannerInforLoad != null) {
            // Stored before the download starts, so a finished download can check whether it still
            // matches the current banner.
            bannerInfor = bannerInforLoad;

            final Bitmap bitmapData = StaticCacheData.cacheImageFromURL.get(bannerInforLoad.getImg_banner());
            if (bitmapData != null) {
                // Posted to the view so the image and close icon are updated on the UI thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmapData);
                        closeImg.setVisibility(View.VISIBLE);
                        if (isNewBanner) isNewBanner = false;
                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The thread-pool executor lets banner downloads run alongside other
                    // AsyncTasks instead of queuing behind them on the serial default.
                    new ImageDownLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bannerInforLoad.getImg_banner());
                } else {
                    new ImageDownLoadTask().execute(bannerInforLoad.getImg_banner());
                }
            }

            final String url = bannerInforLoad.getUrl();
            // The listener captures the URL of this load, so a later loadData call replaces the
            // target of the tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url != null) {
                        // Package name is everything after the first "id=";
                        // ".../details?id=com.example.game" gives "com.example.game". A link with
                        // no "id=" is opened as it is.
                        int start = url.indexOf("id=");
                        if (start < 0) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return;
                        }
                        String appPackageName = url.substring(start + 3);
                        Log.v("fplayad", "___:" + appPackageName);
                        try {
                            // The market: link opens the Store app directly; if no activity can
                            // handle it, the web page of the Store is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }
            });
        }
    }
    /***
     * download the image async
     */
    public class ImageDownLoadTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Kept so onPostExecute can compare the downloaded image with the current banner's image
         * URL.
         */
        private String url;

        @Override
        protected Bitmap doInBackground(String... urls) {
            url = urls[0];
            Bitmap bitmap = null;
            if (urls[0] != null) {
                bitmap = NetworkConnect.download_Image(urls[0]);
                if (bitmap != null) {
                    // Only successful downloads are cached, so a failed URL is fetched again on
                    // the next load.
                    StaticCacheData.cacheImageFromURL.put(urls[0], bitmap);
                }
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(final Bitmap result) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // A download that a newer banner has overtaken shows nothing.
                    if (result != null && url.equals(bannerInfor.getImg_banner())) {
                        imageView.setImageBitmap(result); // show banner
                        closeImg.setVisibility(View.VISIBLE);
                    }
                    // Cleared even when the download failed or was overtaken.
                    isNewBanner = false;
                }
            });
        }
    }
}
