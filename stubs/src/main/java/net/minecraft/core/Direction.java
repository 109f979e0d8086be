// Stand-in for Minecraft's Direction: the six faces, their axes, steps and horizontal rotation.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", Axis.Y, 0, -1, 0), UP(0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", Axis.Z, 0, 0, -1), SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", Axis.X, -1, 0, 0), EAST(4, 3, "east", Axis.X, 1, 0, 0);

    private final int opposite, data2d;
    private final String name;
    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(int opposite, int data2d, String name, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.data2d = data2d; this.name = name; this.axis = axis;
        this.stepX = x; this.stepY = y; this.stepZ = z;
    }

    /** The six directions, the one the entity looks most along first. */
    public static Direction[] orderedByNearest(Entity entity) {
        double pitch = Math.toRadians(entity.getXRot()), yaw = Math.toRadians(entity.getYRot());
        double lx = -Math.sin(yaw) * Math.cos(pitch), ly = -Math.sin(pitch), lz = Math.cos(yaw) * Math.cos(pitch);
        Direction[] out = values().clone();
        Arrays.sort(out, Comparator.comparingDouble(d -> -(d.stepX * lx + d.stepY * ly + d.stepZ * lz)));
        return out;
    }

    public Axis getAxis() { return axis; }
    public float toYRot() { return (float) ((data2d & 3) * 90); }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    @Override public String getSerializedName() { return name; }
    @Override public String toString() { return name; }

    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        public boolean isHorizontal() { return this != Y; }
        @Override public String getSerializedName() { return name; }
    }
}
