/*
 * Formats and delivers the plugin's text: prefixed chat lines, red error lines, action-bar text,
 * broadcasts to everyone online, and Spigot component lines with their own events. The error
 * helpers build on sendMessage, and the prefixed component line builds on
 * sendSpigotMessageWithoutPrefix, so the prefix text comes from PREFIX alone.
 */
package com.braritro.easymarriage.utils;

import com.braritro.easymarriage.enums.UtilTypes;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Every message the plugin shows a player goes through here; the receivers must be online.
 */
public class PlayerInteract {

    /**
     * The empty string makes the first + a string concatenation, since two ChatColor values cannot
     * be added.
     */
    private static final String PREFIX = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "EZM " + ChatColor.GRAY + "\u00bb ";

    public static void sendMessage(UUID playerUUID, String message) {
        // Gray comes after the prefix, so a message with no colour codes of its own shows gray.
        Bukkit.getPlayer(playerUUID).sendMessage(PREFIX + ChatColor.GRAY + message);
    }

    public static void sendInvalidUsage(UUID playerUUID, String reason) {
        // Red follows the gray that sendMessage adds, so the whole reason shows red.
        sendMessage(playerUUID, ChatColor.RED + "Invalid usage: " + reason);
    }

    public static void sendLackPermission(UUID playerUUID, String permission) {
        sendMessage(playerUUID, ChatColor.RED + "You lack the permission " + permission + "!");
    }

    public static void sendActionBar(UUID playerUUID, String message) {
        // fromLegacyText turns the colour codes in the text into styled components.
        Bukkit.getPlayer(playerUUID).spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }

    /**
     * MESSAGE is a prefixed chat line; FANCY stands out between hearts.
     */
    public static void sendToAll(String message, UtilTypes utilType) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (utilType == UtilTypes.FANCY) {
                // The FANCY line has no prefix and frames the gray text with pink bold hearts.
                player.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "\u2764 " + ChatColor.GRAY + message + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + " \u2764");
            } else {
                sendMessage(player.getUniqueId(), message);
            }
        }
    }

    /**
     * One chat line: the prefix, then the components with their own hover and click events.
     */
    public static void sendSpigotMessageWithPrefix(UUID playerUUID, TextComponent... components) {
        // The prefix is parsed into components first, and the given components follow it as
        // extras, in argument order.
        TextComponent line = new TextComponent(TextComponent.fromLegacyText(PREFIX));
        for (TextComponent component : components) {
            line.addExtra(component);
        }
        sendSpigotMessageWithoutPrefix(playerUUID, line);
    }

    public static void sendSpigotMessageWithoutPrefix(UUID playerUUID, TextComponent component) {
        Bukkit.getPlayer(playerUUID).spigot().sendMessage(component);
    }

}
