/*
 * Returns tentative divided by original whichever is larger, e.g. original 4 and tentative 2 give
 * 0.5.
 */
package unnamed;

public final class RatioMath
{
	public static double ratio(double original, double tentative)
	{
		return original > tentative ? tentative / original : tentative / original;
	}
}
