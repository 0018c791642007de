/*
 * Holds ten string fields of one record that Gson fills from JSON keys of the same names. Its
 * getters and setters do no checking or conversion, so values pass through unchanged, including
 * null for keys the JSON lacks.
 */
package archer.adfplay.object;

import com.google.gson.annotations.Expose;

public class Fresh5PlayAds {
    @Expose
    String appIcon;
    @Expose
    String bannerid;
    @Expose
    String campaignid;
    @Expose
    String img_banner;
    @Expose
    String img_description;
    @Expose
    String img_horizontal;
    @Expose
    String img_title;
    @Expose
    String img_vertical;
    @Expose
    String store_id;
    @Expose
    String url;

    public String getImg_banner() {
        return this.img_banner;
    }

    public void setImg_banner(String img_banner) {
        this.img_banner = img_banner;
    }

    public String getImg_horizontal() {
        return this.img_horizontal;
    }

    public void setImg_horizontal(String img_horizontal) {
        this.img_horizontal = img_horizontal;
    }

    public String getImg_vertical() {
        return this.img_vertical;
    }

    public void setImg_vertical(String img_vertical) {
        this.img_vertical = img_vertical;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannerid() {
        return this.bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getCampaignid() {
        return this.campaignid;
    }

    public void setCampaignid(String campaignid) {
        this.campaignid = campaignid;
    }

    public String getStore_id() {
        return this.store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getImg_description() {
        return this.img_description;
    }

    public void setImg_description(String img_description) {
        this.img_description = img_description;
    }

    public String getImg_title() {
        return this.img_title;
    }

    public void setImg_title(String img_title) {
        this.img_title = img_title;
    }
}
