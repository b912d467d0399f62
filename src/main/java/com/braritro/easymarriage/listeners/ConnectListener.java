/*
 * Refreshes a player's stored name record on every join by passing the plugin and the player's
 * UUID to AdultsManager.updateName.
 */
package com.braritro.easymarriage.listeners;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.managers.YML.AdultsManager;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ConnectListener implements Listener {

    /**
     * Kept only because the name update takes the plugin as its first argument.
     */
    private EasyMarriage easyMarriage;

    public ConnectListener(EasyMarriage easyMarriage){
        this.easyMarriage = easyMarriage;
    }

    /**
     * Runs on each PlayerJoinEvent once the listener is registered with Bukkit.
     */
    @EventHandler
    public void onConnect(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        UUID playerUUID = player.getUniqueId();
        AdultsManager.updateName(easyMarriage, playerUUID);
    }

}
