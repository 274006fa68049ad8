package app.settings;

import preferences.SettingHandler;
import preferences.SettingValues;

/**
 * Keeps the last value passed to {@link #handle} and exposes it through {@link SettingValues}.
 */
public class AppSettings implements SettingHandler {

    /**
     * Stays 1 until handle is first called.
     */
    private int currentSettingValue = 1;

    @Override
    public void handle(String key, int value, boolean saveToPrefs, String prefsKey) {
        // Only the value is kept; key, saveToPrefs and prefsKey are ignored, so each call
        // overwrites the last whatever its key.
        currentSettingValue = value;
    }

    /**
     * Retrieves the string representation of the current setting.
     *
     * @return The encoded setting value.
     */
    public String getCurrentSettingValue() {
        return SettingValues.nameOf(currentSettingValue);
    }
}
