/*
 * Loads children.yml into a static YAML object and saves it back. setupFile copies the bundled
 * children.yml when the named file is missing, and saveFile writes to children.yml and then
 * reloads it.
 */
package com.braritro.easymarriage.managers.YML;

import com.braritro.easymarriage.EasyMarriage;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

public class ChildrenManager {

    private static YamlConfiguration childrenYML;

    /**
     * The file path comes from YMLName, but the bundled resource copied when that file is missing
     * is always children.yml.
     */
    public static void setupFile(EasyMarriage plugin, String YMLName) {

        File setup = new File(plugin.getDataFolder(), YMLName);
        if (!setup.exists()) {
            plugin.saveResource("children.yml", false);
        }
        childrenYML = YamlConfiguration.loadConfiguration(setup);
    }

    public static void saveFile(EasyMarriage plugin) {
        try {
            // After saving, the data is reloaded so memory matches the file; an IOException is
            // logged, and any other exception is rethrown unchecked.
            childrenYML.save(new File(plugin.getDataFolder(), "children.yml"));
            setupFile(plugin, "children.yml");
        }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "children.yml couldn't be saved");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
