/*
 * Compares two TimedNode objects by integer startTime: a later start gives 1, an equal start 0, an
 * earlier start -1.
 */
package unnamed;

import java.util.Comparator;

final class StartTimeComparatorB
    implements Comparator
{

    final ListHolder owner;

    StartTimeComparatorB(ListHolder listHolder)
    {
        owner = listHolder;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        TimedNode a = (TimedNode)first;
        TimedNode b = (TimedNode)second;
        return a.startTime >= b.startTime ? a.startTime != b.startTime ? 1 : 0 : -1;
    }
}
