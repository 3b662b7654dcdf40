package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** 
 * Generic scroller class which can be used to achieve 
 * various scrolling requirements when moving along the axes.
 * 
 * @extends 	Scene
 *  
 */
public final class Scroller extends Scene{
	
	/**
	 * Limits border where scrolling will be initialized 
	 * when resting character will touch it.
	 */
	public int leftBound;
	public int rightBound;
	public int bottomBound;
	public int topBound;
	/**
	 * Pixels moved per frame. autoScroll derives it from the player's speed, and moveToTarget
	 * reuses the last value.
	 */
	public float step;

	/**
	 * Lower clamp for the main layer position, which is kept between minX and 0.
	 */
	public int minX;
	public int minY;
	
	/**
	 * Set when scrolling has reached the respective limit 
	 * of the main layer.
	 */
	public boolean atRightLimit;
	public boolean atLeftLimit;
	public boolean atTopLimit;
	public boolean atBottomLimit;
	
	/**
	 * Determines the axis which will be used to scroll 
	 * (1001: left/right, 2002: up/down).
	 */
	public int axis;
	
	/** Off Screen Game Canvas related data */
	private final int maxX;
	private final int maxY;
	
	/** Points array which is used for cursory scrolling animation */
	private final Array points;
	/**
	 * Going back reads points at currentIndex - 2 and going forward reads it at currentIndex. Each
	 * Offset's dx becomes the new currentIndex and its dy is the scroll target.
	 */
	private int currentIndex;
	private int lastIndex;
	
	/** Used to restrict multiple scrolling movements to take  place */
	private boolean moveScheduled;
	
	/** Target x position of the main layer when moving towards a point */
	public int target;
	
	/** Reference to the current scene */
	private final LocationScreen scene;
	
	/** Left threshold for point-to-point scrolling */
	private final int leftMargin;
	
	/** Right threshold for point-to-point scrolling */
	private final int rightMargin;
	
	/** Check if the current movement is happening at the given time;*/
	private boolean busy;
	
	/** 
	 * If enabled the main layer will move to 
	 * the target position instead of 
	 * scrolling along with the player.
	 */
	public boolean autoScrollEnabled;
	
	/** Constructor which sets up the initial 
	 * data for scrolling capabilities to be used 
	 * along the given scene */
	public Scroller(LocationScreen currentScene) {		
		scene = currentScene;
		points = new Array();
				
		leftMargin = (int) 200;
		rightMargin = (int) 824;
		// The bounds sit 10 pixels either side of maxX (950..970). autoScroll brings the player to
		// rest at rightBound - 2 = 968.
		leftBound = 950;
		rightBound = 970;
		maxX = 960;
		
		// Same ±5 band around maxY (535..545); vertical rest point is bottomBound - 2 = 533.
		bottomBound = 535;
		topBound = 545;
		maxY = 540;
		
		busy = false;
		autoScrollEnabled = false;
		axis = 1001;
		scrolling=false;
	}
	
	/**
	 * Scrolls across the scene along the current axis, 
	 * offsetting the main layer by the given position 
	 * relative to maxX/maxY and clamping it to the layer limits.
	 */
	private void scrollBy (int pix) {		
		float finalTargetX;
		float finalTargetY;
		if (1001 == axis) {
			// Offsets the layer so the position passed as pix lands at maxX on screen. Example:
			// layer x 0, pix 1200 gives 960 - 1200 = -240, then clamped to minX..0.
			finalTargetX = maxX - (scene.mainLayer.getX() + pix);
			if (finalTargetX < minX) {
				finalTargetX = minX;
				atRightLimit = true;
			} else if (finalTargetX > 0) {
				finalTargetX = 0;
				atLeftLimit = true;
			}
			scene.mainLayer.setX(finalTargetX);
			
			scene.iconLayer.setX(scene.mainLayer.getX());
			
			if (0 != scene.frontItems.size) {
				for (int i = 0; i < scene.frontItems.size; i++) {
					Actor2 a = (Actor2) scene.frontItems.get(i);
					// The shift is added to the item's current x, scaled by alpha as a parallax
					// factor: alpha 0.5 moves it half as far.
					a.setX(a.getX() + finalTargetX*a.alpha);
				}
			}
			
			if (0 != scene.backItems.size) {
				for (int i = 0; i < scene.backItems.size; i++) {
					Actor2 a = (Actor2) scene.backItems.get(i);
					a.setX(a.getX() + finalTargetX*a.alpha);
				}
			}
		} else if (2002 == axis) {
			finalTargetY = maxY - (scene.mainLayer.getY() + pix);
			if (finalTargetY < minY) {
				finalTargetY = minY;
				atBottomLimit = true;
			} else if (finalTargetY > 0) {
				finalTargetY = 0;
				atTopLimit = true;
			}
			scene.mainLayer.setY(finalTargetY);
			
			scene.iconLayer.setY(scene.mainLayer.getY());
			
			if (0 != scene.frontItems.size) {
				for (int i = 0; i < scene.frontItems.size; i++) {
					Actor2 a = (Actor2) scene.frontItems.get(i);
					a.setY(a.getY() + finalTargetY*a.alpha);
				}
			}
			
			if (0 != scene.backItems.size) {
				for (int i = 0; i < scene.backItems.size; i++) {
					Actor2 a = (Actor2) scene.backItems.get(i);
					a.setY(a.getY() + finalTargetY*a.alpha);
				}
			}
		}
	}
	
