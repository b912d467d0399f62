/*
 * Backs two player features: a per-player partner-PvP flag and a status report on another person.
 * The flag lives in the player's persistent data under the "pvpToggle" key, which the damage and
 * ride listeners also read. When the flag is present, damage between partners goes through and
 * riding the partner is refused. The report reads marriage data from AdultsManager.
 */
package com.braritro.easymarriage.managers;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class FamilyManager {

    /**
     * Flips the flag. It starts absent, which means partner PvP is off, so the first call sets it
     * and the next call removes it. The player must be online, because the player returned by
     * getPlayer is used directly.
     */
    public static void toggleAbuse(EasyMarriage easyMarriage, UUID playerUUID){

        Player player = Bukkit.getPlayer(playerUUID);
        NamespacedKey pvpKey = new NamespacedKey(easyMarriage, "pvpToggle");
        PersistentDataContainer playerPDC = player.getPersistentDataContainer();

        if(!playerPDC.has(pvpKey, PersistentDataType.STRING)){

            PlayerInteract.sendMessage(playerUUID, "PvP enabled!");
            // Readers check only that the key exists, so the "ON" value itself is never compared.
            playerPDC.set(pvpKey, PersistentDataType.STRING, "ON");
            return;

        }

        PlayerInteract.sendMessage(playerUUID, "PvP disabled!");
        playerPDC.remove(pvpKey);

    }

    /**
     * playerUUID must be online to receive the lines. personUUID may be offline, because names
     * come from the offline-player lookup.
     */
    public static void listInformation(UUID playerUUID, UUID personUUID){

        Player player = Bukkit.getPlayer(playerUUID);
        OfflinePlayer offlinePerson = Bukkit.getOfflinePlayer(personUUID);

        PlayerInteract.sendMessage(playerUUID, "Here is the information about " +
                ChatColor.GOLD + ChatColor.BOLD + offlinePerson.getName());

        // Membership in the married list picks the branch. Partners and the marriage time are then
        // looked up by the same UUID.
        if(AdultsManager.getMarriedList().contains(personUUID)){

            player.sendMessage(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "   -  Marital Status: " +
                    ChatColor.GRAY + "MARRIED");
            player.sendMessage(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "   -  Partner Name(s): ");
            for(UUID uuid : AdultsManager.getRelationships(personUUID)){
                player.sendMessage(ChatColor.GRAY + "          •  " + Bukkit.getOfflinePlayer(uuid).getName());
            }
            player.sendMessage(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "   -  Time Married (UTC): " +
                    ChatColor.GRAY + AdultsManager.getTime(personUUID));

        } else {

            player.sendMessage(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "   -  Marital Status: " +
                    ChatColor.GRAY + "SINGLE");
            player.sendMessage(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + "   -  Partner Name: " +
                    ChatColor.GRAY + "N/A");
        }

    }

}
