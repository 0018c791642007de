/*
 * Builds the JSON request bodies sent to the ads service and holds the shared Gson instance used
 * to parse its responses; every body carries the os, app id, device id and SDK version fields.
 */
package archer.adfplay.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Wraps a single log entry in a one-element array under the key log, next to the same common
     * fields the ad requests carry.
     */
    public static String createJsonAdsLogPostData(String appid, String did, String bannerid, String campaignid, String typeads, String logtype){

        JSONObject jsonObject = new JSONObject();

        JSONArray jsonArray_Log;
        try {
            jsonObject.accumulate(Constant.KEY_OS, Constant.OS);
            jsonObject.accumulate(Constant.KEY_APPID, appid);
            jsonObject.accumulate(Constant.KEY_DID, did);
            jsonObject.accumulate(Constant.KEY_VERSION_SDK, Constant.SDK_VERSION);

            jsonArray_Log = new JSONArray();

            JSONObject log = new JSONObject();
            log.accumulate(Constant.LOG_KEY_BANNERID, bannerid);
            log.accumulate(Constant.LOG_KEY_TYPE_AD, typeads);
            log.accumulate(Constant.LOG_KEY_TYPE_LOG, logtype);
            log.accumulate(Constant.LOG_KEY_CAMPAIGNID, campaignid);
            // Device clock in milliseconds, sent as a string.
            log.accumulate(Constant.LOG_KEY_TIMESTAMP, String.valueOf(Calendar.getInstance().getTimeInMillis()));
            jsonArray_Log.put(log);

            jsonObject.accumulate("log", jsonArray_Log);
        } catch (JSONException e) {
            // On a JSON error the partly built object is still returned as text.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static String createJsonAdsPostData(String appid, String did, String event){

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate(Constant.KEY_OS, Constant.OS);
            jsonObject.accumulate(Constant.KEY_APPID, appid);
            jsonObject.accumulate(Constant.KEY_DID, did);
            jsonObject.accumulate(Constant.KEY_VERSION_SDK, Constant.SDK_VERSION);

            // A null event leaves the field out, which is how the config request is sent.
            if (event != null)
                jsonObject.accumulate(Constant.KEY_EVENT, event);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
