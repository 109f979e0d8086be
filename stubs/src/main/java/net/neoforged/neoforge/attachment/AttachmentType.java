// Stand-in for NeoForge's AttachmentType: per-holder data with a default supplier, optional codec, copied over death if asked.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    @Nullable
    private final Codec<T> serializer;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        this.defaultValueSupplier = b.defaultValueSupplier;
        this.serializer = b.serializer;
        this.copyOnDeath = b.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) { return new Builder<>(defaultValueSupplier); }

    public T defaultValue() { return defaultValueSupplier.get(); }
    @Nullable
    public Codec<T> serializer() { return serializer; }
    public boolean isCopyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private Codec<T> serializer;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValueSupplier) { this.defaultValueSupplier = defaultValueSupplier; }

        /**
         * NeoForge throws on a null codec or a second serializer, while this stub accepts null and
         * lets a later call replace the first.
         */
        public Builder<T> serialize(Codec<T> codec) { this.serializer = codec; return this; }

        public Builder<T> copyOnDeath() {
            if (serializer == null) throw new IllegalStateException("copyOnDeath requires a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
