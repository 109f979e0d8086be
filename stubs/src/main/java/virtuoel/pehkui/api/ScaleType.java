// Stand-in for Pehkui's ScaleType: one kind of scale, with a ScaleData per entity.
package virtuoel.pehkui.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;

public final class ScaleType {
    private final String id;
    private final Map<Entity, ScaleData> data = new WeakHashMap<>();

    ScaleType(String id) { this.id = id; }

    public synchronized ScaleData getScaleData(Entity entity) { return data.computeIfAbsent(entity, e -> new ScaleData(this)); }
    @Override public String toString() { return "pehkui:" + id; }
}
