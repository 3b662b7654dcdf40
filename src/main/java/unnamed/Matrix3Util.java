/*
 * Applies a 3x3 affine matrix to a 2D point, writing into outVect or a new Vector2 when it is
 * null.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

public final class Matrix3Util {
    public static Vector2 transformPoint(Matrix3 matrix3, float x, float y, Vector2 outVect) {
        if (outVect == null) {
            outVect = new Vector2();
        }
        float[] values = matrix3.val;
        // val is column-major, so [6] and [7] are the translation; translating by (5,0) maps (3,4)
        // to (8,4).
        outVect.x = (values[0] * x) + (values[3] * y) + values[6];
        values = matrix3.val;
        outVect.y = (values[4] * y) + (values[1] * x) + values[7];
        return outVect;
    }
}
