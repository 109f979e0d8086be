// Stand-in for Pehkui's ScaleData: an entity's scale of one type; a new target applies at once.
package virtuoel.pehkui.api;

public final class ScaleData {
    private final ScaleType type;
    private float scale = 1.0F, targetScale = 1.0F;

    ScaleData(ScaleType type) { this.type = type; }

    public float getScale() { return scale; }
    public float getTargetScale() { return targetScale; }
    public void setTargetScale(float targetScale) { this.targetScale = targetScale; this.scale = targetScale; }
}
