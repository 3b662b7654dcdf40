/*
 * Runs a one-step script that plays MOV_978 through a new AFScriptHandler and follows it from
 * start to end. While the DesktopMoviePlayer shows its subtitle, the inventory button is hidden
 * and the movie is unseen. A touch then removes the player, fires scriptFinished, brings the
 * button back and records MOV_978 as seen under LSXX.
 */
package com.seldatro.movieplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.prirorio.core.Starling;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.DesktopMoviePlayer;
import com.seldatro.GameHarness;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.scripttype.AFScriptPlayMovie;
import com.seldatro.statemachine.AFGameStates;

class AFMoviePlayerTest {
	/**
	 * Set by the scriptFinished listener; it must stay false while the movie shows and turn true
	 * after the tap.
	 */
	boolean scriptFinished;

	/** In a game the step shows the stand-in with the first subtitle and no INV button, and a tap ends it through the backend's callback. */
	@Test
	void movieStepEndsOnCallbackAndIsRecordedAsSeen() {
		GameHarness h = new GameHarness();
		h.newGame();
		assertTrue(h.main.isInventoryButtonVisible());
		AFScript script = new AFScript("customCode");
		script.addScriptStep(new AFScriptPlayMovie("MOV_978", false));
		script.addEventListener("scriptFinished", new EventListener() {
			@Override
			public void listenTo(Event _event) {
				scriptFinished = true;
			}
		});
		new AFScriptHandler().handleCustomScript(script);

		DesktopMoviePlayer player = GameHarness.find(DesktopMoviePlayer.class);
		assertNotNull(player);
		// The subtitle is taken as child 1 of the player. The loop waits up to 300 frames for it
		// to get text.
		TextField subtitle = (TextField) player.getChildAt(1);
		for (int i = 0; i < 300 && subtitle.textField.getText().length() == 0; i++)
			h.frames(1);
		// The expected text follows the language AFFonkContainer is set to: EN gives [Movie
		// MOV_978], otherwise [Film MOV_978].
		String expected = AFFonkContainer.getTheFonk().isLanguageEN() ? "[Movie MOV_978]" : "[Film MOV_978]";
		assertEquals(expected, subtitle.textField.getText().toString());
		assertFalse(scriptFinished);
		assertFalse(h.main.isInventoryButtonVisible(), "the INV button lies over the movie");
		assertFalse(AFGameStates.getSharedGameDataInstance().getBoolValForKey("MOV_978", "LSXX"));

		// One touch down and up ends the movie; after three frames the player is gone and the
		// script has finished.
		Starling.current().touchProcessor().touchDown(640, 360, 0, 0);
		Starling.current().touchProcessor().touchUp(640, 360, 0, 0);
		h.frames(3);
		assertNull(GameHarness.find(DesktopMoviePlayer.class));
		assertTrue(scriptFinished);
		assertTrue(h.main.isInventoryButtonVisible());
		assertTrue(AFGameStates.getSharedGameDataInstance().getBoolValForKey("MOV_978", "LSXX"));
	}
}
