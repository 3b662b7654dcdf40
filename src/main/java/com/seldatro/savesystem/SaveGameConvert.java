/*
 * Converts a JSON save game whose keys are short letters into one keyed by descriptive field
 * names, with "class" tags replaced by full class names. convertSavegame parses the text, renames
 * the root's first two children by position, and hands the "data" subtree to mapAFGameStates. From
 * there, mapAFGameStateLSSet, mapAFGameStateSpecificSet and the recursive mapKeyValueDictionary
 * take over. Every step edits the same parsed tree in place through renameChild and findChild, and
 * the tree is then serialized back to a string. Missing keys and unknown classes are only reported
 * on the console, while an exception during conversion yields null.
 */
package com.seldatro.savesystem;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SaveGameConvert
{
	
	Class<?> classToConvert;
	
	
	/**
	 * Renames the top-level keys of the data object, then walks every entry of lsSpecDataSets.map
	 * and dispatches on its class tag. The dialogue and inventory sets are treated as plain
	 * key-value dictionaries. The renames must run first, because the findChild calls below look
	 * up the new names.
	 */
	static void mapAFGameStates( JsonValue _value)
	{
		renameChild( _value, "b", "lsSpecDataSets");
		renameChild( _value, "c", "dialogueSpecDataSets");
		renameChild( _value, "d", "inventorySpecDataSets");
		renameChild( _value, "g", "customDataSet");
		renameChild( _value, "e", "currentLSID");
		renameChild( _value, "f", "currentPlayerPos");

		JsonValue customDataSet = findChild(_value, "customDataSet");
		renameChild( customDataSet, "a", "map");
		
		JsonValue lsSpecDataSets = findChild(_value, "lsSpecDataSets");
		renameChild(lsSpecDataSets, "a", "map");
		
		// Entries are sibling nodes linked through child and next. Each entry's "class" value is
		// rewritten in place before its own keys are renamed.
		JsonValue aChild = findChild(lsSpecDataSets, "map").child;
		
		while(aChild != null)
		{
			JsonValue clazz = findChild(aChild, "class");
			if( clazz.asString().equals("abf"))
			{
				clazz.set("com.seldatro.statemachine.AFGameStateLSSet");
				mapAFGameStateLSSet( aChild );
			}
			else if( clazz.asString().equals("abg"))
			{
				clazz.set("com.seldatro.statemachine.AFGameStateSpecificSet");
				mapAFGameStateSpecificSet( aChild );
			}
			else
			{
				// An unknown class tag is only logged, and that entry keeps its short keys.
				System.err.println("Found: "+ clazz.asString());
			}
			
			aChild = aChild.next;
		}

		
		// dialogue
		JsonValue dialogueSpecDataSets = findChild(_value, "dialogueSpecDataSets");
		mapKeyValueDictionary(dialogueSpecDataSets);
		
		// item
		JsonValue inventorySpecDataSets = findChild(_value, "inventorySpecDataSets");
		mapKeyValueDictionary(inventorySpecDataSets);
			
		
	}

	/**
	 * Renames the dictionary's "a" key to "map". Then, for each map entry, it rewrites the class
	 * value and renames the fields according to that class. Dialogue sets hold a topicData
	 * dictionary, so this method recurses, and topic entries ("abh") are reached through that
	 * nested call. When no map is present, nothing further happens.
	 */
	static void mapKeyValueDictionary(JsonValue _kvd)
	{
		renameChild(_kvd, "a", "map");
		
		// get the map value
		JsonValue map = _kvd.get("map");
		if( map != null)
		{
			JsonValue entry = map.child;

			while(entry != null)
			{
				JsonValue clazz = findChild(entry, "class");

				// >>>>>>>> GAMESTATEOJECTS
				if( clazz.asString().equals("abm"))
				{
					clazz.set("com.seldatro.statemachine.gamestateobjects.AFGSInteractiveAreaObject");
					
					renameChild( entry, "a", "isActive");
					renameChild( entry, "f", "objectID");
					renameChild( entry, "g", "gsState");
				}
				
				else if( clazz.asString().equals("abk"))
				{
					clazz.set("com.seldatro.statemachine.gamestateobjects.AFGSCharObject");

					renameChild( entry, "a", "playingAnim");
					renameChild( entry, "h", "animLayerProperties");
					
					// map the subsets
					JsonValue animLayerProperties = findChild( entry, "animLayerProperties");
					// Only animation layer entries with class "abj" get renamed; other layer
					// classes are left as they are.
					if( animLayerProperties != null)
					{
						JsonValue animLayerEntry = animLayerProperties.child;
						while(animLayerEntry != null)
						{
							JsonValue animLayerClass = findChild(animLayerEntry, "class");
							if( animLayerClass.asString().equals("abj"))
							{
								animLayerClass.set("com.seldatro.statemachine.gamestateobjects.AFGSAnimLayerProp");
								renameChild(animLayerEntry, "a", "hiddenLayers");
								renameChild(animLayerEntry, "f", "objectID");
								renameChild(animLayerEntry, "g", "gsState");									
							}
						
							animLayerEntry = animLayerEntry.next;
						}
					}
					
					// Character objects also carry the shared graphics keys "b" to "g", which are
					// renamed after their own "a" and "h".
					mapAFGSGFXObject( entry );
				}
				else if( clazz.asString().equals("abn"))
				{
					clazz.set("com.seldatro.statemachine.gamestateobjects.AFGSLocScreenObjectObject");

					renameChild( entry, "a", "state");
					
					mapAFGSGFXObject( entry );
				}
				// >>>>>>>> ~GAMESTATEOJECTS
				
				
				// dialogue
				else if( clazz.asString().equals("abd"))
				{
					clazz.set("com.seldatro.statemachine.AFGameStateDialogueSet");
					// rename
					renameChild( entry, "a", "dialogueID");
					renameChild( entry, "b", "topicData");

					// map the topics
					JsonValue topicData = findChild(entry, "topicData");
					mapKeyValueDictionary( topicData );
				}
				// topics
				else if( clazz.asString().equals("abh"))
				{
					clazz.set("com.seldatro.statemachine.AFGameStateTopicData");
					// rename
					renameChild( entry, "a", "topicID");
					renameChild( entry, "b", "talkedCount");
					renameChild( entry, "c", "enabled");
					renameChild( entry, "d", "greyedOut");
					renameChild( entry, "e", "realTalked");
				}
				
				// item
				else if( clazz.asString().equals("abe"))
				{
					clazz.set("com.seldatro.statemachine.AFGameStateInventorySet");
					// rename
					renameChild( entry, "a", "itemID");
					renameChild( entry, "b", "gotCount");
					renameChild( entry, "c", "spentCount");
					renameChild( entry, "d", "usedCount");
					renameChild( entry, "e", "lookedCount");
					renameChild( entry, "f", "currentInInventory");
				}
				else
				{
					// Classes whose names start with "java." are not logged, but their keys are
					// still dumped to standard output.
					if( !clazz.asString().startsWith("java."))
					{
						System.err.println("Found: "+ clazz.asString());
					}
					
					dumpNames(entry);
				}
				
				entry = entry.next;
			}

		}		
		
	}

	/**
	 * Renames the keys shared by character and location-screen objects; any absent key is logged
	 * by renameChild and skipped.
	 */
	static void mapAFGSGFXObject( JsonValue entry)
	{
		renameChild( entry, "b", "currLayer");
		renameChild( entry, "c", "position");
		renameChild( entry, "d", "scrollFactor");
		renameChild( entry, "e", "onScreen");
		renameChild( entry, "f", "objectID");
		renameChild( entry, "g", "gsState");
	}

	
	/**
	 * Renames seven keys, then maps five of them as dictionaries. particleFXSets is renamed but
	 * not descended into.
	 */
	static void mapAFGameStateLSSet( JsonValue _value)
	{
		renameChild( _value, "d", "lsID");
		renameChild( _value, "e", "iaSets");
		renameChild( _value, "a", "characterSets");
		renameChild( _value, "f", "goSets");
		renameChild( _value, "g", "particleFXSets");
		renameChild( _value, "b", "lsScriptHandlerStates");
		renameChild( _value, "c", "lsScriptCountStates");

		// map the subsets - they are all keyvaluedictionaries
		
		// ia sets
		JsonValue iaSets = findChild(_value,"iaSets");
		mapKeyValueDictionary(iaSets);
		
		// char sets
		JsonValue characterSets= findChild(_value,"characterSets");
		mapKeyValueDictionary(characterSets);
		
		// gameobject sets
		JsonValue goSets = findChild(_value,"goSets");
		mapKeyValueDictionary(goSets);
		
		// map the scripts
		JsonValue lsScriptHandlerStates = findChild(_value,"lsScriptHandlerStates");
		mapKeyValueDictionary(lsScriptHandlerStates);
		
		JsonValue lsScriptCountStates = findChild(_value,"lsScriptCountStates");
		mapKeyValueDictionary(lsScriptCountStates);
		
	}
	
	/**
	 * A specific set has a single nested dictionary, dataSet, which is mapped once its key has
	 * been renamed.
	 */
	static void mapAFGameStateSpecificSet( JsonValue _value)
	{
		renameChild( _value, "a" , "LSID");
		renameChild( _value, "b" , "dataSet");
		renameChild( _value, "c" , "containingGfxIds");

		JsonValue dataSet = findChild(_value,"dataSet");

		mapKeyValueDictionary(dataSet);		
	}
	
	
	/**
	 * Translates one of seven class tags to a full class name and returns any other value
	 * unchanged. For example, "abd" becomes "com.seldatro.statemachine.AFGameStateDialogueSet".
	 * Unmatched values are printed unless they start with "java.".
	 */
	static String mapClass( String _class )
	{
		// ls data set
		if( _class.equals(  "abf"))
		{
			_class = "com.seldatro.statemachine.AFGameStateLSSet";
		}
		else if( _class.equals(  "abk"))
		{
			_class = "com.seldatro.statemachine.gamestateobjects.AFGSCharObject";
		}
		else if( _class.equals(  "abm"))
		{
			_class = "com.seldatro.statemachine.gamestateobjects.AFGSInteractiveAreaObject";
		}
		else if( _class.equals(  "abn"))
		{
			_class = "com.seldatro.statemachine.gamestateobjects.AFGSLocScreenObjectObject";
		}
		// specific data set
		else if( _class.equals(  "abg"))
		{
			_class = "com.seldatro.statemachine.AFGameStateSpecificSet";
		}
		else if( _class.equals(  "abd"))
		{
			_class = "com.seldatro.statemachine.AFGameStateDialogueSet";
		}
		else if( _class.equals(  "abh"))
		{
			_class = "com.seldatro.statemachine.AFGameStateTopicData";
		}
		else if( !_class.startsWith( "java."))
		{
			System.out.println("** ERROR mapping CLAZZ: "+ _class);
		}
		
		
		
		return _class;
	}
	

	/**
	 * Walks the tree recursively, rewriting every "class" value through mapClass and printing all
	 * other leaf values. It recurses into objects only, so values inside arrays are neither
	 * printed nor rewritten.
	 */
	static void evaluate( JsonValue root)
	{
		JsonValue entry = root.child;
		
		while(entry != null)
		{
			if( entry.isValue())
			{
				if( entry.name.equals( "class"))
				{
					String clazz = entry.asString();
					
					clazz = mapClass(clazz);

					entry.set(clazz);
					
					System.out.println("class: "+ entry.asString());
				}
				else
				{
					System.out.println("VALUE: "+ entry.name +" = "+ entry.asString());
				}
			}
			
			
			if( !entry.isValue())
			{
				if( entry.isArray())
				{
					System.out.println("entry: "+ entry.name +" = "+ "ARRAY");
				}
				else if( entry.isObject() )
				{
					System.out.println("entry: "+ entry.name +" = "+ "OBJECT");
					
					evaluate(entry);
				}
				else
				{
					System.out.println("entry: "+ entry.name +" = "+ "KAPUTT");
				}
			}
			
			
			entry = entry.next;
		}
	}
	
	/**
	 * Follows next links to the zero-based position. For example, with children a and b, an _index
	 * of 1 returns b. If the list runs out first, it logs the error and returns null.
	 */
	static JsonValue getChild( JsonValue _parent, int _index)
	{
		JsonValue entry = _parent.child;
		for( int n = 0; n < _index; n++)
		{
			entry = entry.next;
			if( entry == null)
			{
				System.out.println("** ERROR: reached eoc!");
				break;
			}
		}
		
		return entry;	
	}
	
	/**
	 * Linear search of the direct children only; it returns the first child whose name matches, or
	 * null.
	 */
	static JsonValue findChild( JsonValue _parent, String _name)
	{
		JsonValue entry = _parent.child;
		while(entry != null)
		{
			if( entry.name.equals( _name))
			{
				return entry;
			}

			entry = entry.next;
		}
		return null;
	}
	
	/**
	 * Renames the child at that position only when its current name equals _from. On a mismatch
	 * the error is logged and the name is kept; a missing child is ignored.
	 */
	static void renameChild( JsonValue _parent, int _index, String _from, String _to)
	{
		JsonValue c = getChild( _parent, _index);
		
		if( c != null )
		{
			if( !c.name.equals( _from))
			{
				System.err.println("** ERROR: child name does not match: "+ _from +" != "+ _to);
				
			}
			else
			{
				c.name = _to;
			}
		}
	}
	
	/**
	 * Renames the first direct child named _from; if there is none, it logs the error and leaves
	 * the tree unchanged.
	 */
	static void renameChild(JsonValue _parent, String _from, String _to)
	{
		JsonValue c = findChild( _parent, _from);
		
		if( c == null)
		{
			System.err.println("** ERROR: cant find child: "+ _from);
		}
		else
		{
			c.name = _to;
		}
	}
	
	
	/**
	 * Prints each direct child's name, plus its value for leaf entries; it does not recurse.
	 */
	static void dumpNames( JsonValue root)
	{
		JsonValue entry = root.child;
		
		while(entry != null)
		{
			if( entry.isValue())
			{
				System.out.println("NAME: "+ entry.name +" = "+ entry.asString());
			}
			else
			{
				System.out.println("NAME: "+ entry.name);
			}
			
			entry = entry.next;
		}
	}
	
	
	
	
	
	
	/**
	 * When the root's first child is already named "data", the input is returned untouched.
	 * Otherwise the tree is converted in place and serialized. Any exception is logged, and null
	 * is returned.
	 */
	public static String convertSavegame(String _data)
	{
		JsonReader jsonReader = new JsonReader();
		JsonValue root = jsonReader.parse(_data);
		
		if(root.child.name.equals("data"))
			return _data;
		
		
	    String converted = null;
	    try
	    {
			// These renames go by position and check the expected name, so the top-level keys must
			// appear in the order "a", "b".
			renameChild( root, 0, "a", "data");
			renameChild( root, 1, "b", "saveDescription");

			mapAFGameStates( findChild(root, "data"));
			
			converted = root.toString();
		} catch (Exception _ex)
	    {
			System.err.println("** ERROR: conversion failed: "+ _ex);
			_ex.printStackTrace();
	    }

		return converted;
	}
	


}
