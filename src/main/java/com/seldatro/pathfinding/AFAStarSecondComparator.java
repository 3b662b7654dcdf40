package com.seldatro.pathfinding;

import java.util.Comparator;

/**
 * Orders nodes by ascending f exactly as AFAStarFirstComparator does, casting both arguments to
 * AFAStarNode.
 */
final class AFAStarSecondComparator implements Comparator<Object>{


	final AFAStar star;

	AFAStarSecondComparator(AFAStar star) {
		this.star = star;
	}
	@Override
	public final int  compare(Object o1, Object o2 )

	{

		AFAStarNode a = (AFAStarNode) o1;
		AFAStarNode b = (AFAStarNode) o2;

		return  a.f < b.f  ? -1 : a.f == b.f ? 0 : 1;
	}

}
