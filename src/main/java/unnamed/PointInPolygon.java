/*
 * Even-odd point-in-polygon test over a fixed list of Vector2 vertices, copied into parallel x and
 * y arrays at construction.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class PointInPolygon {
    private final float[] xs;
    private final float[] ys;
    private final String polygonName;
    @SuppressWarnings("rawtypes")
    public Array points;
    private final int pointCount;

    @SuppressWarnings("rawtypes")
	public PointInPolygon(Array polygonPoints, String polygonName) {
        this.xs = new float[polygonPoints.size];
        this.ys = new float[polygonPoints.size];
        this.polygonName = polygonName;
        this.points = polygonPoints;
        this.pointCount = this.points.size;
        for (int i = 0; i < this.points.size; i++) {
            Vector2 pos = (Vector2) this.points.get(i);
            this.xs[i] = pos.x;
            this.ys[i] = pos.y;
        }
    }

    /**
     * Casts a ray toward negative x. For each edge from vertex j to vertex i, starting with the
     * closing edge from the last vertex to the first, it toggles c when the edge straddles point.y
     * and crosses that line left of point.x. One edge test is strict and the other inclusive, so a
     * horizontal edge never passes and the division never divides by zero. For the square
     * (0,0),(1,0),(1,1),(0,1) and point (0.5,0.5), only the x=0 edge counts, giving true. With no
     * vertices it returns false.
     */
    public final boolean contains(Vector2 point) {
        boolean c = false;
        int i = 0;
        int j = this.pointCount - 1;
        while (i < this.pointCount) {
            if (((this.ys[i] < point.y && this.ys[j] >= point.y) || (this.ys[j] < point.y && this.ys[i] >= point.y)) && this.xs[i] + (((point.y - this.ys[i]) / (this.ys[j] - this.ys[i])) * (this.xs[j] - this.xs[i])) < point.x) {
                c = !c;
            }
            // j trails i by one, so each step tests the edge between consecutive vertices.
            int temp = i;
            i++;
            j = temp;
        }
        return c;
    }
}
