// Stand-in for Pehkui's ScaleTypes: the built-in scale types.
package virtuoel.pehkui.api;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScaleTypes {
    /** Host: every type by id. */
    public static final Map<String, ScaleType> ALL = new LinkedHashMap<>();

    /**
     * Each type is kept only in ALL under its bare id, whereas Pehkui itself registers its scale
     * types in its ScaleRegistries.
     */
    public static final ScaleType BASE = of("base"), WIDTH = of("width"), HEIGHT = of("height"),
            MODEL_WIDTH = of("model_width"), MODEL_HEIGHT = of("model_height"),
            HITBOX_WIDTH = of("hitbox_width"), HITBOX_HEIGHT = of("hitbox_height"), EYE_HEIGHT = of("eye_height"),
            REACH = of("reach"), BLOCK_REACH = of("block_reach"), ENTITY_REACH = of("entity_reach"),
            MOTION = of("motion"), JUMP_HEIGHT = of("jump_height"), STEP_HEIGHT = of("step_height"), FALLING = of("falling"),
            MINING_SPEED = of("mining_speed"), ATTACK = of("attack"), DEFENSE = of("defense"), HEALTH = of("health"),
            KNOCKBACK = of("knockback"), VISIBILITY = of("visibility"), THIRD_PERSON = of("third_person");

    private ScaleTypes() {}

    private static ScaleType of(String id) {
        ScaleType t = new ScaleType(id);
        ALL.put(id, t);
        return t;
    }
}
