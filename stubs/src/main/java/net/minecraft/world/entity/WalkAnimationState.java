// Stand-in for Minecraft's WalkAnimationState: limb swing position and speed.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    public void setSpeed(float speed) { this.speed = speed; }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speed; }
    public float position(float partialTick) { return position; }
}
