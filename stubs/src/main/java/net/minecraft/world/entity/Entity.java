// Stand-in for Minecraft's Entity: id/UUID, position and motion, fire, water/rain, teams, attachments, simple tick.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    public double xo, yo, zo;
    private float xRot, yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround = true, noGravity, shiftKeyDown, invisible;
    public boolean horizontalCollision, hurtMarked;
    public float fallDistance;
    public int tickCount;
    /** Ticks of the cooldown after a hit; LivingEntity counts it down. */
    public int invulnerableTime;
    private int remainingFireTicks;
    @Nullable private RemovalReason removalReason;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public String getScoreboardName() { return uuid.toString(); }

    // --- position and motion ---
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + type.getHeight() * 0.85F; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); xo = x; yo = y; zo = z; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Always false here, unlike vanilla, which returns true while the entity rides a vehicle.
     */
    public boolean isPassenger() { return false; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    // --- environment: water is the water block at the feet (eyes for under water); rain needs open sky ---
    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
    public boolean isUnderWater() { return level.getBlockState(BlockPos.containing(x, getEyeY(), z)).is(Blocks.WATER); }
    public boolean isInWaterOrRain() { return isInWater() || level.isRainingAt(blockPosition()) || level.isRainingAt(BlockPos.containing(x, y + getBbHeight(), z)); }
    /**
     * Bubble columns are ignored here, unlike vanilla, where standing in one also counts.
     */
    public boolean isInWaterRainOrBubble() { return isInWaterOrRain(); }

    // --- fire ---
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean fireImmune() { return type.fireImmune(); }

    // --- life ---
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; if (level != null) level.removeEntity(this); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isSpectator() { return false; }

    // --- teams ---
    @Nullable public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public boolean isAlliedTo(Entity other) { return isAlliedTo(other.getTeam()); }
    public boolean isAlliedTo(@Nullable Team team) { return getTeam() != null && getTeam().isAlliedTo(team); }

    // --- attachments (a missing one reads as the type's default) ---
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.defaultValue()); }
    @SuppressWarnings("unchecked")
    @Nullable public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    /** Host (leave): the attachments that have a serializer, written through it. */
    public Map<AttachmentType<?>, JsonElement> saveAttachments() {
        Map<AttachmentType<?>, JsonElement> saved = new HashMap<>();
        attachments.forEach((t, v) -> { if (t.serializer() != null) saved.put(t, encode(t, v)); });
        return saved;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(AttachmentType<T> type, Object value) { return type.serializer().encodeStart(JsonOps.INSTANCE, (T) value).getOrThrow(); }

    /** Host (join): reads saved attachments back through their serializers. */
    public void loadAttachments(Map<AttachmentType<?>, JsonElement> saved) {
        saved.forEach((t, json) -> attachments.put(t, t.serializer().parse(JsonOps.INSTANCE, json).getOrThrow()));
    }

    /** Host (respawn): copies the copyOnDeath attachments, or all of them when {@code all}. */
    public void copyAttachmentsFrom(Entity old, boolean all) {
        old.attachments.forEach((t, v) -> { if (all || t.isCopyOnDeath()) attachments.put(t, v); });
    }

    // --- tick: fire burns 1 per second (onFire damage) unless fire immune; water puts it out; then motion ---
    public void tick() {
        xo = x; yo = y; zo = z;
        tickCount++;
        if (remainingFireTicks > 0 && isInWater()) remainingFireTicks = 0;
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0 && !level.isClientSide) hurt(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        move();
    }

    /** Applies the motion: lands on a non-air block below, gravity while airborne, drag. */
    protected void move() {
        if (onGround && deltaMovement.lengthSqr() < 1.0E-7) return;
        double dy = deltaMovement.y, nx = x + deltaMovement.x, ny = y + dy, nz = z + deltaMovement.z;
        // Unlike vanilla's full collision, only the block at the destination point is checked, and
        // only while moving down, so walls and ceilings never stop motion and horizontalCollision
        // is never set.
        if (dy < 0 && !level.getBlockState(BlockPos.containing(nx, ny, nz)).isAir()) {
            ny = Math.floor(ny) + 1.0;
            onGround = true;
            dy = 0;
            fallDistance = 0;
        } else if (dy != 0) {
            onGround = false;
            if (dy < 0) fallDistance -= (float) dy;
        }
        setPos(nx, ny, nz);
        if (!onGround && !noGravity) dy = (dy - 0.08) * 0.98;
        double drag = onGround ? 0.546 : 0.91;
        Vec3 next = new Vec3(deltaMovement.x * drag, dy, deltaMovement.z * drag);
        deltaMovement = next.lengthSqr() < 1.0E-6 ? Vec3.ZERO : next;
    }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }
}
