/*
 * Builds the plugin's help page and sends it to one player by UUID. A header line goes out first,
 * followed by one clickable chat line for each command in a fixed table. Hovering a line shows a
 * hint, and clicking it places that command's text in the player's chat box.
 */
package com.braritro.easymarriage.utils;

import java.util.LinkedHashMap;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.ChatColor;

public class EZMHelp {

    /**
     * Sends the header with the normal message helper, then sends each command line with the
     * variant that has no prefix, so the command lines form a block under the one header.
     */
    public static void sendHelp(UUID playerUUID) {

        PlayerInteract.sendMessage(playerUUID, "Here are the following commands and their descriptions for the EasyMarriage plugin:");

        // LinkedHashMap keeps the insertion order, so the help lines reach the player in the order
        // they are put here.
        LinkedHashMap<String, String> commandAndDesc = new LinkedHashMap<String, String>();

        commandAndDesc.put("/ezm marry <user>", "Send a request to marry a user. The user must accept in order for the marriage to succeed.");
        commandAndDesc.put("/ezm divorce <user>", "Send a request to divorce a user. The player must accept in order for the divorce to succeed.");
        commandAndDesc.put("/ezm list <user>", "List the marital status and who the user is married to.");
        commandAndDesc.put("/ezm hug <user>", "Hug a user!");
        commandAndDesc.put("/ezmaccept <user>", "Accept a marriage or divorce request.");
        commandAndDesc.put("/ezmdeny <user>", "Deny a marriage or divorce request.");
        commandAndDesc.put("/ezm help", "List this help page.");
        commandAndDesc.put("/ezm togglePVP", "Toggle your PvP on whether you'd like to be attacked by your partner or not");
        commandAndDesc.put("/ezm compliment", "Compliment your partner. All the messages are randomized and sourced from a custom YML file with the server folders (messages.yml).");
        commandAndDesc.put("/ezm reload", "Reload all the YML files.");
        commandAndDesc.put("/ezm requestMarry <user1> <user2>", "As a priest, you can ask whether two players want to marry or not.");
        commandAndDesc.put("/ezm requestDivorce <user1> <user2>", "As a priest, you can ask whether two players want to divorce or not.");
        commandAndDesc.put("/ezm forceMarry <user1> <user2>", "You can force a marriage between two players as an admin.");
        commandAndDesc.put("/ezm forceDivorce <user1> <user2>", "You can force a divorce between two players as an admin.");

        for (String commandKey : commandAndDesc.keySet()) {

            // Calling toString on BOLD makes the expression a String, so the plus signs below join
            // text. The entry "/ezm help" renders as gold bold "/ezm help: " followed by gray
            // "List this help page.".
            TextComponent command = new TextComponent(ChatColor.GOLD + ChatColor.BOLD.toString() + commandKey + ": " + ChatColor.GRAY + commandAndDesc.get(commandKey));

            command.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("§aClick me in order to auto-fill the command!")));
            // SUGGEST_COMMAND only fills the chat input and does not run the command. The
            // placeholders such as <user> are inserted as literal text, so the player must replace
            // them before sending.
            command.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, commandKey));

            PlayerInteract.sendSpigotMessageWithoutPrefix(playerUUID, command);

        }

    }



}
