package archer.adfplay.object;

import com.google.gson.annotations.Expose;

/**
 * The ad server's config answer; the settings sit under its "config" key.
 */
public class AppConfig {
    @Expose
    ConfigSetting config;

    public ConfigSetting getConfig() {
        return this.config;
    }
}
