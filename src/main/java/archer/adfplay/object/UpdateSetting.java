package archer.adfplay.object;

import com.google.gson.annotations.Expose;

/**
 * The config's android_update entry. force_update and version come as text and are parsed by
 * SettingManager.checkUpdate; URL is the store link opened by the update dialog.
 */
public class UpdateSetting {
    @Expose
    String URL;
    @Expose
    String force_update;
    @Expose
    String message;
    @Expose
    String version;

    public String getURL() {
        return this.URL;
    }

    public String getForce_update() {
        return this.force_update;
    }

    public String getMessage() {
        return this.message;
    }

    public String getVersion() {
        return this.version;
    }
}
