/*
 * Holds one ring of vertices in its own copy of the given Array.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class Contour {
    public Array vertices;

    public Contour(Array v) {
        vertices = new Array(v);
    }

}
