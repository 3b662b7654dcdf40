/*
 * Holds three fixed values on each instance: an enabled flag, a count of 3 and a numeric id.
 */
package unnamed;

public final class BuildConstants {
    public final boolean enabled = true;
    public final int count = 3;
    public final long buildId = 710311656L;
}