	/**
	 * Sets up movement towards the event's target, 
	 * unless one has been scheduled already.
	 */ 
	public final void onScrollEvent(IntEvent e) {
		if (!moveScheduled) {
			// The event's int value becomes the x that moveToTarget heads for.
			target = e.intValue;
			moveScheduled = true;
						
			// Which enterFrame listener is attached depends on autoScrollEnabled; the listener
			// removes itself once its move finishes.
			if (autoScrollEnabled)
				addListener("enterFrame", snapListener);
			else 
				addListener("enterFrame", autoScrollListener);
		}
	}
	
	/**
	 * Sorts the player against the overlay items and scene objects 
	 * by their y position and fires a scroll event towards the 
	 * previous/next point when the player passes the page margins.
	 * 
	 * src : scene mainLayer
	 */
	public final void checkPageBounds () {				
		for (int i =0; i < scene.overlayItems.size; i++) {
			NpcCharacter object = (NpcCharacter) scene.overlayItems.get(i);

			Vector2 itemPos = new Vector2(object.position.x+object.getX(), object.position.y+object.getY());
			Vector2 playerPos = new Vector2(scene.player.getX(), scene.player.getY());
			
			int idx = scene.mainLayer.indexOf(scene.player);							
			int idx2 = scene.mainLayer.indexOf(object);
			
			// Depth order by y: if the item is lower than the player, the player is moved to the
			// item's child index; if higher, the item is moved to the player's index. Equal y
			// leaves the order alone.
			if (itemPos.y < playerPos.y) {
				if (idx < idx2) {
					scene.mainLayer.setChildIndex(scene.player, idx2);
				}
			} else if (itemPos.y > playerPos.y) {
				if (idx > idx2) {
					scene.mainLayer.setChildIndex(object, idx);
				}
			}
		}
		for (int i =0; i < scene.sceneObjects.size; i++) {
			CharacterActor object = (CharacterActor) scene.sceneObjects.get(i);

			Vector2 itemPos = new Vector2(object.position.x+object.getX(), object.position.y+object.getY());
			Vector2 playerPos = new Vector2(scene.player.getX(), scene.player.getY());
			
			int idx = scene.mainLayer.indexOf(scene.player);							
			int idx2 = scene.mainLayer.indexOf(object);
			
			if (itemPos.y < playerPos.y) {
				if (idx < idx2) {
					scene.mainLayer.setChildIndex(scene.player, idx2);
				}
			} else if (itemPos.y > playerPos.y) {
				if (idx > idx2) {
					scene.mainLayer.setChildIndex(object, idx);
				}
			}
		}
		if (1001 == axis) {
			if (scene.player.getX()+scene.mainLayer.getX() < leftMargin && !busy) {
				// The guard requires currentIndex of at least 2, because the previous point is
				// read at currentIndex - 2.
				if (currentIndex - 1 > 0) {
					// busy blocks any further page event until the move clears it.
					busy = true;
					Offset userData = (Offset) points.get(currentIndex - 2);
					fireEvent(new IntEvent("scrollToCoordinates", userData.dy, true));
					currentIndex = userData.dx;
				}
			}
			
			if (scene.player.getX()+scene.mainLayer.getX() > rightMargin && !busy) {
				// Going forward is allowed only while currentIndex stays below lastIndex.
				if (currentIndex + 1 <= lastIndex) {
					busy = true;
					Offset userData = (Offset) points.get(currentIndex);
					fireEvent(new IntEvent("scrollToCoordinates", userData.dy, true));
					currentIndex = userData.dx;
				}
			}
		} else if (2002 == axis) {
			if (scene.player.getY()+scene.mainLayer.getY() < leftMargin && !busy) {
				if (currentIndex - 1 > 0) {
					busy = true;
					Offset userData = (Offset) points.get(currentIndex - 2);
					fireEvent(new IntEvent("scrollToCoordinates", userData.dy, true));
					currentIndex = userData.dx;
				}
			}
			
			if (scene.player.getY()+scene.mainLayer.getY() > rightMargin && !busy) {
				if (currentIndex + 1 <= lastIndex) {
					busy = true;
					Offset userData = (Offset) points.get(currentIndex);
					fireEvent(new IntEvent("scrollToCoordinates", userData.dy, true));
					currentIndex = userData.dx;
				}
			}
		}
	}
	
