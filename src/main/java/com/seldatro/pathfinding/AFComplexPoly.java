/*
 * Tests points and segments against a walkable shape made of outer polygons minus hole polygons,
 * and finds a point just past its boundary. Containment uses an even-odd ray cast per ring: a
 * point in any hole is outside, otherwise it must lie in some outer polygon.
 * insidePolyWithTolerance instead counts near-edge points as inside and ignores holes.
 * getClosestPointInPoly projects onto every edge, keeps the nearest result and pushes it 5%
 * further along the line from the query point.
 */
package com.seldatro.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/*
 * Can consist of many Simple Polys
 */

public final class AFComplexPoly{


	public Array<AFSimplePoly> outerPolys = new Array<AFSimplePoly>();
	public Array<AFSimplePoly> holePolys = new Array<AFSimplePoly>();

	/**
	 * Any hole containing the point returns false at once; otherwise the point must lie in at
	 * least one outer polygon, so with no outer polygons the result is false.
	 */
	public  boolean pointInComplexPolygon(Vector2 _point ){
		float px = _point.x;
		float py = _point.y;
		for(int hole_poly_index=0; hole_poly_index<this.holePolys.size; ++hole_poly_index){
			AFSimplePoly po = this.holePolys.get(hole_poly_index);
			if(AFComplexPoly.pointInPolygon(px, py, po.vertices))
				return false;
		}
		boolean in_outer_poly = false;
		for(int outer_poly_index=0; outer_poly_index<this.outerPolys.size; ++outer_poly_index){
			AFSimplePoly po = this.outerPolys.get(outer_poly_index);
			if(AFComplexPoly.pointInPolygon(px, py, po.vertices))
				in_outer_poly = true;
		}
		return in_outer_poly;
	}

	/**
	 * Projects gPoint onto segment gA-gB, clamping the parameter to 0..1 so the result stays on
	 * the segment. For example, A(0,0), B(10,0) and P(4,3) give 40/100 = 0.4 and (4,0), while
	 * P(-5,2) clamps to 0 and gives A.
	 */
	private static Vector2 getClosestPointOnLine(Vector2 gA,Vector2 gB,Vector2 gPoint)
	{
		Vector2 c = new Vector2(gPoint.x - gA.x, gPoint.y - gA.y);
		Vector2 v = new Vector2(gB.x - gA.x, gB.y - gA.y);
		float  len = v.x * v.x + v.y * v.y;


		float dot = (c.x * v.x + c.y * v.y)/len;

		if(dot<0){
			dot = 0;
		}else if(dot>1){
			dot = 1;
		}

		return new Vector2(gA.x + v.x * dot, gA.y + v.y * dot);
	} 

