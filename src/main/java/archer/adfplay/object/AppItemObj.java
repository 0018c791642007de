package archer.adfplay.object;

import com.google.gson.annotations.Expose;

/**
 * One app of the more-games list, parsed from JSON under these exact keys.
 */
public class AppItemObj {
    @Expose
    String appDescription;
    @Expose
    String appIcon;
    @Expose
    String appTitle;
    @Expose
    String banner;
    @Expose
    String store_url;

    public String getAppDescription() {
        return this.appDescription;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public String getAppTitle() {
        return this.appTitle;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getStore_url() {
        return this.store_url;
    }
}
