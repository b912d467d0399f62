// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends Entity implements OfflinePlayer, CommandSender {

    public boolean online, op, sneaking;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final Spigot spigot = new Spigot();

    /** An offline-mode player, whose UUID is derived from the name. */
    public Player(String name) {
        this(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Player(String name, UUID uuid) {
        super(name, uuid);
    }

    public boolean isOnline() {
        return online;
    }

    public Player getPlayer() {
        return online ? this : null;
    }

    /** plugin.yml's default decides: true for all, op for operators; an undeclared node is an operator's. */
    public boolean hasPermission(String node) {
        String given = Bukkit.server.permissions.get(node);
        // A "not op" default gives false here, while Bukkit grants such a node to non-operators.
        return given == null ? op : given.equals("true") || given.equals("op") && op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void sendMessage(String message) {
        Bukkit.server.print(getName(), message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints the sound on the player's line; location, volume and pitch are ignored,
        // unlike Bukkit, which plays the sound there.
        Bukkit.server.print(getName(), "hears " + sound);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public int getClientViewDistance() {
        // Always 10 here, whereas Bukkit returns the view distance the client reports.
        return 10;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            Bukkit.server.print(getName(), plain(components));
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Bukkit.server.print(getName(), (type == ChatMessageType.ACTION_BAR ? "(action bar) " : "") + plain(components));
        }
    }

    /** The text of the components, each clickable part followed by its command. */
    private static String plain(BaseComponent... components) {
        StringBuilder text = new StringBuilder();
        for (BaseComponent component : components) {
            String own = component instanceof TextComponent textComponent ? textComponent.getText() : "";
            text.append(component.getClickEvent() == null ? own : own.strip() + " (" + component.getClickEvent().getValue() + ") ");
            if (component.getExtra() != null) {
                text.append(plain(component.getExtra().toArray(new BaseComponent[0])));
            }
        }
        return text.toString();
    }
}
