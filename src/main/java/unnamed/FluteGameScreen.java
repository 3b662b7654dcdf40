/*
 * Runs a rhythm minigame. onLoaded builds a stage scene, turns each MidiSong span into bars that
 * scroll upward, and starts looping music behind a ready prompt. The first enterFrame starts
 * gameTimer, whose tick removes the prompt and hooks updateGame to each frame. updateGame moves
 * the bars, moves the song cursor to the span sounding now, and scores frames where the index from
 * setFluteNose matches the previous frame's span. The back key, the exit button or a song-end
 * marker call endGame, which shows the final score; a delayed ResetCallback then reports it and
 * resets the engine.
 */
package unnamed;

import java.util.Iterator;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public final class FluteGameScreen extends LocationScreen
{

    /**
     * Summed from only one frame, because accumulateTime removes its own listener on that frame.
     */
    float elapsedTime;
    private LabelWidget scoreLabel;
    private ActionGroup scrollLayer;
    /**
     * Last index passed to setFluteNose; updateGame compares it with previousPick on each frame.
     */
    private int pickedIndex;
    /**
     * Bits value of the span sounding on the previous frame, or 0 when none was; a nonzero value
     * means this frame is scored.
     */
    private int previousPick;
    /**
     * Song cursor position at which the multiplier last rose, so it rises at most once per span.
     */
    private int lastIndex;
    /**
     * Gameplay time summed from frame deltas while updateGame runs, compared with span start and
     * end times.
     */
    private float playTime;
    private Array noteSprites;
    private int score;
    private int multiplier;
    private int pointsPerStep;
    private int maxMultiplier;
    private boolean isRunning;
    /**
     * Rate at which the note layer scrolls per unit of frame delta; bar offsets use the same
     * factor so bars line up with span start times.
     */
    private float scrollSpeed;
    /**
     * Dark cover shown with the ready prompt until addLipSyncListeners removes it.
     */
    private Canvas2 overlayBlocker;
    private LabelWidget exitLabel;
    private TextButton2 exitButton;
    final EventTimer gameTimer;
    private MidiSong track;
    private int spawnTicks;
    private int spawnCounter;
    private final EventListener updateListener2 = new UpdateListener(this);
    private final EventListener timerListener2 = new TimerListener(this);
    private final EventListener touchListener = new TouchListener3(this);
    final EventListener buttonTouchListener = new ButtonTouchListener2(this);
    /**
     * Assigned in the constructor; TimerTickListener reads it back through the owner to unhook
     * itself from gameTimer.
     */
    final EventListener timerTickListener;
    private final Callback resetCallback = new ResetCallback(this);

    public FluteGameScreen()
    {
        // Delay between the first frame and the TimerTickListener call that removes the ready
        // prompt.
        gameTimer = new EventTimer(4400.0F);
        timerTickListener = new TimerTickListener(this);
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(30);
        layoutTransition.loadLocationAtlases();
        // onLoaded removes this listener again before it builds the scene.
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    /**
     * Removes the ready prompt and its cover, then hooks updateGame to each frame and marks the
     * game running. onLoaded calls it once before the prompt exists, and TimerTickListener calls
     * it again after the timer tick.
     */
    final void addLipSyncListeners()
    {
        GameController.getInstance().interfaceScene.removeActor(exitLabel, false);
        exitLabel = null;
        GameController.getInstance().interfaceScene.removeActor(overlayBlocker, false);
        overlayBlocker = null;
        addListener("enterFrame", updateListener2);
        isRunning = true;
    }

    private void updateScoreLabel()
    {
        scoreLabel.setText((new StringBuilder("score: ")).append(score).toString());
    }

    /**
     * Detaches the exit button, stops music and per-frame updates, removes the bars and running
     * score, and shows a full-screen cover with the final score in German or English;
     * resetCallback runs toggleBars after a delay of 4 on the scheduler.
     */
    private void endGame()
    {
        GameContext.getEngine().getStage().removeActor(exitButton, false);
        exitButton.removeListener("touch", touchListener);
        SoundManager.getInstance().stopMusic();
        isRunning = false;
        removeListener("enterFrame", updateListener2);
        GameController.getInstance().interfaceScene.showItem(60006);
        SoundManager.getInstance().playFluteNote(0);
        ActorUtils.removeActor(scrollLayer, false);
        ActorUtils.removeActor(scoreLabel, false);
        Canvas2 overlay = new Canvas2(1920, 1080, 0);
        overlay.setScale(0.5F);
        GameController.getInstance().interfaceScene.addActor(overlay);
        String label = "";
        if (MainGame.getInstance().isGerman())
        {
            label = (new StringBuilder(String.valueOf(label))).append("punktezahl:\n\n").toString();
        } else
        {
            label = (new StringBuilder(String.valueOf(label))).append("score:\n\n").toString();
        }
        LabelWidget scoreText = new LabelWidget(480, 340, (new StringBuilder(String.valueOf(label))).append(score).toString(), "MottiFont-Regular", 52, 0xffffff);
        GameController.getInstance().interfaceScene.addActor(scoreText);
        scoreText.setX(720F);
        scoreText.setY(330F);
        GameContext.getScheduler().schedule(resetCallback, 4F);
    }

    /**
     * Stores the currently selected index and ignores the flag; updateGame reads the value on its
     * next frame.
     */
    @Override
    public final void setFluteNose(int i, boolean flag)
    {
        pickedIndex = i;
    }

    @Override
    public final void onKeyEvent(KeyEvent event)
    {
        // Key code 4 is Android's back key; it ends the game only while isRunning is set, so
        // presses after endGame do nothing.
        if (event.keyCode == 4 && isRunning)
        {
            endGame();
        }
    }

    public final void onButtonTouch(ScreenChangeEvent e)
    {
        if (e.getTarget() == exitButton)
        {
            // Unhooking first keeps a second touch from running endGame again.
            exitButton.removeListener("buttonTouch", buttonTouchListener);
            endGame();
        }
    }

    @Override
    public final void onLoaded()
    {
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));
        MainGame.getInstance().finaleActive = true;
        player = new CharacterAnimator2(status);
        player.setX(1500F);
        player.setY(850F);
        player.setScale(0.7F);
        player.turn(1);
        walker = null;
        hotspots = null;
        script = null;
        atlas = layoutTransition.getAtlas("LS06_GFX");
        // Each stage layer is added hidden, and frameEvents keeps only the last one created.
        frameEvents = new ScrollingBackground(atlas.findRegion("_0121_BG_XX"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        frameEvents = new ScrollingBackground(atlas.findRegion("_0120_FallTür"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        atlas = layoutTransition.getAtlas("LS06_GFX_05");
        frameEvents = new ScrollingBackground(atlas.findRegion("_0119_Bühne06"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        atlas = layoutTransition.getAtlas("LS06_GFX_03");
        frameEvents = new ScrollingBackground(atlas.findRegion("_0118_Schnur"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        atlas = layoutTransition.getAtlas("LS06_GFX_05");
        frameEvents = new ScrollingBackground(atlas.findRegion("_0113_ERDKREIS"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        atlas = layoutTransition.getAtlas("LS06_GFX_03");
        frameEvents = new ScrollingBackground(atlas.findRegion("_0083_Bühne05"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        frameEvents = new ScrollingBackground(atlas.findRegion("_0081_Bühne04"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        frameEvents = new ScrollingBackground(atlas.findRegion("_0056_Bühne03"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        frameEvents = new ScrollingBackground(atlas.findRegion("_0015_Bühne02"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        frameEvents = new ScrollingBackground(atlas.findRegion("_0006_Bühne01"), 1.0F);
        ActorUtils.addActor(frameEvents);
        frameEvents.visible = false;
        addBackgroundRegion("_0001_Vorhang_Links", 1.0F, 0.0F);
        atlas = layoutTransition.getAtlas("LS06_GFX_04");
        addBackgroundRegion("_0055_Vorhang_rechts", 1.0F, 0.0F);
        ActorUtils.addActor(player);
        scrollLayer = new ActionGroup();
        // The layer starts at y 900, just above the white bar at 885; a bar reaches y 900 when
        // playTime equals its span's startTime.
        scrollLayer.setY(900F);
        ActorUtils.addActor(scrollLayer);
        scoreLabel = new LabelWidget(480, 150, "0", "MottiFont-Regular", 52, 0xffffff);
        ActorUtils.addActor(scoreLabel);
        scoreLabel.setX(720F);
        scoreLabel.setY(0.0F);
        // Per-game reset: score rises by pointsPerStep per matching frame, and multiplier is
        // capped at maxMultiplier.
        isRunning = false;
        score = 0;
        pointsPerStep = 5;
        multiplier = 1;
        maxMultiplier = 7;
        scrollSpeed = 350F;
        playTime = 0.0F;
        previousPick = 0;
        updateScoreLabel();
        Canvas2 topBar = new Canvas2(1920, 5, 0xffffff);
        topBar.setY(885F);
        ActorUtils.addActor(topBar);
        // Four sleeping creatures sit near the x centres of the four note columns (245, 560,
        // 848.75 and 1137.5).
        FluffCreature fluff = new FluffCreature(1, 2, 5);
        fluff.setX(253.75F);
        fluff.setY(840F);
        fluff.setScaleX(0.8F);
        fluff.setScaleY(0.8F);
        fluff.playAnimation("idle_sleep");
        ActorUtils.addActor(fluff);
        npcList.add(fluff);
        FluffCreature fluff2 = new FluffCreature(1, 2, 5);
        fluff2.setX(560F);
        fluff2.setY(840F);
        fluff2.setScaleX(0.8F);
        fluff2.setScaleY(0.8F);
        fluff2.playAnimation("idle_sleep");
        ActorUtils.addActor(fluff2);
        npcList.add(fluff2);
        FluffCreature fluff3 = new FluffCreature(1, 2, 5);
        fluff3.setX(857.5F);
        fluff3.setY(840F);
        fluff3.setScaleX(0.8F);
        fluff3.setScaleY(0.8F);
        fluff3.playAnimation("idle_sleep");
        ActorUtils.addActor(fluff3);
        npcList.add(fluff3);
        FluffCreature fluff4 = new FluffCreature(1, 2, 5);
        fluff4.setX(1137.5F);
        fluff4.setY(840F);
        fluff4.setScaleX(0.8F);
        fluff4.setScaleY(0.8F);
        fluff4.playAnimation("idle_sleep");
        ActorUtils.addActor(fluff4);
        npcList.add(fluff4);
        SoundManager.getInstance().stopMusic();
        track = new MidiSong();
        ActorUtils.addActor(track);
        addLipSyncListeners();
        noteSprites = new Array();
        for (int i = 0; i < track.spans.size; i++)
        {
            NoteSpan noteSpan =  (NoteSpan) track.spans.get(i);
            // Spans on channel -99 get no bar.
            if (noteSpan.channel != -99)
            {
                BinaryValue note = new BinaryValue(noteSpan.channel, noteSpan.duration, scrollSpeed);
                scrollLayer.addActor(note);
                // Places the bar below the layer origin by startTime times scrollSpeed: startTime
                // 2 at speed 350 gives y -700, which reaches the layer's starting line after 2
                // units of play time.
                note.setY((float)Math.floor(-noteSpan.startTime * scrollSpeed));
                note.onScreen = true;
                // Reads bits as four decimal digits, and each digit of 1 lights one column: 1010
                // lights column 1 (1010/1000 is 1, leaving 10) and column 3 (10/10 is 1, leaving
                // 0); this requires every digit to be 0 or 1.
                int offset = note.bits;
                int colIndex = 1;
                for (int decade = 1000; decade > 0; decade /= 10)
                {
                    if (Math.floor(offset / decade) == 1.0D)
                    {
                        // Column height is valueA times valueB; moving it by its own height makes
                        // it end at the note's origin instead of starting there.
                        Canvas2 column = new Canvas2(40F, note.valueA * note.valueB, 0xfce49f);
                        note.addChild(column);
                        column.setY(column.getY() - column.getHeight());
                        column.setScale(0.6F);
                        switch (colIndex)
                        {
                            case 1:
                                // Each case centres the column on its lane's x position using the
                                // column's width.
                                column.setX(245F - 0.5F * column.getWidth());
                                break;
                            
                            case 2:
                                column.setX(560F - 0.5F * column.getWidth());
                                break;
                            
                            case 3:
                                column.setX(848.75F - 0.5F * column.getWidth());
                                break;
                            
                            case 4:
                                column.setX(1137.5F - 0.5F * column.getWidth());
                                break;
                        }
                        offset -= decade;
                    }
                    colIndex++;
                }

                noteSprites.add(note);
            }
        }

        spawnTicks = 45;
        spawnCounter = 0;
        // The first enterFrame goes to accumulateTime, which starts gameTimer.
        addListener("enterFrame", timerListener2);
        // Button size scales with uiScale, and the caption depends on the alternate language
        // suffix.
        exitButton = new TextButton2((int)(240F * MainGame.getInstance().uiScale), (int)(50F * MainGame.getInstance().uiScale), MainGame.getInstance().getLanguageSuffixAlt().equals("_EN") ? "exiT" : "beEndEn", 52);
        exitButton.addListener("buttonTouch", buttonTouchListener);
        exitLabel = new LabelWidget((int)(500F * MainGame.getInstance().uiScale), (int)(500F * MainGame.getInstance().uiScale), "exit", "MottiFont-Regular", 52);
        exitLabel.setHorizontalAlign(1);
        exitLabel.setVerticalAlign(1);
        exitLabel.setFontColor(0xffffff);
        exitLabel.setOriginX(exitLabel.getWidth() * 0.5F);
        exitLabel.setOriginY(exitLabel.getHeight() * 0.5F);
        // With its origin at its centre, the prompt sits in the middle of the viewport.
        exitLabel.setX((float)MainGame.getInstance().viewport.width * 0.5F);
        exitLabel.setY((float)MainGame.getInstance().viewport.height * 0.5F);
        exitButton.setX(120F);
        exitButton.setY(100F);
        GameContext.getEngine().getStage().addActor(exitButton);
        if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN"))
        {
            exitLabel.setText("sOuND on\nand\nget Ready!");
        } else
        {
            exitLabel.setText("Ton an\nund\nlos gehts!");
        }
        // Covers the whole viewport at half scale and hides the game until the timer tick removes
        // it.
        overlayBlocker = new Canvas2(MainGame.getInstance().viewport.width, MainGame.getInstance().viewport.height, 0);
        overlayBlocker.name = "FNN game hider";
        overlayBlocker.setScale(0.5F);
        GameController.getInstance().interfaceScene.addActor(overlayBlocker);
        GameController.getInstance().interfaceScene.addActor(exitLabel);
        SoundManager.getInstance().playLoopingMusic("FNS_song1.mp3");
    }

    /**
     * Called by ResetCallback after endGame's delay: clears any remaining prompt and cover, resets
     * the engine, and passes the final score to the engine's movie handler.
     */
    final void toggleBars()
    {
        GameController.getInstance().interfaceScene.removeActor(overlayBlocker, false);
        GameController.getInstance().interfaceScene.removeActor(exitLabel, false);
        MainGame.getInstance().resetEngineState();
        GameContext.getEngine().movieHandler.reportScore(score);
    }

    final void onTouch(TouchEvent e)
    {
        if (e.hitTest(exitButton) != null)
        {
            endGame();
        }
    }

    /**
     * Handles only the first frame after onLoaded: it removes its own listener, then hooks
     * TimerTickListener to gameTimer and starts it.
     */
    final void accumulateTime(FrameEvent e)
    {
        elapsedTime += e.getDelta();
        removeListener("enterFrame", timerListener2);
        gameTimer.addListener("timer", timerTickListener);
        gameTimer.start();
    }

    /**
     * With flag false, records that the flute interface was used, hides interface item 60006 and
     * starts the player's StartFlute animation; with flag true it does nothing.
     */
    @Override
    public final void fadeIn(boolean flag)
    {
        if (!flag)
        {
            GameState.getInstance().putString("firstTimeFluteNoseInterface", "USED");
            GameController.getInstance().interfaceScene.hideItem(60006);
            GameController.getInstance().currentScene.player.playAnimation("StartFlute");
        }
    }

    public final void updateGame(FrameEvent event)
    {
        // While the game is not running or MainGame.ingameOpen is set, nothing moves, so scrolling
        // and playTime pause together.
        if (!isRunning || MainGame.getInstance().ingameOpen)
        {
            return;
        }
        Rectangle remoteBounds = new Rectangle();
        Rectangle localBounds = new Rectangle();
        // Screen rectangle of 1920 by 1080 that each bar's bounds are tested against.
        localBounds.x = 0.0F;
        localBounds.y = 0.0F;
        localBounds.width = 1920F;
        localBounds.height = 1080F;
        BinaryValue note;

        // The update step stores the overlap test after each body, so onScreen reflects a bar's
        // position before this frame's scroll.
        for (Iterator iterator = noteSprites.iterator(); iterator.hasNext(); note.onScreen = remoteBounds.overlaps(localBounds))
        {
            note = (BinaryValue)iterator.next();
            note.computeBounds(scrollLayer, remoteBounds);
            // Shifts the bounds by the layer's current y before the screen test.
            remoteBounds.y += scrollLayer.getY();
        }

        // Scroll and playTime advance by the same delta, so a bar at y -startTime*scrollSpeed
        // reaches the starting line exactly when playTime reaches startTime.
        scrollLayer.setY(scrollLayer.getY() + event.getDelta() * scrollSpeed);
        playTime += event.getDelta();
        // advance the song cursor to the span playing at the current time
        if (track.spans.size != 0 && track.sectionCount < track.spans.size)
        {
            NoteSpan currentSpan = (NoteSpan) track.spans.get(track.sectionCount);
            int nextIndex = track.sectionCount + 1;
            // Example with spans A [0,1] and B [1.5,2]: at playTime 0.5 lastSpan is A, at 1.2 it
            // is null because the time falls in the gap, and at 1.6 the cursor moves to B.
            if (nextIndex < track.spans.size)
            {
                NoteSpan nextSpan = (NoteSpan) track.spans.get(nextIndex);
                if (playTime >= currentSpan.startTime && playTime <= currentSpan.endTime)
                {
                    track.lastSpan = (NoteSpan) track.spans.get(track.sectionCount);
                } else
                if (playTime > currentSpan.endTime && playTime > nextSpan.startTime)
                {
                    track.sectionCount++;
                    track.lastSpan = (NoteSpan) track.spans.get(track.sectionCount);
                } else
                {
                    track.lastSpan = null;
                }
            } else
            {
                // On the final span, lastSpan is set without a time check and the cursor moves
                // past the end, so this block is skipped afterwards and lastSpan keeps that span.
                track.lastSpan = (NoteSpan) track.spans.get(track.sectionCount);
                track.sectionCount++;
            }
        }
        // pickedIndex is compared with the span of the previous frame, so scoring trails the song
        // by one frame.
        int pick = pickedIndex;
        // Scores only when a span sounded on the previous frame: a mismatch resets the multiplier
        // to 1, and a match adds pointsPerStep to score and raises the multiplier once per new
        // cursor position, up to 7.
        if (previousPick != 0)
        {
            if (previousPick != pick)
            {
                multiplier = 1;
            } else
            {
                if (lastIndex != track.sectionCount)
                {
                    lastIndex = track.sectionCount;
                    if (multiplier < maxMultiplier)
                    {
                        multiplier++;
                    }
                }
                score += pointsPerStep;
            }
            updateScoreLabel();
        }
        if (track.lastSpan == null)
        {
            // A gap between spans clears the expected value, so the next frame is not scored.
            previousPick = 0;
            return;
        }
        // The span's bits become the next frame's expected pick; a value of -99 marks the end of
        // the song and ends the game.
        previousPick = BinaryValue.toBits(track.lastSpan.channel);
        if (previousPick != -99)
        {
            return;
        } else
        {
            previousPick = 0;
            endGame();
            return;
        }
    }

}
