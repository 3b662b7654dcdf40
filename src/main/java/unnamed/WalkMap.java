/*
 * Loads a walk map from XML into a walkable polygon with outlines and holes, vertical scale
 * limiters, named entry points and trigger areas, then builds a one-node-per-corner visibility
 * graph over the concave corners. walkTo clamps the walker's position and the requested target
 * onto the mesh, and planPath must be called next: it walks straight when the line is clear and
 * otherwise adds both endpoints to the graph and runs an A* search. While walking, a frame
 * listener calls update, which steps the walker toward the next waypoint, rescales it by height
 * and fires enter, leave and walkArrived events. cancelWalk removes the temporary endpoints and
 * resets node search state so the graph can be reused.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

/**
 * Walkable area of a scene. Loads the walk map, plans paths between its
 * corner points and moves the walker along them, scaling it by its vertical
 * position.
 */
public final class WalkMap extends ActionGroup {
	/**
	 * Set once any trigger area is loaded; stepWalk skips all trigger checks while it is false.
	 */
	public boolean hasTriggers;
	/**
	 * The walkable region, outlines minus holes, used for every containment and line-of-sight
	 * test.
	 */
	private ComplexPolygon navMesh;
	private boolean debugDraw = false;
	public boolean stopRequested;
	/**
	 * planPath adds and stopWalk removes this same instance, so the removal matches the
	 * registration.
	 */
	private final EventListener frameListener = new FrameListener2(this);
	/**
	 * ScaledValue entries in file order; stepWalk treats entry 0 as the threshold above which the
	 * walker gets a fixed scale.
	 */
	private Array scaleLimiters = new Array();
	private Array triggerAreas = new Array();
	public DataMap entryPoints= new DataMap();
	private Vector2 boundsSize = new Vector2();
	public BaseCharacter walker;
	/**
	 * Set by walkTo, already clamped onto the mesh, and nulled by cancelWalk after a walk through
	 * the graph.
	 */
	private Vertex2 targetPoint;
	/**
	 * One object reused for every walk: walkTo overwrites its coordinates in place, and cancelWalk
	 * finds it in cornerPoints by identity.
	 */
	private Vertex2 walkStart = new Vertex2();
	/**
	 * Node depth i stands for cornerPoints entry i, so node and corner indices must stay aligned.
	 */
	PathGraph pathGraph;
	/**
	 * Concave vertices of all outlines, then all holes; during a routed walk, walkStart and
	 * targetPoint are appended at the end.
	 */
	private Array cornerPoints;
	private final ActionGroup debugLayer;
	/**
	 * Holds per-walk drawings, cleared by cancelWalk, while debugLayer keeps the static map
	 * drawings.
	 */
	private ActionGroup overlayLayer;
	private Array pathBuffer;
	/**
	 * scaleSlope and scaleOffset define scale = slope * y + offset between the limiters around the
	 * walker; recomputeScale sets them and scaleAt reads them.
	 */
	private float scaleSlope;
	private float scaleOffset;
	/**
	 * Holds the XML elements and counts found by the constructor, for loadMapData to read.
	 */
	private XmlPathParser mapData;
	/**
	 * True from a started walk until stopWalk; update steps the walker only while it is set.
	 */
	public boolean walking;
	/**
	 * Index 0 is the walk start; stepWalk always heads for index 1 and removes it on arrival, so
	 * the walk ends when one entry remains.
	 */
	private Array waypoints;
	/**
	 * Tells cancelWalk whether planPath added temporary endpoints to the graph that must be
	 * removed.
	 */
	private boolean routedViaNodes;
	/**
	 * Parses media/<requestedfile> and builds the whole map. An IOException is printed and leaves
	 * the map unbuilt; walker must be assigned before any walk.
	 */
	public WalkMap(final String requestedfile) {
		boundsSize.x = 10f;
		boundsSize.y = 8f;
		this.enabled = false;
		this.debugLayer = new ActionGroup();
		addActor(this.debugLayer);
		this.overlayLayer = new ActionGroup();
		addActor(this.overlayLayer);
		this.mapData = new XmlPathParser(this);
		final XmlPathParser data = this.mapData;
		final XmlReader reader = new XmlReader();
		// Both paths of the body end in break, so the loop runs at most once.
		for (;;){
		try{
			final Element root = reader.parse(MainApp.settings.resolveFile("media/" + requestedfile));
			// Outer and hole polygon sections are optional; a missing one leaves its count and
			// element unset on mapData.
			if(root.getChildByName( "OuterPolygons") != null)
			{
				data.startIndex = TextUtils.getIntAttribute(root.getChildByName( "OuterPolygons"), "polyCount");
				data.rootElement = root.getChildByName( "OuterPolygons");
			}
			if(root.getChildByName( "HolePolygons") != null)
			{
				data.count = TextUtils.getIntAttribute(root.getChildByName( "HolePolygons"), "polyCount");
				data.currentElement = root.getChildByName( "HolePolygons");
			}
			data.pointCount = TextUtils.getIntAttribute(root.getChildByName( "ScaleRegionLimitersArray"), "count");
			data.pathElement = root.getChildByName( "ScaleRegionLimitersArray");
			// The EntryPoints element must exist, since its child count is read from it directly.
			data.styleElement = root.getChildByName( "EntryPoints");
			data.vertexIndex = root.getChildByName( "EntryPoints").getChildCount();
			// getChildrenByName returns every TriggerAreaArray element; loadMapData reads each
			// one, while label keeps only the first one's areaID.
			data.points = root.getChildrenByName( "TriggerAreaArray");
			if(data.points != null && data.points.size > 0){
			data.label = root.getChildByName( "TriggerAreaArray").getChildByName("TriggerArea").getAttribute("areaID");
			data.total = data.points.size;
			} else {
				data.label = "";
				data.total = 0;
			}
			data.owner.loadMapData();
			break;
		}catch(final IOException e){
			e.printStackTrace();
			break;
		}
		}
		
	}
	/**
	 * Draws a debug line on the debug layer.
	 * @param start line start
	 * @param end line end
	 * @param color line color
	 */
	private void drawSegment(final Vector2 start, final Vector2 end, final int color) {
		drawSegment(start, end, color, false);
	}
	/**
	 * Draws a debug line.
	 * @param start line start
	 * @param end line end
	 * @param color line color
	 * @param isWalk true to draw on the overlay layer instead of the debug layer
	 */
	private void drawSegment(final Vector2 start, final Vector2 end, final int color, boolean isWalk) {
		final LineShape line = new LineShape(start, end, color);
		if (!isWalk) {
			this.debugLayer.addActor(line);
		}
		else {
			this.overlayLayer.addActor(line);
		}
	}
	/**
	 * Links the given vertex, which was just added as the last corner point,
	 * with every corner point it can see, in both directions.
	 * @param start the vertex which we want to find other points for.
	 */
	private void linkVisibleNodes(Vertex2 start){
		navMesh.containsPointExact(start);
		// addNode has just appended this vertex, so its graph index is the last corner index.
		final int i = ((int) cornerPoints.size -1);
	    for (int j=0; j<cornerPoints.size; j++) {
	    	//A vertex is visible if the line to it crosses no edge and its midpoint lies inside the mesh.
	    	if(cornerPoints.get(j) != start && !navMesh.intersectsSegment(start, ((Vector2) cornerPoints.get(j)))){
	    		// A segment between boundary points can cross no edge and still run outside the
	    		// walkable area, for example a chord across a hole; the midpoint test rejects such
	    		// segments.
	    		Vector2 midPoint = ComplexPolygon.lerpPoints(start, ((Vector2) cornerPoints.get(j)), 0.5f);
	    		boolean fullyVisible = false;
	    		if(debugDraw)
	    		{
		    		Canvas2 canvas = new Canvas2(3,3,255);
		    		this.overlayLayer.addActor(canvas);
		    		canvas.setX(midPoint.x- 1.5f);
		    		canvas.setY(midPoint.y- 1.5f);
	    		}
	    		fullyVisible = navMesh.contains(midPoint);
	    		if(fullyVisible)
	    		{
			    	if(debugDraw)
			    	{
			    	drawSegment(start, ((Vector2) cornerPoints.get(j)), 0xbf2660, true);
			    	}
	            	// PathGraph links are one-way, and the search follows children from the node
	            	// it expands. The start therefore needs outgoing links and the target incoming
	            	// ones, so both directions are added.
	            	this.pathGraph.link(i,j);
	            	this.pathGraph.link(j,i);
	    		}
	    	}
	    }
	    
	}
	/**
	 * Builds the mesh, limiters, entry points and trigger areas from mapData, then collects the
	 * corners and links the graph. Corner indices depend on outlines being scanned before holes.
	 */
	private void loadMapData() {
		this.navMesh = new ComplexPolygon();
		for (int start = 0; start < (this.mapData.startIndex); start++) {
			final Array pointSet = new Array();
			final int pointTotal = (TextUtils.getIntAttribute(this.mapData.rootElement.getChild(start), "pointCount"));
			for (int n = 0; n < pointTotal; n++) {
				final Element pt = this.mapData.rootElement.getChild(start).getChild(n);
				// Mesh coordinates are scaled by the display aspect factor and rounded to whole
				// units; for example, x 100.4 with factor 1.5 gives 150.6, stored as 151.
				final float ptX = (float) Math.round(pt.getFloatAttribute("x") * DisplayConfig.aspectScale);
				final float ptY = (float) Math.round(pt.getFloatAttribute("y") * DisplayConfig.aspectScale);
				final String ptConcave = pt.getAttribute("concave");
				final Vertex2 ptToAdd;
				ptToAdd = new Vertex2(ptX, ptY, false);
				// Only vertices marked concave "yes", in any case, become graph corners; every
				// vertex must carry the attribute.
				ptToAdd.isCorner = ptConcave.equalsIgnoreCase("yes");
				pointSet.add(ptToAdd);
			}
			this.navMesh.outlines.add(new Contour(pointSet));
		}
		for (int start = 0; start < (this.mapData.count); start++) {
			final Array pointSet = new Array();
			final int pointTotal = (TextUtils.getIntAttribute(this.mapData.currentElement.getChild(start), "pointCount"));
			for (int n = 0; n < pointTotal; n++) {
				final Element pt = this.mapData.currentElement.getChild(start).getChild(n);
				final float ptX = (float) Math.round(pt.getFloatAttribute("x") * DisplayConfig.aspectScale);
				final float ptY = (float) Math.round(pt.getFloatAttribute("y") * DisplayConfig.aspectScale);
				final String ptConcave = pt.getAttribute( "concave");
				final Vertex2 ptToAdd;
				ptToAdd = new Vertex2(ptX, ptY, false);
				ptToAdd.isCorner = ptConcave.equalsIgnoreCase("yes");
				pointSet.add(ptToAdd);
			}
			this.navMesh.holes.add(new Contour(pointSet));
		}
		// Each limiter pairs a y position with the walker scale there. They are kept in file
		// order, which recomputeScale and stepWalk rely on.
		for (int start = 0; start < (this.mapData.pointCount); start++) {
			final Element pt = this.mapData.pathElement.getChild(start);
			final int ptY = TextUtils.getIntAttribute(pt, "yPos");
			final float ptScale = pt.getFloatAttribute("scaleFactor");
			ScaledValue scaleValue = new ScaledValue(ptY,ptScale);
			this.scaleLimiters.add(scaleValue);
		}
		for (int j = 0; j < (this.mapData.vertexIndex); j++) {
			final Element vertEl = this.mapData.styleElement.getChild(j);
			HitArea vertElHit;
			try{
			// Any exception while reading the x1/y1/x2/y2 form, including a missing x2, falls back
			// to a single x/y point with -1 for the second corner.
			vertEl.getAttribute("x2");
			vertElHit = new HitArea(vertEl.getAttribute("id") ,TextUtils.getIntAttribute(vertEl, "x1") ,
    				TextUtils.getIntAttribute(vertEl, "y1"),
    				TextUtils.getIntAttribute(vertEl, "x2") ,
    				TextUtils.getIntAttribute(vertEl, "y2") );
			}
			catch(Exception e){
				vertElHit = new HitArea(vertEl.getAttribute("id"),TextUtils.getIntAttribute(vertEl, "x") ,
	    				TextUtils.getIntAttribute(vertEl, "y") ,
	    				-1 ,
	    				-1);
			}
			this.entryPoints .put ((vertElHit).name,vertElHit);
		}
		for (int q = 0; q < (this.mapData.total); q++) {
			final Array vertices = new Array();
    		// getChildByName returns the first match, so each TriggerAreaArray contributes only
    		// its first TriggerArea.
    		final Element triggerAreaElement = ((Element) this.mapData.points.get(q)).getChildByName("TriggerArea");
    		for (int j = 0; j < triggerAreaElement.getChildCount(); j++) {
    			final Element ptNode = triggerAreaElement.getChild(j);
    			// Trigger vertices are scaled but, unlike mesh vertices, not rounded.
    			final float ptX = ptNode.getFloatAttribute("x") * DisplayConfig.aspectScale;
    			final float ptY = ptNode.getFloatAttribute("y") * DisplayConfig.aspectScale;
    			final Vertex2 vc = new Vertex2(ptX, ptY);
    			vertices.add(vc);
    		}
			final String areaID = triggerAreaElement.getAttribute("areaID");
			AnimationClipEntry areaEntry = new AnimationClipEntry(vertices, areaID);
    		this.triggerAreas .add ( areaEntry);
    		this.hasTriggers = true;
    	}
		pathBuffer = new Array();
		// In debug mode, every outline, hole and trigger polygon is drawn as a closed loop, the
		// last vertex joined back to the first.
		if (GameController.getInstance().currentScene.debugMode) {
			debugDraw = true;
			for (int j = 0; j < this.navMesh.outlines.size; j++) {
				final Contour contour = (Contour) this.navMesh.outlines.get(j);
				for (int k = 0; k < contour.vertices.size; k++) {
					if (k < contour.vertices.size - 1) {
						drawSegment(((Vector2) contour.vertices.get(k)), (Vector2) contour.vertices.get(k + 1), 0xff00);
					}
					else {
						drawSegment( ((Vector2) contour.vertices.get(k)), ((Vector2) contour.vertices.get(0)), 0xff00);
					}
				}
			}
			for (int j = 0; j < this.navMesh.holes.size; j++) {
				final Contour contour = (Contour) this.navMesh.holes.get(j);
				for (int k = 0; k < contour.vertices.size; k++) {
					if (k < contour.vertices.size - 1) {
						drawSegment(((Vector2) contour.vertices.get(k)), (Vector2) contour.vertices.get(k + 1), 0xff0000);
					}
					else {
						drawSegment( ((Vector2) contour.vertices.get(k)), ((Vector2) contour.vertices.get(0)), 0xff0000);
					}
				}
			}
			for (int j = 0; j < triggerAreas.size; j++) {
				final AnimationClipEntry contour = (AnimationClipEntry) triggerAreas.get(j);
				for (int k = 0; k < contour.clip.vertices.size; k++) {
					if (k < contour.clip.vertices.size - 1) {
						drawSegment( ((Vector2) contour.clip.vertices.get(k)), (Vector2) contour.clip.vertices.get(k + 1), 0xff);
					}
					else {
						drawSegment( ((Vector2) contour.clip.vertices.get(k)), ((Vector2) contour.clip.vertices.get(0)), 0xff);
					}
				}
			}
		}
		// Collect the concave corner points used as graph nodes
		cornerPoints = new Array();
		for (int j = 0; j < this.navMesh.outlines.size; j++) {
			Contour contour = (Contour) this.navMesh.outlines.get(j);
			for (int k = 0; k < contour.vertices.size; k++) {
				if(((Vertex2) contour.vertices.get(k)).isCorner)
				{
					if(debugDraw){
						Canvas2 canvas = new Canvas2(3,3,0xdf01d7);
						this.debugLayer.addActor(canvas);
						canvas.setX(((Vertex2) contour.vertices.get(k)).x);
						canvas.setY(((Vertex2) contour.vertices.get(k)).y);
						// The label shows the index the corner is about to get, which is also its
						// graph node index.
						LabelWidget label = new LabelWidget(20,20, cornerPoints.size + "",
								"Verdana", 12, 0x91aeef);
						this.debugLayer.addActor(label);
						label.setX(canvas.getX());
						label.setY(canvas.getY());
					}
					cornerPoints.add(contour.vertices.get(k));
				}
			}
		}
		// Hole corners continue the same index sequence after all outline corners.
		for (int j = 0; j < this.navMesh.holes.size; j++) {
			Contour contour = (Contour) this.navMesh.holes.get(j);
			for (int k = 0; k < contour.vertices.size; k++) {
				if(((Vertex2) contour.vertices.get(k)).isCorner)
				{
					if(debugDraw)
					{
						Canvas2 canvas = new Canvas2(3,3,0xdf01d7);
						this.debugLayer.addActor(canvas);
						canvas.setX(((Vertex2) contour.vertices.get(k)).x);
						canvas.setY(((Vertex2) contour.vertices.get(k)).y);
						LabelWidget label = new LabelWidget(20,20, cornerPoints.size + "",
								"Verdana", 12, 0x91aeef);
						this.debugLayer.addActor(label);
						label.setX(canvas.getX());
						label.setY(canvas.getY());
					}
					cornerPoints.add(contour.vertices.get(k));
				}
			}
		}
		// PathGraph keeps this same array as its points, so a later addNode also appends to
		// cornerPoints, keeping node depth equal to corner index.
		pathGraph = new PathGraph(cornerPoints);
		linkNodes();
	}
	private void linkNodes(){
	    //Link each corner point to every corner point it can see, and to its direct neighbours.
	    int vertCount = cornerPoints.size;
	    // Each pair is tested in both orders, and each order adds one directed link.
	    for (int i = 0; i < vertCount; i++) {
	        Array visibles = new Array();
	        for (int j = 0; j < vertCount; j++) {
	            if (j != i && !navMesh.intersectsSegment((Vector2) cornerPoints.get(i), (Vector2) cornerPoints.get(j))) {
	            	final Vector2 midPoint = ComplexPolygon.lerpPoints( (Vector2) cornerPoints.get(i),  (Vector2) cornerPoints.get(j), 0.5f);
	            	if(navMesh.contains(midPoint))
	                {
	            		if(debugDraw)
	                	{
	                		drawSegment((Vector2) cornerPoints.get(i), (Vector2) cornerPoints.get(j), 0x91aeef);
	                	}
	            		visibles.add(j);
	                    this.pathGraph.link(i,j);
	            	}
	                else if(j-i == 1 || i-j == 1)
	                {
	                	if(debugDraw)
	                	{
	                		drawSegment((Vector2) cornerPoints.get(i), (Vector2) cornerPoints.get(j), 0x91aeef);
	                	}
	            		// Reached only when no edge is crossed but the midpoint test failed;
	            		// consecutive indices are still linked, for example corners 4 and 5,
	            		// whichever contours they came from.
	            		visibles.add(j);
	                    this.pathGraph.link(i,j);
	                }
	            }
	        }
	    }
	}
	/**
	 * Runs once per step while walking. It moves the walker toward waypoints[1], or ends the walk
	 * when only the start remains, then updates scale and trigger state.
	 */
	private void stepWalk() {
		if(waypoints != null)
		{
			if(waypoints.size > 1)
			{
	            final Vector2 waypoint = (Vector2) waypoints.get(1);
	            final float dx = (float) (waypoint.x - walker.getX());
	            final float dy = (float) (waypoint.y - walker.getY());
	            final float distance = (float) Math.sqrt((dx * dx) + (dy * dy));
	            final float angle = (float) Math.atan2(dy, dx);
	            // Within 7 units the waypoint counts as reached; that step removes it without
	            // moving the walker.
	            if(distance > 7){
	                // The atan2 angle is split at 0.393, 1.178, 1.963 and 2.749 radians (22.5,
	                // 67.5, 112.5, 157.5 degrees). Negative angles use the back and upper-quarter
	                // walks, positive ones the front and lower-quarter walks. turn(2) is used
	                // where cos is positive, turn(1) where it is negative. For example, dx 0 and
	                // dy 10 give 1.571, which falls in [1.178, 1.963), so walkFront.
	                if (angle < 0) {
	                    if (angle > -0.393f) {
	                        walker.turn(2);
	                        walker.walkLeft();
	                    }
	                    else if (angle <= -0.393f && angle > -1.178f) {
	                        walker.turn(2);
	                        walker.walkQuarterUpperLeft();
	                    }
	                    else if (angle <= -1.178f && angle > -1.963f) {
	                    	walker.walkBack();
	                    }
	                    else if (angle <= -1.963f && angle > -2.749f) {
	                        walker.turn(1);
	                        walker.walkQuarterUpperLeft();
	                    }
	                    else {
	                        walker.turn(1);
	                        walker.walkLeft();
	                    }
	                }
	                else {
	                    if (angle < 0.393f) {
	                        walker.turn(2);
	                        walker.walkLeft();
	                    }
	                    else if (angle >= 0.393f && angle < 1.178f) {
	                        walker.turn(2);
	                        walker.walkQuarterLowerLeft();
	                    }
	                    else if (angle >= 1.178f && angle < 1.963f) {
	                        walker.walkFront();
	                    }
	                    else if (angle >= 1.963f && angle < 2.749f) {
	                        walker.turn(1);
	                        walker.walkQuarterLowerLeft();
	                    }
	                    else {
	                        walker.turn(1);
	                        walker.walkLeft();
	                    }
	                }
					float dtime = 24f;
					final float fps;
					// A raw delta of 0 makes fps infinite, so the step is 0 for that frame.
					fps = 1/ Gdx.graphics.getRawDeltaTime();
	                // Step size is 24 / max(fps, 15) * currentSpeed. At 60 fps and speed
	                // 5 that is 2 units. At 10 fps the frame rate counts as 15, giving 8 units.
	                dtime = (float) (dtime / (fps < 15 ? 15 : fps) * walker.currentSpeed);
	                final float xVelocity = (float) (dtime * Math.cos(angle) * walker.speedMultiplier);
	                walker.setX(walker.getX() + xVelocity);
	                walker.talkDelay = (xVelocity);
	                final float yVelocity = (float) (Math.sin(angle) * dtime * walker.speedMultiplier);
	                walker.setY(walker.getY() + yVelocity);
	                walker.idleDelay = (yVelocity);
	            }
	            else {
	            	waypoints.removeIndex(1);
	                
	            }
	            // Above the first limiter's y the walker takes that limiter's fixed scale; at or
	            // below it, the scale is interpolated between the limiters around the walker.
	            if (scaleLimiters != null) {
	                ScaledValue scData = (ScaledValue) scaleLimiters.get(0);
	    			if (walker.getY() > (float) (scData.scaledIndex)) {
	    				walker.setScale(scData.weight);
	    			}
	    			else {
	    				recomputeScale();
	    				walker.setScale(scaleAt(walker.getY()));
	    			}
	            }
	            // The area's started flag makes enter fire once when the walker's position first
	            // falls inside and leave once when it exits. The check also runs on steps that
	            // only removed a waypoint.
	            if (this.hasTriggers) {
	                for (int i = 0; i < triggerAreas.size; i++) {
	                	AnimationClipEntry zone = (AnimationClipEntry) triggerAreas.get(i);
	                	final Vector2 point = new Vector2(walker.getX(), walker.getY());
	                	if (zone.clip.contains(point)) {
	                		if (!zone.started) {
	                			zone.started = true;
	                			this.fire(new WalkEvent("enter", zone.name));
	                		}
	
	                	}
	                	else if (zone.started) {
	                		zone.started = false;
	                		this.fire(new WalkEvent("leave", zone.name));
	                	}
	                }
	            }
			} else {
	        	// stopWalk runs before walkArrived is fired, so listeners see walking false and
	        	// the graph already restored.
	        	stopWalk();
	        	this.fire(new WalkEvent( "walkArrived"));
	        }
		}
	}
	
	
	
