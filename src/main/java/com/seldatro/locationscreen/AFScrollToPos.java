/*
 * Pairs a scroll position id with its horizontal scroll coordinate.
 */
package com.seldatro.locationscreen;

public final class AFScrollToPos {
  public int    scrollPosID;
  public int	scrollPosX;
}
