package com.seldatro.pathfinding;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.display.Line;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.text.TextField;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMain;
import com.seldatro.gameobject.AFTriggerArea;
import com.seldatro.locationscreen.AFLSEntryPoint;
import com.seldatro.locationscreen.AFPlayerSprite;

import com.badlogic.gdx.utils.SerializationException;
import java.util.Comparator;

public final class AFWalkContainerNEW extends Sprite {

	AFWalkGraph currentWalkGraph;

	public boolean movingCharacter;
	public boolean hasTriggerAreas;
	public AFPlayerSprite actCharacter; // the player-controlled character of the scene
	
	public KeyValueDictionary entryPointsDic; // entrypoints of the scene (saved as AFLSEntryPoint into a dictionary)
	
	private boolean debug = false;
	private boolean searchedPath;
	
	private AFComplexPoly complexPolygon;
	
	private float actGradient;
	private float actOffset;
	
	private Array<AFTriggerArea> triggerAreas;
	private Array<AFPolyVertex> graph;
	private Array<AFScaleRegionLimiter> scaleRegionLimitersArray;
	
	private Vector2 characterSpeed;
	
	private AFPolyVertex startVertex;
	private AFPolyVertex endVertex;
	
	private Array<Vector2> walkPathCoords, foundPath;
	public boolean pathFound;
	
	private final Sprite debugCanvas;
	private Sprite debugTempCanvas;
	
	private AFWalkContainerDataNEW walkAreaDefinitionData; // holds the xml-data to setup the walkarea

	private final EventListener onEnterFrameListener;
	
	
	/**
	 * Constructor of the walkcontainer which is responsible for building up the whole walkarea.
	 * It reads the walkarea definition (xml) from the given file and sets up the walkcontainer with it.
	 * @param fileName - name of the definition file inside the media folder
	 */
	public AFWalkContainerNEW(String fileName)
	{
		// The listener is kept in a field so the same instance can be removed in stopCharacter. A
		// new instance would not match the registered one.
		onEnterFrameListener  = new EventListener()
		{
			@Override
			public final void listenTo(Event e){
				onEnterFrame();
			}
		};
		
		scaleRegionLimitersArray = new Array<AFScaleRegionLimiter>();
		
		entryPointsDic = new KeyValueDictionary();
		triggerAreas = new Array<AFTriggerArea>();
		characterSpeed = new Vector2();
		characterSpeed.x = 10f;
		characterSpeed.y = 8f;
		
		mTouchable = false;
		
		// startVertex is created once and reused for every search. resetPathFinding finds it in
		// graph by identity, so it must not be replaced.
		startVertex = new AFPolyVertex();
		
		debugCanvas = new Sprite();
		addChild(debugCanvas);
		
		debugTempCanvas = new Sprite();
		addChild(debugTempCanvas);
		
		walkAreaDefinitionData = new AFWalkContainerDataNEW(this);
		
		XmlReader reader = new XmlReader();
		
		try {
			XmlReader.Element element = reader.parse(TIWAndroidMain.fileAccess.get("media/" + fileName));
			
			if(element.getChildByName("OuterPolygons") != null)
			{
				walkAreaDefinitionData.outerPolyCount = ASUtils.getIntAttribute(element.getChildByName("OuterPolygons"),"polyCount");
				walkAreaDefinitionData.outerPolys = element.getChildByName("OuterPolygons");
			}
			
			if(element.getChildByName("HolePolygons") != null)
			{
				walkAreaDefinitionData.innerHoleCount = ASUtils.getIntAttribute(element.getChildByName("HolePolygons"),"polyCount");
				walkAreaDefinitionData.innerHoles = element.getChildByName("HolePolygons");
			}
			
			// Unlike the polygon sections, ScaleRegionLimitersArray and EntryPoints are read
			// without a null check, so the file has to contain them.
			walkAreaDefinitionData.scaleRegionLimitersCount = ASUtils.getIntAttribute(element.getChildByName("ScaleRegionLimitersArray"),"count");
			walkAreaDefinitionData.scaleRegionLimiters = element.getChildByName("ScaleRegionLimitersArray");
			
			walkAreaDefinitionData.entryPoints = element.getChildByName("EntryPoints");
			walkAreaDefinitionData.entryPointsCount = element.getChildByName("EntryPoints").getChildCount();
			
			// Every TriggerAreaArray element counts as one area, and only its first TriggerArea
			// child is read. triggerAreaID holds the areaID of the first one only.
			walkAreaDefinitionData.triggerArea = element.getChildrenByName("TriggerAreaArray");
			
			if(walkAreaDefinitionData.triggerArea != null && walkAreaDefinitionData.triggerArea.size > 0)
			{
				walkAreaDefinitionData.triggerAreaID = element.getChildByName("TriggerAreaArray").getChildByName("TriggerArea").getAttribute("areaID");
				walkAreaDefinitionData.triggerAreaCount = walkAreaDefinitionData.triggerArea.size;
			} else {
				walkAreaDefinitionData.triggerAreaID = "";
				walkAreaDefinitionData.triggerAreaCount = 0;
			}
			
			walkAreaDefinitionData.actWalkContainer.setupWalkContainer();
		} catch(SerializationException e) {
			e.printStackTrace();
		}
	}
	
