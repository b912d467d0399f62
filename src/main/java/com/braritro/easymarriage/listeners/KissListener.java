package com.braritro.easymarriage.listeners;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.managers.YML.AdultsManager;

import java.util.List;
import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Plays a kiss effect when a sneaking player right-clicks one of their partners with the main
 * hand.
 */
public class KissListener implements Listener{

    private EasyMarriage easyMarriage;

    public KissListener(EasyMarriage easyMarriage){
        this.easyMarriage = easyMarriage;
    }

    @EventHandler
    public void onKiss(PlayerInteractEntityEvent e){

        // Making sure the PLAYER is the person interacting
        if(!(e.getPlayer() instanceof Player)){
            return;
        }

        // making sure the RIGHTCLICK is someone else
        if(!(e.getRightClicked() instanceof Player)){
            return;
        }

        // making sure you are right clicking with the main hand
        if(!e.getHand().equals(EquipmentSlot.HAND)) {
            return;
        }

        // dealing with players!!!!
        Player lover1 = e.getPlayer();
        Player lover2 = (Player) e.getRightClicked();
        UUID lover1UUID = lover1.getUniqueId();
        UUID lover2UUID = lover2.getUniqueId();

        // don't allow for driving in here
        if(!lover1.getPassengers().isEmpty()){
            return;
        }

        // trying to get our partner list
        List<UUID> uuidList = AdultsManager.getRelationships(lover1UUID);

        // if partner list is empty, simple return
        if(uuidList.isEmpty()){
            return;
        }

        // if not our partner, don't allow the kiss
        if(!uuidList.contains(lover2UUID)){
            return;
        }

        // if we are not sneaking, then it's not an attempt. so return.
        if(!lover1.isSneaking()){
            return;
        }

        // playing a sound and all, which is a premade sound
        lover1.playSound(lover1.getLocation(), Sound.ENTITY_PANDA_EAT, 1, 1);

        // spawning a particle above our eyes
        lover1.getWorld().spawnParticle
                (Particle.HEART, lover1.getEyeLocation().add(0, 0.5, 0),5,   1.5,  0.5, 1.5);
                       // sender loc.    x y z    above head        count    x  y   z offsets of particle

        }

}
