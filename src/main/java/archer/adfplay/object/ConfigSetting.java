/*
 * Groups the settings of one JSON document: two string IDs and five nested objects, which Gson
 * fills from nested JSON objects under keys matching the field names. Callers reach leaf values by
 * chaining getters, for example getAndroid_ads_enable().getShow_banner().
 */
package archer.adfplay.object;

import com.google.gson.annotations.Expose;

public class ConfigSetting {
    @Expose
    String admodID_banner;
    @Expose
    String admodID_popup;
    /**
     * A nested object stays null when its key is missing from the JSON, so each level of a getter
     * chain needs a null check before going deeper.
     */
    @Expose
    AdsEnable android_ads_enable;
    @Expose
    FbAdIds android_fb_id;
    @Expose
    Proability android_prob;
    @Expose
    UpdateSetting android_update;
    @Expose
    FrequentSetting frequent_ads;

    public UpdateSetting getAndroid_update() {
        return this.android_update;
    }

    public void setAndroid_update(UpdateSetting android_update) {
        this.android_update = android_update;
    }

    public FrequentSetting getFrequent_ads() {
        return this.frequent_ads;
    }

    public void setFrequent_ads(FrequentSetting frequent_ads) {
        this.frequent_ads = frequent_ads;
    }

    public String getAdmodID_banner() {
        return this.admodID_banner;
    }

    public void setAdmodID_banner(String admodID_banner) {
        this.admodID_banner = admodID_banner;
    }

    public String getAdmodID_popup() {
        return this.admodID_popup;
    }

    public void setAdmodID_popup(String admodID_popup) {
        this.admodID_popup = admodID_popup;
    }

    public AdsEnable getAndroid_ads_enable() {
        return this.android_ads_enable;
    }

    public void setAndroid_ads_enable(AdsEnable android_ads_enable) {
        this.android_ads_enable = android_ads_enable;
    }

    public Proability getAndroid_prob() {
        return this.android_prob;
    }

    public void setAndroid_prob(Proability android_prob) {
        this.android_prob = android_prob;
    }

    public FbAdIds getAndroid_fb_id() {
        return this.android_fb_id;
    }

    public void setAndroid_fb_id(FbAdIds android_fb_id) {
        this.android_fb_id = android_fb_id;
    }
}
