/*
 * A libGDX Vector2 that also carries isCorner, isEdge and index. The constructors chain, so any
 * value left unset stays zero or false.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class Vertex2 extends Vector2 {
    public boolean isCorner;
    public boolean isEdge;
    public int index;

    public Vertex2() {
        this(0.0F, 0.0F);
    }

    public Vertex2(float x, float y) {
        this(x, y, false);
    }

    public Vertex2(float x, float y, boolean isEdge) {
        super(x, y);
        this.isEdge = isEdge;
    }
}
