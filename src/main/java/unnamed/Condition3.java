package unnamed;

import com.badlogic.gdx.utils.Array;

/**
 * One condition of an EventSequence: a type, an operator, two operand tokens, and the
 * ScriptSequence entries it hands out in order.
 */
public final class Condition3 {
	public ScriptSequence handler;
	public int index;
	public String key;
	public int type;
	int op, limit;
	String left;
	String right;
	Array entries;
	/**
	 * Set by an "A" token and consumed by the next "G" token evaluated on this same instance.
	 */
	private boolean pending;

	public Condition3(int type1) {
		type = type1;
		entries = new Array();
		pending = false;
	}

	/**
	 * Maps a token to an int, branching on its first character, so the token must not be empty. In
	 * the numeric branch the whole token is parsed, so "42" yields 42. Unknown prefixes yield 0.
	 */
	public final int evaluate(String token) {
		int value = 1;

		// is this a number?
		if (token.substring(0, 1).matches("[-+]?\\d*\\.?\\d+") == true) {
			value = Integer.valueOf(token);
		} else if (token.equals("YES")) {
			value = 1;
		} else if (token.equals("NO")) {
			value = 0;
		} else if (token.substring(0, 1).equals("D")) {
			// family is the text before the first underscore. For "D_AB-x": family "D",
			// the text after the underscore up to the first dash gives "AB", and the key read is "D_AB".
			String family = TextUtils.split(token, "_")[0];
			String subKey = TextUtils.split(token.substring(
					family.length() + 1),
					"-")[0];
			value = GameState.getInstance().getEntityFieldE(
					family + "_" + subKey, family);
		} else if (token.substring(0, 1).equals("I"))
		// e.g. "I_101-count"
		{
			// Split token at underscore, e.g. "I_101-count" or "I_101-got"
			String[] fullField = TextUtils.split(token, "_");

			// Separate item id value
			String[] tokenList = TextUtils.split(fullField[1], "-");

			// Expects the form I_<id>-<op>. Variable slots are got 1, spent 2, used 3 and looked
			// 4. An unknown op yields 0.
			String itemID = tokenList[0];
			String itemOperation = tokenList[1];
			if (itemOperation.equals("count")) {
				// Return number of items of this type referenced by itemID
				return GameController.getInstance().interfaceScene
						.countItems(Integer.valueOf(itemID));
			}
			if (itemOperation.equals("got")) {
				// Return value of variable "Got" for this item
				return GameState.getInstance().getVariable(
						"IT_" + itemID + "", 1);
			}
			if (itemOperation.equals("spent")) {
				// Return value of variable "Spent" for this item
				return GameState.getInstance().getVariable(
						"IT_" + itemID + "", 2);
			}
			if (itemOperation.equals("looked")) {
				// Return value of variable "Looked" for this item
				return GameState.getInstance().getVariable("IT_" + itemID, 4);
			}
			if (itemOperation.equals("used")) {
				// Return value of variable "Used" for this item
				return GameState.getInstance().getVariable("IT_" + itemID, 3);
			}
			value = 0;
		} else if (token.substring(0, 1).equals("S"))
		// Shortcut for YES/NO (local variables)
		{
			// Only the text before the first "-" is used as the key.
			String[] tokenList = TextUtils.split(token, "-");
			String key = tokenList[0];
			boolean ok = GameState.getInstance().isYesNo(key, "LSXX");
			value = (ok) ? 1 : 0;
		}
		// Shortcut for YES/NO (global or theatre variables)
		else if (token.substring(0, 1).equals("L")) {
			TextUtils.split(token, "-");

			// For "LS" tokens, the sheet is the first dash-separated field and the flag is the
			// third.
			if (token.substring(0, 2).equals("LS")) {
				String[] variableFull = TextUtils.split(token, "-");
				String variableSheet = variableFull[0];
				String variableField = variableFull[2];

				boolean ok = GameState.getInstance().getSheetFlag(
						variableSheet, variableField);
				value = (ok) ? 1 : 0;
			} else {
				// Read appropriate value of state value directly
				String[] tokenList = TextUtils.split(token, "-");
				String key = tokenList[0];
				boolean ok = GameState.getInstance().isYesNo(key, "LSXX");
				value = (ok) ? 1 : 0;
			}
		} else if (token.substring(0, 1).equals("M"))
		// Shortcut for YES/NO
		{
			String[] tokenList = TextUtils.split(token, "-");
			String key = tokenList[0];
			boolean ok = GameState.getInstance().isYesNo(key, "LSXX");
			value = (ok) ? 1 : 0;
		} else if (token.substring(0, 1).equals("G")) {
			// The item id starts at the fourth character of the text before the first ".". The
			// lookup key is "LS" plus that id.
			String[] tokenList = TextUtils.split(token, ".");
			String itemID = tokenList[0].substring(3);

			// A preceding "A" token makes this condition fail once
			if (pending == true) {
				pending = false;
				return 0;
			}

			String[] fields = TextUtils.split(token, "-");

			boolean ok = GameState.getInstance().hasSheetKey(fields[0],
					"LS" + itemID);
			value = (ok) ? 1 : 0;
		} else if (token.substring(0, 1).equals("A"))
		// Set this step to pending
		{
			pending = true;
			value = 0;
		} else {
			value = 0;
		}

		return value;

	}

