/*
 * Node with neighbour links, a child list created empty, flags, integer start and end times that
 * the StartTimeComparator classes sort on, and a position.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class TimedNode
{

    public TimedNode nextNode;
    public TimedNode previousNode;
    public Array children;
    public int depth;
    public boolean active;
    public boolean visible;
    public int index;
    public boolean selected;
    public int startTime;
    public int endTime;
    public Vector2 position;

    public TimedNode()
    {
        children = new Array();
        selected = false;
    }
}
