// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

public enum Sound { ENTITY_PANDA_EAT, ENTITY_LEASH_KNOT_PLACE, ENTITY_LEASH_KNOT_BREAK }
