// Stand-in for Minecraft's Language: English strings from assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import org.slf4j.Logger;

public class Language {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Vanilla's own English for the keys the code shows (vanilla's assets are not on the classpath). */
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("attribute.name.generic.max_health", "Max Health"),
            Map.entry("attribute.name.generic.movement_speed", "Speed"),
            Map.entry("attribute.name.generic.attack_damage", "Attack Damage"),
            Map.entry("attribute.name.generic.attack_speed", "Attack Speed"),
            Map.entry("attribute.name.generic.armor", "Armor"),
            Map.entry("attribute.name.generic.luck", "Luck"),
            Map.entry("attribute.name.generic.knockback_resistance", "Knockback Resistance"),
            Map.entry("attribute.name.generic.oxygen_bonus", "Oxygen Bonus"),
            Map.entry("attribute.name.player.block_interaction_range", "Block Interaction Range"));
    private static volatile Language instance;
    private final Map<String, String> strings;

    public Language(Map<String, String> strings) { this.strings = strings; }

    public static Language getInstance() {
        if (instance == null) synchronized (Language.class) { if (instance == null) instance = loadDefault(); }
        return instance;
    }

    /** Host: merges every assets/<ns>/lang/en_us.json on the classpath over vanilla's strings. */
    public static Language loadDefault() {
        Map<String, String> map = new HashMap<>(VANILLA);
        ClasspathResourceManager.ASSETS.getNamespaces().forEach(ns -> {
            for (Resource res : ClasspathResourceManager.ASSETS.getResourceStack(
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(ns, "lang/en_us.json"))) {
                try (Reader reader = res.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                } catch (Exception e) {
                    LOGGER.error("Couldn't read strings from {}/{}: {}", res.sourcePackId(), ns, e.toString());
                }
            }
        });
        return new Language(map);
    }

    public String getOrDefault(String key, String fallback) {
        String s = strings.get(key);
        // A missing key normally comes back as the fallback, as in Minecraft; the title-casing
        // below happens only when the caller passed no separate fallback (it equals the key) and
        // the key matches this pattern, so getOrDefault("effect.minecraft.speed", "x") still gives
        // "x".
        if (s != null || !fallback.equals(key) || !key.matches("(item|block|effect|entity)\\.minecraft\\.[a-z_]+")) return s != null ? s : fallback;
        // Vanilla names aren't on the classpath: "item.minecraft.cooked_beef" reads "Cooked Beef".
        StringBuilder name = new StringBuilder();
        for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return name.toString();
    }
    public String getOrDefault(String key) { return getOrDefault(key, key); }
}
