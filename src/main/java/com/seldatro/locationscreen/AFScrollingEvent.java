/*
 * Event carrying a target scroll position; the type and bubbling flag go to the base Event.
 */
package com.seldatro.locationscreen;

import com.prirorio.events.Event;

public final class AFScrollingEvent extends Event
{
  public int scrollToPos;
  
  public AFScrollingEvent( String _type, int _scrollToPos, boolean _bubbles )
  {
    super( _type, _bubbles );
    this.scrollToPos = _scrollToPos;
  }
}
