/*
 * Action group base giving screens a zoom factor, an optional canvas and a name.
 */
package unnamed;

public class BaseScreen extends ActionGroup
{
    public float zoom;
    public Canvas2 canvas;
    public String name;

    public BaseScreen()
    {
    }
}
