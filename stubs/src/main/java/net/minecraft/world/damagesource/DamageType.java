// Stand-in for Minecraft's DamageType: a data-driven kind of damage (message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
