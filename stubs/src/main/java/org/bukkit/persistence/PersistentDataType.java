// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.persistence;

public final class PersistentDataType<Z> {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>();
}
