/*
 * Lazily built singleton that loads the item script handler and creates an AFGameObjectData record
 * for each game object container the script defines, keyed by its goID and carrying its
 * description. It also forwards requests to start or check item script blocks to that handler.
 */
package com.seldatro.gameobject;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.script.scriptelements.AFScriptGameObjectContainer;

import java.util.Iterator;

public final  class AFGameObjectDataContainer
{
  public static AFGameObjectDataContainer  	sharedDataInstance;            // Singleton-Instance

  public  AFItemScriptHandler             		itemScriptHandler;

  public  KeyValueDictionary  							dataSet;
  public  Array<AFGameObjectRecipe>        	recipeSet;
  
  
  
  /**
   * Method:: AFGameObjectDataContainer
   */
  public AFGameObjectDataContainer()
  {
    // Rejects construction once getSharedDataInstance has stored an instance.
    if (sharedDataInstance != null)
    {
      throw new RuntimeException("Only one Singleton instance should be instantiated");
    }
    
    this.dataSet = new KeyValueDictionary();
    
    
    // recipeSet starts empty, and nothing here fills it.
    this.recipeSet = new  Array<AFGameObjectRecipe>();

    // The English inventory script is chosen only when the prototype flag and enSwitch are both
    // set; every other case loads the default script.
    if (AFFonkContainer.getTheFonk().prototype)
    {
			if (AFFonkContainer.getTheFonk().enSwitch)
				this.itemScriptHandler = new AFItemScriptHandler("Data/Scripting/IT_Inventar_03_ENG.xml");
			else	
    		this.itemScriptHandler = new AFItemScriptHandler("Data/Scripting/IT_Inventar.xml");
    }
    else
    	this.itemScriptHandler = new AFItemScriptHandler("Data/Scripting/IT_Inventar.xml");
    
    
    Iterator 					goContainerIterator = itemScriptHandler.goContainer.getMap().values().iterator();
		while(goContainerIterator.hasNext())
		{
			AFScriptGameObjectContainer   iContainer = (AFScriptGameObjectContainer)goContainerIterator.next();
			AFGameObjectData              iiData     = new AFGameObjectData(iContainer.goID, 10001);
			
			iiData.setObjectDesc(iContainer.description);
			
			this.dataSet.set(iiData.goID, iiData);
		}
  }

  /**
   * Method:: GetSharedDataInstance
   */
  public static AFGameObjectDataContainer getSharedDataInstance()
  {
    if (sharedDataInstance == null)
    {
      sharedDataInstance = new AFGameObjectDataContainer();
    }
    return  sharedDataInstance;
  }
  
  
  public final void    		handleItemScriptWithScriptID(String _id)
  {
  	// Stops any walk of the player before the item script block starts.
  	AFGameContainer.getGC().actLS.cancelPlayerWalk();
  	
    this.itemScriptHandler.startScriptBlockWithID(_id);
  }
  
  public final boolean    	checkItemScriptWithScriptID(String _id)
  {
  	return this.itemScriptHandler.checkScriptBlockID(_id);
  }
}
