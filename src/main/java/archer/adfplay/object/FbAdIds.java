/*
 * Holds three string IDs that Gson binds to JSON keys of the same names.
 */
package archer.adfplay.object;

import com.google.gson.annotations.Expose;

public class FbAdIds {
    @Expose
    String banner;
    @Expose
    String popup;
    /**
     * The leading underscore is needed because native is a Java keyword, and under Gson's default
     * naming the JSON key must also be "_native".
     */
    @Expose
    String _native;

    public String getBanner() {
        return this.banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPopup() {
        return this.popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String get_native() {
        return this._native;
    }

    public void set_native(String _native) {
        this._native = _native;
    }
}
