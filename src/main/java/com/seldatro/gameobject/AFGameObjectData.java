/*
 * Holds one game object's ID, a fixed type code and a property dictionary; setObjectDesc writes
 * the description under the key desc.
 */
package com.seldatro.gameobject;

import com.seldevan.util.KeyValueDictionary;

public final class AFGameObjectData
{
  public final KeyValueDictionary  		propertyDict;
  
  public  String   										goID;        // entspricht der GameObjectID
  private final int      								goType;

  public AFGameObjectData(String gInitialID, int gType)
  {
    this.goType        = gType;
    this.goID          = gInitialID;
    
    this.propertyDict  = new KeyValueDictionary();
  }
  
  public final void   setObjectDesc(String _desc)
  {
    this.propertyDict.set("desc", _desc);
  }
}
