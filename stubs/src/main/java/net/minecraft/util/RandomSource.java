// Stand-in for Minecraft's RandomSource: a random generator (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Backed by java.util.Random, not Minecraft's own LegacyRandomSource.
     */
    static RandomSource create() { return new JavaRandom(new Random()); }

    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    record JavaRandom(Random random) implements RandomSource {
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
    }
}
