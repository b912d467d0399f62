/*
 * Loads messages.yml into a static YAML object, copying the bundled file only when it is missing,
 * and picks random compliments from its ComplimentList. setupFile or reloadFile must run before
 * getRandomCompliment.
 */
package com.braritro.easymarriage.managers.YML;

import com.braritro.easymarriage.EasyMarriage;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesManager {

    private static YamlConfiguration messagesYML;

    public static void setupFile(EasyMarriage plugin) {

        File setup = new File(plugin.getDataFolder(), "messages.yml");
        if (!setup.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messagesYML = YamlConfiguration.loadConfiguration(setup);
    }

    public static void reloadFile(EasyMarriage plugin) {
        File setup = new File(plugin.getDataFolder(), "messages.yml");
        messagesYML = YamlConfiguration.loadConfiguration(setup);
    }

    /**
     * Picks a uniformly random entry from ComplimentList; the list is read from the loaded YAML on
     * every call.
     */
    public static String getRandomCompliment() {
        Random random = new Random();
        List<String> complimentList = messagesYML.getStringList("ComplimentList");
        return complimentList.get(random.nextInt(complimentList.size()));
    }
}
