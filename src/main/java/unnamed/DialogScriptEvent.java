/*
 * Event carrying the name of the script a sentence refers to.
 */
package unnamed;

public final class DialogScriptEvent extends Event {
	
	public String scriptName;

	public DialogScriptEvent(String type, String scriptName) {
		super(type, false);
		this.scriptName = scriptName;
	}

}
