package unnamed;

import de.prinomex.wallpaperChanger.settings.Settings;

/**
 * Hilt's Settings_GeneratedInjector: the activity component fills Settings' injected fields.
 */
public interface SettingsInjector {
    void injectSettings(Settings settings);
}
