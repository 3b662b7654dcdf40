/*
 * Orders TimedNode objects by ascending startTime, returning -1, 0 or 1; start times 3 and 5 give
 * -1, so 3 sorts first.
 */
package unnamed;

import java.util.Comparator;

final class StartTimeComparatorA
    implements Comparator
{

    final ListHolder owner;

    StartTimeComparatorA(ListHolder listHolder)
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
