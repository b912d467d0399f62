// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {

    /**
     * Only six of Bukkit's codes are defined.
     */
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
