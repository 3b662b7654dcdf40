/*
 * Shows six glowing symbols whose statuses advance as notes are played in a set order, and starts
 * three script blocks when the whole sequence is played. The constructor restores each symbol's
 * status from the saved custom entries glowSymbol1 to glowSymbol6, writing 0 where an entry reads
 * EMPTY. handleFluteNotes maps each pressed note to a symbol and sets it to 3 only if all lower
 * symbols are at 2 or 3; otherwise it resets all to 1. Releasing a note sets its symbol to 2.
 * Symbols are looked up under the keys 1 to 6 in SymbolDict.
 */
package com.seldatro.gameobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.display.Sprite;
import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

import java.util.Iterator;

public final  class AFGlowSymbols extends AFCharacterObject
{
  private  Sprite         					gfxLayer;
  
  private int											  		playedBefore;
  
  private final KeyValueDictionary			SymbolDict;

  /**
   * :AFGlowSymbols
   * @param gAtlasName
   */
  public AFGlowSymbols(String gAtlasName)
  {
    super("symbols");
    this.mTouchable = false;
    this.gfxLayer = new Sprite();
    this.addChild(gfxLayer);
    
    /**
     * baue alle AFSymbol Instanzen zusammen mit jeweilgen States und legt dies in der eigenen Dictionary ab.
     */
    SymbolDict 				= new KeyValueDictionary();
    
    playedBefore 			= 0;
    
    // One atlas, taken from the shared atlas manager, serves all six symbols.
    TextureAtlas   		iAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName(gAtlasName);
	  
    String								statusTemp = "0";
	  
	  // An entry reading EMPTY is set to 0 in the saved data and the symbol starts at 0; any other
	  // value goes to AFSymbol unchanged. statusTemp already starts at 0, so this first branch
	  // needs no reset.
	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol1").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol1", "0");
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol1");
	  }
    
    AFSymbol		iSymbol1 = new AFSymbol(1, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol1);
    this.SymbolDict.set("1", iSymbol1);

	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol2").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol2", "0");
		  // Needed because statusTemp may still hold the previous symbol's saved value.
		  statusTemp = "0";
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol2");
	  }

    AFSymbol    iSymbol2 = new AFSymbol(2, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol2);
    this.SymbolDict.set("2", iSymbol2);        
    
	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol3").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol3", "0");
		  statusTemp = "0";
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol3");
	  }
    
    AFSymbol    iSymbol3 = new AFSymbol(3, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol3);
    this.SymbolDict.set("3", iSymbol3);     
    
	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol4").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol4", "0");
		  statusTemp = "0";
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol4");
	  }
    
    AFSymbol    iSymbol4 = new AFSymbol(4, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol4);
    this.SymbolDict.set("4", iSymbol4);     
    
	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol5").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol5", "0");
		  statusTemp = "0";
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol5");
	  }
    
    AFSymbol    iSymbol5 = new AFSymbol(5, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol5);
    this.SymbolDict.set("5", iSymbol5);   

	  if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol6").equals("EMPTY"))
	  {
		  AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol6", "0");
		  statusTemp = "0";
	  } else {
		  statusTemp = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("glowSymbol6");
	  }

  
    AFSymbol    iSymbol6 = new AFSymbol(6, iAtlas, statusTemp);
    gfxLayer.addChild(iSymbol6);
    this.SymbolDict.set("6", iSymbol6);   
  }
  
  /**
   * Shares the field's name; it returns the symbol stored under one of the keys 1 to 6 set in the
   * constructor.
   */
  private AFSymbol		SymbolDict(String _id)
  {
    return (AFSymbol)this.SymbolDict.get(_id);
  }
  
  /**
   * :handleFluteNotes
   * @param _note
   * @param _pressed
   */
  @Override public final void 	handleFluteNotes(int _note, boolean _pressed)
  {
  	
    // A press of note 0 changes nothing, but its release falls into the default and resets all
    // symbols, as do presses and releases of any unlisted note.
    if (_pressed)
    {
      switch (_note)
      {
        case  0   : break;
        // Each case accepts a press only while its symbol is at 0 or 1 and all lower symbols are
        // at 2 or 3. Pressing a symbol already at 2 or 3 resets all, so a note cannot be repeated.
        // The mapping is 10 to symbol 3, 101 to 2, 110 to 4, 1000 to 1 or 6, and 1010 to 5.
        case  10  :
          if (SymbolDict("3").status == 1 ||
              SymbolDict("3").status == 0)
          {
            if (checkPriorSymbols(3) )
            {
              SymbolDict("3").setStatus(3);
            }
            else
            {
              resetAllSymbols();
            }
          }
          else
          {
            resetAllSymbols();
          }
          break;
          
        case  101 :
          if (SymbolDict("2").status == 1 ||
              SymbolDict("2").status == 0)
          {
            if (checkPriorSymbols(2) )
            {
              SymbolDict("2").setStatus(3);
            }
            else
            {
              resetAllSymbols();
            }
          }
          else
          {
            resetAllSymbols();
          }
          break;
          
        case  110 :
          if (SymbolDict("4").status == 1 ||
              SymbolDict("4").status == 0)
          {
            if (checkPriorSymbols(4) )
            {
              SymbolDict("4").setStatus(3);
            }
            else
            {
              resetAllSymbols();
            }
          }
          else
          {
            resetAllSymbols();
          }
          break;
          
        // Note 1000 is first tried as symbol 6, which passes only when 1 to 5 are at 2 or 3. Otherwise
        // it is tried as symbol 1, whose prior check has nothing to test and always passes. If
        // symbol 6 is at 2 or 3, the press changes nothing.
        case  1000 :
          if (SymbolDict("6").status == 1 ||
              SymbolDict("6").status == 0)
          {
            if (checkPriorSymbols(6) )
            {
              SymbolDict("6").setStatus(3);
            }
            else  if (SymbolDict("1").status == 1 ||
                      SymbolDict("1").status == 0)
            {
              if (checkPriorSymbols(1) )
              {
                SymbolDict("1").setStatus(3);
              }
              else
              {
                resetAllSymbols();
              }
            }
            else
            {
              resetAllSymbols();
            }
          }
          break;
          
        case  1010 :
          if (SymbolDict("5").status == 1 ||
              SymbolDict("5").status == 0)
          {
            if (checkPriorSymbols(5) )
            {
              SymbolDict("5").setStatus(3);
            }
            else
            {
              resetAllSymbols();
            }
          }
          else
          {
            resetAllSymbols();
          }
          break;
          
        default   : resetAllSymbols();
      }
    }
    else  // note released
    {
      // A release sets its symbol to 2, the status checkPriorSymbols accepts. For 1000, the target
      // follows symbol 1: if symbol 1 is already at 2, the release belongs to symbol 6. Trace from
      // all at 1: pressing 1000 sets symbol 1 to 3, and releasing it sets symbol 1 to 2. Notes
      // 101, 10, 110 and 1010 then do the same for symbols 2 to 5. A final 1000 passes symbol 6's
      // check, starts the scripts and sets symbol 6 to 3, and its release sets it to 2.
      switch (_note)
      {
        case  10  : SymbolDict("3").setStatus(2); break;
        case  101 : SymbolDict("2").setStatus(2); break;
        case  110 : SymbolDict("4").setStatus(2); break;
        case  1000 :
          if (SymbolDict("1").status == 2 )
          {
            SymbolDict("6").setStatus(2);
          }
          else
          {
            SymbolDict("1").setStatus(2);
          }
          break;
        case  1010 : SymbolDict("5").setStatus(2); break;
          
        default   : resetAllSymbols();
      }
    }
    playedBefore = _note;
  }
  
  
  /**
   * Status 1 is accepted by every press check, so after a reset the sequence can begin again with
   * symbol 1.
   */
  private void		resetAllSymbols()
  {
    SymbolDict("1").setStatus(1);
    SymbolDict("2").setStatus(1);
    SymbolDict("3").setStatus(1);
    SymbolDict("4").setStatus(1);
    SymbolDict("5").setStatus(1);
    SymbolDict("6").setStatus(1);
  }
  
  /**
   * Has a side effect: when symbol 6 passes, three script blocks of the active location screen
   * start before true is returned, so a call for 6 is not a plain test.
   */
  private boolean    checkPriorSymbols(int _id)
  {
    // Returns false on the first lower-numbered symbol not at 2 or 3. For _id 1 the loop is empty.
    for(int i = 1; i < _id; i++)
    {
      String			iID = new Integer(i).toString();

      if (SymbolDict(iID).status != 3 && SymbolDict(iID).status != 2 )
      {
        return false;
      }
    }
    
    if(_id == 6)
    {
      AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID("LS14-FluteNoseSongCorrect");
      AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID("LS14A-FluteNoseSongCorrect");
      AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID("LS22-FluteNoseSongCorrect");
    }
    
    return true;      
  }
  
  
  public final void   dispose()
  {
    // Detaches the children first, then disposes each symbol through SymbolDict, which still holds
    // them after gfxLayer is cleared; super.dispose then does the character-level cleanup.
    this.removeChildren(0, -1, false);
    this.gfxLayer.removeChildren(0, -1, false);
    this.gfxLayer  = null;
    
    Iterator							iterator = SymbolDict.getMap().values().iterator();
		while(iterator.hasNext())
    {
      AFSymbol		iSymbol = (AFSymbol)iterator.next();
			
			iSymbol.dispose();
		}
    
    super.dispose();
  }
}