	/**
	 * Clears the debug overlay and the waypoints. After a routed walk it also takes the temporary
	 * endpoints out of cornerPoints and the graph and resets node search state. With no waypoints
	 * it returns early, so a second call does nothing more.
	 */
	private void cancelWalk(){
		if(debugDraw)
			this.overlayLayer.clearActors(0, -1, false);
		if (null == waypoints || waypoints.size <= 0) {
			return;
		}
		this.waypoints.clear();
		/*
		 * Remove the start and target points that were added to the
		 * corner points and the graph for this walk, along with any
		 * vertices that carry the "isEdge" property.
		 */
		if (this.routedViaNodes) {
			// Both endpoints were appended by addNode and are found by identity, so walkStart must
			// remain the same object across walks.
			this.cornerPoints.removeIndex(this.cornerPoints.indexOf(this.walkStart, true));
			this.cornerPoints.removeIndex(this.cornerPoints.indexOf(this.targetPoint, true));
			PathGraph gr = this.pathGraph;
			for (int i = 0; i < gr.points.size; i++) {
				if (((Vertex2) gr.points.get(i)).isEdge) {
					gr.points.removeIndex(i);
					
				}
			}
			// removeNode also strips every child link pointing at the removed node, undoing the
			// links made by linkVisibleNodes.
			gr.removeNode(gr.startNode);
			gr.removeNode(gr.endNode);
			/*
			 * We also clear the endpoints of the walk.
			 */
			walkStart.x = 0;
			walkStart.y = 0;
			this.targetPoint = null;
			/*
			 * Reset the search state of the remaining nodes so the
			 * graph can be used for the next path.
			 */
			PathGraph gr1 = this.pathGraph;
			// Clears the A* scores, flags and back-links on every remaining node, so the next
			// search starts fresh.
			for (int j = 0; j < gr1.nodes.size; j++) {
				TimedNode nd = (TimedNode) gr1.nodes.get(j);
				nd.index = 0;
				nd.startTime = 0;
				nd.endTime = 0;
				nd.active = false;
				nd.visible = false;
				nd.previousNode = null;
				nd.nextNode = null;
			}
			
		}
	}
	/**
	 * Evaluates the line set by the last recomputeScale call; recompute first for the walker's
	 * current height.
	 */
	public final float scaleAt(float yPos)
	{
		return scaleSlope * yPos + scaleOffset;
	}
	
