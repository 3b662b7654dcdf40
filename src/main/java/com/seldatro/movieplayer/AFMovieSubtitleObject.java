/*
 * Holder for one parsed subtitle: its 1-based parse index, trimmed text, and start and end times
 * in seconds.
 */
package com.seldatro.movieplayer;

	public final class AFMovieSubtitleObject
	{
		public AFMovieSubtitleObject(int gI, String gText, float gST, float gET){
			index = gI;
			text = gText;
			startTime = gST;
			endTime = gET;


		}

		public int index;
		public String text;
		public float startTime;
		public float endTime;
	}
