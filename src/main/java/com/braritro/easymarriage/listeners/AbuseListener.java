package com.braritro.easymarriage.listeners;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Stops partners from damaging each other unless the victim has opted into PvP through the
 * pvpToggle key.
 */
public class AbuseListener implements Listener {

    private EasyMarriage easyMarriage;
    public AbuseListener(EasyMarriage easyMarriage){
        this.easyMarriage = easyMarriage;
    }

    /**
     * Only player-on-player damage between partners is considered; all other damage passes through
     * untouched.
     */
    @EventHandler
    public void onDamageAdult(EntityDamageByEntityEvent e){

        // if the damager is not even a player, stop
        if(!(e.getDamager() instanceof Player)){
            return;
        }

        // if the victim is not even a player, stop
        if(!(e.getEntity() instanceof Player)){
            return;
        }

        // getting the damager's list of partners and the pvp key
        List<UUID> uuidList = AdultsManager.getRelationships(e.getDamager().getUniqueId());
        // Must match the key name used by FamilyManager.toggleAbuse, or the opt-in is never seen.
        NamespacedKey pvpKey = new NamespacedKey(easyMarriage, "pvpToggle");

        // List is empty, stop
        if(uuidList.isEmpty()){
            return;
        }

        // If the victim is not a partner, stop
        if(!uuidList.contains(e.getEntity().getUniqueId())){
            return;
        }

        // if the victim is sneaking, cancel it
        if(Bukkit.getPlayer(e.getEntity().getUniqueId()).isSneaking()){
            e.setCancelled(true);
            return;
        }

        // if the victim has the "allow dmg" key, allow it
        if(Bukkit.getPlayer(e.getEntity().getUniqueId()).getPersistentDataContainer().has(pvpKey, PersistentDataType.STRING)) {
            return;
        }

        // Sneaking damagers are trying to ride, so they get no warning but the hit is still
        // cancelled.
        if(!((Player) e.getDamager()).isSneaking()) {
            // send message to the partner (whoever is doing the damaging) by action bar that their partner has it toggled
            PlayerInteract.sendActionBar(e.getDamager().getUniqueId(), ChatColor.RED + "Your partner has their PvP toggled off!");
        }
        e.setCancelled(true);

    }

}
