/*
 * Pairs a name with a game state; SaveFile.readSave parses JSON into it.
 */
package unnamed;

public class SaveData {
	public GameState content;
	public String name;
	public SaveData() {
		
	}
}
