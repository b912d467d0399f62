// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final String name;
    private final UUID uuid;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    /** Where on the line of players this one stands; the host sets it on join. */
    public double position;

    public Entity(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public boolean addPassenger(Entity passenger) {
        if (passenger.vehicle != null) {
            passenger.vehicle.passengers.remove(passenger);
        }
        passenger.vehicle = this;
        passengers.add(passenger);
        Bukkit.server.print("world", passenger.getName() + " rides on " + name);
        return true;
    }

    public boolean eject() {
        for (Entity passenger : passengers) {
            passenger.vehicle = null;
            Bukkit.server.print("world", passenger.getName() + " gets off " + name);
        }
        boolean ejected = !passengers.isEmpty();
        passengers.clear();
        return ejected;
    }

    public Location getLocation() {
        return new Location(position, 0, 0);
    }

    public World getWorld() {
        return Bukkit.server.world;
    }

    /** All stand at one height on one line, so only the distance along it counts. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Only online players count and y and z are ignored, unlike Bukkit, which returns
            // every entity within x, y and z.
            if (player != this && Math.abs(player.position - position) <= x) {
                nearby.add(player);
            }
        }
        return nearby;
    }
}