	public final void setActCharacter(AFPlayerSprite pSprite)
	{
		actCharacter = pSprite;
	}


	/**
	 * This function sets up the walkcontainer by reading the outer polygons and the hole polygons from the definition data.
	 * Afterwards it adds the scale region limiters, the entry-points and the trigger areas.
	 * In debug mode the polygons and trigger areas are drawn.
	 * The concave vertices of all polygons make up the graph for the A*-search,
	 * which is finally connected by the line-of-sight checks.
	 */
	private void setupWalkContainer()
	{
		Array<AFPolyVertex> points;
		
		complexPolygon = new AFComplexPoly();
		
		for (int i=0,l=walkAreaDefinitionData.outerPolyCount; i < l; i++)
		{
			points = new Array<AFPolyVertex>();
			
			for (int o=0,g=ASUtils.getIntAttribute(walkAreaDefinitionData.outerPolys.getChild(i),"pointCount"); o < g; o++)
			{
				XmlReader.Element popt = walkAreaDefinitionData.outerPolys.getChild(i).getChild(o);
				
				// Polygon coordinates are scaled by devMultiplier and rounded to whole pixels.
				// Trigger area points further down are scaled but not rounded.
				float vx = Math.round(popt.getFloatAttribute("x") * Globals.devMultiplier);
				float vy = Math.round(popt.getFloatAttribute("y") * Globals.devMultiplier);
				String concave = popt.getAttribute("concave");
				
				AFPolyVertex t = new AFPolyVertex(vx, vy, false);
				t.isConcave = concave.equalsIgnoreCase("yes");
				
				points.add(t);
			}
			
			complexPolygon.outerPolys.add(new AFSimplePoly(points));
		}
		
		for (int i=0,l=walkAreaDefinitionData.innerHoleCount; i < l; i++)
		{
			points = new Array<AFPolyVertex>();
			
			for (int o=0,g=ASUtils.getIntAttribute(walkAreaDefinitionData.innerHoles.getChild(i),"pointCount"); o < g; o++)
			{
				XmlReader.Element popt = walkAreaDefinitionData.innerHoles.getChild(i).getChild(o);
				
				float vx = Math.round(popt.getFloatAttribute("x") * Globals.devMultiplier);
				float vy = Math.round(popt.getFloatAttribute("y") * Globals.devMultiplier);
				String concave = popt.getAttribute("concave");
				
				AFPolyVertex t = new AFPolyVertex(vx, vy, false);
				t.isConcave = concave.equalsIgnoreCase("yes");
				
				points.add(t);
			}
			
			complexPolygon.holePolys.add(new AFSimplePoly(points));
		}
		
		for (int i=0,l=walkAreaDefinitionData.scaleRegionLimitersCount; i < l; i++)
		{
			XmlReader.Element elem = walkAreaDefinitionData.scaleRegionLimiters.getChild(i);
			scaleRegionLimitersArray.add(new AFScaleRegionLimiter(ASUtils.getIntAttribute(elem,"yPos"), elem.getFloatAttribute("scaleFactor")));
		}
		
		for (int i=0,l=walkAreaDefinitionData.entryPointsCount; i < l; i++)
		{
			XmlReader.Element elem = walkAreaDefinitionData.entryPoints.getChild(i);
			
			AFLSEntryPoint tempEP;
			
			try {
			    // XmlReader.Element.getAttribute throws when the attribute is missing. A present
			    // x2 selects the two-point form, and otherwise the entry point has one position
			    // with -1,-1 as its second. Any exception from the first constructor also falls
			    // back to the single form.
			    elem.getAttribute("x2");
			    tempEP = new AFLSEntryPoint(elem.getAttribute("id"),ASUtils.getIntAttribute(elem,"x1"),ASUtils.getIntAttribute(elem,"y1"),ASUtils.getIntAttribute(elem,"x2"),ASUtils.getIntAttribute(elem,"y2"));
			} catch(Exception e) {
				//entry point defined by a single position only
				tempEP = new AFLSEntryPoint(elem.getAttribute("id"),ASUtils.getIntAttribute(elem,"x"),ASUtils.getIntAttribute(elem,"y"),-1,-1);
			}
			
			entryPointsDic.set(tempEP.epID, tempEP);
		}
		
		int triggerAreaCount = walkAreaDefinitionData.triggerAreaCount; 
		
		String areaID;
		
		for(int i=0;i<triggerAreaCount;i++)
		{
			points = new Array<AFPolyVertex>();
			
			XmlReader.Element elem = walkAreaDefinitionData.triggerArea.get(i).getChildByName("TriggerArea");
			
			for(int o=0;o<elem.getChildCount();o++){
				
				XmlReader.Element pt = elem.getChild(o);
				
				float tx = pt.getFloatAttribute("x") * Globals.devMultiplier,   
					  ty = pt.getFloatAttribute("y") * Globals.devMultiplier;
					  
				AFPolyVertex ptv = new AFPolyVertex(tx,ty);
				
				points.add(ptv);
			}
			
			areaID = elem.getAttribute("areaID");

			AFTriggerArea triggerArea = new AFTriggerArea(points,areaID);		
			triggerAreas.add(triggerArea);
			
			hasTriggerAreas = true;
		}
		
		walkPathCoords = new Array<Vector2>();
		
		// Debug is taken from the active location screen once, at setup. Later changes do not
		// affect this container.
		if(AFGameContainer.getGC().actLS.debug)
		{
			debug = true;
			
			for(int i = 0; i < complexPolygon.outerPolys.size; i++)
			{
				AFSimplePoly poly = complexPolygon.outerPolys.get(i);
				
				for(int j = 0; j < poly.vertices.size; j++)
				{
					// The last edge closes the polygon back to its first vertex.
					if(j < poly.vertices.size-1){
						drawLineFromTo(poly.vertices.get(j),poly.vertices.get(j+1),0xff00);
					} else {
						drawLineFromTo(poly.vertices.get(j),poly.vertices.get(0),0xff00);
					}
				}
			}
			
			for(int i = 0; i < complexPolygon.holePolys.size; i++)
			{
				AFSimplePoly poly = complexPolygon.holePolys.get(i);
				
				for(int j = 0; j < poly.vertices.size; j++)
				{
					if(j < poly.vertices.size-1){
						drawLineFromTo(poly.vertices.get(j),poly.vertices.get(j+1),0xff0000);
					} else {
						drawLineFromTo(poly.vertices.get(j),poly.vertices.get(0),0xff0000);
					}
				}
			}
			
			for (int i = 0; i < triggerAreas.size; i++)
			{
				AFTriggerArea area = triggerAreas.get(i);
				
				for (int o = 0; o < area.actPolygon.polyPoints.size; o++)
				{
					if(o < area.actPolygon.polyPoints.size-1){
						drawLineFromTo(area.actPolygon.polyPoints.get(o),area.actPolygon.polyPoints.get(o+1),0xff);
					} else {
						drawLineFromTo(area.actPolygon.polyPoints.get(o),area.actPolygon.polyPoints.get(0),0xff);
					}
				}
			}
		}
		
		//graph creation
		graph = new Array<AFPolyVertex>();
		
		for(int i = 0; i < complexPolygon.outerPolys.size; i++)
		{
			AFSimplePoly poly = complexPolygon.outerPolys.get(i);
			
			for(int j = 0; j < poly.vertices.size; j++)
			{
				if(poly.vertices.get(j).isConcave)
				{
					if(debug)
					{
						Quad quad = new Quad(3,3,0xDF01D7);
						
						debugCanvas.addChild(quad);
						
						quad.x(poly.vertices.get(j).x);
						quad.y(poly.vertices.get(j).y);
						
						TextField field = new TextField(20,20,graph.size+"","Verdana",12,0x91AEEF);
						
						debugCanvas.addChild(field);
						
						field.x(quad.x());
						field.y(quad.y());
					}
					graph.add(poly.vertices.get(j));
				}
			}
		}
		
		for(int i = 0; i < complexPolygon.holePolys.size; i++)
		{
			AFSimplePoly poly = complexPolygon.holePolys.get(i);
			
			for(int j = 0; j < poly.vertices.size; j++)
			{
				if(poly.vertices.get(j).isConcave)
				{
					
					if(debug)
					{
						Quad quad = new Quad(3,3,0xDF01D7);
						
						debugCanvas.addChild(quad);
						
						quad.x(poly.vertices.get(j).x);
						quad.y(poly.vertices.get(j).y);
						
						TextField field = new TextField(20,20,graph.size+"","Verdana",12,0x91AEEF);
						
						debugCanvas.addChild(field);
						
						field.x(quad.x());
						field.y(quad.y());
					}
					graph.add(poly.vertices.get(j));
				}
			}
		}
		
		currentWalkGraph = new AFWalkGraph(graph);
		
		drawLineOfSights();
	}
	
	
	/**
	 * Finds the path from the start vertex to the end vertex and starts moving the character along it.
	 * If the direct line between both crosses a side of the walkarea the graph is searched with A*,
	 * otherwise the direct line is used.
	 * 
	 * The found path is stored in foundPath (Sceneposition)
	 */
	public final void findPath()
	{
		// If the direct line crosses no side, the character walks straight and the graph is left
		// untouched. searchedPath records which case applies, for the cleanup.
		if(complexPolygon.checkForCrossingSide(new Vector2(startVertex.x, startVertex.y),new Vector2(endVertex.x, endVertex.y)))
		{
			searchedPath = true;
			
			//draw LOS for each of them
			currentWalkGraph.startNode = currentWalkGraph.addPointToAdjacencyList(startVertex);
			currentWalkGraph.startNode.isTemporary = true;
			drawLOSForPoint(startVertex);
			
			currentWalkGraph.endNode = currentWalkGraph.addPointToAdjacencyList(endVertex);
			currentWalkGraph.endNode.isTemporary = true;
			
			drawLOSForPoint(endVertex);
			
			AFAStar aStar = new AFAStar(currentWalkGraph.adjacencyList);
			
			AFAStarNode startNode = currentWalkGraph.startNode;
			AFAStarNode endNode = currentWalkGraph.endNode;
			
			//open nodes are ordered by their f-value
			Comparator<AFAStarNode> byF = new Comparator<AFAStarNode>()
			{
				@Override
				public int compare(AFAStarNode a, AFAStarNode b){
					return Float.compare(a.f, b.f);
				}
			};
			
			//reset the nodes touched by a previous search
			if(aStar.openArray != null)
			{
				for(int i = aStar.touched.size-1; i >= 0; i--)
				{
					AFAStarNode node = aStar.touched.get(i);
					node.f = 0;
					node.g = 0;
					node.h = 0;
					node.closed = false;
					node.visited = false;
					node.parent = null;
				}
				
				aStar.touched = new Array<AFAStarNode>();
				aStar.openArray = new Array<AFAStarNode>();
			} else {
				aStar.openArray = new Array<AFAStarNode>();
			}
			
			aStar.openArray.add(startNode);
			
			Array<AFAStarNode> path;
			
			while(true)
			{
				if(aStar.openArray.size <= 0)
				{
					//no path found
					path = new Array<AFAStarNode>();
					break;
				}
				
				aStar.openArray.sort(byF);
				AFAStarNode node = aStar.openArray.removeIndex(0);
				
				// Nodes are matched by graphIndex, not by reference.
				if(node.graphIndex == endNode.graphIndex)
				{
					//follow the parents back (the start node itself is not added)
					path = new Array<AFAStarNode>();
					
					// The start node has no parent, so it is left out here. foundPath adds
					// startVertex separately.
					for(; node.parent != null; node = node.parent)
					{
						path.add(node);
					}
					
					path.reverse();
					break;
				}
				
				node.closed = true;
				aStar.touched.add(node);
				
				for(int n = 0; n < node.neighbours.size; n++)
				{
					AFAStarNode neighbour = node.neighbours.get(n);
					
					if(!neighbour.closed)
					{
						// The distance is summed as a float, but g and h are stored truncated to
						// int. For example, 12.7 becomes 12.
						float g = node.g + neighbour.position.dst(node.position);
						boolean visited = neighbour.visited;
						
						if(!visited)
						{
							aStar.touched.add(neighbour);
						}
						
						// Updates a node seen for the first time or one reached more cheaply. A
						// node already open is not added again, and the sort at the top of the
						// loop reorders it.
						if(!visited || g < neighbour.g)
						{
							neighbour.visited = true;
							neighbour.parent = node;
							neighbour.h = (int) neighbour.position.dst(endNode.position);
							neighbour.g = (int) g;
							neighbour.f = neighbour.g + neighbour.h;
							
							if(!visited)
							{
								aStar.openArray.add(neighbour);
								aStar.openArray.sort(byF);
							}
						}
					}
				}
			}
			
			// Waypoints are the vertices themselves, so foundPath shares startVertex and the graph
			// vertices.
			foundPath = new Array<Vector2>();
			
			foundPath.add(startVertex);
			
			for(int i = 0; i < path.size; i++)
			{
				foundPath.add(graph.get(path.get(i).graphIndex));
			}
			
			// A found path always contains at least the end node. One entry therefore means the
			// open list ran empty, and the walk is reported as arrived at once.
			if(foundPath.size <= 1)
			{
				AFWalkEvent event4send = new AFWalkEvent("walkArrived");
				this.dispatchEvent(event4send);
				
				resetPathFinding();
			} else {
				movingCharacter = true;
				addEventListener("enterFrame", onEnterFrameListener);
			}
				
		} else {
			searchedPath = false;
			
			foundPath = new Array<Vector2>();
			
			foundPath.add(startVertex);
			foundPath.add(endVertex);
			
			movingCharacter = true;
			addEventListener("enterFrame", onEnterFrameListener);
			
			if(debug)
			{

				//draw a line from player to click-pos
				for(int i = 0; i < foundPath.size-1; i++)
				{
					// Drawn on the temporary canvas, which resetPathFinding clears.
					drawLineFromTo(foundPath.get(i),foundPath.get(i+1),0x2B8041,true);
				}
				
				
			}
		}
	}
	

	
	/**
	 * Draws the simple LOS-check, that draws all the lines that check for crossing between two concave corners
	 */
	private void drawLineOfSights()
	{
		Array<Integer> adjacentToVertexToProcess;
		
		//checks if there is a crossing side or not between two vertices. saves them if there is no crossing
		//checks the midpoint of the line first for the overall thing
		for(int lastIndex = 0; lastIndex < graph.size; lastIndex++)
		{
			adjacentToVertexToProcess = new Array<Integer>();
			
			for(int currentIndex = 0; currentIndex < graph.size; currentIndex++)
			{
				if(currentIndex != lastIndex)
				{
					boolean crossingResult = complexPolygon.checkForCrossingSide(graph.get(lastIndex),graph.get(currentIndex));
					
					if(!crossingResult)
					{
						// A segment that crosses no side can still run entirely outside the walk
						// area. The midpoint test rejects those.
						Vector2 interpolate = AFComplexPoly.interpolate(graph.get(lastIndex),graph.get(currentIndex), 0.5f);
						
						if(complexPolygon.pointInComplexPolygon(interpolate))
						{
							if(debug)
							{
								drawLineFromTo(graph.get(lastIndex),graph.get(currentIndex),0x91AEEF);
							}
							
							adjacentToVertexToProcess.add(currentIndex);
							
							currentWalkGraph.addNeighbourToNode(lastIndex, currentIndex);
						} else {
							// Pairs one apart in graph order are linked even when their midpoint
							// lies outside, as long as they share a side of the same polygon.
							if((currentIndex-lastIndex == 1 || lastIndex-currentIndex == 1) && isPolygonSide(graph.get(lastIndex),graph.get(currentIndex)))
							{
							
								if(debug)
								{
									drawLineFromTo(graph.get(lastIndex),graph.get(currentIndex),0x91AEEF);
								}
								
								adjacentToVertexToProcess.add(currentIndex);
								
								currentWalkGraph.addNeighbourToNode(lastIndex, currentIndex);
							}
						}
					}
				}
			}
		}
	}
	
	
	private boolean isPolygonSide(AFPolyVertex a, AFPolyVertex b)
	{
		for(int i = 0; i < complexPolygon.outerPolys.size; i++)
			if(isSideOf(complexPolygon.outerPolys.get(i), a, b)) return true;
		for(int i = 0; i < complexPolygon.holePolys.size; i++)
			if(isSideOf(complexPolygon.holePolys.get(i), a, b)) return true;
		return false;
	}
	
