/*
 * Fetches the app config and several ad payloads from one ads service as JSON text, caches each
 * under its own key in private preferences, and parses the cached text back into model objects on
 * demand. The constructor must run first: it sets the static device id, app id and preferences
 * that the static loaders and readers use. initSetting refreshes the cache on a background thread,
 * using the freshly stored config to decide which ad kinds to fetch. checkUpdate then reads the
 * cached config to show an update dialog when the installed version is older.
 */
package archer.adfplay.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import archer.adfplay.object.AdsEnable;
import archer.adfplay.object.AppConfig;
import archer.adfplay.object.AppItemObj;
import archer.adfplay.object.Fresh5PlayAds;
import archer.adfplay.object.UpdateSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingManager{

    public static final String baseUrl = "https://ads.example:8888/adsservice-0.0.1-SNAPSHOT";

    /**
     * Config requests carry no event; ad requests all go to the second endpoint and differ only by
     * their event field.
     */
    public static final String url_get_config = baseUrl + "/getads/config";
    public static final String url_get_5play_ads = baseUrl + "/getads/5play";

    /**
     * Set only by loadConfig; until then getAppConfig parses the stored config on every call.
     */
    private static AppConfig appConfig = null;

    private Context context;

    /**
     * Static so static loaders can build request bodies; each new instance overwrites these and
     * the preferences, so the latest instance's values are used everywhere.
     */
    public static String deviceId;
    public static String appId = "adfplay_test";

    private static final String PROPERTY_CONFIG = "config";
    private static final String PROPERTY_BANNER = "banner";
    private static final String PROPERTY_POPUP = "popup";
    private static final String PROPERTY_MORE_GAME = "more_game";
    private static final String PROPERTY_APP_OPEN = "app_open";

    private static final String PREFS_NAME = "5play_caching_config_data";
    /**
     * Null until the first constructor call; loadSaveSetting then returns null for every key.
     */
    private static SharedPreferences sharedPreferences; //share for all user

    public SettingManager(Context context, String appId) {
        this.context = context;
        deviceId = DeviceUtils.getDeviceId(context);
        SettingManager.appId = appId;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns right away; the cache is updated later by the thread it starts, so callers reading
     * the cache just after may still see older data.
     */
    public void initSetting(){

        // A null or empty app id wipes every cached entry and skips all requests.
        if (SettingManager.appId == null){
            sharedPreferences.edit().clear().commit();
            return;
        }

        if (SettingManager.appId.equals("")){
            sharedPreferences.edit().clear().commit();
            return;
        }

        // Offline, the existing cache is left as is.
        if (!NetworkConnect.isNetworkAvailable(context))
            return;

        Thread t = new Thread() {
            public void run() {
                // Slots: 0 config, 1 banner, 2 popup, 3 app open, 4 more games; used only for
                // logging and saving below.
                String returnVl [] =  new String[5];
                //load config
                returnVl[0] = loadStringConfig();
                // A null response keeps the previously cached value for this key; the same holds
                // for each ad below.
                if (returnVl[0] != null){
                    Log.v("fplayad","PROPERTY_CONFIG:"+returnVl[0]);
                    saveSetting(PROPERTY_CONFIG, returnVl[0]); //save
                }

                //load ads
                AdsEnable adsEnable = null;
                // Goes through getAppConfig, so it sees the config just saved, or the older cache
                // if the fetch failed, unless loadConfig already filled the appConfig field, which
                // is returned instead; a null anywhere along the chain leaves adsEnable null.
                try {
                    adsEnable = getAppConfig().getConfig().getAndroid_ads_enable();
                } catch (Exception e){
                }

                // With no ads-enable block no ad is fetched; banner and popup need their flag to
                // be exactly 1, while more games and app open are fetched whenever the block
                // exists.
                if (adsEnable != null){
                    if (adsEnable.getShow_banner() == 1){
                        returnVl[1] = loadString5playBanner();
                        if (returnVl[1] != null){
                            Log.v("fplayad","PROPERTY_BANNER:"+returnVl[1]);
                            saveSetting(PROPERTY_BANNER, returnVl[1]); //save
                        }
                    }

                    if (adsEnable.getShow_popup() == 1){
                        returnVl[2] = loadString5playPopup();
                        if (returnVl[2] != null){
                            Log.v("fplayad","PROPERTY_POPUP:"+returnVl[2]);
                            saveSetting(PROPERTY_POPUP, returnVl[2]); //save
                        }
                    }

                    returnVl[4] = loadString5playMoreGame();
                    if (returnVl[4] != null){
                        Log.v("fplayad","PROPERTY_MORE_GAME:"+returnVl[4]);
                        saveSetting(PROPERTY_MORE_GAME, returnVl[4]); //save
                    }

                    returnVl[3] = loadString5playAppOpen();
                    if (returnVl[3] != null){
                        Log.v("fplayad","PROPERTY_APP_OPEN:"+returnVl[3]);
                        saveSetting(PROPERTY_APP_OPEN, returnVl[3]); //save
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Needs the constructor to have run; commit writes synchronously, so this blocks the calling
     * thread until the value is stored.
     */
    public static void saveSetting(String property, String data){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(property, data);
        editor.commit();
    }

    /**
     * The field set by loadConfig wins; otherwise the stored JSON is parsed fresh and not kept.
     * Missing or unparsable data gives null.
     */
    public static AppConfig getAppConfig(){
        if (appConfig != null){
            return appConfig;
        }
        String data = null;
        try {
            data = loadSaveSetting(PROPERTY_CONFIG);
            if (data != null){
                return StringUtils.gson.fromJson(data, AppConfig.class);
            }
            return null;
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Parses the stored banner JSON; null when nothing is stored or the text doesn't parse. The
     * popup and app-open readers below work the same way on their own keys.
     */
    public static Fresh5PlayAds getBanner5play(){
        String data = loadSaveSetting(PROPERTY_BANNER);
        if (data != null){
            try {
                return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
            } catch (Exception e){
            }
        }
        return null;
    }

    public static Fresh5PlayAds getPopup5play(){
        String data = loadSaveSetting(PROPERTY_POPUP);
        if (data != null){
            try {
                return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
            } catch (Exception e){
            }
        }
        return null;
    }

    public static Fresh5PlayAds getAppopen5play(){
        String data = loadSaveSetting(PROPERTY_APP_OPEN);
        if (data != null){
            try {
                return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
            } catch (Exception e){
            }
        }
        return null;
    }

    /**
     * Reads the same app-open entry as getAppopen5play but returns null when its store id is an
     * installed package, so only apps not yet on the device are offered; any exception also gives
     * null.
     */
    public static Fresh5PlayAds getIntensiveApp5play(Context _context){
        try {
            String data = loadSaveSetting(PROPERTY_APP_OPEN);
            if (data == null)
                return null;
            Fresh5PlayAds resultAppOpen = StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
            if (DeviceUtils.isPackageInstalled(resultAppOpen.getStore_id(), _context)) //loai bo nhung app da install
                return null;
            return resultAppOpen;
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Keeps items in input order, dropping any with an empty icon or title and any whose banner or
     * title equals that of an item already kept. Example: A (title X), B (title X, other banner),
     * C (title Y) gives A and C, since B's title matches A.
     */
    public static List<AppItemObj> filterListMoreApps(List<AppItemObj> data){
        List<AppItemObj> returnVl =  new ArrayList<AppItemObj>();
        for (AppItemObj dta:data) {
            boolean add = !dta.getAppIcon().equals("") && !dta.getAppTitle().equals("");
            for (AppItemObj item:returnVl) {
                if (item.getBanner().equals(dta.getBanner())){//trung banner image
                    add = false;
                    break;
                }
                if (item.getAppTitle().equals(dta.getAppTitle())){//trung title
                    add = false;
                    break;
                }
                if (dta.getAppIcon().equals("")){
                    add = false;
                    break;
                }
                if (dta.getAppTitle().equals("")) {
                    add = false;
                    break;
                }
            }
            if (add)
                returnVl.add(dta);
        }
        return returnVl;
    }

    /**
     * Each array element is read as text and parsed into an item, then the list is filtered; null
     * when nothing is stored or the array is malformed, an empty list when no item passes the
     * filter.
     */
    public static List<AppItemObj> getListMoreApps(){
        String data = loadSaveSetting(PROPERTY_MORE_GAME);
        if (data != null && !data.equals("")){
            List<AppItemObj> returnVl =  new ArrayList<AppItemObj>();
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i=0;i< jsonArray.length(); i++){
                    AppItemObj item = StringUtils.gson.fromJson(jsonArray.getString(i), AppItemObj.class);
                    returnVl.add(item);
                }
                return filterListMoreApps(returnVl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A missing key and an empty stored string both come back as null.
     */
    public static String loadSaveSetting(String property) {
        if (sharedPreferences != null){
            String string = sharedPreferences.getString(property, "");
            if (string.length() <= 0)
                return null;
            return string;
        }
        return null;
    }

    /**
     * The only method that fills the appConfig field; after it runs, getAppConfig returns this
     * object and no longer reads storage. The response is stored before it is parsed.
     */
    public AppConfig loadConfig(){

        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, null);
        String data = NetworkConnect.sendHTTPPostRequest(url_get_config,
                adsPostData, null);
        saveSetting(PROPERTY_CONFIG, data);
        appConfig = StringUtils.gson.fromJson(data, AppConfig.class);
        return appConfig;
    }

    /**
     * Returns the raw config text, possibly null, without storing it; initSetting decides whether
     * to save.
     */
    public String loadStringConfig(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, null);
        return NetworkConnect.sendHTTPPostRequest(url_get_config,
                adsPostData, null);
    }

    /**
     * Stores the response before parsing, even when it is null or not valid JSON; a parse failure
     * returns null but leaves that text cached.
     */
    public static Fresh5PlayAds load5playBanner(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_BANNER);
        String data = NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
        saveSetting(PROPERTY_BANNER, data);
        try {
            return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Raw banner text without storing it; the banner event in the body picks the ad kind on the
     * shared endpoint.
     */
    public String loadString5playBanner(){

        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_BANNER);
        return NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
    }

    /**
     * Same store-then-parse steps as load5playBanner, for the popup event.
     */
    public static Fresh5PlayAds load5playPopup(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_POPUP);
        String data = NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
        saveSetting(PROPERTY_POPUP, data);
        try {
            return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
        } catch (Exception e){
            return null;
        }
    }

    public String loadString5playPopup(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_POPUP);
        return NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
    }

    /**
     * Same store-then-parse steps as load5playBanner, for the app-open event.
     */
    public static Fresh5PlayAds load5playAppOpen(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_APP_OPEN);
        String data = NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
        saveSetting(PROPERTY_APP_OPEN, data);
        try {
            return StringUtils.gson.fromJson(data, Fresh5PlayAds.class);
        } catch (Exception e){
            return null;
        }
    }

    public String loadString5playAppOpen(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_APP_OPEN);
        return NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
    }

    /**
     * Raw more-games text; it is stored only by initSetting, and getListMoreApps reads it as a
     * JSON array.
     */
    public String loadString5playMoreGame(){
        String adsPostData = StringUtils.createJsonAdsPostData(appId,
                deviceId, Constant.EVENT_MORE_GAME);
        return NetworkConnect.sendHTTPPostRequest(url_get_5play_ads,
                adsPostData, null);
    }

    /**
     * versionCode of the running app, or 0 if its own package is not found.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing without a cached config or update block. force_update 1 shows the dialog
     * without a No button, 2 the one with it, and only when the configured version is above the
     * installed versionCode. Example: version "15", force_update "2", installed 12 shows the
     * optional dialog; a version that doesn't parse stays 0 and shows nothing.
     */
    public static void checkUpdate(Context context){

        if (getAppConfig() == null)
            return;

        if (getAppConfig().getConfig() == null)
            return;

        final UpdateSetting updateSetting = getAppConfig().getConfig().getAndroid_update();
        if (updateSetting == null)
            return;

        // A missing or non-numeric force_update stays 0, which matches neither branch.
        int forceUpdate = 0 ;
        try {
            forceUpdate = Integer.parseInt(updateSetting.getForce_update());
        }catch (Exception e){

        }
        String strVersion = updateSetting.getVersion();
        int version = 0;
        try {
            version = Integer.parseInt(strVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (forceUpdate == 1){//khoa app
            if (version != 0){
                if (getAppVersion(context)<version) {

                    Log.v("fplayad","show force update");
                    showForceUpdate(context);
                }
            }

        }else if (forceUpdate == 2){ //de xuat update
            if (version != 0){
                if (getAppVersion(context)<version) {
                    Log.v("fplayad","show force update");
                    showRecommendUpdate(context);
                }
            }
        }
    }

    /**
     * Reads the update block again through getAppConfig, so it relies on checkUpdate having found
     * it; Yes opens the store page, No only dismisses.
     */
    public static void showRecommendUpdate(final Context context) {

        final UpdateSetting updateSetting = getAppConfig().getConfig().getAndroid_update();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Cập nhật").setMessage(updateSetting.getMessage())
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                String store_url = updateSetting.getURL();

                                try {
                                    int i = store_url.indexOf("?id=");
                                    context.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse("market://details"
                                                    + store_url
                                                    .substring(i))));
                                } catch (Exception e) {
                                    context.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(store_url)));
                                }
                            }
                        })

                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });
        Dialog d = builder.create();
        d.show();
        // Called after show, so the back key and outside taps don't close the dialog.
        d.setCancelable(false);
    }

    /**
     * Same dialog and Yes action as showRecommendUpdate but with no No button and not cancelable,
     * so it offers no way to decline.
     */
    public static void showForceUpdate(final Context context) {

        final UpdateSetting updateSetting = getAppConfig().getConfig().getAndroid_update();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Cập nhật").setMessage(updateSetting.getMessage())
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                String store_url = updateSetting.getURL();

                                try {
                                    int i = store_url.indexOf("?id=");
                                    context.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse("market://details"
                                                    + store_url
                                                    .substring(i))));
                                } catch (Exception e) {
                                    context.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(store_url)));
                                }
                            }
                        });
        Dialog d = builder.create();
        d.show();
        d.setCancelable(false);
    }
}
