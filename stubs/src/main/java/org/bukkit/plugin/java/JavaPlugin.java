// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

    /** The host names the plug-in it is loading before it creates the main class. */
    private final String name = Bukkit.server.loadingName;
    private final File dataFolder = new File(Bukkit.server.folder, "plugins/" + name);
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.server.commands.get(name);
    }

    /** Copies a file bundled in the plug-in's jar to its data folder. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml of the data folder, or the bundled one while that file does not exist yet. */
    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            // Unlike Bukkit, the bundled config.yml is not set as defaults, so keys missing from
            // this file read as absent.
            config = YamlConfiguration.loadConfiguration(file);
            return;
        }
        InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml");
        config = YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8));
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }
}
