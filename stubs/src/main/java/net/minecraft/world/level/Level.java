// Stand-in for Minecraft's Level: block states by position (default air), block entities, entities, weather, time, recorded sounds.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private static final Scoreboard SCOREBOARD = new Scoreboard();

    /** A sound played through playSound (host: printed or checked by tests). */
    public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private boolean raining, thundering;
    private long gameTime, dayTime;
    private DamageSources damageSources;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) { this.isClientSide = isClientSide; this.dimension = dimension; }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public DamageSources damageSources() { return damageSources != null ? damageSources : (damageSources = new DamageSources(registryAccess())); }
    public Scoreboard getScoreboard() { return SCOREBOARD; }
    @Nullable public MinecraftServer getServer() { return null; }

    // --- blocks ---
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** Sets a state; a new EntityBlock gets its block entity, a replaced block loses it. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags argument is never read, so no neighbour updates or client syncing happen,
        // whereas in the game the flags choose these.
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) { be.setRemoved(); blockEntities.remove(pos); be = null; }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) { be.setLevel(this); blockEntities.put(pos, be); }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) { return destroyBlock(pos, dropBlock, entity, 512); }

    /** Breaking by a player fires BlockEvent.BreakEvent (cancellable); drops go through Block.dropResources (BlockDropsEvent), then air. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // NeoForge fires BreakEvent from the player's block breaking, not from destroyBlock,
        // whereas here any call with a player entity fires it and can be cancelled.
        if (entity instanceof net.minecraft.world.entity.player.Player player && net.neoforged.neoforge.common.NeoForge.EVENT_BUS
                .post(new net.neoforged.neoforge.event.level.BlockEvent.BreakEvent(this, pos, state, player)).isCanceled()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        // The stub always leaves air, whereas the game leaves the block's fluid behind.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** No occluding block at or above pos in its column. */
    public boolean canSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY() && e.getValue().canOcclude()) return false;
        }
        return true;
    }

    // --- weather and time (host: setRaining, setThundering, setDayTime; the server's tick calls tickTime) ---
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; thundering &= raining; }
    public boolean isRainingAt(BlockPos pos) { return isRaining() && canSeeSky(pos); }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }
    /**
     * Both clocks advance on every call, whereas the game advances day time only while the
     * daylight-cycle game rule is on.
     */
    public void tickTime() { gameTime++; dayTime++; }

    /** As the game: the sky darkening (time of day, rain, thunder) is below 4. */
    public boolean isDay() {
        // The stub computes this on each call from day time and on/off weather, whereas the game
        // uses a value refreshed once per tick and answers false in fixed-time dimensions.
        double d0 = getDayTime() / 24000.0 - 0.25 - Math.floor(getDayTime() / 24000.0 - 0.25);
        double t = (d0 * 2.0 + (0.5 - Math.cos(d0 * Math.PI) / 2.0)) / 3.0;
        double light = (0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(t * Math.PI * 2)))) * (isRaining() ? 11 / 16.0 : 1) * (isThundering() ? 11 / 16.0 : 1);
        return (int) ((1.0 - light) * 11.0) < 4;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(player, pos, sound, source, volume, pitch));
    }

    // --- entities ---
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        // The stub always returns true, whereas the game can refuse an entity, for instance when
        // its join event is cancelled.
        return true;
    }

    /** Called by Entity.remove. */
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return entities; }

    @Nullable public Entity getEntity(int id) {
        for (Entity e : getAllEntities()) if (e.getId() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(getAllEntities()))
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
}