	/**
	 * op must be one of the codes nextStep switches on, or this step never matches.
	 */
	public final void setOperands(int operation, String op1, String op2) {
		op = operation;
		left = op1;
		right = op2;
	}

	/**
	 * limit is overwritten on every call, so the last value passed wins. nextStep clamps the index
	 * to limit - 1.
	 */
	public final void addEntry(ScriptSequence other, int max) {
		limit = max;
		entries.add(other);
	}

	/**
	 * Boolean form of evaluate. Here a number is parsed from the whole token, so the token must be
	 * an integer. "S", "D" and "A" tokens have no branch here and yield false.
	 */
	public final boolean evaluateCondition(String token) {
		boolean value = true;

		if (token.indexOf("=") != -1) {
			// Only the parts before and after the first "=" are compared.
			String[] tokenList = TextUtils.split(token, "=");
			String leftToken = tokenList[0];
			String rightToken = tokenList[1];

			// Evaluate both sides
			int left = this.evaluateCondition(leftToken) ? 1 : 0;
			int right = this.evaluateCondition(rightToken) ? 1 : 0;

			// Compares truthiness, so "YES=NO" is false and "0=NO" is true.
			value = (left == right);
		} else if (token.substring(0, 1).matches("[-+]?\\d*\\.?\\d+") == true) {
			value = (Integer.valueOf(token) > 0) ? true : false;
		} else if (token.substring(0, 1).equals("G")) {
			String[] tokenList = TextUtils.split(token, ".");
			String itemID = tokenList[0].substring(3);

			String[] fields = TextUtils.split(token, "-");
			String playerID = fields[0];

			value = GameState.getInstance().hasSheetKey(playerID,
					"LS" + itemID);
		} else if (token.substring(0, 1).equals("L"))
		// Shortcut for YES/NO (global variables)
		{
			if (token.substring(0, 2).equals("LS")) {
				String[] variableFull = TextUtils.split(token, "-");
				String variableSheet = variableFull[0];
				String variableField = variableFull[2];

				value = GameState.getInstance().getSheetFlag(variableSheet,
						variableField);
			} else {
				// Read appropriate value of state value directly
				String[] tokenList = TextUtils.split(token, "-");
				String key = tokenList[0];
				value = GameState.getInstance().isYesNo(key, "LSXX");
			}
		} else if (token.substring(0, 1).equals("I"))
		// Directly check object against item inventory
		{
			// Split token at underscore, e.g. "I_101-count" or "I_101-got"
			String[] fullField = TextUtils.split(token, "_");

			// Separate item id value
			String[] tokenList = TextUtils.split(fullField[1], "-");

			String itemID = tokenList[0];
			String itemOperation = tokenList[1];
			if (itemOperation.equals("count")) {
				value = (GameController.getInstance().interfaceScene
						.countItems(Integer.valueOf(itemID)) != 0) ? true
						: false;
			} else if (itemOperation.equals("got")) {
				value = (GameState.getInstance().getVariable(
						"IT_" + itemID + "", 1) != 0) ? true : false;
			} else if (itemOperation.equals("spent")) {
				value = (GameState.getInstance().getVariable(
						"IT_" + itemID + "", 2) != 0) ? true : false;
			} else if (itemOperation.equals("looked")) {
				value = (GameState.getInstance().getVariable("IT_" + itemID,
						4) != 0) ? true : false;
			} else if (itemOperation.equals("used")) {
				value = (GameState.getInstance().getVariable(
						"IT_" + itemID + "", 3) != 0) ? true : false;
			} else {
				value = false;
			}
		} else if (token.substring(0, 1).equals("M")) {
			String[] tokenList = TextUtils.split(token, "-");

			String scene = tokenList[0];
			boolean boolValue = GameState.getInstance().isYesNo(scene, "LSXX");
			value = boolValue;
		} else if (token.equals("YES")) {
			value = true;
		} else if (token.equals("NO")) {
			value = false;
		} else {
			value = false;
		}

		return value;
	}

}
