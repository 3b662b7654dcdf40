/*
 * Marker interface that adds no members to Drawable; MoviePlayer implements it.
 */
package unnamed;

public interface MovieHandler extends Drawable
{
}
