/*
 * Holds three Integer values that Gson reads from JSON keys of the same names, each with a plain
 * getter and setter.
 */
package archer.adfplay.object;

import com.google.gson.annotations.Expose;

public class Proability {
    /**
     * The values are boxed, so a missing key leaves null here, and nothing in this class limits
     * their range.
     */
    @Expose
    Integer android_fb_pro;
    @Expose
    Integer android_fplay_pro;
    @Expose
    Integer android_gg_pro;

    public Integer getAndroid_gg_pro() {
        return this.android_gg_pro;
    }

    public void setAndroid_gg_pro(Integer android_gg_pro) {
        this.android_gg_pro = android_gg_pro;
    }

    public Integer getAndroid_fb_pro() {
        return this.android_fb_pro;
    }

    public void setAndroid_fb_pro(Integer android_fb_pro) {
        this.android_fb_pro = android_fb_pro;
    }

    public Integer getAndroid_fplay_pro() {
        return this.android_fplay_pro;
    }

    public void setAndroid_fplay_pro(Integer android_fplay_pro) {
        this.android_fplay_pro = android_fplay_pro;
    }
}