	private static boolean isSideOf(AFSimplePoly poly, AFPolyVertex a, AFPolyVertex b)
	{
		int i = poly.vertices.indexOf(a, true);
		int j = poly.vertices.indexOf(b, true);
		if(i < 0 || j < 0) return false;
		int d = Math.abs(i - j);
		return d == 1 || d == poly.vertices.size - 1;
	}
	
	
	/**
	 * Connects a certain point to all the graph vertices it has a line-of-sight to
	 * 
	 * @param point The point where the los is drawn from (either startPoint or endPoint)
	 */
	private void drawLOSForPoint(AFPolyVertex point)
	{
		Vector2 interpolate;
		boolean crossingResult;
		
		complexPolygon.insidePolyWithTolerance(point);
		
		int currentIndex = graph.size-1;
		
		for(int lastIndex = 0; lastIndex < graph.size; lastIndex++)
		{
			// Skips the point itself, compared by identity.
			if(graph.get(lastIndex) != point)
			{
				crossingResult = complexPolygon.checkForCrossingSide(point,graph.get(lastIndex));
				
				if(!crossingResult)
				{
					interpolate = AFComplexPoly.interpolate(point,graph.get(lastIndex), 0.5f);
					
					if(debug)
					{
						//draw a cursor at each position of interpolate
						Quad quad = new Quad(3,3,0xff);
						
						debugTempCanvas.addChild(quad);
						
						quad.x(interpolate.x-1.5f);
						quad.y(interpolate.y-1.5f);
					}

					if(complexPolygon.pointInComplexPolygon(interpolate)) 
					{
						if(debug)
						{
							drawLineFromTo(point,graph.get(lastIndex),0xBF2660,true);
						}
						
						//add that to the walkgraph (both ways)
						currentWalkGraph.addNeighbourToNode(currentIndex, lastIndex);
						currentWalkGraph.addNeighbourToNode(lastIndex, currentIndex);
					}
				}
			}
		}
	}
	

