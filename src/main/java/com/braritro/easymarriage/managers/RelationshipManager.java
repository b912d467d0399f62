/*
 * Builds the broadcast lines for new marriages and divorces and delivers compliments from one
 * partner to the other, finding players through Bukkit and sending all text through
 * PlayerInteract. Both announcements go through announce and differ only in their wording.
 * sendCompliment checks that the partner is online before anything is sent.
 */
package com.braritro.easymarriage.managers;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.enums.UtilTypes;
import com.braritro.easymarriage.managers.YML.MessagesManager;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Announcements of marriages and divorces, and compliments between partners.
 */
public class RelationshipManager {

    /**
     * Both players must be online, since their names are read from the Player.
     */
    public static void announceMarriage(EasyMarriage easyMarriage, UUID lover1UUID, UUID lover2UUID){
        announce("Wow, a new marriage! ", lover1UUID, " has just married ", lover2UUID);
    }

    public static void announceDivorce(UUID lover1UUID, UUID lover2UUID){
        announce("DAS TOUGH, OOF! ", lover1UUID, " has just divorced ", lover2UUID);
    }

    /**
     * Both names are upper-cased and shown in gold bold, and the joining words stay gray; with
     * "bob" as lover1 and "alice" as lover2 the line reads "Wow, a new marriage! BOB has just
     * married ALICE!".
     */
    private static void announce(String opening, UUID lover1UUID, String action, UUID lover2UUID){

        Player lover1 = Bukkit.getPlayer(lover1UUID);
        Player lover2 = Bukkit.getPlayer(lover2UUID);

        // FANCY sends the line without the chat prefix to every online player, the two lovers
        // included.
        PlayerInteract.sendToAll(opening +
                        ChatColor.GOLD + ChatColor.BOLD + lover1.getName().toUpperCase() +
                        ChatColor.GRAY + action +
                        ChatColor.GOLD + ChatColor.BOLD + lover2.getName().toUpperCase() +
                        ChatColor.GRAY + "!",
                UtilTypes.FANCY);

    }

    /**
     * Sends the partner a random line of messages.yml; an offline partner gets nothing and the
     * sender is told.
     */
    public static void sendCompliment(UUID senderUUID, UUID partnerUUID){

        Player sender = Bukkit.getPlayer(senderUUID);
        Player partner = Bukkit.getPlayer(partnerUUID);

        // Only the partner is checked, because the sender's name is read below.
        if(partner == null){
            PlayerInteract.sendInvalidUsage(senderUUID, "Your partner has to be online!");
            return;
        }

        PlayerInteract.sendMessage(partnerUUID, ChatColor.GOLD + sender.getName() + ChatColor.GRAY + " says: " + ChatColor.LIGHT_PURPLE + MessagesManager.getRandomCompliment());
        PlayerInteract.sendMessage(senderUUID, "Your compliment was sent to " + partner.getName() + "!");

    }

}
