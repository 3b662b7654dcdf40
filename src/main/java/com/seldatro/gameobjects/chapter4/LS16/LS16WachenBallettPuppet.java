/*
 * Chains a guard puppet's animations through four positions: when a turn animation ends the trans
 * animation starts, then stop, then idle. On entering trans the puppet asks the active location
 * screen to run the code `wachenID + "#walk…"`, and on entering stop it asks for `wachenID +
 * "#stop…"`. For each position one specific ID gets the opposite suffix letter pair from every
 * other ID.
 */
package com.seldatro.gameobjects.chapter4.LS16;

import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS16WachenBallettPuppet extends AFPuppetObject {

	/**
	 * Must be assigned before any turn or trans event arrives, because those branches call equals
	 * on it. It also prefixes each code ID sent to the location screen, so "CH_30" ending
	 * pos1_turn sends "CH_30#walkdh".
	 */
	public String wachenID;

	public LS16WachenBallettPuppet(AFLSAtlasManager gAtlasMgr, String gObjID) {
		// Forwards with a zero byte; the private constructor passes null for the last two
		// superclass arguments.
		this(gAtlasMgr, gObjID, (byte) 0);
	}

	private LS16WachenBallettPuppet(AFLSAtlasManager gAtlasMgr, String gObjID, byte syst) {
		super(gAtlasMgr, gObjID, null, null);
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
		
		// Ending an idle animation matches no branch, so the chain stops there until another
		// animation is started elsewhere.
		if (event.animName.equals("pos1_turn")) {
			
			playAnimationWithGivenKey("pos1_trans");
			
			// In positions 1 and 2 only the named ID gets "dh"; every other ID gets "dv".
			if (wachenID.equals("CH_30")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdh");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdv");
			}
						
		} else if (event.animName.equals("pos1_trans")) {
			
			// Position 1's stop key is spelled "pos_1_stop", and the branch that follows matches
			// that exact spelling.
			playAnimationWithGivenKey("pos_1_stop");
			
			if (wachenID.equals("CH_30")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdh");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdv");
			}
			
			
			
		} else if (event.animName.equals("pos_1_stop")) {
			
			playAnimationWithGivenKey("pos1_idle");
			

			
		} else if (event.animName.equals("pos2_turn")) {
						
			playAnimationWithGivenKey("pos2_trans");
			
			if (wachenID.equals("CH_29")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdh");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdv");
			}
			
			
			
		} else if (event.animName.equals("pos2_trans")) {
			
			playAnimationWithGivenKey("pos2_stop");
			
			if (wachenID.equals("CH_29")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdh");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdv");
			}
			
			
		} else if (event.animName.equals("pos2_stop")) {
			
			playAnimationWithGivenKey("pos2_idle");
			
		} else if (event.animName.equals("pos3_turn")) {
			
			playAnimationWithGivenKey("pos3_trans");
			
			// Positions 3 and 4 reverse the pattern: the named ID gets "dv" and all others get
			// "dh".
			if (wachenID.equals("CH_28")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdv");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdh");
			}
						
			
			
		} else if (event.animName.equals("pos3_trans")) {
			
			playAnimationWithGivenKey("pos3_stop");
			
			if (wachenID.equals("CH_28")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdv");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdh");
			}
			
			
		} else if (event.animName.equals("pos3_stop")) {
			
			playAnimationWithGivenKey("pos3_idle");
			
		} else if (event.animName.equals("pos4_turn")) {
			
			playAnimationWithGivenKey("pos4_trans");
			
			// The ID compared here is "CH_301", so "CH_30" takes the "dh" suffix in this position.
			if (wachenID.equals("CH_301")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdv");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#walkdh");
			}
						
			
			
		} else if (event.animName.equals("pos4_trans")) {
			
			playAnimationWithGivenKey("pos4_stop");
			
			if (wachenID.equals("CH_301")) {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdv");
			} else {
				AFGameContainer.getGC().actLS.executeWachenPuppetCodeWithID(wachenID+"#stopdh");
			}
			
			
		} else if (event.animName.equals("pos4_stop")) {
			
			playAnimationWithGivenKey("pos4_idle");
			
		}

	}

}
