// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

import java.util.function.Predicate;

import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {

    /**
     * Only prints a line; no particles are spawned.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        Bukkit.server.print("world", count + " " + particle + " particles at " + location);
    }

    /**
     * Only prints a line; no sound is played.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.server.print("world", "sound " + sound + " at " + location);
    }

    /** The nearest entity passing the filter whose box (0.6 wide, 1.8 high) the ray crosses. */
    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, Predicate<Entity> filter) {
        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        double[] origin = {start.x, start.y, start.z};
        double[] step = {direction.x, direction.y, direction.z};
        // Only online players are tested, whereas Bukkit checks the entities of the world.
        for (Entity entity : Bukkit.getOnlinePlayers()) {
            if (!filter.test(entity)) {
                continue;
            }
            Location feet = entity.getLocation();
            double[] low = {feet.x - 0.3, feet.y, feet.z - 0.3};
            double[] high = {feet.x + 0.3, feet.y + 1.8, feet.z + 0.3};
            double near = 0, far = maxDistance;
            for (int axis = 0; axis < 3; axis++) {
                if (step[axis] == 0) {
                    if (origin[axis] < low[axis] || origin[axis] > high[axis]) far = -1;
                    continue;
                }
                double t1 = (low[axis] - origin[axis]) / step[axis];
                double t2 = (high[axis] - origin[axis]) / step[axis];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
            if (near <= far && near < nearestDistance) {
                nearest = entity;
                nearestDistance = near;
            }
        }
        return nearest == null ? null : new RayTraceResult(nearest);
    }
}
