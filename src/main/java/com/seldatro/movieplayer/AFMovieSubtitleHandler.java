/*
 * Parses subtitle text made of numbered blocks into AFMovieSubtitleObject entries, and dispatches
 * "subTitlesLoaded" when the last line is reached. Each block has a "start --> end" time line and
 * text lines. advanceTime is then polled with the playback time and walks the entries in order
 * through actSubtitleIndex. It returns an event name whenever a subtitle starts or ends, or the
 * list runs out.
 */
package com.seldatro.movieplayer;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.prirorio.events.EventDispatcher;

public final  class AFMovieSubtitleHandler extends  EventDispatcher {
		
	private boolean handlingSubtitles;
	private int actSubtitleIndex;
	private final Array<AFMovieSubtitleObject> subTitleArray;
	private final String fileName;
	
	public AFMovieSubtitleObject currDisplayedSubtitle ;
	
	public AFMovieSubtitleHandler(String gFileName){
		
	
		super();
		fileName = gFileName + "_DE";
		subTitleArray =  new Array<AFMovieSubtitleObject>();
		
	}
		
	
	public final  boolean loadFileWithData(String gString){
		
		String str = gString;
		if(str==null||str.length()==0){
			return false;
		}
		// The first character is dropped unread before the text is split into lines.
		str = str.substring(1);
		
		String[] subs = ASUtils.split(str, "\n"); 

		
		String timeSeperator = " --> ";
		
	
		
		String actText = new String();
		int actIndex = new Integer(0);
		float actStartTime = new Float(0.0);
		float actEndTime = new Float(0.0);
			
		boolean foundNumber = false;
		
		String lastString = subs[subs.length-1];
		
		for (int i =0;i<subs.length; i++)
		{
			String subString = subs[i];
			String es  = subString.replace("\r", "");
			// A line of only an optional sign, digits and at most one dot counts as a number, e.g.
			// "7" or "-2.5"; one seen while no block is open starts a block.
			boolean isNumber = es.matches("[-+]?\\d*\\.?\\d+");
			
			//Neue SUbtitel

			if(!foundNumber && isNumber)
			{
				actText = new String();
				actStartTime = new Float(0.0);
				actEndTime = new Float(0.0);
				foundNumber = true;
			}
			
			if( foundNumber && !isNumber)
			{
							
				// no number --> textzeile
				{
					String[] arr = ASUtils.split(es,timeSeperator);
					
					if(arr.length==2){
						//Timestamp auseinandernehmen
						{
							String[] a = ASUtils.split(arr[0],":");
							// Hours and minutes become seconds, and the comma in the seconds part
							// is swapped for a dot before parsing: "01:02:03,250" gives 3600 + 120
							// + 3.25 = 3723.25.
							actStartTime = ASUtils.parseInt(a[0])*3600 + ASUtils.parseInt(a[1])*60;
							float seconds = Float.parseFloat(a[2].replace(",", "."));
							actStartTime += seconds;
						}{
							String[] a = arr[1].split(":");
							actEndTime = ASUtils.parseInt(a[0])*3600 + ASUtils.parseInt(a[1])*60;
							float seconds = Float.parseFloat(a[2].replace(",", "."));
							actEndTime += seconds;
						}
					}else{
					// Any other line in an open block is text, kept with a trailing newline that
					// trim removes later.
					actText +=es + "\n";
					}
					
				}
		
			}
		
			//Von Zahl direkt zu leere Zeile, leerer Text, daher wird Subtitle als Objekt gleich eingetragen
			if((foundNumber && es.equals("")) || subString == lastString)
			{
				if(foundNumber){
				float offset = 0;
				actStartTime += offset;
				actEndTime += offset;
				// Indices count from 1 in parse order, independent of the numbers written in the
				// text.
				actIndex++;
				
				
				AFMovieSubtitleObject tempSubTitle = new AFMovieSubtitleObject(actIndex,trim(actText),actStartTime,actEndTime);
					
				subTitleArray.add(tempSubTitle);
				}
				
				foundNumber = false;
				
			
				
				if(subString == lastString){
						AFMovieSubtitleEvent event2send =  new AFMovieSubtitleEvent("subTitlesLoaded");
						this.dispatchEvent(event2send); 
				}
			}
		}
			
		return true;
	}




	/**
	 * Strips only space, CR, LF, form feed and tab from both ends; null or all-whitespace input
	 * gives an empty string.
	 */
	private static String trim(String text)
	{
		if (text != null)
		{
			int start = 0;
			while (start < text.length() && isWhitespace(text.charAt(start)))
			{
				start++;
			}
			int end = text.length() - 1;
			while (end >= 0 && isWhitespace(text.charAt(end)))
			{
				end--;
			}
			return end >= start ? text.substring(start, end+1) : "";
		}
		return "";
	}
	
	private static boolean isWhitespace(char c)
	{
		boolean result = false;
		switch(c)
		{
		case 32:
		case 13:
		case 10:
		case 12:
		case 9:
			result=true;
			break;
		default:
			result=false;
		}
		return result;
	}
	
	/**
	 * The first call only arms the handler at index 0 and returns null. Later calls check a single
	 * entry. Entering its time range while it is not shown returns "subTitleStart". Passing its
	 * end advances the index and returns "subTitleEnded" only if it was the one shown. An entry
	 * skipped without being shown advances with no event. Once no entries are left, "subTitleDone"
	 * is returned on every call.
	 */
	public final String advanceTime(float seconds)
	{
		
		String event = null;
		if(!handlingSubtitles)
		{
				
			handlingSubtitles = true;
			actSubtitleIndex = 0;
			
		}else
		{
			if(subTitleArray.size==0 || actSubtitleIndex >= subTitleArray.size)
			{
				if(actSubtitleIndex >= subTitleArray.size){
					event = "subTitleDone";
				}
			}else
			{
				AFMovieSubtitleObject actObject = subTitleArray.get(actSubtitleIndex);
				if(seconds >= actObject.startTime && seconds <= actObject.endTime && actObject != currDisplayedSubtitle)
				{
					currDisplayedSubtitle = subTitleArray.get(actSubtitleIndex);
					event = "subTitleStart";
				}else if(seconds >= actObject.endTime)
				{
					actSubtitleIndex ++;
					if(actObject == currDisplayedSubtitle){
					currDisplayedSubtitle = null;
					
					event = "subTitleEnded";
					}
				}
			}
		}
		
		return event;
	}
	
}
