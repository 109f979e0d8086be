// Stand-in for Epic Fight's OpenMatrix4f: a 4x4 transform (backed by a JOML matrix).
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;

public class OpenMatrix4f {
    private final Matrix4f matrix;

    public OpenMatrix4f() { this(new Matrix4f()); }
    public OpenMatrix4f(Matrix4f matrix) { this.matrix = matrix; }

    public static OpenMatrix4f translation(float x, float y, float z) { return new OpenMatrix4f(new Matrix4f().translation(x, y, z)); }
    public Matrix4f toMatrix4f() { return new Matrix4f(matrix); }
}
