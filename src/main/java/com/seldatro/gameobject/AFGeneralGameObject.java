/*
 * Base display object for game objects: it holds an ID, a depth point, a scale and a scroll
 * factor, and starts non-touchable at scale 1. On dispose it detaches its children and clears the
 * ID and depth point.
 */
package com.seldatro.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.display.Sprite;

public class AFGeneralGameObject extends Sprite
{
  public String      objectID;
  public Vector2     depthPoint;
  public float				actScale;
  public float				scrollFactor;
	
  
  public AFGeneralGameObject(String _id)
  {
    this.objectID = _id;
    this.mTouchable = false;
    this.actScale = 1.0f;
    
    this.depthPoint = new Vector2(0.0f, 0.0f);
  }
  
  
  
  public void    dispose()
  {
    this.removeChildren(0, -1, false);
    this.objectID        = null;
    this.depthPoint      = null;
    
    super.dispose();
  }
}
