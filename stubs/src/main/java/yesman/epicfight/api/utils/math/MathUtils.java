// Stand-in for Epic Fight's MathUtils: multiplies a pose stack by a joint transform.
package yesman.epicfight.api.utils.math;

import com.mojang.blaze3d.vertex.PoseStack;

public final class MathUtils {
    private MathUtils() {}
    public static void mulStack(PoseStack pose, OpenMatrix4f mat) { pose.mulPose(mat.toMatrix4f()); }
}
