// Stand-in for Epic Fight's Joint: a named bone with its index in the pose array and rest offset.
package yesman.epicfight.api.animation;

import org.joml.Vector3f;

public class Joint {
    private final String name;
    private final int id;
    private final Vector3f rest;

    public Joint(String name, int id, Vector3f rest) { this.name = name; this.id = id; this.rest = rest; }

    public String getName() { return name; }
    public int getId() { return id; }
    /** Stand-in: where the bone sits in model space (blocks) in the rest pose. */
    public Vector3f rest() { return rest; }
}
