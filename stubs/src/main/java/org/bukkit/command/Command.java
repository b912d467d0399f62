// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.command;

public class Command {
}
