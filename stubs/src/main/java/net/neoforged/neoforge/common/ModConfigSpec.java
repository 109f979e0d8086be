// Stand-in for NeoForge's ModConfigSpec: a TOML config spec (Builder with push/pop/comment/define*/defineList) and its
// file handling: absent file -> written with defaults and comments; wrong-typed values -> default; numbers out of range
// -> clamped to the nearest bound (as NeoForge's Range.correct); list entries failing the validator -> dropped; the file is
// then re-saved. Each correction is logged as a warning.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModConfigSpec");
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Host: read the TOML file (writing it when absent), correct bad values and re-save when anything changed. */
    public void load(Path file) {
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                read = TomlFormat.instance().createParser().parse(r);
            } catch (Exception e) {
                LOGGER.warn("Failed to read config {}, using defaults: {}", file, e.toString());
            }
        }
        boolean save = read == null;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            Object fixed = raw == null ? v.def : v.corrector.apply(raw);
            if (read != null && !Objects.equals(raw, fixed)) {
                LOGGER.warn("Config {}: incorrect value {} for {}, corrected to {}", file.getFileName(),
                        raw, String.join(".", v.path), fixed);
                save = true;
            }
            v.value = fixed;
            out.set(v.path, fixed);
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        loaded = true;
        if (save) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
                try (Writer w = Files.newBufferedWriter(file)) {
                    TomlFormat.instance().createWriter().write(out, w);
                }
            } catch (Exception e) {
                LOGGER.warn("Failed to write config {}: {}", file, e.toString());
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public Builder comment(String... lines) { this.comment = String.join("\n", lines); return this; }
        /**
         * A pending comment is not consumed by push, so it lands on the next defined value.
         * NeoForge attaches a comment given before push to the section itself.
         */
        public Builder push(String name) { path.addAll(Arrays.asList(name.split("\\."))); return this; }
        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + path);
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> at(String name) {
            List<String> p = new ArrayList<>(path);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(at(name), def, comment, v -> v instanceof Boolean ? v : def));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(at(name), def, range(comment, min, max),
                    v -> v instanceof Integer i ? Integer.valueOf(Math.max(min, Math.min(max, i))) : def));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(at(name), def, range(comment, min, max),
                    v -> v instanceof Number n ? Double.valueOf(Math.max(min, Math.min(max, n.doubleValue()))) : def));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(at(name), def, comment, v -> {
                if (!(v instanceof List<?> list)) return def;
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(elementValidator.negate());
                return kept.size() == list.size() ? v : kept;
            }));
        }

        private static String range(String comment, Object min, Object max) {
            String r = "Range: " + min + " ~ " + max;
            return comment == null ? r : comment + "\n" + r;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T o = consumer.apply(this);
            return Pair.of(o, build());
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T def;
        final String comment;
        final Function<Object, Object> corrector;
        Object value;

        ConfigValue(List<String> path, T def, String comment, Function<Object, Object> corrector) {
            this.path = List.copyOf(path);
            this.def = def;
            this.comment = comment;
            this.corrector = corrector;
        }

        /**
         * Before load this returns the default. NeoForge throws an IllegalStateException when a
         * value is read before its config is loaded.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() { return (T) (value == null ? def : value); }
        /**
         * Changes only the in-memory value, and the file is untouched. NeoForge's set writes into
         * the loaded config, which a later save stores to the file.
         */
        public void set(T v) { value = v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> p, Boolean d, String c, Function<Object, Object> f) { super(p, d, c, f); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> p, Integer d, String c, Function<Object, Object> f) { super(p, d, c, f); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> p, Double d, String c, Function<Object, Object> f) { super(p, d, c, f); }
    }
}
