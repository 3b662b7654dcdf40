package com.seldatro.locationscreens.extras;

import com.prirorio.display.Sprite;

public final class AFNoteSprite extends Sprite {

	int noteID;
	float noteDuration;
	float noteScale;
	/**
	 * Create a sprite holding useful info for the guitar hero game
	 */
	public AFNoteSprite(int gNote, float gDuration, float gScale)
	{
		// Stores the translated code, not the raw midi number.
		noteID = translateMidiId(gNote);
		noteDuration = gDuration; 
		noteScale = gScale;
	}
	/**
	 *  * theory 
	 * 
	 *  all notes can be presented by 4bit code
	 *  bit and 1's become the + so its only 'on' when on.
	 *  its difficult to describe but considering the set of notes is relatively lower in number
	 *  its possible to store and pass this data within ONE INT
	 * and properly and safely use between touch event frames.
	 *  
	 * A 0011 would be D E
	 *  A 1010 would be C E 
	 * @param gID midi note value
	 * @return the 4 digit code, 0 for input 0, -99 for unknown or marker notes
	 */
	public static int translateMidiId(int gID)
	{
		int toReturn = 0;
		// The code is a decimal number whose digits are 0 or 1, not binary bits. Leading zeros
		// drop, so 111 stands for 0111 and 1 for 0001. Example: 69 gives 1010.
		switch(gID)
		{
			case 0:
				toReturn = 0;
				break;
			case 62:
				toReturn = 1000;
				break;
			case 63:
				toReturn = 100;
				break;
			case 65:
				toReturn = 10;
				break;
			case 66:
				toReturn = 1;
				break;
			case 67:
				toReturn =	1100;
				break;
			case 69:
				toReturn = 1010;
				break;
			case 70:
				toReturn = 1001;
				break;
			case 72:
				toReturn = 1101;
				break;
			case 74:
				toReturn =	111;
				break;
			case 75:
				toReturn = 1110;
				break;
			case 77:
				toReturn =	1111;
				break;
			case -99:
				//this is a marker note for end of file
				toReturn = -99;
				break;
			// Any pitch not listed maps to -99, the same value as the end marker.
			default:
				toReturn = -99;
			break;
		}
		return toReturn;
	}
	
}