	/**
	 * Moves the main layer and the front/back items one step 
	 * towards the target x position and stops once it is reached.
	 * 
	 * Called per frame by the snap listener.
	 */
	public final void moveToTarget () {
		// The distance is measured before stepping, so the snap below can correct a final step
		// that overshoots the target.
		final int diff = (int) (target - scene.mainLayer.getX());
		int dis =diff > 0 ? diff : -1*diff;
		if (scene.mainLayer.getX() < target) {			
			scene.mainLayer.setX(scene.mainLayer.getX() + step);
			if (0 != scene.frontItems.size) {
				for (int i = 0; i < scene.frontItems.size; i++) {
					Actor2 a = (Actor2) scene.frontItems.get(i);
					// Items move by step*alpha - step, which is their offset relative to the
					// layer. With alpha 1 they stay put; with alpha 0.5 and step 8 they move by
					// -4.
					a.setX(a.getX() + (step*a.alpha - step));
				}
			}
			
			if (0 != scene.backItems.size) {
				for (int i = 0; i < scene.backItems.size; i++) {
					Actor2 a = (Actor2) scene.backItems.get(i);
					a.setX(a.getX() + (step*a.alpha - step));
				}
			}
		} else if (scene.mainLayer.getX() > target) {						
			scene.mainLayer.setX(scene.mainLayer.getX() - step);
			
			if (0 != scene.frontItems.size) {
				for (int i = 0; i < scene.frontItems.size; i++) {
					Actor2 a = (Actor2) scene.frontItems.get(i);
					a.setX(a.getX() - (step*a.alpha - step));
				}
			}
			
			if (0 != scene.backItems.size) {
				for (int i = 0; i < scene.backItems.size; i++) {
					Actor2 a = (Actor2) scene.backItems.get(i);
					a.setX(a.getX() - (step*a.alpha - step));
				}
			}				
		}
		
		// The layer snaps to the target once within one step of it. Example: x -295, target -300,
		// step 8 steps to -303, then is set to -300.
		if (target == scene.mainLayer.getX() || dis < step) {
			scene.mainLayer.setX(target);
			
			moveScheduled = false;
			busy = false;

			// Removing the listener ends the per-frame calls, and clearing busy allows new scroll
			// events.
			super.removeListener("enterFrame", snapListener);
		}
	}
	
