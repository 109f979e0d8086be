// Stand-in for Minecraft's DirectionProperty: a property over some directions.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    /**
     * Minecraft rejects empty or duplicate values, while this stub accepts any list.
     */
    protected DirectionProperty(String name, List<Direction> values) { super(name, Direction.class); this.values = values; }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
    @Override public List<Direction> getPossibleValues() { return values; }
}
