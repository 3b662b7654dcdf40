/*
 * Groups one quote block's scripts under string keys, with a counter that parsing keeps at one
 * more than the number of scripts added.
 */
package unnamed;

import java.util.Collection;

public final class SceneScriptSet {

    public String label;
    public String type;
    DataMap scripts;
    public int scriptCount;

    public SceneScriptSet(String type) {
        this.type = type;
        this.scripts = new DataMap();
        this.scriptCount = 1;
    }

    /**
     * A null key gives null. A missing key falls back to the "IT_XY" script when one exists, and
     * otherwise gives null.
     */
    public final EventSequence getScript(String key) {
        EventSequence script;
        if (key == null) {
            script = null;
        } else {
            script = (EventSequence) this.scripts.get(key);
            if (script == null && this.scripts.get("IT_XY") != null) {
                script = (EventSequence) this.scripts.get("IT_XY");
            }
        }
        return script;
    }

    /**
     * Disposes every stored script and then drops the map, so getScript must not be called
     * afterwards.
     */
    public final void release() {
        this.type = null;
        this.label = null;
        for (EventSequence script : (Collection<EventSequence>) this.scripts.getMap().values()) {
            script.dispose();
        }
        this.scripts.clear();
        this.scripts = null;
    }
}
