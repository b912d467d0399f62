// Stand-in for the Minecraft server (stubs/): only what the plug-in calls.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    double x, y, z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /** Players stand on a line in join order, each facing the next one. */
    public Vector getDirection() {
        return new Vector(1, 0, 0);
    }

    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
