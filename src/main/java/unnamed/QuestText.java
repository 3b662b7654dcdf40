/*
 * A quest or hint text with a GameState key whose stored string decides whether it is enabled.
 */
package unnamed;

public class QuestText
{
	public String text;
	public String key;
	boolean enabled;
	public int kind;
	final String iconId;
	final int iconBgColor;
	
	public QuestText(final String text, final String key)
	{
		// Hints use kind 47, icon id "EMPTY" and icon colour 0.
		this(47, text, key, "EMPTY", 0);
	}
	
	public QuestText(final int kind, final String text, final String key, final String iconId, final int iconBgColor)
	{
		this.kind = kind;
		this.text = text;
		this.key = key;
		// Enabled when the stored value is "EMPTY" or "YES", disabled for any other value.
		if (GameState.getInstance().getString(this.key).equals("EMPTY"))
		{
			enabled = true;
		}
		else if (GameState.getInstance().getString(this.key).equals("YES"))
		{
			enabled = true;
		}
		else
		{
			enabled = false;
		}
		this.iconId = iconId;
		this.iconBgColor = iconBgColor;
	}
}