	/* Even-odd ray casting test of the point (_x, _y) against the polygon's vertices */
	private static boolean pointInPolygon(float _x,float _y,Array<AFPolyVertex> _vertices) {
		boolean in_poly = false;
		for (int i=0, j=_vertices.size-1; i < _vertices.size; j=i++) {
			// An edge counts when it straddles the point's y, with one end below and one at or
			// above, and its crossing at that y lies left of the point; each such edge flips the
			// parity.
			if( ((_vertices.get(i).y<_y && _vertices.get(j).y>=_y) || (_vertices.get(j).y<_y && _vertices.get(i).y>=_y)) && ((_vertices.get(j).x-_vertices.get(i).x) * ((_y-_vertices.get(i).y) / (_vertices.get(j).y-_vertices.get(i).y)) + _vertices.get(i).x < _x) ){
				if(in_poly){
					in_poly = false;
				}else{
					in_poly = true;
				}
			}
		}

		return in_poly;
	}
	
	
	/**
	 * Counts vertical crossings over the outer polygons only, with one parity flag shared by all
	 * of them. It returns true as soon as the point lies on or next to any edge.
	 */
	public final boolean insidePolyWithTolerance(Vector2 _point) {
        boolean is_inside = false;
        for(int poly_index=0; poly_index<this.outerPolys.size; ++poly_index){
			Array<AFPolyVertex> verts = this.outerPolys.get(poly_index).vertices;
			Vector2 in_point = _point;
			if(verts.size<3){
				throw new RuntimeException("!---> CRIT ERROR: AFComplexPoly: Trying to test a point inside a poly that has no more than 2 vertices");
			}
	        Vector2 next_vertex = verts.get(verts.size-1);   
	        float next_distance2 = next_vertex.dst(in_point) * next_vertex.dst(in_point);
	        for (int vertex_index=0; vertex_index < verts.size; vertex_index++) {
	            Vector2 prev_vertex = verts.get(vertex_index);
	            // With both distances squared, the check below computes (dPrev + dNext)² − edge².
	            // That value is near zero only when the point is on or very close to the edge: an
	            // edge 10 long with the point on it gives 100 − 100 = 0 < 0.8.
	            float prev_distance2 = prev_vertex.dst(in_point) * prev_vertex.dst(in_point);
	             /* Catch little edges */
	            if(next_distance2 + prev_distance2 + 2.0 * Math.sqrt(next_distance2 * prev_distance2) - prev_vertex.dst(next_vertex) * prev_vertex.dst(next_vertex) < 0.8f)
	                return true;
	            Vector2 v1, v2;
	            // Ordering the ends by x lets the half-open range v1.x < px <= v2.x count a shared
	            // vertex once; the cross product then asks whether the point's y is less than the
	            // edge's y at px.
	            if (prev_vertex.x > next_vertex.x) {
	                v1 = next_vertex;
	                v2 = prev_vertex;
	            } else {
	                v1 = prev_vertex;
	                v2 = next_vertex;
	            }
	            if ((v1.x < in_point.x) && (in_point.x <= v2.x) &&
	                (in_point.y - v1.y) * (v2.x - v1.x) < (v2.y - v1.y) * (in_point.x - v1.x)) {
	                if(is_inside){
	                    is_inside = false;
	                }else {
	                    is_inside = true;
	                }
	            }
	            next_vertex = prev_vertex;
	            next_distance2 = prev_distance2;
	        }
        }return is_inside;
    }
	
	/**
	 * Returns true if segment _start-_end properly crosses any outer-polygon edge, or a hole edge
	 * when no outer edge was crossed. Each ring's closing edge from last to first vertex is
	 * included, and contact at an endpoint does not count.
	 */
	public final boolean checkForCrossingSide(Vector2 _start,Vector2 _end)
	{
		boolean got_one = false;
		for (int i=0;i<this.outerPolys.size;i++)
		{
	
			AFSimplePoly outerP = outerPolys.get(i);
			for (int x = 0;x<outerP.vertices.size;x++)
			{
				Vector2 v1 = outerP.vertices.get(x);
				Vector2 v2 = outerP.vertices.get(x);
				if(x == outerP.vertices.size - 1)
				{
					v2 = outerP.vertices.get(0);

				}else{
					v2 = outerP.vertices.get(x+1);
				}
				got_one = AFPathfindingUtils.intersectPoints(_start, _end, v1, v2);
				if(got_one){
					break;
				}
				
			}	
			if(got_one){
				break;
			}
		}
	
		if(got_one){
			
		}else{
			for (int i=0;i<this.holePolys.size;i++)
			{
		
				AFSimplePoly outerP = this.holePolys.get(i);
				for (int x = 0;x<outerP.vertices.size;x++)
				{
					Vector2 v1 = outerP.vertices.get(x);
					Vector2 v2 = outerP.vertices.get(x);
					if(x == outerP.vertices.size - 1)
					{
						v2 = outerP.vertices.get(0);

					}else{
						v2 = outerP.vertices.get(x+1);
					}
					got_one = AFPathfindingUtils.intersectPoints(_start, _end, v1, v2);
					if(got_one){
						break;
					}
					
				}	
				if(got_one){
					break;
				}	
			}	
		}
		
		return got_one;
		
		
	}
	
	
	/**
	 * True when the point lies inside at least one hole by the even-odd test; with no holes it is
	 * false.
	 */
	public final boolean pointInHole(Vector2 _point) {
		boolean bool = false;
		for (int i = 0; i < this.holePolys.size; i++) {
			AFSimplePoly currPoly = this.holePolys.get(i);
			if (pointInPolygon(_point.x, _point.y, currPoly.vertices)) {
				bool = true; break;
			}
		
		}
		
		return bool;
	}

