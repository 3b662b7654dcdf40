/*
 * Process-wide game state held as a lazily created singleton: DataMaps of sheets, entity tables,
 * numeric variables and strings, plus the last text and a screen offset. Setters create missing
 * Bounds, FlagTable or GameStateStore entries on demand, and several getters do too, so a read can
 * grow the maps. evaluate turns a condition expression into an integer by its first character and
 * routes it to these lookups, and checkCondition compares two evaluated sides.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class GameState
{
	public static GameState s_instance;

	public DataMap sheets;
	public DataMap entities;
	public DataMap variables;
	 private final DataMap strings;
	 public String lastText;
	 public Vector2 offset;

	public GameState()
	{
		// Guards the singleton: calling new directly after getInstance has created the instance
		// throws.
		if (s_instance != null)
			throw new RuntimeException(
					"*CRIT-ERROR: AFGameStates -> NEW INSTANCE OF GAMESTATES WAS CREATED!");

		sheets = new DataMap();
		entities = new DataMap();
		variables = new DataMap();
		strings = new DataMap();
		lastText = "EMPTY";
		offset = new Vector2(0, 0);
	}

	public static GameState getInstance()
	{
		if (s_instance == null)
			s_instance = new GameState();
		return s_instance;
	}

	/**
	 * Keys 1 to 5 read xMin, yMin, width, height and locked (as 1 or 0) from the named Bounds; an
	 * unknown name or any other key gives 0.
	 */
	public final int getVariable(String name, int key)
	{
		int result = 0;
		Bounds item = (Bounds)variables.get(name);
		if (item != null)
		{
			switch (key)
			{
				case 1:
					result = item.xMin;
					break;

				case 2:
					result = item.yMin;
					break;

				case 3:
					result = item.width;
					break;

				case 4:
					result = item.height;
					break;

				case 5:
					result = item.locked ? 1 : 0;
					break;

			}
		}

		return result;
	}

	public final String getString(String name)
	{
		if (name != null)
		{
			// A missing key reads as "EMPTY", the same text that lastText starts with.
			return strings.get(name) != null ? strings.getString(name) : "EMPTY";
		}
		else throw new RuntimeException("CRITICAL ERROR: Trying to get data from a NULL string!");
	}

	public final void setOffset(float x, float y)
	{
		if (offset != null)
			offset = null;
		offset = new Vector2(x, y);
	}

	/**
	 * Creates the Bounds on first use; keys 1 to 4 set the matching field, any other key leaves it
	 * unchanged, and locked is set only through setVariableFlag.
	 */
	public final void setVariable(String name, int key, int value)
	{
		Bounds item = (Bounds)variables.get(name);
		if (item == null)
		{
			item = new Bounds(name);
			variables.put(name, item);
		}

		switch (key)
		{
			case 1:
				item.xMin = value;
				break;

			case 2:
				item.yMin = value;
				break;

			case 3:
				item.width = value;
				break;

			case 4:
				item.height = value;
				break;

		}
	}

	/**
	 * Finds or creates the FlagTable named by sheet and passes the entity and value to its
	 * setCount.
	 */
	public final void setEntityValue(String entity, int value, String sheet)
	{
		FlagTable sheetItem = (FlagTable)entities.get(sheet);
		if (sheetItem != null)
		{
			sheetItem.setCount(entity, value);
		}
		else
		{
			FlagTable tmpSheet = new FlagTable(sheet);
			tmpSheet.setCount(entity, value);
			entities.put(sheet, tmpSheet);
		}
	}

	public final void setEntityFlag(String entity, boolean condition, String sheet)
	{
		FlagTable sheetItem = (FlagTable)entities.get(sheet);
		int action;
		// true becomes action 5 and false becomes 6 before being handed to the table's setLimit.
		if (condition)
			action = 5;
		else action = 6;
		if (sheetItem != null)
		{
			sheetItem.setLimit(entity, action);
		}
		else
		{
			FlagTable tmpSheet = new FlagTable(sheet);
			tmpSheet.setLimit(entity, action);
			entities.put(sheet, tmpSheet);
		}
	}

	public final void setVariableFlag(String variable, boolean locked)
	{
		Bounds item = (Bounds)variables.get(variable);
		if (item == null)
		{
			item = new Bounds(variable);
			variables.put(variable, item);
		}
		item.locked = locked;
	}

	// Stores a string and reports whether the key already existed
	public final boolean putString(String name, String value)
	{
		boolean existed = false;
		if (name == null)
			throw new RuntimeException("CRITICAL ERROR: Trying to save a null string!");
		// Reports whether a non-null value was stored before, then overwrites it in either case.
		existed = strings.get(name) != null;
		strings.put(name, value);
		return existed;
	}

	public final boolean checkCondition(Condition condition)
	{
		boolean pass = true;
		// "ALWAYS" and "ELSE" pass without evaluating anything. Otherwise comparison 1000 tests
		// equal, 1001 less than and 1002 greater than between the evaluated name and the evaluated
		// value, and any other code fails. Example: name "NO", value 0, comparison 1000 gives 0 ==
		// 0 and passes.
		if (!condition.name.equals("ALWAYS"))
			if (!condition.name.equals("ELSE"))
			{
				switch (condition.comparison)
				{
					case 1000:
						if (!(evaluate(condition.name) == evaluate(String.valueOf(condition.value))))
							pass = false;
						break;

					case 1001:
						if (!(evaluate(condition.name) < evaluate(String.valueOf(condition.value))))
							pass = false;
						break;

					case 1002:
						if (!(evaluate(condition.name) > evaluate(String.valueOf(condition.value))))
							pass = false;
						break;

					default:
						pass = false;
						break;

				}
			}
		return pass;
	}

	public final int getEntityState(String sheet)
	{
		FlagTable sheetItem = (FlagTable)entities.get(sheet);
		// Only reports presence: 1 when a FlagTable exists for the sheet, 999 otherwise.
		return sheetItem != null ? 1 : 999;
	}

	public final boolean isYesNo(String key, String layer)
	{
		boolean result = false;
		Layer l = (Layer)sheets.get(layer);
		if (l != null)
		{
			String value = (String)l.lookup.get(key);
			if (value != null)
			{
				// Only the exact text "YES" gives true; "NO", any other text, a missing key or a
				// missing layer all give false.
				result = value.equals("YES") ? true : value.equals("NO") ? false : false;
			}
		}
		return result;
	}

	public final GameStateStore getSheet(String sheetID)
	{
		GameStateStore store = null;
		if (sheetID != null)
			if (!sheetID.equals("null"))
			{
				store = (GameStateStore)sheets.get(sheetID + "-data");
				if (store == null)
				{
					store = new GameStateStore(sheetID);
					sheets.put(sheetID + "-data", store);
				}
			}
		return store;
	}

	public final boolean getSheetFlag(String sheetName, String timeBlock)
	{
		boolean flag = false;
		GameStateStore sheet;
		// A sheet seen for the first time is created and false is returned without looking at any
		// scene; later calls read visible from the scene for timeBlock, creating that scene if
		// needed.
		if ((sheet = (GameStateStore)sheets.get(sheetName + "-data")) == null)
		{
			sheet = new GameStateStore(sheetName);
			sheets.put(sheetName + "-data", sheet);
		}
		else
		{
			GameStateScene node = sheet.getOrCreateScene(timeBlock);
			flag = node.visible;
		}
		return flag;
	}

	public final int evaluate(String expression)
	{
		// Starts at 1, which is the result for "YES" and for a passing L, M or G lookup.
		int value = 1;
		String firstSymbol;
		String[] tmp;
		String[] value2;
		String substring;
		String sheet;
		String substring2;
		String entName;
		// Only the first character is tested, so only a leading digit matches; the whole
		// expression is then parsed, e.g. "12" gives 12, while "-3" falls to the final branch and
		// gives 0. An empty expression makes substring throw.
		if ((firstSymbol = expression.substring(0, 1)).matches("[-+]?\\d*\\.?\\d+"))
		{
			value = Integer.valueOf(expression);
		}
		else if (!expression.equals("YES"))
		{
			if (expression.equals("NO"))
			{
				value = 0;
			}
			else if (firstSymbol.equals("D"))
			{
				// Example "D12_door-x": the prefix is "D12" and the entity part is "door", so it
				// reads getEntityValue("D12_door", "D12"), with negative results clamped to 0.
				substring = (tmp = TextUtils.split(expression, "_"))[0];
				value2 = TextUtils.split(expression.substring(substring.length() + 1,
						expression.length()), "-");
				entName = value2[0];
				substring2 = substring;
				if ((value = getEntityValue(substring2 + "_" + entName, substring)) < 0)
					value = 0;
			}
			else if (firstSymbol.equals("I"))
			{
				// Example "I_7-got": item "7" with action "got" reads field key 1 of variable
				// "IT_7"; spent, used and looked read keys 2, 3 and 4, count asks the interface
				// scene about item 7 as a number, and any other action gives 0.
				value2 = TextUtils.split(expression, "_");
				String interfaceItem = TextUtils.split(value2[1], "-")[0];
				String buttonAction;
				if ((buttonAction = TextUtils.split(value2[1], "-")[1]).equals("got"))
				{
					value = getVariable("IT_" + interfaceItem, 1);
				}
				else if (buttonAction.equals("spent"))
				{
					value = getVariable("IT_" + interfaceItem, 2);
				}
				else if (buttonAction.equals("looked"))
				{
					value = getVariable("IT_" + interfaceItem, 4);
				}
				else if (buttonAction.equals("used"))
				{
					value = getVariable("IT_" + interfaceItem, 3);
				}
				else if (buttonAction.equals("count"))
					value = GameController.getInstance().interfaceScene
							.countOf(Integer.valueOf(interfaceItem));
				else value = 0;
			}
			else if (firstSymbol.equals("S"))
			{
				value2 = TextUtils.split(expression, "-");
				substring2 = "";
				// Keeps the dash-separated parts between the first and the last, each followed by
				// "-"; with fewer than three parts this stays empty and substring(0, 1) below
				// throws.
				for (int i = 1; i < value2.length - 1; i++)
					substring2 = substring2 + value2[i] + "-";
				if (!substring2.substring(0, 1).equals("L"))
				{
					// Example "S-X_05.a-end": the kept text "X_05.a-" gives scene "05", sheet
					// "LS05" and block "X_05.a". Kept text starting with L, as in "S-LS02-b-end",
					// uses its first part "LS02" as the sheet and "LS02-b" as the block.
					String scene = TextUtils.split(TextUtils.split(substring2, "_")[1], ".")[0];
					sheet = "LS" + scene;
					substring = TextUtils.dropLastChar(substring2);
				}
				else
				{
					sheet = TextUtils.split(substring2, "-")[0];
					substring = TextUtils.dropLastChar(substring2);
				}
				// The result is whatever registerBlock returns for that block on the sheet's
				// store, which is created if absent.
				value = getSheet(sheet).registerBlock(substring);
			}
			else if (firstSymbol.equals("L"))
			{
				value2 = TextUtils.split(expression,
						"-");
				// Example "LS03-x-night" checks getSheetFlag("LS03", "night"), so it needs at
				// least three dash parts; any other L expression checks its first part as a YES
				// entry of layer "LS01".
				if (expression.substring(0, 2).equals("LS"))
				{
					value2 = TextUtils.split(expression, "-");
					if (!getSheetFlag(value2[0], value2[2]))
						value = 0;
				}
				else
				{
					if (!isYesNo(TextUtils.split(expression, "-")[0], "LS01"))
						value = 0;
				}
			}
			else if (firstSymbol.equals("M"))
			{
				// M expressions use layer "LSXX" the same way.
				if (!isYesNo(TextUtils.split(expression, "-")[0], "LSXX"))
					value = 0;
			}
			else if (firstSymbol.equals("G"))
			{
				// Example "GXX04.a-1": the sheet tag "GXX04" drops three characters to give sheet
				// "LS04", and the key "GXX04.a" must exist in that store.
				String sheetTag = TextUtils.split(expression, ".")[0];
				tmp = TextUtils.split(expression, "-");
				String sceneNode = tmp[0];
				substring2 = "LS" + sheetTag.substring(3);
				if (!hasSheetKey(sceneNode, substring2))
					value = 0;
			}
			else
			{
				// any other prefix, "A" included, evaluates to 0
				value = 0;
			}
		}
		return value;
	}

	public final boolean hasSheetKey(String key, String sheetName)
	{
		GameStateStore store = (GameStateStore)sheets.get(sheetName + "-data");
		// Unlike getSheet, this does not create a missing store.
		return store == null ? false : store.hasKey(key);
	}

	public final int getEntityCount(String location, String keyNameOrID)
	{
		// Both this and getEntityValue create a missing FlagTable or Record and report 0 in that
		// case, so a first read registers the entry.
		int countVal = 0;
		FlagTable sheet = (FlagTable)entities.get(keyNameOrID);
		if (sheet == null)
		{
			sheet = new FlagTable(keyNameOrID);
			entities.put(keyNameOrID, sheet);
		}
		else
		{
			Record entry = (Record)sheet.records.get(location);
			if (entry == null)
			{
				entry = new Record(location);
				sheet.records.put(location, entry);
			}
			else countVal = entry.count;
		}
		return countVal;
	}

	public final int getEntityValue(String location, String keyNameOrID)
	{
		int countVal = 0;
		FlagTable sheet = (FlagTable)entities.get(keyNameOrID);
		if (sheet == null)
		{
			sheet = new FlagTable(keyNameOrID);
			entities.put(keyNameOrID, sheet);
		}
		else
		{
			Record entry = (Record)sheet.records.get(location);
			if (entry == null)
			{
				entry = new Record(location);
				sheet.records.put(location, entry);
			}
			else countVal = entry.value;
		}
		return countVal;
	}

	public final int getEntityLimit(String location, String keyNameOrID)
	{
		// Unlike the two lookups above, a new table also gets its record created before the read,
		// so limit comes from a fresh Record when nothing was stored.
		FlagTable sheet = (FlagTable)entities.get(keyNameOrID);
		if (sheet == null)
		{
			sheet = new FlagTable(keyNameOrID);
			entities.put(keyNameOrID, sheet);
		}
		Record entry = (Record)sheet.records.get(location);
		if (entry == null)
		{
			entry = new Record(location);
			sheet.records.put(location, entry);
		}
		return entry.limit;
	}
}
