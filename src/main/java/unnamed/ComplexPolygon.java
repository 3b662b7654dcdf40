/*
 * Models an area made of outline contours with hole contours cut out of it, and answers point and
 * segment queries against that area. Each contour's vertex list is read as a closed ring, so the
 * last vertex joins back to the first. contains and inHole use the even-odd ray test in
 * isInsidePolygon, which casts vertices to Vertex2. containsPointExact runs its own test that
 * allows a small tolerance on edges. nearestEdgePoint projects the point onto edges with
 * closestPointOnSegment and pushes the nearest hit outward with lerpPoints.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class ComplexPolygon {


    /**
     * Elements are cast to Contour; contains treats a point as inside when any of these rings
     * holds it.
     */
    public Array outlines = new Array();
    /**
     * Contour rings cut out of the outlines; contains rejects a point inside any of them before it
     * looks at outlines.
     */
    public Array holes = new Array();

    /**
     * Weights a by t and b by 1 - t, so t = 1 gives a, and t above 1 extrapolates past a on the
     * side away from b.
     */
    private static float lerp(float a, float b, float t) {
        return t * a + (1.0F - t) * b;
    }

    /**
     * With a = (10, 0), b = (0, 0) and t = 1.05, the result is (10.5, 0), half a unit beyond a on
     * the far side from b.
     */
    public static Vector2 lerpPoints(Vector2 a, Vector2 b, float t) {
        Vector2 c = new Vector2();
        c.x = lerp(a.x, b.x, t);
        c.y = lerp(a.y, b.y, t);
        return c;
    }

    /**
     * Projects c onto the line through p1 and p2, clamps t to [0, 1] so the answer stays on the
     * segment, and returns p1 + t(p2 - p1). For p1 = (0, 0), p2 = (4, 0), c = (6, 3): t = 24 / 16
     * = 1.5, clamped to 1, which gives (4, 0).
     */
    private static Vector2 closestPointOnSegment(Vector2 p1, Vector2 p2, Vector2 c) {
        float px = c.x - p1.x;
        float py = c.y - p1.y;
        Vector2 vectorToPoint = new Vector2(px, py);

        px = p2.x - p1.x;
        py = p2.y - p1.y;
        Vector2 lineVector = new Vector2(px, py);

        float lineLengthSquared = lineVector.x * lineVector.x + lineVector.y * lineVector.y;
        float t = (vectorToPoint.x * lineVector.x + vectorToPoint.y * lineVector.y) / lineLengthSquared;
        if (t < 0.0f) t = 0.0f;
        else if (t > 1.0f) t = 1.0f;


        lineVector.x *= t;
        lineVector.y *= t;
        lineVector.x += p1.x;
        lineVector.y += p1.y;

        return lineVector;
    }

    // Ray casting: toggles for each edge crossed left of the point
    private static boolean isInsidePolygon(float x, float y, Array polygon) {
        boolean inside = false;
        // The previous index starts at the last vertex, so the first edge checked is the closing
        // edge from the last vertex to vertex 0.
        int outsideIndex = polygon.size - 1;

        for (int i = 0; i < polygon.size; i++) {
            // An edge counts only when one end is strictly below y and the other is at or above
            // it. This half-open rule stops a vertex that lies exactly at height y from being
            // counted twice.
            if (((Vertex2) polygon.get(i)).y < y && ((Vertex2) polygon.get(outsideIndex)).y >= y || ((Vertex2) polygon.get(outsideIndex)).y < y && ((Vertex2) polygon.get(i)).y >= y) {
                float xIntersect = ((Vertex2) polygon.get(i)).x + (y - ((Vertex2) polygon.get(i)).y) / (((Vertex2) polygon.get(outsideIndex)).y - ((Vertex2) polygon.get(i)).y) * (((Vertex2) polygon.get(outsideIndex)).x - ((Vertex2) polygon.get(i)).x);
                if (xIntersect < x) inside = !inside;
            }

            outsideIndex = i;
        }

        return inside;
    }

    /**
     * Scans every edge of every hole when hole is true, and otherwise only the edges of the first
     * outline. The closest projection is then moved 5% further along the line from p, which puts
     * it just beyond the edge.
     */
    public final Vector2 nearestEdgePoint(Vector2 p, boolean hole) {
        Vector2 nearest;
        Vector2 result = null;
        nearest = new Vector2();

        float closestDist = 1000000000;
        if (hole) {

            for (int i = 0; i < holes.size; i++) {
                Contour objContour = (Contour) holes.get(i);

                int j;
                for (j = 0; j < objContour.vertices.size; ++j) {
                    // Every vertex starts one edge, and the last vertex pairs with vertex 0 to
                    // close the ring.
                    if (j + 1 < objContour.vertices.size) {
                        nearest = closestPointOnSegment((Vector2) objContour.vertices.get(j), (Vector2) objContour.vertices.get(j + 1), p);
                        if (result != null && nearest.dst(p) < closestDist) {
                            result = nearest;
                            closestDist = nearest.dst(p);
                        } else if (result == null) {
                            result = nearest;
                            closestDist = nearest.dst(p);
                        }
                    } else {
                        nearest = closestPointOnSegment((Vector2) objContour.vertices.get(j), (Vector2) objContour.vertices.get(0), p);
                        if (result != null && nearest.dst(p) < closestDist) {
                            result = nearest;
                            closestDist = nearest.dst(p);
                        } else if (result == null) {
                            result = nearest;
                            closestDist = nearest.dst(p);
                        }
                    }
                }
            }

            return lerpPoints(result, p, 1.05f);

        } else {


            // Only outlines.get(0) is scanned here, even when there are other outlines.
            for (int k = 0; k < ((Contour) outlines.get(0)).vertices.size; ++k) {
                if (k + 1 < ((Contour) outlines.get(0)).vertices.size) {
                    nearest = closestPointOnSegment((Vector2) ((Contour) outlines.get(0)).vertices.get(k), (Vector2) ((Contour) outlines.get(0)).vertices.get(k + 1), p);
                    if (result != null && nearest.dst(p) < closestDist) {
                        result = nearest;
                        closestDist = nearest.dst(p);
                    } else if (result == null) {
                        result = nearest;
                        closestDist = nearest.dst(p);
                    }
                } else {
                    nearest = closestPointOnSegment((Vector2) ((Contour) outlines.get(0)).vertices.get(k), (Vector2) ((Contour) outlines.get(0)).vertices.get(0), p);
                    if (result != null && nearest.dst(p) < closestDist) {
                        result = nearest;
                        closestDist = nearest.dst(p);
                    } else if (result == null) {
                        result = nearest;
                        closestDist = nearest.dst(p);
                    }
                }
            }

            return lerpPoints(result, p, 1.05f);
        }

    }


    public final boolean contains(Vector2 point) {

        boolean inside = false;
        float px = point.x;
        float py = point.y;

        // Check if it's in a hole
        for (int i = 0; i < holes.size; i++) {
            Contour objContour = (Contour) holes.get(i);
            boolean inHole = isInsidePolygon(px, py, objContour.vertices);

            if (inHole) {
                return false;
            }
        }

        for (int i = 0; i < outlines.size; i++) {
            Contour objContour = (Contour) outlines.get(i);
            if (isInsidePolygon(px, py, objContour.vertices)) {
                // Being inside any outline is enough
                inside = true;
            }
        }
        return inside;
    }

    /**
     * Checks the segment against each outline edge and then each hole edge, closing edges
     * included, and returns true at the first proper crossing. Parallel edges and contact at an
     * endpoint count as no crossing.
     */
    public final boolean intersectsSegment(Vector2 start, Vector2 end) {
        boolean intersect = false;
        for (int i = 0; i < outlines.size; i++) {
            Contour objContour = (Contour) outlines.get(i);

            for (int j = 0; j < objContour.vertices.size; j++) {
                Vector2 tmpA = (Vector2) objContour.vertices.get(j);
                Vector2 tmpB = (Vector2) objContour.vertices.get(j);
                Vector2 tmpC = j == objContour.vertices.size - 1 ? (Vector2) objContour.vertices.get(0) : (Vector2) objContour.vertices.get(j + 1);
                intersect = SegmentIntersect.segmentsIntersect(start, end, tmpA, tmpC);
                if (intersect) {
                    return intersect;
                }
            }
        }

        for (int i = 0; i < holes.size; i++) {
            Contour objContour = (Contour) holes.get(i);

            for (int j = 0; j < objContour.vertices.size; j++) {
                Vector2 tmpA = (Vector2) objContour.vertices.get(j);
                Vector2 tmpB = (Vector2) objContour.vertices.get(j);
                Vector2 tmpC = j == objContour.vertices.size - 1 ? (Vector2) objContour.vertices.get(0) : (Vector2) objContour.vertices.get(j + 1);
                intersect = SegmentIntersect.segmentsIntersect(start, end, tmpA, tmpC);
                if (intersect) {
                    return intersect;
                }
            }
        }
        return intersect;
    }

    /**
     * Ray-casts against the outlines only, and holes are not consulted. A single inside flag is
     * toggled across all the outlines together. Before each crossing test, the method returns true
     * early when the point lies on or near the current edge.
     */
    public final boolean containsPointExact(Vector2 point) {

        boolean inside = false;

        for (int i = 0; i < outlines.size; i++) {
            Contour objContour = (Contour) outlines.get(i);

            int j = objContour.vertices.size;
            // A ring with fewer than three vertices stops the whole test with an exception.
            if (j < 3) {
                throw new RuntimeException("!---> CRIT ERROR: AFComplexPoly: Trying to test a point inside a poly that has no more than 2 vertices");
            }

            // Edges run from the last vertex to vertex 0 first, then through each consecutive
            // pair.
            Vector2 p01 = (Vector2) objContour.vertices.get(objContour.vertices.size - 1);
            float p01Dst = p01.dst(point);
            float p01DstSq = p01.dst(point) * p01Dst;

            for (int k = 0; k < j; k++) {
                Vector2 p02 = (Vector2) objContour.vertices.get(k);
                // Despite its name, this holds the squared distance.
                float p02Dst = p02.dst(point) * p02.dst(point);

                // Near zero when the point lies on the edge p01-p02
                double x = p01DstSq + p02Dst + 2.0 * Math.sqrt(p01DstSq * p02Dst) - p02.dst(p01) * p02.dst(p01);
                // With d1 and d2 as the distances to the two ends and L as the edge length, this
                // is (d1 + d2)^2 - L^2. For edge (0, 0)-(4, 0), the point (2, 0) gives 4 + 4 + 8 -
                // 16 = 0, so it returns true. The point (2, 1) gives 5 + 5 + 10 - 16 = 4, so the
                // test goes on.
                if (x < 0.800000011920929) {
                    return true;
                }

                Vector2 p01b;
                Vector2 p02b;
                // Orders the ends so that p01b is the left one, which makes the strip test
                // independent of edge direction.
                if (p02.x > p01.x) {
                    p01b = p01;
                    p02b = p02;
                } else {
                    p01b = p02;
                    p02b = p01;
                }

                // Toggles when the point's x falls in the strip (left x, right x] and the point is
                // below the edge line. Vertical edges have an empty strip and never count.
                if (p01b.x < point.x && point.x <= p02b.x && (point.y - p01b.y) * (p02b.x - p01b.x) < (p02b.y - p01b.y) * (point.x - p01b.x)) {
                    inside = !inside;
                }

                // Carries the current end and its squared distance over as the start of the next
                // edge.
                p01 = p02;
                p01DstSq = p02Dst;
            }
        }

        return inside;
    }

    /**
     * Stops at the first hole that contains the point, and returns false when there are no holes.
     */
    public final boolean inHole(Vector2 point) {
        boolean inHole = false;
        for (int i = 0; i < holes.size; i++) {
            Contour objContour = (Contour) holes.get(i);
            inHole = isInsidePolygon(point.x, point.y, objContour.vertices);

            if (inHole) {
                break;
            }
        }
        return inHole;
    }
}
