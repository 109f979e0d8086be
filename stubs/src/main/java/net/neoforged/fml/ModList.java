// Stand-in for FML's ModList: paorazas is loaded; other mod ids only when the host start asks for them
// (system property paorazas.mods, comma list, or Main's --mods=...).
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "neoforge", "paorazas"));

    private ModList() {
        setLoaded(System.getProperty("paorazas.mods", ""));
    }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Host: add the mods of a comma list (e.g. "patchouli,toughasnails,epicfight"). */
    public void setLoaded(String commaList) {
        for (String id : commaList.split(",")) if (!id.isBlank()) loaded.add(id.trim());
    }

    public Set<String> ids() { return Collections.unmodifiableSet(loaded); }
}
