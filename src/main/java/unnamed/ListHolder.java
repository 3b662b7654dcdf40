/*
 * Keeps the given array as sourceList, starts an empty secondaryList, and leaves primaryList null.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class ListHolder
{

    Array primaryList;
    Array secondaryList;
    private final Array sourceList;

    public ListHolder(Array list)
    {
        secondaryList = new Array();
        sourceList = list;
    }
}
