// Stand-in for Minecraft's RotationSegment: 16 rotation steps of 22.5 degrees.
package net.minecraft.world.level.block.state.properties;

public final class RotationSegment {
    private RotationSegment() {}

    public static int convertToSegment(float degrees) { return (int) Math.floor(degrees / 22.5F + 0.5F) & 15; }
    public static float convertToDegrees(int segment) { return segment * 22.5F; }
}
