/*
 * Holds a named polygonal area with a PointInPolygon for hit tests, plus an enabled flag kept in
 * step with the game-state sheet chosen from the name.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class Hotspot {
   
	public String name;
    public PointInPolygon shape;
    public boolean enabled;
    public boolean active;
    public Rectangle bounds;
    public Vector2 center;
    public int order;
    public String label;
    public String tag;
    @SuppressWarnings("rawtypes")
	public Array vertices;
    
	public Hotspot(Array polygonPoints, String name, Array vertices2) {
        this.name = name;
        this.shape = new PointInPolygon(polygonPoints, this.name);
        this.enabled = true;
        // the sheet suffix is the part after the first '_' of the name before the first '.'
        String sheetSuffix = StringHelper.split(StringHelper.split(name, ".")[0], "_")[1];
        // If the sheet already holds a value other than 999 for this name, the stored flag wins.
        // Otherwise the default true is written back, so later constructions read it from the
        // sheet.
        if (GameState.getInstance().getSheet("LS" + sheetSuffix).getEntityValue(2001, this.name) != 999) {
            this.enabled = GameState.getInstance().getSheet("LS" + sheetSuffix).isFlagged(this.name);
        } else {
            GameState.getInstance().getSheet("LS" + sheetSuffix).setFlag(this.name, this.enabled);
       }
        this.vertices = vertices2;
    }
}
