/*
 * Holds the plugin's config and reads the marriage-types setting that AdultsManager uses to choose
 * between monogamy and polygamy rules.
 */
package com.braritro.easymarriage.managers.YML;

import com.braritro.easymarriage.EasyMarriage;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private static FileConfiguration config;

    public static void setupConfig(EasyMarriage plugin) {
        config = plugin.getConfig();
        plugin.saveDefaultConfig();
    }

    public static void reloadConfig(EasyMarriage plugin) {
        plugin.reloadConfig();
        // The config is fetched again after reloading so the field refers to the reloaded data.
        config = plugin.getConfig();
    }

    public static String getMarriageMethod() {
        return config.getString("marriage-types");
    }

}
