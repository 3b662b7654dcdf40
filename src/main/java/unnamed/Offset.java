/*
 * Mutable pair of integer offsets, both starting at zero.
 */
package unnamed;

public final class Offset
{
    public int dx;
    public int dy;

}
