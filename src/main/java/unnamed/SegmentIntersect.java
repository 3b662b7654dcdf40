/*
 * Reports a crossing only when it falls strictly inside both segments, using the parametric
 * positions r and s.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class SegmentIntersect {
    public static boolean segmentsIntersect(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4) {
        float denominator = (p2.x - p1.x) * (p4.y - p3.y) - ((p2.y - p1.y) * (p4.x - p3.x));
        // A zero denominator means the segments are parallel or collinear, which counts as no
        // crossing.
        if (denominator == 0.0f) {
            return false;
        }

        float numerator1 = ((p1.y - p3.y) * (p4.x - p3.x)) - ((p1.x - p3.x) * (p4.y - p3.y));
        float numerator2 = ((p1.y - p3.y) * (p2.x - p1.x)) - ((p1.x - p3.x) * (p2.y - p1.y));
        // A zero numerator places the hit at p1 or at p3, so contact at an endpoint is rejected.
        if (numerator1 == 0 || numerator2 == 0) {
            return false;
        }

        float r = numerator1 / denominator;
        float s = numerator2 / denominator;

        if ((r > 0 && r < 1) && (s > 0 && s < 1)) {
            return true;
        } else {
            return false;
        }
    }
}
