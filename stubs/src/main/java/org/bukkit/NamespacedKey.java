// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String id;

    public NamespacedKey(Plugin plugin, String key) {
        // Any characters pass here, while Bukkit rejects invalid ones.
        this.id = plugin.getName().toLowerCase() + ":" + key.toLowerCase();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey key && key.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
