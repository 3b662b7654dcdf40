/*
 * Converts degrees to float radians; 90 gives about 1.5708.
 */
package unnamed;

public final class MathUtil {
    public static float toRadians(float degrees) {
        return (float) ((degrees / 180.0f) * 3.141592653589793d);
    }
}
