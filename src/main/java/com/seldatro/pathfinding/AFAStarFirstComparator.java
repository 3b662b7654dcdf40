/*
 * Orders AFAStarNode objects by ascending f, with equal f comparing as 0; both arguments are cast
 * to AFAStarNode.
 */
package com.seldatro.pathfinding;

import java.util.Comparator;

final class AFAStarFirstComparator implements Comparator<Object>{
	final AFAStar star;

	AFAStarFirstComparator(AFAStar star) {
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
