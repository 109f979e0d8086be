// Stand-in for Epic Fight's Armature: the joints of a skeleton, searchable by name.
package yesman.epicfight.api.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import org.joml.Vector3f;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature {
    private final String name;
    private final Map<String, Joint> joints = new LinkedHashMap<>();

    public Armature(String name, List<Joint> joints) {
        this.name = name;
        joints.forEach(j -> this.joints.put(j.getName(), j));
    }

    @Nullable public Joint searchJointByName(String name) { return joints.get(name); }

    /** Host: the rest pose of every joint, indexed by joint id. */
    public OpenMatrix4f[] restPoses() {
        OpenMatrix4f[] out = new OpenMatrix4f[joints.size()];
        for (Joint j : joints.values()) out[j.getId()] = OpenMatrix4f.translation(j.rest().x, j.rest().y, j.rest().z);
        return out;
    }

    /** Host: the biped skeleton players use (joint name, x, y, z of the rest position in blocks). */
    public static final Armature BIPED;
    static {
        String[] def = ("Root 0 0 0,Thigh_R -.12 .75 0,Leg_R -.12 .4 0,Thigh_L .12 .75 0,Leg_L .12 .4 0,Torso 0 .75 0,"
                + "Chest 0 1.1 0,Head 0 1.5 0,Shoulder_R -.31 1.4 0,Arm_R -.37 1.15 0,Hand_R -.37 .8 0,Shoulder_L .31 1.4 0,"
                + "Arm_L .37 1.15 0,Hand_L .37 .8 0").split(",");
        List<Joint> list = new ArrayList<>();
        for (int i = 0; i < def.length; i++) {
            String[] j = def[i].split(" ");
            list.add(new Joint(j[0], i, new Vector3f(Float.parseFloat(j[1]), Float.parseFloat(j[2]), Float.parseFloat(j[3]))));
        }
        BIPED = new Armature("biped", list);
    }
}
