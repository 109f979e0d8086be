// Stand-in for FML's ModConfig: a registered config file; the host loads SERVER ones from <gameDir>/serverconfig/.
package net.neoforged.fml.config;

import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { SERVER }

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    /** Host: load (write defaults if absent, correct bad values, re-save) from dir/fileName. */
    public void load(Path dir) { spec.load(dir.resolve(fileName)); }
}