	/**
	 * Does a check for the player entities and sets them on the screen.
	 * 
	 * Checks for the situation of the nearness of the 
	 * character to a particular edge of the screen, 
	 * along the given axis and fires a scroll event 
	 * for auto-Scrolling.
	 * 
	 * src : scene mainLayer, iconLayer
	 */
	public final void checkEdges () {
		for (int i = 0; i < scene.overlayItems.size; i++) {
			NpcCharacter object = (NpcCharacter) scene.overlayItems.get(i);
			
			Vector2 itemPos = new Vector2(object.position.x+object.getX(), object.position.y+object.getY());
			Vector2 playerPos = new Vector2(scene.player.getX(), scene.player.getY());
			
			int idx = scene.mainLayer.indexOf(scene.player);							
			int idx2 = scene.mainLayer.indexOf(object);
			
			if (itemPos.y < playerPos.y) {
				if (idx < idx2) {			
					scene.mainLayer.setChildIndex(scene.player, idx2);
				}
			} else if (itemPos.y > playerPos.y) {
				if (idx > idx2) {
					// Unlike checkPageBounds, an overlay item above the player goes to the last
					// child index, which puts it on top of every child.
					scene.mainLayer.setChildIndex(object, (scene.mainLayer.children.size - 1));
				}
			}
		}
		for (int i = 0; i < scene.sceneObjects.size; i++) {
			Actor2 object = (Actor2) scene.sceneObjects.get(i);
			
			Vector2 itemPos = new Vector2(object.position.x+object.getX(), object.position.y+object.getY());
			Vector2 playerPos = new Vector2(scene.player.getX(), scene.player.getY());
			
			int idx = scene.mainLayer.indexOf(scene.player);							
			int idx2 = scene.mainLayer.indexOf(object);
			// Scene objects that are not children of the main layer return -1 and are skipped.
			if (idx2 != -1) {
				if (itemPos.y < playerPos.y) {
					if (idx < idx2) {			
						scene.mainLayer.setChildIndex(scene.player, idx2);
					}
				} else if (itemPos.y > playerPos.y) {
					if (idx > idx2) {
						scene.mainLayer.setChildIndex(object, idx);
					}
				}
			}
		}
				
		if (1001 == axis) {
			// Scroll events fire while the player's screen x is outside 950..970 and the layer is
			// not already at that side's limit. busy keeps it to one event at a time.
			if (scene.player.getX()+scene.mainLayer.getX() < leftBound && !atLeftLimit && !busy) {
				busy = true;
				fireEvent(new IntEvent("scrollToCoordinates", -1, false));
			}
			if (scene.player.getX()+scene.mainLayer.getX() > rightBound && !atRightLimit && !busy) {
				busy = true;
				fireEvent(new IntEvent("scrollToCoordinates", 1, false));
			}
			// The icon layer always follows the main layer position.
			scene.iconLayer.setX(scene.mainLayer.getX());
		} else if (2002 == axis) {
			if (scene.player.getY()+scene.mainLayer.getY() < bottomBound && !atTopLimit && !busy) {
				busy = true;
				fireEvent(new IntEvent("scrollToCoordinates", -1, false));
			}
			if (scene.player.getY()+scene.mainLayer.getY() > topBound && !atBottomLimit && !busy) {
				busy = true;
				fireEvent(new IntEvent("scrollToCoordinates", 1, false));
			}
			scene.iconLayer.setY(scene.mainLayer.getY());
		}
	}
	