	/**
	 * Two movement steps per frame. The flag is checked again because the first step can finish
	 * the walk, which sets movingCharacter to false through stopCharacter.
	 */
	public final void onEnterFrame()
	{
		if(!Globals.isPaused && movingCharacter)
			moveCharacter();
		
		if(!Globals.isPaused && movingCharacter)
			moveCharacter();
	}
	
	
	/**
	 * Returns TRUE if the character is moving around right now or not
	 * 
	 * @return If character moves around or not
	 */
	public final boolean checkForCharacterMoving()
	{
		return movingCharacter;
	}
	

	
	/**
	 * Moves the protagonist from his current pos to the wanted pos by using the calculated walkpath from the walkcontainer
	 */
	private void moveCharacter()
	{
		if(foundPath != null)
		{
			if(foundPath.size > 1)
			{
				Vector2 actDestination = foundPath.get(1);
				
				float xDistance = (actDestination.x - actCharacter.x()),
					  yDistance = (actDestination.y - actCharacter.y());
					  
				float distance = (float) Math.sqrt(xDistance*xDistance+yDistance*yDistance); //pythagoras of both distances
				
				float angle = (float) Math.atan2(yDistance, xDistance);
				
				// Within 7 pixels the waypoint is dropped without snapping the character onto it.
				// No step is taken in that call.
				if(distance > 7)
				{
					//moving upwards
					if(angle < 0)
					{
						if(angle > -0.393f)
						{
							//right
							actCharacter.setOrientationTo(2);
							actCharacter.walkLeft();
						} else if(angle <= -0.393f && angle > -1.178f) {
							//upper right
							actCharacter.setOrientationTo(2);
							actCharacter.walkQuarterUpperLeft();
						} else if(angle <= -1.178f && angle > -1.963f) {
							//back
							actCharacter.walkBack();
						} else if(angle <= -1.963f && angle > -2.749f) {
							//upper left
							actCharacter.setOrientationTo(1);
							actCharacter.walkQuarterUpperLeft();
						} else {
							//left
							actCharacter.setOrientationTo(1);
							actCharacter.walkLeft();
						}
					}
					else
					{
						if(angle < 0.393f)
						{
							//right
							actCharacter.setOrientationTo(2);
							actCharacter.walkLeft();
						} else if(angle >= 0.393f && angle < 1.178f) {
							//lower right
							actCharacter.setOrientationTo(2);
							actCharacter.walkQuarterLowerLeft();
						} else if(angle >= 1.178f && angle < 1.963f) {
							//front
							actCharacter.walkFront();
						} else if(angle >= 1.963f && angle < 2.749f) {
							//lower left
							actCharacter.setOrientationTo(1);
							actCharacter.walkQuarterLowerLeft();
						} else {
							//left
							actCharacter.setOrientationTo(1);
							actCharacter.walkLeft();
						}
					}
					
					//get delta time to regulate movement independently of framerate
					float dFr = 1f/Gdx.graphics.getRawDeltaTime();
					
					if(dFr < 15)
					{
						//limit the step size on low framerates
						dFr = 15;
					}
					
					float acs = Math.round(((float)24/dFr) * actCharacter.actCharacterSpeed);
					
					// The step is scaled by the character's current scale, so a smaller character
					// covers less distance per frame.
					float xSpeed = (float) (acs * Math.cos(angle) * actCharacter.actScale);
					
					actCharacter.x(actCharacter.x() + xSpeed);
					
					actCharacter.actXSpeed = xSpeed;
					
					float ySpeed = (float) (acs * Math.sin(angle) * actCharacter.actScale);
					
					actCharacter.y(actCharacter.y() + ySpeed);
					
					actCharacter.actYSpeed = ySpeed;
				} else {
					
					foundPath.removeIndex(1);
				}
				
				if(scaleRegionLimitersArray != null && scaleRegionLimitersArray.size > 0)
				{
					// The first limiter is the one nearest the bottom of the screen. Below it the
					// scale stays fixed, and above it the scale is interpolated.
					AFScaleRegionLimiter firstSRL = scaleRegionLimitersArray.get(0);
					
					if(actCharacter.y() > firstSRL.yPos)
					{
						actCharacter.setScaleToValue(firstSRL.scaleFactor);	
					} else {
						checkForScaleBounds();
						
						float scaleFactor = calculateCharacterScaleAtGivenY(actCharacter.y());
						
						actCharacter.setScaleToValue(scaleFactor);
					}
				}
				
				if(hasTriggerAreas)
				{
					for(int i = 0; i < triggerAreas.size; i++)
					{
						AFTriggerArea tempTA = triggerAreas.get(i);
						
						Vector2 vector = new Vector2(actCharacter.x(),actCharacter.y());
						
						//compare vector to tempTA... if it hits then raise event
						if(tempTA.actPolygon.checkIfPointIsInPoly(vector))
						{
							// The activated flag makes enter and leave fire once per crossing, not
							// on every step inside the area.
							if(!tempTA.activated)
							{
								tempTA.activated = true;
								
								AFWalkEvent event2send = new AFWalkEvent("enter",tempTA.UID);
								this.dispatchEvent(event2send);
							}
							
						} else {
							if(tempTA.activated)
							{
								//its leaving the area now...
								tempTA.activated = false;
								
								AFWalkEvent event3send = new AFWalkEvent("leave",tempTA.UID);
								this.dispatchEvent(event3send);
							}
						}
					}
				}
			} else {			
				// Stops before dispatching, so listeners of walkArrived see the character already
				// standing.
				stopCharacter();
				
				AFWalkEvent event4send = new AFWalkEvent("walkArrived");
				this.dispatchEvent(event4send);
			}
		}
	}
	
	
	/**
	 * Iterates through each of the scaleRegionLimiters to check between which ranges the protagonist is located and after that calculates the actGradient and actOffset
	 */
	public final void checkForScaleBounds()
	{
		AFScaleRegionLimiter upper = null;
		AFScaleRegionLimiter lower = null;
		
		AFScaleRegionLimiter srl;

		// Limiters must be ordered by descending yPos. "upper" ends as the last limiter below the
		// character (larger y) before the first one above it, which becomes "lower". A character
		// exactly on a limiter's yPos matches neither test.
		for(int i=0, l=scaleRegionLimitersArray.size; i < l; i++)
		{
			srl = scaleRegionLimitersArray.get(i);
			
			if(actCharacter.y() < srl.yPos)
			{
				upper = srl;
			}
			
			if(actCharacter.y() > srl.yPos)
			{
				lower = srl;
				break;
			}
		}
		
		//calculate the interpolation
		float lowScaleFactor;
		float upperScaleFactor;
		int upperYPos;
		int lowerYPos;
		
		// With no limiter above the character, the line runs to scale 1 at y 0. With none below,
		// it runs to scale 1 at y 2000.
		if(lower == null)
		{
			lowScaleFactor = 1f;
			lowerYPos = 0;
		} else {
			lowScaleFactor = lower.scaleFactor;
			lowerYPos = lower.yPos;
		}
		
		if(upper == null)
		{
			upperScaleFactor = 1f;
			upperYPos = 2000;
		} else {
			upperScaleFactor = upper.scaleFactor;
			upperYPos = upper.yPos;
		}
		// Straight line through the two limiters. With upper at yPos 600, scale 1.0 and lower at
		// 400, scale 0.6, the gradient is 0.4/200 = 0.002 and the offset is 1.0 - 0.002*600 =
		// -0.2. At y = 500 that gives 0.8. Two limiters with the same yPos would divide by zero.
		actGradient = (upperScaleFactor-lowScaleFactor)/(upperYPos-lowerYPos);
		actOffset = upperScaleFactor - actGradient*upperYPos;
	}
	
	
	/**
	 * Calculates the directly resulting "scaleFactor"-Value by using the previously calculated linear-2-point-equation values
	 * 
	 * @param yPos - y-Position to calculate the scale for
	 * @return Calculated scale
	 */
	public final float calculateCharacterScaleAtGivenY(float yPos)
	{
		// Uses the gradient and offset of the last checkForScaleBounds call, so that call must
		// come first.
		return actGradient*yPos+actOffset;
	}
	
	
	/**
	 * Stops the moving of the protagonist. Cancels the event listener for the enterFrame-Updater and resets the characterStatus
	 */
	public final void stopCharacter()
	{
		resetPathFinding();
		
		pathFound = false;
		movingCharacter = false;
		
		actCharacter.standStill();
		
		walkPathCoords.clear();
		
		removeEventListener("enterFrame", onEnterFrameListener);
		
		Vector2 v = new Vector2(actCharacter.x(),actCharacter.y());
		complexPolygon.insidePolyWithTolerance(v);
	}
	
	
	/**
	 * Recalculates the onTap-place
	 * 
	 * @param touch - The touchobject
	 */
	public final void onTouch(Touch touch)
	{
		// Stopping first removes the temporary start and end nodes of the previous search before
		// new ones are added.
		pathFound = false;
		
		if(movingCharacter)
			stopCharacter();
		
		if(touch != null)
		{
			Vector2 location = touch.getLocation(this);
			
			setDestinationPoint(location);
			findPath();
		}
	}
	

