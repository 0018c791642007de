/*
 * Holds four Integer settings that Gson reads from JSON keys of the same names, each reached
 * through a plain getter and setter pair.
 */
package archer.adfplay.object;

import com.google.gson.annotations.Expose;

public class AdsEnable {
    /**
     * Boxed fields stay null when the JSON lacks the key, so unboxing a getter's result into an
     * int throws NullPointerException.
     */
    @Expose
    Integer banner_refresh;
    @Expose
    Integer show_app_open;
    @Expose
    Integer show_banner;
    @Expose
    Integer show_popup;

    public Integer getShow_banner() {
        return this.show_banner;
    }

    public void setShow_banner(Integer show_banner) {
        this.show_banner = show_banner;
    }

    public Integer getShow_popup() {
        return this.show_popup;
    }

    public void setShow_popup(Integer show_popup) {
        this.show_popup = show_popup;
    }

    public Integer getShow_app_open() {
        return this.show_app_open;
    }

    public void setShow_app_open(Integer show_app_open) {
        this.show_app_open = show_app_open;
    }

    public Integer getBanner_refresh() {
        return this.banner_refresh;
    }

    public void setBanner_refresh(Integer banner_refresh) {
        this.banner_refresh = banner_refresh;
    }
}
