package com.braritro.easymarriage.listeners;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.RayTraceResult;

/**
 * Lets a sneaking player pick up a partner with an arm swing, stacking riders, and drop them with
 * sneak+right-click.
 */
public class RideListener implements Listener {

    private EasyMarriage easyMarriage;

    public RideListener(EasyMarriage easyMarriage){
        this.easyMarriage = easyMarriage;
    }

    @EventHandler
    public void onCoupleRide(PlayerAnimationEvent e) {

        // I am crouching
        // i swing my arm (attempt to ride)
        // the victim is in front of me
        // the victim isn't riding anyone
        // the victim is not me

        if(!e.getAnimationType().equals(PlayerAnimationType.ARM_SWING)) {
            return;
        }

        // event's player is sender
        Player vehicle = e.getPlayer();

        // person right in front of us (victim)
        Player lover = returnVictim(e.getPlayer().getUniqueId());

        // if there is no player in front of us, stop
        if(lover == null){
            return;
        }

        // getting partner list and pvp key
        List<UUID> uuidList = AdultsManager.getRelationships(vehicle.getUniqueId());
        NamespacedKey pvpKey = new NamespacedKey(easyMarriage, "pvpToggle");

        // not having partners kinda invalidates kissing
        if(uuidList.isEmpty()){
            return;
        }

        // not riding our partner is also invalid
        if(!uuidList.contains(lover.getUniqueId())){
            return;
        }

        // cannot carry anyone if someone is already riding you
        if(!vehicle.getPassengers().isEmpty()){
            return;
        }

        // cannot ride yourself
        if(vehicle.getUniqueId().equals(lover.getUniqueId())){
            return;
        }

        // need to be SNEAK+SWINGING to ride
        if(!vehicle.isSneaking()){
            return;
        }

        // action bar if the partner has pvp toggled on but ur trying to ride them
        if(lover.getPersistentDataContainer().has(pvpKey, PersistentDataType.STRING) && vehicle.isSneaking()){
            PlayerInteract.sendActionBar(vehicle.getUniqueId(), ChatColor.RED + "Your partner needs to disable PvP in order to kiss");
            return;
        }

        // ride sound
        vehicle.getWorld().playSound(vehicle.getLocation(), Sound.ENTITY_LEASH_KNOT_PLACE, 1, 1);

        // all the requirements are met, ride it to the moon babeyyyyyyyyyyyyyy
        addPassengerToTheTop(vehicle.getUniqueId(), lover.getUniqueId());

    }

    @EventHandler
    public void onTakeOffPassenger(PlayerInteractEntityEvent e){

        // if nobody is riding you, stop
        Player player = e.getPlayer();
        if(player.getPassengers().isEmpty()){
            return;
        }

        // if you aren't right clicking a person, stop
        if(!(e.getRightClicked() instanceof Player)){
            return;
        }

        // Only the first, direct passenger is considered.
        Entity passengerEntity = player.getPassengers().get(0);
        // Only players are removed; a non-player rider is left in place.
        if(!(passengerEntity instanceof Player)){
            return;
        }

        // if you aren't sneaking, stop
        if(!player.isSneaking()){
            return;
        }

        // if you attempting to reject a player that isn't even in the ride, stop
        if(!player.getPassengers().contains(e.getRightClicked())){
            return;
        }

        // play the boop sound here
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_LEASH_KNOT_BREAK, 1, 1);

        // remove the player (kick em off)
        player.eject();

    }

    /**
     * Seats the passenger on the vehicle, or climbs the chain of riders to place them on
     * top.
     */
    public void addPassengerToTheTop(UUID vehicleUUID, UUID passengerUUID){

        // getting entities (instead of OPs)
        Player vehicle = Bukkit.getPlayer(vehicleUUID);
        Player passenger = Bukkit.getPlayer(passengerUUID);

        // if the vehicle isn't empty
        if(!vehicle.getPassengers().isEmpty()){

            // walk up the stack of riders
            passenger = (Player) vehicle.getPassengers().get(0);
            while(!passenger.getUniqueId().equals(passengerUUID)){

                // if passenger (sender) is not riding anyone, add rider as the passenger
                if (passenger.getPassengers().isEmpty()) {
                    // insert the "lastRider" here
                    passenger.addPassenger(Bukkit.getPlayer(passengerUUID));
                    return;
                }

                // if there is still a passenger, go to that passenger and check if that passenger also have a passenger
                passenger = (Player) passenger.getPassengers().get(0);

            }
            return;
        }

        // if the vehicle IS empty, then the sender can ride the rider themselves thonk
        vehicle.addPassenger(passenger);

    }

    /**
     * Returns the player the given player is looking at, provided some player is within 1.5 blocks
     * on each axis; otherwise null.
     */
    public Player returnVictim(UUID playerUUID){

        Player player = Bukkit.getPlayer(playerUUID);

        // The nearby players only decide whether the ray is cast; the hit may be any entity other
        // than the caster.
        for(Entity entity : player.getNearbyEntities(1.5, 1.5, 1.5)){

            if(!(entity instanceof Player)){
                continue;
            }

            // The filter leaves out the caster, who would otherwise block the ray cast from their
            // own eyes.
            RayTraceResult rayTraceResult =
            player.getWorld().rayTraceEntities(
                 player.getEyeLocation(),                       // starting location
                 player.getEyeLocation().getDirection(),        // direction to hit
                 player.getClientViewDistance(), // distance
                    e -> !e.equals(Bukkit.getEntity(playerUUID))
            );

            if(rayTraceResult == null || rayTraceResult.getHitEntity() == null){
                continue;
            }

            // A hit that is not a player resolves to null from Bukkit.getPlayer.
            return Bukkit.getPlayer(rayTraceResult.getHitEntity().getUniqueId());

        }

        return null;

    }

}
