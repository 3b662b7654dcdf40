/*
 * Taps main-menu entries through Starling's touch processor, at window pixels derived from each
 * object's stage position. It checks that the language switch and settings changes reach the
 * stored settings, and that the credits roll to their end and bring the menu back. It also checks
 * that two icons log their calls in the harness backend. One harness serves every test in the
 * class, so each test first waits for a ready menu, and the language and frame-delta changes are
 * put back afterwards.
 */
package com.seldatro.screen.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.display.MovieClip;
import com.prirorio.utils.MatrixUtil;
import com.seldatro.AFFonkContainer;
import com.seldatro.GameHarness;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.savesystem.AFSaveFileSerializer;
import com.seldatro.screen.AFCustomSlider;
import com.seldatro.screen.credits.AFCreditScreen;
import com.seldatro.screen.settings.AFSettingsMenuContainer;

/** The main menu's entries, tapped through Starling's touch processor as a mouse click arrives. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MainMenuTest {
	/**
	 * Shared by every test, since the class keeps one instance for all of them.
	 */
	GameHarness h;

	@BeforeAll
	void start() {
		h = new GameHarness();
	}

	@Test
	void languageSwitchIsWrittenAndReadBack() {
		// menu() also waits out the splash screens when this is the first test to run.
		AFMenuContainer menu = menu();
		boolean wasEN = AFFonkContainer.getTheFonk().isLanguageEN();
		String other = wasEN ? "DE" : "EN";
		// Taps the button of the language not in use; afterwards the button for the previous
		// language shows.
		tap(wasEN ? menu.ENButton : menu.DEButton);
		assertEquals(other, AFFonkContainer.getTheFonk().getLanguage());
		assertTrue((wasEN ? menu.DEButton : menu.ENButton).visible());
		// what the next start reads (AFGlobalSettings.getSharedSettings), and the settings file
		AFGlobalSettings stored = new AFGlobalSettings();
		// A fresh settings object read from storage, so the check does not rely on the shared
		// in-memory settings.
		stored.readExternal();
		assertEquals(other, stored.theLanguage);
		assertEquals(other, ((AFGlobalSettings) AFSaveFileSerializer.readSettings()).theLanguage);
		// Switches back so the following tests see the language they started with.
		tap(wasEN ? menu.DEButton : menu.ENButton);
		assertEquals(wasEN ? "EN" : "DE", AFFonkContainer.getTheFonk().getLanguage());
	}

	@Test
	void settingsChangeIsKept() {
		AFMenuContainer menu = menu();
		tap(menu.optionsButton);
		AFSettingsMenuContainer settings = GameHarness.find(AFSettingsMenuContainer.class);
		assertNotNull(settings);
		AFCustomSlider music = all(settings, AFCustomSlider.class).get(2); // sfx, speech, music
		// Picks a target on the other side of the middle from the current value, so the volume
		// always changes: 0.8 gives 0.25, 0.5 gives 0.75.
		float to = music.percentage > 0.5f ? 0.25f : 0.75f;
		// The x is a fraction of the track region's width; for example, 0.75 of a 400 px region
		// taps at x 300 in the slider's space.
		tapAt(music, to * settings.ta.findRegion("menu_soundscroll").getRegionWidth(), 0);
		boolean showText = AFGlobalSettings.getSharedSettings().showText;
		tap(all(settings, Button.class).get(0)); // the text checkbox
		tap(all(settings, AFMenuButton.class).get(0)); // back
		assertNull(GameHarness.find(AFSettingsMenuContainer.class));
		assertSame(menu, GameHarness.find(AFMenuContainer.class));
		AFGlobalSettings stored = new AFGlobalSettings();
		stored.readExternal();
		assertEquals(to, stored.musicVol, 0.01f);
		// The checkbox tap flipped the text setting read just before it.
		assertEquals(!showText, stored.showText);
		assertEquals(to, ((AFGlobalSettings) AFSaveFileSerializer.readSettings()).musicVol, 0.01f);
	}

	@Test
	void creditsRunToTheirEndAndReturnToTheMenu() {
		tap(menu().creditsButton);
		AFCreditScreen credits = GameHarness.find(AFCreditScreen.class);
		assertNotNull(credits);
		assertNull(GameHarness.find(AFMenuContainer.class));
		for (MovieClip anim : credits.anims)
			assertNotNull(anim.parent());
		assertNotNull(credits.image.parent());
		// The number of inMainMenu calls so far; returning from the credits must add exactly one.
		int menus = Collections.frequency(h.backend.gameServices.calls, "inMainMenu");
		// The roll moves 100 px per frame time of the stage's frame rate, which is at least 15 fps.
		when(Gdx.graphics.getRawDeltaTime()).thenReturn(1 / 15f);
		// Renders the whole main loop each iteration until the credit screen is removed, giving up
		// after 30000 frames.
		for (int i = 0; i < 30000 && GameHarness.find(AFCreditScreen.class) != null; i++)
			h.main.render();
		// Puts the delta back to 1/60 for the tests that run afterwards on the same harness.
		when(Gdx.graphics.getRawDeltaTime()).thenReturn(1 / 60f);
		assertNull(GameHarness.find(AFCreditScreen.class));
		assertEquals(menus + 1, Collections.frequency(h.backend.gameServices.calls, "inMainMenu"));
		assertNotNull(menu());
	}

	@Test
	void gameCentreAndMoreGamesIconsReachTheStandIn() {
		// play, options, credits, game centre, DE, EN, more games, flutenose
		List<AFMenuButton> icons = all(menu(), AFMenuButton.class);
		List<String> calls = h.backend.gameServices.calls;
		int before = calls.size();
		// Indexes 3 and 6 are the game centre and more-games icons in the order listed above.
		tap(icons.get(3));
		tap(icons.get(6));
		assertEquals(List.of("playGames", "moreGames"), calls.subList(before, calls.size()));
	}

	/** The main menu once the splash screens are over and it has faded in and takes touches. */
	AFMenuContainer menu() {
		for (int i = 0; i < 1500; i++) {
			AFMenuContainer menu = GameHarness.find(AFMenuContainer.class);
			// Ready means shown, touchable and already reported with inMainMenu; otherwise one
			// more frame runs, for up to 1500 frames.
			if (menu != null && menu.touchable() && h.backend.gameServices.calls.contains("inMainMenu"))
				return menu;
			h.frames(1);
		}
		throw new AssertionError("no main menu");
	}

	void tap(DisplayObject o) {
		// Bounds in the object's own space, so the tap lands on its centre.
		Rectangle r = o.getBounds(o, null);
		tapAt(o, r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Taps a point given in the object's own space; the window is 1280x720, the game 1920x1080. */
	void tapAt(DisplayObject o, float x, float y) {
		Vector2 p = MatrixUtil.transformCoords(o.getTransformationMatrix(Starling.current().stage(), null), x, y, new Vector2());
		// Stage coordinates are in 1920x1080 game units and the touch processor takes 1280x720
		// window pixels, so each axis is scaled by two thirds: stage (960, 540) becomes window
		// (640, 360).
		int wx = Math.round(p.x * 1280 / 1920), wy = Math.round(p.y * 720 / 1080);
		Starling.current().touchProcessor().touchDown(wx, wy, 0, 0);
		// Frames run between down and up so each touch phase is handled before the next.
		h.frames(2);
		Starling.current().touchProcessor().touchUp(wx, wy, 0, 0);
		h.frames(2);
	}

	/**
	 * Collects matches depth-first in child order; the children of a matching object are not
	 * searched.
	 */
	static <T> List<T> all(DisplayObject o, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(o))
			found.add(type.cast(o));
		else if (o instanceof DisplayObjectContainer)
			for (int i = 0; i < ((DisplayObjectContainer) o).numChildren(); i++)
				found.addAll(all(((DisplayObjectContainer) o).getChildAt(i), type));
		return found;
	}
}
