package archer.adfplay.object;

import com.google.gson.annotations.Expose;

/**
 * The config's frequent_ads entry: popup is, as text, how many show requests make one popup.
 */
public class FrequentSetting {
    @Expose
    String popup;

    public String getPopup() {
        return this.popup;
    }
}
