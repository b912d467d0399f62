// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

    public static Server server;

    public static Player getPlayer(UUID uuid) {
        Player player = server.find(uuid);
        return player != null && player.isOnline() ? player : null;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.players.getOrDefault(name.toLowerCase(), new Player(name));
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = server.find(uuid);
        return player != null ? player : new Player(null, uuid);
    }

    /**
     * Only online players are found here, whereas Bukkit's getEntity finds any loaded entity.
     */
    public static Entity getEntity(UUID uuid) {
        return getPlayer(uuid);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values().stream().filter(Player::isOnline).toList();
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }
}