	/**
	 * Sets the start vertex to the character position and the end vertex to the given point,
	 * both moved to the closest point inside the walkarea if they are outside of it
	 */
	public final void setDestinationPoint(Vector2 point)
	{
		Vector2 c = new Vector2(actCharacter.x(),actCharacter.y());
		
		if(!complexPolygon.pointInComplexPolygon(c))
		{
			boolean inHole = complexPolygon.pointInHole(c);
			
			c = complexPolygon.getClosestPointInPoly(c,inHole);
		}
		
		startVertex.x = c.x;
		startVertex.y = c.y;
		startVertex.isConcave = false;
		startVertex.isTemporary = true;
		
		if(complexPolygon.pointInComplexPolygon(point))
		{
			if(debug)
			{
				Quad quad = new Quad(7,7,0xCA2B00);
				debugCanvas.addChild(quad);
				quad.x(point.x);
				quad.y(point.y);
			}
			
			endVertex = new AFPolyVertex(point.x, point.y, true);
			endVertex.vID = -2;
		} else {
			
			boolean inHole = complexPolygon.pointInHole(point);
			
			Vector2 castPoint = complexPolygon.getClosestPointInPoly(point,inHole);
			
			if(debug)
			{
				Quad quad = new Quad(7,7,0xCA2B00);
				debugCanvas.addChild(quad);
				quad.x(castPoint.x);
				quad.y(castPoint.y);
			}
			
			endVertex = new AFPolyVertex(castPoint.x, castPoint.y, true);
			endVertex.vID = -2;
		}
	}
	
	
	/**
	 * Resets the previously created path by clearing the debug lines and dropping all path-references.
	 * Also takes care to drop path specific walk-points for the A*-search and to reset the search state of all nodes
	 */
	private void resetPathFinding()
	{
		if(debug)
		{
			debugTempCanvas.removeChildren(0,-1,false);
		}
		
		if(foundPath != null && foundPath.size > 0)
		{
			foundPath.clear();
			
			if(searchedPath)
			{
				// Removal is by identity. startVertex is the reused instance, and endVertex is the
				// one created in setDestinationPoint.
				graph.removeIndex(graph.indexOf(startVertex,true));
				graph.removeIndex(graph.indexOf(endVertex,true));
				
				for(int i = 0; i < currentWalkGraph.graph.size; i++)
				{
					if(currentWalkGraph.graph.get(i).isTemporary)
					{
						currentWalkGraph.graph.removeIndex(i);
					}
				}
				
				currentWalkGraph.removeFromAdjacencyList(currentWalkGraph.startNode);
				currentWalkGraph.removeFromAdjacencyList(currentWalkGraph.endNode);
				
				// Clears the reused start vertex. endVertex is created anew on the next
				// destination.
				startVertex.x = 0;
				startVertex.y = 0;
				endVertex = null;
				
				for(int i = 0; i < currentWalkGraph.adjacencyList.size; i++)
				{
					AFAStarNode node = currentWalkGraph.adjacencyList.get(i);
					node.h = 0;
					node.f = 0;
					node.g = 0;
					node.visited = false;
					node.closed = false;
					node.parent = null;
					node.next = null;
				}
			}
		}
	}
	
	
	private void drawLineFromTo(Vector2 v1, Vector2 v2,int color)
	{
		drawLineFromTo(v1,v2,color,false);
	}
	
	
	private void drawLineFromTo(Vector2 v1, Vector2 v2,int color,boolean toTempCanvas)
	{
		Line line = new Line(v1,v2,color);
		
		if(toTempCanvas)
		{
			debugTempCanvas.addChild(line);
		} else {
			debugCanvas.addChild(line);
		}
	}
	

	@Override
	public final void dispose()
	{
		removeChildren(0, -1, false);
		
		entryPointsDic = null;
		
		complexPolygon = null;
		
		if(scaleRegionLimitersArray != null)
		{
			scaleRegionLimitersArray.clear();
			scaleRegionLimitersArray = null;
		}
		
		endVertex = null;
		
		startVertex = null;
		
		actCharacter = null;
		
		characterSpeed = null;
		
		if(graph != null)
		{
			graph.clear();
			graph = null;
		}
		
		if(walkPathCoords != null)
		{
			walkPathCoords.clear();
			walkPathCoords = null;
		}
		
		if(triggerAreas != null)
		{
			triggerAreas.clear();
			triggerAreas = null;
		}
		
		if(currentWalkGraph != null)
		{
			currentWalkGraph.dispose();
			currentWalkGraph = null;
		}
		
		if(walkAreaDefinitionData != null)
		{
			walkAreaDefinitionData.dispose();
			walkAreaDefinitionData = null;
		}
		
		if(foundPath != null)
		{
			foundPath.clear();
			foundPath = null;
		}
		
		debugTempCanvas.removeChildren(0,-1,false);
		
		debugTempCanvas.dispose();
		debugTempCanvas = null;
		
		super.dispose();
	}

}
