/*
 * Holds the fixed strings shared by the request builders: the keys and fixed values of every ads
 * request body, the event names that pick which ad to fetch, and the keys and allowed values of a
 * single ad log entry.
 */
package archer.adfplay.utils;

public class Constant {
    public static final String OS = "android";
    public static final String SDK_VERSION = "2";
    public static final String KEY_OS = "os";
    public static final String KEY_APPID = "appid";
    public static final String KEY_DID = "did";
    public static final String KEY_VERSION_SDK = "version_sdk";
    public static final String KEY_EVENT = "event";

    /**
     * Sent as the event field of a request; a request with no event asks for the app config
     * instead.
     */
    public static final String EVENT_BANNER = "banner";
    public static final String EVENT_POPUP = "popup";
    public static final String EVENT_APP_OPEN = "app_open";
    public static final String EVENT_APP_EXIT = "app_exit";
    public static final String EVENT_MORE_GAME = "more_games";

    public static final String LOG_KEY_CAMPAIGNID = "campaignid";
    public static final String LOG_KEY_TIMESTAMP = "timestamp_local";
    public static final String LOG_KEY_BANNERID = "bannerid";
    public static final String LOG_KEY_TYPE_AD = "type_ads";
    public static final String LOG_KEY_TYPE_LOG = "type_log";

    public static final String LOG_TYPE_AD_BANNER = "banner";
    public static final String LOG_TYPE_AD_POPUP = "popup";
    public static final String LOG_TYPE_LOG_CLICK = "click";
    public static final String LOG_TYPE_LOG_VIEW = "view";
}
