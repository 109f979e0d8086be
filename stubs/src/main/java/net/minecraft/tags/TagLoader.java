// Stand-in for Minecraft's TagLoader: reads data/<ns>/tags/<dir>/<path>.json from the classpath on first use.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.Reader;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import org.slf4j.Logger;

public final class TagLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
    /** Vanilla's own tag contents for the tags the code names (vanilla's datapack is not on the classpath). */
    private static final Map<String, List<String>> VANILLA = Map.of(
            "damage_type/is_fire", List.of("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"),
            "damage_type/bypasses_invulnerability", List.of("fell_out_of_world", "generic_kill"),
            "damage_type/bypasses_armor", List.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither",
                    "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "fell_out_of_world",
                    "generic_kill", "sonic_boom", "outside_border"));

    private TagLoader() {}

    public static boolean contains(TagKey<?> tag, ResourceLocation id) { return get(tag).contains(id); }

    /** The element ids of a tag (nested tags resolved); empty when no file defines it. */
    public static Set<ResourceLocation> get(TagKey<?> tag) {
        Set<ResourceLocation> cached = CACHE.get(tag);
        if (cached != null) return cached;
        // Built on first request and never cleared, whereas Minecraft rebuilds every tag at each
        // data reload.
        Set<ResourceLocation> out = Collections.unmodifiableSet(resolve(tag, new HashSet<>()));
        CACHE.put(tag, out);
        return out;
    }

    private static Set<ResourceLocation> resolve(TagKey<?> tag, Set<TagKey<?>> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) { LOGGER.error("Tag cycle at {}", tag); return out; }
        String dir = Registries.tagsDirPath(tag.registry());
        ResourceLocation loc = tag.location();
        if (loc.getNamespace().equals("minecraft")) {
            List<String> vanilla = VANILLA.get(dir.substring(5) + "/" + loc.getPath());
            if (vanilla != null) vanilla.forEach(s -> out.add(ResourceLocation.withDefaultNamespace(s)));
        }
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), dir + "/" + loc.getPath() + ".json");
        for (Resource res : ClasspathResourceManager.DATA.getResourceStack(file)) {
            try (Reader reader = res.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    // Reads only the id of an object entry, ignoring its required flag, and never
                    // checks that an id exists, where Minecraft drops a tag whose required element
                    // is missing.
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (id.startsWith("#")) {
                        TagKey<?> nested = new TagKey<>(tag.registry(), ResourceLocation.parse(id.substring(1)));
                        // A nested tag with no file adds nothing, where Minecraft fails the
                        // reference.
                        out.addAll(CACHE.containsKey(nested) ? CACHE.get(nested) : resolve(nested, visiting));
                    } else {
                        out.add(ResourceLocation.parse(id));
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Couldn't read tag list {} from {}: {}", loc, res.sourcePackId(), e.toString());
            }
        }
        visiting.remove(tag);
        return out;
    }
}
