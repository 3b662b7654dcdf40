/*
 * Reads a subtitle resource as UTF-8 text and loads it into a subtitle handler. It then advances
 * the handler's clock in tenth-of-second steps and records each event returned, with its time, and
 * the text of the first subtitle shown.
 */
package com.seldatro.movieplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AFMovieSubtitleHandlerTest {
	/** MOV_978_EN.srt holds three lines: 0.5-3 s, 3.5-7 s and 7.5-10 s. */
	@Test
	void subtitleFileGivesStartEndAndDoneAtItsTimes() throws IOException {
		String text;
		try (InputStream in = getClass().getResourceAsStream("/media/Audio/MOV/MOV_978_EN.srt")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		AFMovieSubtitleHandler handler = new AFMovieSubtitleHandler("MOV_978");
		handler.loadFileWithData(text);

		List<String> events = new ArrayList<String>();
		String firstText = null;
		// Runs from 0.0 to 10.2 s, so the steps after the last line ends at 10.0 s are also seen.
		for (int i = 0; i <= 102; i++) {
			String event = handler.advanceTime(i / 10f);
			// A subTitleDone that directly follows another is not recorded, so only the first one,
			// at 10.1 s, is kept.
			if (event != null && !(event.equals("subTitleDone") && events.get(events.size() - 1).startsWith("subTitleDone")))
				events.add(event + " " + i / 10f);
			if (firstText == null && handler.currDisplayedSubtitle != null)
				firstText = handler.currDisplayedSubtitle.text;
		}
		assertEquals(List.of("subTitleStart 0.5", "subTitleEnded 3.0", "subTitleStart 3.5", "subTitleEnded 7.0",
				"subTitleStart 7.5", "subTitleEnded 10.0", "subTitleDone 10.1"), events);
		assertEquals("[Movie MOV_978]", firstText);
	}
}