	/**
	 * Scrolls the main layer and the front/back items one step 
	 * along the current axis following the player, stopping 
	 * at the limits of the main layer.
	 * 
	 * Called per frame by the auto-scroll listener.
	 * 
	 * src : scene mainLayer, iconLayer
	 */
	public final void autoScroll () {
		
		if (1001 == axis) {
			// Step is the player's speed times 1.25, rounded and made positive. Example: speed -6
			// gives round(-7.5) = -7, so the step is 7.
			step = Math.round(scene.player.speedX*1.25);
			
			if (step <= 0) {
				step = step*-1;
			}
			
			// Distance from the player's screen x to the rest point 968. If it is less than one
			// step, the loop ends with a snap instead of another step.
			int dis = (int) (rightBound - 2 - (scene.mainLayer.getX() + scene.player.getX()));						
			if (dis <= 0) {
				dis = dis*-1;
			}
			
			if (scene.player.getX()+scene.mainLayer.getX() < leftBound && !atLeftLimit) {
				if (atRightLimit) {
					atRightLimit  = false;
				}
				
				// Stepping would push the layer past 0, so it is clamped to 0 and the left limit
				// is set.
				if (scene.mainLayer.getX()+step > 0) {
					atLeftLimit = true;
					if (scene.mainLayer.getX() != 0) {
						// Compensates for the remainder between step and the actual 
						// distance from the layer position to 0
						if (0 != scene.frontItems.size) {
							for (int i = 0; i < scene.frontItems.size; i++) {
								Actor2 a = (Actor2) scene.frontItems.get(i);
								a.setX(a.getX() + (scene.mainLayer.getX() + step)*a.alpha);
							}
						}

						if (0 != scene.backItems.size) {
							for (int i = 0; i < scene.backItems.size; i++) {
								Actor2 a = (Actor2) scene.backItems.get(i);
								a.setX(a.getX() + (scene.mainLayer.getX() + step)*a.alpha);
							}
						}
					}
					scene.mainLayer.setX(0);
				} else if (scene.player.getX()+scene.mainLayer.getX() != rightBound-2 && !(dis < step) && !atLeftLimit && !atRightLimit) {
					scene.mainLayer.setX(scene.mainLayer.getX() + step);
					if (0 != scene.frontItems.size) {
						for (int i = 0; i < scene.frontItems.size; i++) {
							Actor2 a = (Actor2) scene.frontItems.get(i);
							a.setX(a.getX() + step*a.alpha);
						}
					}

					if (0 != scene.backItems.size) {
						for (int i = 0; i < scene.backItems.size; i++) {
							Actor2 a = (Actor2) scene.backItems.get(i);
							a.setX(a.getX() + step*a.alpha);
						}
					}
				} else {
					if (!atLeftLimit && !atRightLimit) {
						// Places the layer so the player sits exactly at screen x 968. This is
						// skipped at a limit so the clamp is kept.
						scene.mainLayer.setX(rightBound - 2 - scene.player.getX());
					}
					moveScheduled = false;
					busy = false;
					
					removeListener("enterFrame", autoScrollListener);
					removeListener("enterFrame", autoScrollListener);
				}
			} else if (scene.player.getX()+scene.mainLayer.getX() > rightBound - 2 && !atRightLimit) {

				if (atLeftLimit) {						
					atLeftLimit  = false;
				}
				
				// Clamps at minX when another step would pass it, setting the right limit.
				if (scene.mainLayer.getX()-step < minX) {
					atRightLimit = true;
					if (scene.mainLayer.getX() != minX) {
						// Compensates for the remainder between step and the actual 
						// distance from the layer position to minX
						if (0 != scene.frontItems.size) {
							for (int i = 0; i < scene.frontItems.size; i++) {
								Actor2 a = (Actor2) scene.frontItems.get(i);
								a.setX(a.getX() + (scene.mainLayer.getX() - step - minX)*a.alpha);
							}
						}
						
						if (0 != scene.backItems.size) {
							for (int i = 0; i < scene.backItems.size; i++) {
								Actor2 a = (Actor2) scene.backItems.get(i);
								a.setX(a.getX() + (scene.mainLayer.getX() - minX - step)*a.alpha);
							}
						}
					}
					scene.mainLayer.setX(minX);
				} else if (scene.player.getX() + scene.mainLayer.getX() != rightBound-2 && !(dis < step) && !atLeftLimit && !atRightLimit) {
					scene.mainLayer.setX(scene.mainLayer.getX() - step);
					
					if (0 != scene.frontItems.size) {
						for (int i = 0; i < scene.frontItems.size; i++) {
							Actor2 a = (Actor2) scene.frontItems.get(i);
							a.setX(a.getX() - step*a.alpha);
						}
					}
					
					if (0 != scene.backItems.size) {
						for (int i = 0; i < scene.backItems.size; i++) {
							Actor2 a = (Actor2) scene.backItems.get(i);
							a.setX(a.getX() - step*a.alpha);
						}
					}
				} else {
					moveScheduled = false;
					busy = false;
					
					removeListener("enterFrame", autoScrollListener);
					removeListener("enterFrame", autoScrollListener);
				}
			}
			// Runs every frame on this axis, even after the listener is removed.
			scene.iconLayer.setX(scene.mainLayer.getX());
			
		} else if (2002 == axis) {
			step = Math.round(scene.player.speedY*1.25);
			if (step <= 0) {
				step = step*-1;
			}

			// The vertical rest point is bottomBound - 2, which is 533.
			int dis = (int) (bottomBound - 2 -  (scene.mainLayer.getY() + scene.player.getY()));
			if (dis <= 0) {
				dis = dis*-1;
			}
			
			if (scene.player.getY()+scene.mainLayer.getY() < bottomBound) {
				
				if (atBottomLimit) {
					atBottomLimit = false;
				}

				if (scene.mainLayer.getY()+step > 0) {
					atTopLimit = true;
					if (scene.mainLayer.getY() != 0) {
						if (0 != scene.frontItems.size) {
							for (int i = 0; i < scene.frontItems.size; i++) {
								Actor2 a = (Actor2) scene.frontItems.get(i);
								a.setY(a.getY() + (step+scene.mainLayer.getY())*a.alpha);
							}
						}

						if (0 != scene.backItems.size) {
							for (int i = 0; i < scene.backItems.size; i++) {
								Actor2 a = (Actor2) scene.backItems.get(i);
								a.setY(a.getY() + (step+scene.mainLayer.getY())*a.alpha);
							}
						}
					}
					scene.mainLayer.setY(0);
				} else if (scene.player.getY()+scene.mainLayer.getY() != bottomBound-2 && !(dis < step) && !atTopLimit && !atBottomLimit) {
					scene.mainLayer.setY(scene.mainLayer.getY() + step);
					if (0 != scene.frontItems.size) {
						for (int i = 0; i < scene.frontItems.size; i++) {
							Actor2 a = (Actor2) scene.frontItems.get(i);
							a.setY(a.getY() + step*a.alpha);
						}
					}

					if (0 != scene.backItems.size) {
						for (int i = 0; i < scene.backItems.size; i++) {
							Actor2 a = (Actor2) scene.backItems.get(i);
							a.setY(a.getY() + step*a.alpha);
						}
					}
				} else {
					if (!atTopLimit && !atBottomLimit) {
						scene.mainLayer.setY(bottomBound - 2 - scene.player.getY());
					}
					moveScheduled = false;
					busy = false;
					
					removeListener("enterFrame", autoScrollListener);
				}
			} else if (scene.player.getY()+scene.mainLayer.getY() > bottomBound-2) {
				if (atTopLimit) {
					atTopLimit = false;
				}
				if (scene.mainLayer.getY()-step < minY) {
					atBottomLimit = true;
					if (scene.mainLayer.getY() != minY) {
						if (0 != scene.frontItems.size) {
							for (int i = 0; i < scene.frontItems.size; i++) {
								Actor2 a = (Actor2) scene.frontItems.get(i);
								a.setY(a.getY() + (scene.mainLayer.getY() - minY - step)*a.alpha);
							}
						}

						if (0 != scene.backItems.size) {
							for (int i = 0; i < scene.backItems.size; i++) {
								Actor2 a = (Actor2) scene.backItems.get(i);
								a.setY(a.getY() + (scene.mainLayer.getY() - minY - step)*a.alpha);
							}
						}
					}
					scene.mainLayer.setY(minY);
				} else if (scene.player.getY()+scene.mainLayer.getY() != bottomBound-2 && !(dis < step) && !atTopLimit && !atBottomLimit) {
					scene.mainLayer.setY(scene.mainLayer.getY() - step);
					if (0 != scene.frontItems.size) {
						for (int i = 0; i < scene.frontItems.size; i++) {
							Actor2 a = (Actor2) scene.frontItems.get(i);
							a.setY(a.getY() - step*a.alpha);
						}
					}

					if (0 != scene.backItems.size) {
						for (int i = 0; i < scene.backItems.size; i++) {
							Actor2 a = (Actor2) scene.backItems.get(i);
							a.setY(a.getY() - step*a.alpha);
						}
					}	
				} else {
					if (!atTopLimit && !atBottomLimit) {
						scene.mainLayer.setY(bottomBound - 2 - scene.player.getY());
					}
					moveScheduled = false;
					busy = false;
					
					removeListener("enterFrame", autoScrollListener);
				}
			}
			scene.iconLayer.setY(scene.mainLayer.getY());
		}
	}
	
	/**
	 * applies the offset already calculated along the stage scrolling
	 */
	public final void applyCurrentOffset () {
		if (1001 == axis) {
			// Passes the player's position to scrollBy, which puts the player at maxX on screen.
			// Example: player x 1200 gives layer x -240.
			scrollBy((int) scene.player.getX());
		}
		else if (2002 == axis) {
			scrollBy((int) scene.player.getY());
		}
	}
	

	/**
	 * Kept as single instances, so removeListener gets the same object that addListener received.
	 */
	final EventListener snapListener = new MoveToTargetListener(this); 
	final EventListener autoScrollListener = new AutoScrollListener(this); 

}
