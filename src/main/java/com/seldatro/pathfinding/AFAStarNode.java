package com.seldatro.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Per-node search state: integer g, h and f costs, visited and closed flags, and parent and
 * neighbour links.
 */
public final class AFAStarNode {


		public AFAStarNode next;//Nachste AStar Knoten
		public  AFAStarNode parent; 

		public  int g;

		public  int h;

		public  int f;
		public boolean visited;
		public boolean closed;
		
		//Der Index, den dieser Knoten im globalen Graph besitzt	
		public int graphIndex;
		public Vector2 position;

		public Array<AFAStarNode> neighbours = new Array<AFAStarNode>();
		public boolean isTemporary = false;

}
