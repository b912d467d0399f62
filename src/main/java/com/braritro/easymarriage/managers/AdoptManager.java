package com.braritro.easymarriage.managers;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.enums.UtilTypes;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Adoption state is kept in the child's persistent data under childKey.
 */
public class AdoptManager {

    /**
     * True only when parent and child are both online and the child has no childKey value yet.
     */
    public static boolean checkAdopted(EasyMarriage easyMarriage, UUID parentUUID, UUID childUUID, NamespacedKey childKey){

        // I am going to adopt you
        // -> make sure that taht parent exists
        // -> meaning they are logged in
        // -> make sure that the CHILD does NOT have the "adopted" key already

        // all of these below are failures
        OfflinePlayer parent = Bukkit.getOfflinePlayer(parentUUID);
        OfflinePlayer child = Bukkit.getOfflinePlayer(childUUID);

        if(parent.getPlayer() == null){
            return false;
        }

        if(child.getPlayer() == null){
            return false;
        }

        if(child.getPlayer().getPersistentDataContainer().has(childKey, PersistentDataType.STRING)){
            return false;
        }

        // means all checks are passed
        return true;

    }

    /**
     * Removes childKey from an online child only when the stored value contains the parent's UUID
     * string; otherwise it does nothing and announces nothing.
     */
    public static void disownChild(UUID parentUUID, UUID childUUID, NamespacedKey childKey){

        // when the parent disowns their child, their "child" key will be removed
        // requirements:
        // -> the child needs to be online
        // -> the target HAS to have the key
        // -> key has to have the UUID WITHIN of the "parent"

        OfflinePlayer offlineChild = Bukkit.getOfflinePlayer(childUUID);

        if (offlineChild.getPlayer() == null) {
            return;
        }

        Player child = offlineChild.getPlayer();
        PersistentDataContainer childPDC = child.getPersistentDataContainer();

        // if the child does not have the key to begin with
        if (!childPDC.has(childKey, PersistentDataType.STRING)) {
            return;
        }

        // if the value of the childKey does not contain this uuid
        if (!childPDC.get(childKey, PersistentDataType.STRING).contains(parentUUID.toString())) {
            return;
        }

        // bye bye!~
        childPDC.remove(childKey);
        // Runs after the key is removed, while both players must still be online for their names
        // to resolve.
        announceDisown(parentUUID, childUUID);

    }

    /**
     * Both players must be online; getPlayer on an offline UUID gives null here.
     */
    public static void announceAdoption(UUID lover1UUID, UUID lover2UUID){

        Player lover1 = Bukkit.getPlayer(lover1UUID);
        Player lover2 = Bukkit.getPlayer(lover2UUID);

        PlayerInteract.sendToAll("Wow, a new adoption! " +
                        ChatColor.GOLD + ChatColor.BOLD + lover1.getName().toUpperCase() +
                        ChatColor.GRAY + " has just adopted " +
                        ChatColor.GOLD + ChatColor.BOLD + lover2.getName().toUpperCase() +
                        ChatColor.GRAY + "!",
                UtilTypes.FANCY);

    }

    /**
     * Both players must be online, since parent and child are dereferenced for their names.
     */
    public static void announceDisown(UUID parentUUID, UUID childUUID){

        Player parent = Bukkit.getOfflinePlayer(parentUUID).getPlayer();
        Player child = Bukkit.getOfflinePlayer(childUUID).getPlayer();

        PlayerInteract.sendToAll("DAS TOUGH, OOF! " +
                        ChatColor.GOLD + ChatColor.BOLD + parent.getName().toUpperCase() +
                        ChatColor.GRAY + " has just disowned " +
                        ChatColor.GOLD + ChatColor.BOLD + child.getName().toUpperCase() +
                        ChatColor.GRAY + "!",
                UtilTypes.FANCY);

    }

}
