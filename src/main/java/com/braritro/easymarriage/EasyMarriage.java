/*
 * Starts the plugin: it makes sure the data folder exists, loads the adults, messages and config
 * YAML files, then wires the ezm, ezmaccept and ezmdeny commands and four event listeners to the
 * server. All files are set up before any handler is registered, so commands and listeners start
 * against loaded data.
 */
package com.braritro.easymarriage;

import com.braritro.easymarriage.commands.AcceptCommand;
import com.braritro.easymarriage.commands.DenyCommand;
import com.braritro.easymarriage.commands.EZMCommand;
import com.braritro.easymarriage.commands.EZMTabCompleter;
import com.braritro.easymarriage.listeners.AbuseListener;
import com.braritro.easymarriage.listeners.ConnectListener;
import com.braritro.easymarriage.listeners.KissListener;
import com.braritro.easymarriage.listeners.RideListener;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.managers.YML.ConfigManager;
import com.braritro.easymarriage.managers.YML.MessagesManager;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class EasyMarriage extends JavaPlugin {

    @Override
    public void onEnable() {
        // A child path of "/" resolves to the data folder itself, and mkdir creates only that last
        // directory, so its parent folder must already exist.
        File dir = new File(getDataFolder(), "/");
        if (!dir.exists()) {
            dir.mkdir();
        }

        AdultsManager.setupFile(this);
        MessagesManager.setupFile(this);
        ConfigManager.setupConfig(this);
        // This runs after AdultsManager.setupFile, so the adults file is loaded before it is
        // updated.
        AdultsManager.updateYML(this);

        getCommand("ezm").setExecutor(new EZMCommand(this));
        getCommand("ezm").setTabCompleter(new EZMTabCompleter());
        getCommand("ezmaccept").setExecutor(new AcceptCommand(this));
        getCommand("ezmdeny").setExecutor(new DenyCommand());

        Bukkit.getPluginManager().registerEvents(new AbuseListener(this), this);
        Bukkit.getPluginManager().registerEvents(new KissListener(this), this);
        Bukkit.getPluginManager().registerEvents(new RideListener(this), this);
        Bukkit.getPluginManager().registerEvents(new ConnectListener(this), this);
    }

    @Override
    public void onDisable() {
    }
}