	/**
	 * Finds the nearest point on any edge of every hole, or of the first outer polygon only, then
	 * pushes it past the edge. interpolate with 1.05 gives 1.05·edgePoint − 0.05·gPoint, so gPoint
	 * (0,0) and nearest point (10,0) yield (10.5,0).
	 */
	public final Vector2 getClosestPointInPoly(Vector2 gPoint,boolean fromHole)
	{
	
		Vector2 newPoint = null;
		Vector2 adaptedPoint = new Vector2();
	
		if(fromHole)
		{
		
			float maxDist = 1000000000;
		
			for(int j = 0 ; j<this.holePolys.size;j++)
			{
						
				AFSimplePoly tempPoly = this.holePolys.get(j);
				
				
				
				for(int hi = 0;hi<tempPoly.vertices.size;hi++)
				{
					Vector2 nP;
					if(hi+1<tempPoly.vertices.size)
					{
						nP = getClosestPointOnLine(tempPoly.vertices.get(hi),tempPoly.vertices.get(hi+1),gPoint);
						// The first candidate is always taken through the null branch; later ones
						// replace it only when strictly closer.
						if(newPoint != null && nP.dst(gPoint) < maxDist)
						{
							maxDist = nP.dst(gPoint);
							newPoint = nP;
						
						}else if (newPoint == null)
						{
							maxDist = nP.dst(gPoint);
							newPoint = nP;
						}
					}else 
					{
						nP = getClosestPointOnLine(tempPoly.vertices.get(hi),tempPoly.vertices.get(0),gPoint);
						if(newPoint != null && nP.dst(gPoint) < maxDist)
						{
							maxDist = nP.dst(gPoint);
							newPoint = nP;
						}else if (newPoint == null)
						{
							maxDist = nP.dst(gPoint);
							newPoint = nP;
						}
					}
				}
			}
			
			adaptedPoint = interpolate(newPoint,gPoint,1.05f);
			
		}else
		{
			float maxDist = 1000000000;
			for(int i = 0;i<this.outerPolys.get(0).vertices.size;i++)
			{
				
				Vector2 nP;
				if(i+1<this.outerPolys.get(0).vertices.size)
				{
					nP = getClosestPointOnLine(this.outerPolys.get(0).vertices.get(i),this.outerPolys.get(0).vertices.get(i+1),gPoint);
					if(newPoint != null && nP.dst(gPoint) < maxDist)
					{
						maxDist = nP.dst(gPoint);
						newPoint = nP;
						
					}else if (newPoint == null)
					{
						maxDist = nP.dst(gPoint);
						newPoint = nP;
					}
				}else 
				{
					nP = getClosestPointOnLine(this.outerPolys.get(0).vertices.get(i),this.outerPolys.get(0).vertices.get(0),gPoint);
					if(newPoint != null && nP.dst(gPoint) < maxDist)
					{
						maxDist = nP.dst(gPoint);
						newPoint = nP;
					}else if (newPoint == null)
					{
						maxDist = nP.dst(gPoint);
						newPoint = nP;
					}
				}
			}
			adaptedPoint = interpolate(newPoint,gPoint,1.05f);

			
		}
	
		return adaptedPoint;
	}
	
	public static Vector2 interpolate(Vector2 _v1,Vector2 _v2,float _perc)
	{
		
			Vector2 r = new Vector2();
            r.x = interpolate(_v1.x, _v2.x, _perc);
            r.y = interpolate(_v1.y, _v2.y, _perc);
            return(r);
	}
	
	 /**
	  * Returns _v2 at 0 and _v1 at 1; values above 1 extrapolate beyond _v1, away from _v2.
	  */
	 private static float interpolate(float _v1,float _v2, float _perc)
     {
             return(_perc * _v1 + (1 - _perc) * _v2);
     }

}
