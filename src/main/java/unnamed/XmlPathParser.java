/*
 * Holds XmlReader elements, a points Array, integer counters and a label, together with an owning
 * WalkAreaMap.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;

public final class XmlPathParser extends BaseLipSync implements Disposable {

    public WalkAreaMap owner;
    public boolean finished = false;
    public XmlReader.Element styleElement;
    public XmlReader.Element pathElement;
    public Array points;
    public XmlReader.Element rootElement;
    public XmlReader.Element currentElement;

    public int total;
    public int count;
    public int startIndex;
    public int vertexIndex;
    public int pointCount;
    public String label;

    public XmlPathParser(WalkAreaMap owner) {
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        rootElement = null;
        currentElement = null;
        pathElement = null;
        points = null;
        owner = null;
    }
}
