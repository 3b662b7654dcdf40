/*
 * Keeps the node list given at construction plus touched and open node arrays; the constructor
 * creates touched and leaves openArray null.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.utils.Array;

public final class AFAStar {
	Array<AFAStarNode> touched;
	Array<AFAStarNode> openArray;
	private final Array<AFAStarNode> list;


	public AFAStar(Array<AFAStarNode> _nodeList) {
		touched = new Array<AFAStarNode>();
		list 	= _nodeList;
		
		
				
	}
}
