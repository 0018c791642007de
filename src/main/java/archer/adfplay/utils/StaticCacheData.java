package archer.adfplay.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloaded ad images by URL, shared by the banner and popup views. A failed download is put as
 * null, which readers take as "not cached yet".
 */
public class StaticCacheData {
    public static final Map<String, Bitmap> cacheImageFromURL = Collections.synchronizedMap(new HashMap<String, Bitmap>());
}