	/**
	 * Only records the clamped start and target; planPath must be called afterwards to build
	 * waypoints and start walking.
	 */
	public final void walkTo(Vector2 location) {
		/*
		 * If the walker stands outside the mesh, the start point is
		 * moved to the nearest edge point.
		 */
		Vector2 startpointerLocation = new Vector2(this.walker.getX(),this.walker.getY());
		if (!navMesh.contains(startpointerLocation)) {
			boolean isinHole = this.navMesh.inHole(startpointerLocation);
			startpointerLocation = navMesh.nearestEdgePoint(startpointerLocation, 
					isinHole);
		}
		// walkStart is updated in place and marked as an edge point rather than a corner.
		walkStart.x = startpointerLocation.x;
		walkStart.y = startpointerLocation.y;
		walkStart.isCorner = false;
		walkStart.isEdge= true;
		// A target outside the mesh, including one inside a hole, is replaced by the nearest edge
		// point, with the hole flag passed to nearestEdgePoint.
		if (this.navMesh.contains(location)) {
			if(debugDraw)
	    	{
	    		Canvas2 canvas = new Canvas2(7,7,0xca2b00);
	    		this.debugLayer.addActor(canvas);
	    		canvas.setX(location.x);
	    		canvas.setY(location.y);
	    	}
			targetPoint = new Vertex2( location.x, location.y,true);
			targetPoint.index = -2;
		}
		else{
			boolean isinHole = this.navMesh.inHole(location);
			Vector2 containsPointInfo = navMesh.nearestEdgePoint(location, isinHole);
			if(debugDraw)
	    	{
	    		Canvas2 canvas = new Canvas2(7,7,0xca2b00);
	    		this.debugLayer.addActor(canvas);
	    		canvas.setX(containsPointInfo.x);
	    		canvas.setY(containsPointInfo.y);
	    	}
			targetPoint = new Vertex2(containsPointInfo.x, containsPointInfo.y,true);
			targetPoint.index = -2;
		}
	}
	/**
	 * Clears child actors, disposes the graph, parser and overlay, and nulls the map state; the
	 * map cannot be walked afterwards.
	 */
	@Override
	public final void dispose() {
		clearActors(0,-1,false);
		this.entryPoints=null;
    	navMesh = null;
    	if(this.scaleLimiters!=null)
    	{
    		this.scaleLimiters.clear();
    		this.scaleLimiters=null;
    	}
    	this.targetPoint = null;
    	this.walkStart= null;
    	this.walker = null;
    	this.boundsSize=null;
    	if(this.cornerPoints != null)
    	{
    		this.cornerPoints.clear();
    		this.cornerPoints= null;
    	}
    	if(this.pathBuffer!=null)
    	{
    		this.pathBuffer.clear();
    		this.pathBuffer= null;
    	}
    	if (this.triggerAreas != null ) {
			this.triggerAreas.clear();
			this.triggerAreas= null;
		}
    	if(pathGraph!=null)
		{
			pathGraph .dispose();
			pathGraph = null;
		}
		if(this.mapData !=null)
		{
			this.mapData .dispose();
			this.mapData=null;
		}
		if(this.waypoints != null)
		{
			waypoints.clear();
			waypoints = null;
		}
		this.overlayLayer.clearActors(0, -1, false);
		this.overlayLayer.dispose();
		this.overlayLayer = null;
		super.dispose();
	}
	/**
	 * Requires walkTo first, since targetPoint is read at once; it uses walkStart and targetPoint
	 * as they stand.
	 */
	public final void planPath() {
	    /*
	     * If the direct line to the target is blocked, plan a path
	     * through the graph. Otherwise walk directly to the target.
	     */
		int n;
	    if (navMesh.intersectsSegment(new Vector2(walkStart.x,walkStart.y), new Vector2(this.targetPoint.x,this.targetPoint.y))) {
	    	routedViaNodes = true;
	        final PathGraph graph = pathGraph;
	        // addNode appends walkStart to cornerPoints, so the new node's depth is its corner
	        // index, the last one, which linkVisibleNodes then uses.
	        graph.startNode = graph.addNode(walkStart);
	        graph.startNode.selected = true;
	        linkVisibleNodes(walkStart);
	        final PathGraph graph0 = pathGraph;
	        // The target is linked after the start, so its pass also tests the start. That pair is
	        // never linked, because their direct line already failed the intersection test above.
	        graph0.endNode = graph0.addNode(targetPoint);
	        graph0.endNode.selected = true;
	        linkVisibleNodes(targetPoint);
	        final PathGraph gr = pathGraph;
	        final ListHolder lh = new ListHolder(gr.nodes);
	        /*
	         * STEP 1: A* search from the start node to the end node.
	         */
	    	final TimedNode start = gr.startNode;
	    	TimedNode end = gr.endNode;
	    	Array path;
	    
	    	// Nodes touched by an earlier search, kept in secondaryList, are reset before both
	    	// lists are replaced.
	    	if(lh.primaryList != null)
	    	{
	    		//reset existing nodes
	    		for(int i = (int) (lh.secondaryList.size -1); i >= 0; i--)
	    		{
	    			((TimedNode) lh.secondaryList.get(i)).startTime = 0;
	    			((TimedNode) lh.secondaryList.get(i)).endTime = 0;
	    			((TimedNode) lh.secondaryList.get(i)).index = 0;
	    			((TimedNode) lh.secondaryList.get(i)).visible = false;
	    			((TimedNode) lh.secondaryList.get(i)).active = false;
	    			((TimedNode) lh.secondaryList.get(i)).previousNode = null;
	    		}
	    		lh.secondaryList = new Array();
	    		lh.primaryList= new Array();
	    	}
	    	else{
	    		lh.primaryList= new Array();}
	    	//add first node to sort stack
	    	lh.primaryList.add(start);
	    // primaryList is the open list; secondaryList records each node touched, so it can be
	    // reset later.
	    while(true){
	        if (lh.primaryList.size > 0) {
		        // The open list is re-sorted with StartTimeComparatorA and its first entry is
		        // expanded.
		        lh.primaryList.sort(new StartTimeComparatorA(lh));
		        TimedNode node = (TimedNode) lh.primaryList.removeIndex(0);
		        // The end node is recognised by depth, its corner index.
		        if (node.depth == end.depth)
		        {
		            //here we have the completely processed path.
		        	path = new Array();
		            // Follows previousNode back from the end. The start has none, so it is left
		            // out of path; walkStart is added to waypoints separately.
		            while (true) {
		            	if (node.previousNode != null) {
		            		path.add(node);
		            		node = node.previousNode;
		            		continue;
		            	}
		        		break;
		            }	
		            path.reverse();
		            break;
		        }
		        // A visible node is closed and is skipped when met again as a child.
		        node .visible = true;
		        lh.secondaryList.add(node);
		        Array follows = node.children;
		        for (int i = 0; i < follows.size; i++) {
		            TimedNode follower = (TimedNode) follows.get(i);
		            if (!follower.visible) {
		                // endTime holds the cost so far, index the straight distance to the end,
		                // and startTime their sum; both parts are truncated to int. For example, a
		                // node reached at cost 120.7 lying 80.2 from the end gets endTime 120,
		                // index 80 and startTime 200.
		                float distto = node.endTime + follower.position.dst(node.position);
		                boolean fol = follower.active;
		                // Added on first reach, so the next search or cancelWalk can reset it.
		                if(!fol){lh.secondaryList.add(follower);}
		                // A node already reached is re-parented only for a lower cost. It is not
		                // re-added, because it is still on the open list.
		                if (!fol ||  distto < follower.endTime) {
		                	follower.active = true;
		                    follower.previousNode = node;
		                    //distance to the end node
		                    follower.index = ((int) follower.position.dst(end.position));
		                    follower.endTime = ((int) distto);
		                    //startTime as sum of distances
		                    follower.startTime = (follower.endTime + follower.index);
		                    n = (follower.index);
		                    if (!fol) {
		                    	lh.primaryList.add(follower);
		                        lh.primaryList.sort(new StartTimeComparatorB(lh));
		                    }
		                }
		            }
		        }
	        } else {                    // open list is empty: no path found
	        	// With no route the path is empty, so waypoints holds only the start and the walk
	        	// ends at once with walkArrived.
	        	path = new Array();
	        	break;
	            }
	    }
	    /*
	     * STEP 2: PUT PATH INTO WAYPOINT ARRAY
	     */
	        waypoints = new Array();
	        waypoints.add(this.walkStart);
	        for(int i = 0; i <path.size; i++){
	        	// Node depth indexes cornerPoints, which at this point still contains the appended
	        	// target, the last path entry.
	        	waypoints.add(cornerPoints.get(((TimedNode)path.get(i)).depth));
	        	
	        }
	        if(waypoints.size > 1)
	        {
				walking = true;
				// Registering for enterFrame starts per-frame update calls until stopWalk removes
				// the listener.
				this.addListener("enterFrame", frameListener);
	        }
	        else
	        {
				// walkArrived fires before cancelWalk removes the temporary nodes.
				this.fire(new WalkEvent( "walkArrived"));
				cancelWalk();
	        }
	        
	    }
	    else {
	    	// On a clear line the target is walked to straight and the graph is left untouched, so
	    	// cancelWalk skips node removal.
	    	routedViaNodes = false;
	        waypoints = new Array();
	        waypoints.add(this.walkStart);
	        waypoints.add(this.targetPoint);
			walking = true;
			this.addListener("enterFrame", frameListener);
			if(debugDraw)
			{
				for(n = 0; n < waypoints.size-1; n++)
				{
					drawSegment((Vector2) waypoints.get(n), (Vector2) waypoints.get(n+1),0x2b8041, true);
				}
			}
	    }
	}
	/**
	 * Steps the walk twice per call when the display is not wide and not at all when it is. The
	 * second check re-reads walking, so a walk that ended in the first step is not stepped again.
	 */
	public final void update() {
		if (!DisplayConfig.isWide)
		{
			if(walking)
				stepWalk();
		}
		if (!DisplayConfig.isWide)
		{
			if(walking)
				stepWalk();
			
		}
	}
	/**
	 * Scans limiters in order. Each one above the walker's y becomes upper until the first one
	 * below it, which becomes lower and stops the scan. A limiter at exactly the walker's y is
	 * ignored. A missing bound defaults to scale 1, at y 0 for lower and y 2000 for upper.
	 */
	public final void recomputeScale() {
		ScaledValue lower = null;
		int y1 = 0;
		ScaledValue upper = null;
		for (int j = 0; j < scaleLimiters.size; j++) {
			ScaledValue ts = (ScaledValue) scaleLimiters.get(j);
			if (walker.getY() < ts.scaledIndex) {
				upper = ts;
			}
			if (walker.getY() > ts.scaledIndex) {
				lower = ts;
				break;
			}
		}
		float x1;
		if (lower == null) {
			x1 = 1;
		}
		else {
			x1 = lower.weight;
			y1 = lower.scaledIndex;
		}
		int y2;
		float x2;
		if (upper == null) {
			y2 = 2000;
			x2 = 1;
		}
		else {
			x2 = upper.weight;
			y2 = upper.scaledIndex;
		}
		// Example: limiters (600, 1.0) then (300, 0.5) and walker y 450 give upper 600 and lower
		// 300. The slope is 0.5 / 300 = 0.00167 and the offset is 1.0 - 600 * 0.00167 = 0, so
		// scaleAt(450) = 0.75.
		scaleSlope = (x2 - x1) / (y2 - y1);
		scaleOffset = x2 - (y2 * scaleSlope);
	}
	/**
	 * cancelWalk undoes the waypoints and graph changes first. Then walking is cleared, the walker
	 * stands and the listener is removed, so no further steps run.
	 */
	public final void stopWalk() {
		cancelWalk();
		stopRequested=false;
		walking = stopRequested;
		walker.stand();
		pathBuffer.clear();
		removeListener("enterFrame", frameListener);
		final Vector2 tst = new Vector2(walker.getX(), walker.getY());
		this.navMesh.containsPointExact(tst);
	}
}
