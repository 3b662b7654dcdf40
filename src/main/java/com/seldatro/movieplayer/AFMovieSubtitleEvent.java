/*
 * Event type dispatched by the subtitle handler, carrying only its type string.
 */
package com.seldatro.movieplayer;

import com.prirorio.events.Event;

public final class AFMovieSubtitleEvent extends Event{
	public AFMovieSubtitleEvent(String type){
		super(type);
		
	}
}
