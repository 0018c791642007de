/*
 * Builds and caches one device identifier from telephony and Android settings, and checks whether
 * a given package is installed; both work through system services of the passed context.
 */
package archer.adfplay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    private static String deviceId = null;

    /**
     * Joins, in this order, the telephony device id, the SIM serial and the Android ID, skipping
     * any that are null; with none available it uses a fixed fallback string.
     */
    public static String getDeviceId(Context context) {
        // The first result is kept for the whole process, so later calls ignore their context.
        if (deviceId != null) {
            return deviceId;
        } else {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            StringBuilder strBuilder = new StringBuilder();
            if (tm != null) {
                // From Android 10 on, ordinary apps are refused the hardware ids; the Android ID
                // below still serves.
                try {
                    // A refused permission stops this block but keeps any id already appended, and
                    // the Android ID below is still tried.
                    if (tm.getDeviceId() != null)
                        strBuilder.append(tm.getDeviceId());
                    if (tm.getSimSerialNumber() != null)
                        strBuilder.append(tm.getSimSerialNumber());
                } catch (SecurityException e) {
                }
                // Reached only when the telephony service exists, so without it even the Android
                // ID is skipped and the fallback string is used.
                if(context!= null && context.getContentResolver()!=null) {
                    String aId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if (aId != null)
                        strBuilder.append(aId);
                }
            }

            if (strBuilder == null || strBuilder.length() == 0) {
                deviceId = "android-no-device-id";
                return deviceId;
            }

            deviceId = strBuilder.toString();
            return deviceId;
        }
    }

    public static boolean isPackageInstalled(String packagename, Context context){
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
