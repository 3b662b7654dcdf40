/*
 * Runs the song game reached from the main menu's flute-nose icon, with the song file swapped for
 * a small MIDI the test writes. A FileAccess wrapper redirects only that one path. The first test
 * checks where notes start given the tempo, that holding hole 1 scores on its note and not on the
 * other, and that the score reaches the backend once the menu is back. The second checks that two
 * BACK presses report a score once. The score is read from the text of a TextField on the stage.
 */
package com.seldatro.locationscreens.extras;

import static com.seldatro.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.TouchProcessor;
import com.prirorio.text.TextField;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.TIWAndroidMain;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.flutenose.AFFluteNoseInterface;
import com.seldatro.locationscreen.Taps;
import com.seldatro.screen.menu.AFMenuContainer;
import com.seldevan.util.FileAccess;

class FluteNoseSongTest {
	/**
	 * Assigned anew at the start of each test.
	 */
	GameHarness h;

	/**
	 * A song the test writes: 480 ticks a quarter at 250000 us a quarter (0.25 s), note 62 (hole 1)
	 * at tick 3840 = 2 s for 0.5 s, note 63 (hole 2) at tick 5760 = 3 s for 1 s.
	 */
	static final int[] SONG = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, 0xE0, 'M', 'T', 'r', 'k', 0, 0, 0, 31,
			0x00, 0xFF, 0x51, 0x03, 0x03, 0xD0, 0x90,
			0x9E, 0x00, 0x90, 62, 100, 0x87, 0x40, 0x80, 62, 64,
			0x87, 0x40, 0x90, 63, 100, 0x8F, 0x00, 0x80, 63, 64,
			0x00, 0xFF, 0x2F, 0x00 };

	@Test
	void menuSongGameLetsTheNotesFallByTheTempoAndJudgesTheHoles() throws Exception {
		h = new GameHarness();
		// The file is deleted when the JVM exits. SONG holds ints, some above 127, so each is
		// narrowed to a byte one by one.
		File mid = File.createTempFile("song", ".mid");
		mid.deleteOnExit();
		byte[] b = new byte[SONG.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) SONG[i];
		Files.write(mid.toPath(), b);
		FileAccess files = TIWAndroidMain.fileAccess;
		// Only a path ending in TIW_Windsong_Midi.mid is redirected; any other path goes to the
		// saved FileAccess. resolve() goes through get(), so it is redirected the same way.
		TIWAndroidMain.fileAccess = new FileAccess() {
			public void init() {
			}

			public FileHandle get(String _path) {
				return _path.endsWith("TIW_Windsong_Midi.mid") ? new FileHandle(mid) : files.get(_path);
			}

			public FileHandle resolve(String _path) {
				return get(_path);
			}
		};
		// the flute-nose icon of the main menu
		AFMenuContainer menu = GameHarness.find(AFMenuContainer.class);
		// The icon is tapped only once the backend has seen inMainMenu and the menu accepts
		// touches.
		until(h, () -> h.backend.gameServices.calls.contains("inMainMenu") && menu.touchable(), "menu");
		Taps.tap(h, menu, 930, 112);
		// Waits until LSFluteNoseNovice is the active screen and at least one AFNoteSprite exists.
		until(h, () -> AFGameContainer.getGC() != null && AFGameContainer.getGC().actLS instanceof LSFluteNoseNovice
				&& GameHarness.find(AFNoteSprite.class) != null, "LS30");
		assertNotNull(GameHarness.find(PlayerFlute.class));
		assertEquals(4, all(CHFosFos.class).size());
		until(h, () -> GameHarness.find(AFFluteNoseInterface.class) != null, "the flute-nose interface");

		// 350 px a second above the holder's line (y 900), by the song's tempo
		List<AFNoteSprite> notes = all(AFNoteSprite.class);
		// Worked numbers: at 350 px a second, the note 2 s away starts at -700 and the note 3 s
		// away at -1050. The note IDs are 1000 for hole 1 and 100 for hole 2.
		assertEquals(2, notes.size());
		AFNoteSprite first = notes.get(0);
		assertEquals(1000, first.noteID);
		assertEquals(-700f, first.y());
		assertEquals(100, notes.get(1).noteID);
		assertEquals(-1050f, notes.get(1).y());
		// Note y values are relative to this holder, so the stage y is holder.y() plus the note's
		// y.
		DisplayObject holder = first.parent();

		// hole 1 held from the start: hit while the first note passes the line, a miss while the second does
		int[] hole1 = Taps.px(Starling.current().stage(), 100, 1000);
		TouchProcessor tp = Starling.current().touchProcessor();
		tp.touchDown(hole1[0], hole1[1], 0, 0);
		until(h, () -> score() > 0, "a hit");
		// The first hit must not be scored before the note reaches the line at 900.
		assertTrue(holder.y() + first.y() >= 900, "scored before the note reached the line");
		// The score is taken once the second note is past 930 and compared once it is past 1050.
		// An unchanged score shows the wrong hole earned nothing.
		until(h, () -> holder.y() + notes.get(1).y() > 930, "the second note");
		int hit = score();
		until(h, () -> holder.y() + notes.get(1).y() > 1050, "the second note passing");
		assertEquals(hit, score());
		tp.touchUp(hole1[0], hole1[1], 0, 0);

		// the song ends, the score goes to the backend, the menu comes back
		until(h, () -> GameHarness.find(AFMenuContainer.class) != null && AFGameContainer.getGC() == null, "back in the menu");
		// The backend must get the exact score read from the screen.
		assertTrue(h.backend.gameServices.calls.contains("reportScore " + hit), h.backend.gameServices.calls.toString());
		// Restores the saved FileAccess for later tests.
		TIWAndroidMain.fileAccess = files;
	}

	@Test
	void backPressedTwiceEndsTheSongGameOnce() {
		h = new GameHarness();
		AFMenuContainer menu = GameHarness.find(AFMenuContainer.class);
		until(h, () -> h.backend.gameServices.calls.contains("inMainMenu") && menu.touchable(), "menu");
		Taps.tap(h, menu, 930, 112);
		until(h, () -> AFGameContainer.getGC() != null && AFGameContainer.getGC().actLS instanceof LSFluteNoseNovice, "LS30");
		// Two BACK events in a row; 60 frames after the menu returns, exactly one reportScore call
		// may be recorded.
		Starling.current().stage().dispatchEvent(new KeyboardEvent("keyDown", Keys.BACK));
		Starling.current().stage().dispatchEvent(new KeyboardEvent("keyDown", Keys.BACK));
		until(h, () -> GameHarness.find(AFMenuContainer.class) != null && AFGameContainer.getGC() == null, "back in the menu");
		h.frames(60);
		assertEquals(1, h.backend.gameServices.calls.stream().filter(c -> c.startsWith("reportScore")).count());
	}

	/**
	 * Parses the text after the 7-character prefix "score: ": for example, "score: 40" gives 40.
	 */
	int score() {
		for (TextField t : all(TextField.class))
			if (t.textField.getText().toString().startsWith("score: "))
				return Integer.parseInt(t.textField.getText().toString().substring(7));
		throw new AssertionError("no score");
	}

	/**
	 * Gathers every object of the type under the stage in depth-first order. notes.get(0) relies
	 * on this order.
	 */
	static <T> List<T> all(Class<T> type) {
		List<T> l = new ArrayList<T>();
		collect(Starling.current().stage(), type, l);
		return l;
	}

	/**
	 * A matching object's own children are searched as well.
	 */
	static <T> void collect(DisplayObject o, Class<T> type, List<T> l) {
		if (type.isInstance(o))
			l.add(type.cast(o));
		if (o instanceof DisplayObjectContainer)
			for (int i = 0; i < ((DisplayObjectContainer) o).numChildren(); i++)
				collect(((DisplayObjectContainer) o).getChildAt(i), type, l);
	}
}
