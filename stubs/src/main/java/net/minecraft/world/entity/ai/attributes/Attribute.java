// Stand-in for Minecraft's Attribute (with RangedAttribute's bounds folded in): default value and range.
package net.minecraft.world.entity.ai.attributes;

/**
 * Concrete and clamping here, unlike the game's abstract Attribute, whose own sanitizeValue
 * returns the value unchanged.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, minValue, maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double v) { return Double.isNaN(v) ? minValue : Math.max(minValue, Math.min(maxValue, v)); }
    @Override public String toString() { return descriptionId; }
}
