/*
 * Reports whether two segments cross at a point strictly inside both, using the parametric
 * intersection form; parallel or collinear segments and any contact at an endpoint return false.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.math.Vector2;

public final class AFPathfindingUtils {

	public static boolean intersectPoints(Vector2 aStart,Vector2 aEnd,Vector2 bStart,Vector2 bEnd)
	{
		boolean bool = false;
		float denominator = (aEnd.x-aStart.x)*(bEnd.y - bStart.y) - (aEnd.y-aStart.y) * (bEnd.x-bStart.x);
		
		if(denominator != 0)
		{
		
				float numA = (aStart.y - bStart.y) * (bEnd.x - bStart.x) - (aStart.x-bStart.x)*(bEnd.y - bStart.y);
				
				float numB = (aStart.y - bStart.y) * (aEnd.x - aStart.x) - (aStart.x - bStart.x) * (aEnd.y - aStart.y);
				
				if(numA != 0 && numB != 0)
				{
					
					float uA = numA / denominator;
					float uB = numB / denominator;
					
					// E.g. (0,0)-(2,2) against (0,2)-(2,0): the denominator is −8 and both
					// numerators are −4, so uA = uB = 0.5 and the result is true.
					if(uA > 0 && uA < 1 && uB > 0 && uB < 1)
					{
						
						bool = true;
					}else
					{
						bool = false;
					}
					
				
				}else
				{
					bool = false;
				}
			
			
		}else
		{
			bool = false;
			
		}
		
		return bool;
	}
	

}
