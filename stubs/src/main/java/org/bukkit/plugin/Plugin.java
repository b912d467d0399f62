// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
