/*
 * Adds nothing to ActionGroup and serves as the shared supertype of Coordinates.
 */
package unnamed;

public class BaseObject extends ActionGroup
{
}
