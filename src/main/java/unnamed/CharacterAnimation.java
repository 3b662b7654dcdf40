/*
 * Builds one character's full set of layered animations and switches between them at run time. The
 * constructor loads sprites from several texture atlases into a single AnimationController: walk
 * directions, stand and idle poses, take and use actions, and a talk animation with
 * interchangeable mouth, eye and arm parts. Animations that get the optional "hat" and "maus"
 * overlay layers are recorded in animationNames, so that setLayerVisibility can toggle those
 * layers everywhere at once. At run time, onAnimationEvent chains the idle-to-talk and
 * talk-to-idle transitions, and onAnimEvent swaps arm poses through dedicated transition groups.
 * updateBlink and updateIdle are frame counters that show blink slots and start idle or pending
 * actions, adding and removing the listener fields as they go.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * The class is final and calls inherited members unqualified, such as createAnimation,
 * setAnimation, stand, addListener and the atlas and animation fields, so their behaviour comes
 * from AnimatedActor and its supertypes.
 */
public final class CharacterAnimation extends AnimatedActor {
	/**
	 * Number of updateBlink calls between blinks; it stays 0 until trans_idle_P01 ends, so before
	 * that every updateBlink call shows a blink slot.
	 */
	private int blinkInterval;
	/**
	 * Copies the hat flag of the last setLayerVisibility call and is cleared again by onTalkEnd;
	 * this class never reads it.
	 */
	private boolean actionActive;
	/**
	 * Animation name that updateIdle plays once its counter reaches idleLimit; onTalkEnd resets
	 * that animation's state and then sets this back to null.
	 */
	private String pendingAction;
	/**
	 * Counts updateIdle calls; stand() and the limit branch of updateIdle set it back to 0.
	 */
	private int idleCounter;
	/**
	 * Threshold for idleCounter; updateIdle sets it to 0 after starting the pending action, so the
	 * next call goes straight to the limit branch again.
	 */
	private int idleLimit;
	/**
	 * Counts updateBlink calls since the last blink; it wraps to 0 whenever a blink slot is shown.
	 */
	private int blinkCounter;
	/**
	 * These listener objects are built in field initializers, which run after super(id, null)
	 * returns and before the constructor body, so they exist before the body registers any of them
	 * but are not visible during the superclass constructor.
	 */
	final Listener animationEndListener = new AnimationEndListener(this);
	final Listener enterFrameListener = new EnterFrameListener(this);
	final Listener subanimationEndListener = new SubanimationEndListener(this);
	final Listener idleTalkListener = new IdleTalkListener(this);
	final Listener transitionListener = new TransitionListener(this);
	/**
	 * Atlas that supplies every "hat" and "maus" overlay sprite; it is loaded once, while the
	 * atlas field is reassigned for each group of body animations.
	 */
	private TextureAtlas atlas2;
	/**
	 * Scale applied to each overlay sprite; at 1.0 the overlays keep their atlas size, unlike
	 * heads, which use baseScale.
	 */
	private float scale2 = 1.0f;
	/**
	 * Vertical offset for every overlay clip, scaled by the UI factor; with uiScale 2 it is -210.
	 */
	private float offsetY = -105f * GameContext.getInstance().uiScale;
	private float offsetX = 0f;
	/**
	 * Names of the animations that received "hat" and "maus" clips; setLayerVisibility walks only
	 * this list.
	 */
	private Array<String> animationNames = new Array<String>();
	/**
	 * Key of the held arm pose on talk_P01; it must be non-null before onAnimEvent runs, because
	 * that method calls equals on it.
	 */
	private String currentSubanimation;
	
	/**
	 * Only public entry point; it forwards to the private constructor with a dummy byte.
	 */
	public CharacterAnimation(int id) {
		this(id, (byte) 0);
	}
	
	/**
	 * The byte parameter is ignored; all set-up happens here.
	 */
	private CharacterAnimation(int id, byte unused) {
		// Passes null as the second superclass argument; the sprites are attached later through
		// addChild.
		super(id, null);
		active = false;
		name = "CH_00";
		// Animator initialisieren
		animation = new AnimationController(12);
		leftSpeed = 14;
		quarterSpeed = 9;
		frontSpeed = 8;
		
		// Frames und AnimationClips anlegen:
		atlas2 = GameContext2.instance.getAtlas("CH_00_Atlas_05");
		// Front and lower-quarter walks read their head and body frames from this atlas.
		atlas = atlas = GameContext2.instance.getAtlas("CH_00_Atlas_03");
		// Each walk direction follows the same pattern: the head sprite is scaled by baseScale and
		// becomes the base AnimationClip registered under the animation name, and the body sprite
		// is then added into that same animation at offset 0,0.
		FrameSprite s1 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_F_head_"), 12);
		s1.setScaleX(baseScale);
		s1.setScaleY(baseScale);
		AnimationClip clip = new AnimationClip(s1, 0, 0, true);
		animation.addAnimationClip(clip, "walkFront");
		FrameSprite s2 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_F_body_"), 12);
		animation.addClip(s2, "walkFront", 0, 0);
		
		// Overlay pattern: each sprite is scaled by scale2 and added under the walk name with the
		// shared offsets as a named layer, so setClipVisible can address it as "hat" or "maus".
		FrameSprite a1 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Front_Trichter_"), 12);
		a1.setScaleX(scale2);
		a1.setScaleY(scale2);
		animation.addClipScaled(a1, "walkFront", offsetX, offsetY, "hat");
		
		FrameSprite a2 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Front_Wollmaus_"), 12);
		a2.setScaleX(scale2);
		a2.setScaleY(scale2);
		animation.addClipScaled(a2, "walkFront", offsetX, offsetY, "maus");
		
		// Recorded only after both overlay layers exist, so setLayerVisibility finds them.
		animationNames.add("walkFront");
		
		// Frames und AnimationClips anlegen:
		FrameSprite s5 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_FQ_head_"), 12);
		s5.setScaleX(baseScale);
		s5.setScaleY(baseScale);
		AnimationClip clip2 = new AnimationClip(s5, 0, 0, true);
		animation.addAnimationClip(clip2, "walkQuarterLowerLeft");
		FrameSprite s6 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_FQ_body_"), 12);
		animation.addClip(s6, "walkQuarterLowerLeft", 0, 0);
		
		FrameSprite a3 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_Trichter_"), 12);
		a3.setScaleX(scale2);
		a3.setScaleY(scale2);
		animation.addClipScaled(a3, "walkQuarterLowerLeft", offsetX, offsetY, "hat");
		FrameSprite a4 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_Wollmaus_"), 12);
		a4.setScaleX(scale2);
		a4.setScaleY(scale2);
		animation.addClipScaled(a4, "walkQuarterLowerLeft", offsetX, offsetY, "maus");
		
		animationNames.add("walkQuarterLowerLeft");
		
		// Side, upper-quarter and back walks come from this atlas.
		atlas = atlas = GameContext2.instance.getAtlas("CH_00_Atlas_02");
		FrameSprite s9 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_S_head_"), 12);
		s9.setScaleX(baseScale);
		s9.setScaleY(baseScale);
		AnimationClip clip3 = new AnimationClip(s9, 0, 0, true);
		animation.addAnimationClip(clip3, "walkLeft");
		FrameSprite s10 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_S_body_"), 12);
		animation.addClip(s10, "walkLeft", 0, 0);
		
		FrameSprite a5 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Side_Trichter_"), 12);
		a5.setScaleX(scale2);
		a5.setScaleY(scale2);
		animation.addClipScaled(a5, "walkLeft", offsetX, offsetY, "hat");
		FrameSprite a6 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Side_Wollmaus_"), 12);
		a6.setScaleX(scale2);
		a6.setScaleY(scale2);
		animation.addClipScaled(a6, "walkLeft", offsetX, offsetY, "maus");
		
		animationNames.add("walkLeft");
		
		// Same head, body and overlay pattern, using the BQ frame prefix.
		FrameSprite s13 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_BQ_head_"), 12); // BQ=BackQuarter
		s13.setScaleX(baseScale);
		s13.setScaleY(baseScale);
		AnimationClip clip4 = new AnimationClip(s13, 0, 0, true);
		animation.addAnimationClip(clip4, "walkQuarterUpperLeft");
		FrameSprite s14 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_BQ_body_"), 12); // BQ=BackQuarter
		animation.addClip(s14, "walkQuarterUpperLeft", 0, 0);
		
		FrameSprite a7 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_BQ_Trichter_"), 12);
		a7.setScaleX(scale2);
		a7.setScaleY(scale2);
		animation.addClipScaled(a7, "walkQuarterUpperLeft", offsetX, offsetY, "hat");
		FrameSprite a8 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_BQ_Wollmaus_"), 12);
		a8.setScaleX(scale2);
		a8.setScaleY(scale2);
		animation.addClipScaled(a8, "walkQuarterUpperLeft", offsetX, offsetY, "maus");
		
		animationNames.add("walkQuarterUpperLeft");
		
		// Back walk, built like the other four directions.
		FrameSprite s17 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_B_head_"), 12);
		s17.setScaleX(baseScale);
		s17.setScaleY(baseScale);
		AnimationClip clip5 = new AnimationClip(s17, 0, 0, true);
		animation.addAnimationClip(clip5, "walkBack");
		FrameSprite s18 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A03_B_body_"), 12);
		animation.addClip(s18, "walkBack", 0, 0);
		
		FrameSprite a9 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Back_Trichter_"), 12);
		a9.setScaleX(scale2);
		a9.setScaleY(scale2);
		animation.addClipScaled(a9, "walkBack", offsetX, offsetY, "hat");
		FrameSprite a10 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_Back_Wollmaus_"), 12);
		a10.setScaleX(scale2);
		a10.setScaleY(scale2);
		animation.addClipScaled(a10, "walkBack", offsetX, offsetY, "maus");

		animationNames.add("walkBack");
		
		// Stand and idle poses are built from frame-name lists by createAnimation, which reads
		// this atlas.
		atlas = atlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		
		
		// Every list has six entries that createAnimation consumes by position; for several lists
		// the entry at index 1 is overwritten afterwards with setFrameName.
		Array<String> standFLframes = new Array<String>();
		standFLframes.add("C00_A01_FQ_SA00");
		standFLframes.add("XXX");
		standFLframes.add("C00_A01_FQ_SA00");
		standFLframes.add("C00_A01_FQ_SA00");
		standFLframes.add("C00_A01_FQ_SA00");
		standFLframes.add("C00_A01_FQ_SA00");
		
		// Created with true, like standBL and talk_P01, while the idle, take, use and transition
		// animations use false, so they come to an end and can trigger follow-up handling.
		createAnimation(standFLframes, "standFL", true);
		
		// The overlays for the stand pose are looked up with a full frame name rather than a
		// prefix.
		FrameSprite a11 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A01_Stand_Trichter_0001"), 12);
		a11.setScaleX(scale2);
		a11.setScaleY(scale2);
		animation.addClipScaled(a11, "standFL", offsetX, offsetY, "hat");
		FrameSprite a12 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A01_Stand_Wollmaus_0001"), 12);
		a12.setScaleX(scale2);
		a12.setScaleY(scale2);
		animation.addClipScaled(a12, "standFL", offsetX, offsetY, "maus");
		
		animationNames.add("standFL");
		
		// Back-quarter stand, with the same six-entry layout and its own overlay pair.
		Array<String> standBLframes = new Array<String>();
		standBLframes.add("C00_A01_BQ_SA00");
		standBLframes.add("XXX");
		standBLframes.add("XXX");
		standBLframes.add("XXX");
		standBLframes.add("C00_A01_BQ_SA00");
		standBLframes.add("XXX");
		
		// Looping, like standFL.
		createAnimation(standBLframes, "standBL", true);
		
		FrameSprite a13 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_BQ_Trichter_001"), 12);
		a13.setScaleX(scale2);
		a13.setScaleY(scale2);
		animation.addClipScaled(a13, "standBL", offsetX, offsetY, "hat");
		FrameSprite a14 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_BQ_Wollmaus_001"), 12);
		a14.setScaleX(scale2);
		a14.setScaleY(scale2);
		animation.addClipScaled(a14, "standBL", offsetX, offsetY, "maus");
		
		animationNames.add("standBL");
		
		
		// Idle actions get no overlays, so they are not added to animationNames.
		Array<String> idleBLaction01frames = new Array<String>();
		idleBLaction01frames.add("C00_A01_BQ_SA00");
		idleBLaction01frames.add("XXX");
		idleBLaction01frames.add("XXX");
		idleBLaction01frames.add("XXX");
		idleBLaction01frames.add("C00_A01_BQ_SA01");
		idleBLaction01frames.add("XXX");
		
		createAnimation(idleBLaction01frames, "idleBLaction01", false);

		// Platzhalterframe an Index 1 ersetzen
		animation.getAnimation("idleBLaction01").setFrameName("CH_00/C00_A01_BQ_P01_SD", 1);
		
		// updateIdle plays this one, and onIdleActionEnd resets it by the same name; all three
		// strings must stay identical.
		Array<String> idleFLaction03frames = new Array<String>();
		idleFLaction03frames.add("C00_A01_FQ_SA00");
		idleFLaction03frames.add("XXX");
		idleFLaction03frames.add("C00_A01_FQ_SA00");
		idleFLaction03frames.add("C00_A01_FQ_SA03");
		idleFLaction03frames.add("C00_A01_FQ_SA00");
		idleFLaction03frames.add("C00_A01_FQ_SA00");
		
		// It does not loop, so it ends and hands control back through the idle-action listener.
		createAnimation(idleFLaction03frames, "idleFLaction03", false);
		
		
		// Idle variant built from a single repeated frame name.
		Array<String> idleFLaction01frames = new Array<String>();
		idleFLaction01frames.add("C00_A01_FQ_SA01");
		idleFLaction01frames.add("XXX");
		idleFLaction01frames.add("C00_A01_FQ_SA01");
		idleFLaction01frames.add("C00_A01_FQ_SA01");
		idleFLaction01frames.add("C00_A01_FQ_SA01");
		idleFLaction01frames.add("C00_A01_FQ_SA01");
		
		createAnimation(idleFLaction01frames, "idleFLaction01", false);
		
		// idleFLaction02
		Array<String> idleFLaction02frames = new Array<String>();
		// The entry at index 1 is replaced after creation.
		idleFLaction02frames.add("C00_A01_FQ_SA02");
		idleFLaction02frames.add("XXX");
		idleFLaction02frames.add("C00_A01_FQ_SA02");
		idleFLaction02frames.add("C00_A01_FQ_SA02");
		idleFLaction02frames.add("C00_A01_FQ_SA02");
		idleFLaction02frames.add("C00_A01_FQ_SA02");
		
		createAnimation(idleFLaction02frames, "idleFLaction02", false);
		
		// Platzhalterframe an Index 1 ersetzen
		animation.getAnimation("idleFLaction02").setFrameName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);
		
		
		
		// nimm Gegenstand:
		atlas = atlas = GameContext2.instance.getAtlas("CH_00_Atlas_04");
		
		// Take and use actions read this atlas; onAnimationEvent returns each of them to stand()
		// when it ends.
		Array<String> take01frames = new Array<String>();
		take01frames.add("C00_A04_FQ_P01");
		take01frames.add("XXX");
		take01frames.add("C00_A04_FQ_P01");
		take01frames.add("C00_A04_FQ_P01");
		take01frames.add("C00_A04_FQ_P01");
		take01frames.add("C00_A04_FQ_P01");
		
		// It does not loop, so the end of the animation is what sends the character back to
		// standing.
		createAnimation(take01frames, "take01", false);
		
		// Platzhalterframe an Index 1 ersetzen
		animation.getAnimation("take01").setFrameName("CH_00/C00_A04_FQ_P01_SD", 1);
		
		// Only take01 and use01 get overlays among the take and use actions, so only they join
		// animationNames.
		FrameSprite a15 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A04_P02_Trichter_"), 12);
		a15.setScaleX(scale2);
		a15.setScaleY(scale2);
		animation.addClipScaled(a15, "take01", offsetX, offsetY, "hat");
		FrameSprite a16 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A04_P02_Wollmaus_"), 12);
		a16.setScaleX(scale2);
		a16.setScaleY(scale2);
		animation.addClipScaled(a16, "take01", offsetX, offsetY, "maus");
		
		animationNames.add("take01");
		
		// take02 and take03 have no overlay layers.
		Array<String> take02frames = new Array<String>();
		take02frames.add("C00_A04_FQ_P02");
		take02frames.add("XXX");
		take02frames.add("C00_A04_FQ_P02");
		take02frames.add("C00_A04_FQ_P02");
		take02frames.add("C00_A04_FQ_P02");
		take02frames.add("C00_A04_FQ_P02");
		
		createAnimation(take02frames, "take02", false);
		// The index 1 entry is swapped for its own frame name.
		animation.getAnimation("take02").setFrameName("CH_00/C00_A04_FQ_P02_SD", 1);
		
		Array<String> take03frames = new Array<String>();
		take03frames.add("C00_A04_FQ_P03");
		take03frames.add("XXX");
		take03frames.add("C00_A04_FQ_P03");
		take03frames.add("C00_A04_FQ_P03");
		take03frames.add("C00_A04_FQ_P03");
		take03frames.add("C00_A04_FQ_P03");
		
		createAnimation(take03frames, "take03", false);
		animation.getAnimation("take03").setFrameName("CH_00/C00_A04_FQ_P03_SD", 1);
		
		
		// verwende Gegenstand:
		
		Array<String> use01frames = new Array<String>();
		// Use actions follow the same six-entry layout as the take actions.
		use01frames.add("C00_A06_FQ_P01");
		use01frames.add("XXX");
		use01frames.add("C00_A06_FQ_P01");
		use01frames.add("C00_A06_FQ_P01");
		use01frames.add("C00_A06_FQ_P01");
		use01frames.add("C00_A06_FQ_P01");
		
		// Created as non-looping, so it ends and triggers stand().
		createAnimation(use01frames, "use01", false);
		animation.getAnimation("use01").setFrameName("CH_00/C00_A06_FQ_P01_SD", 1);
		
		// Overlay pair for use01.
		FrameSprite a17 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A06_P03_Trichter_"), 12);
		a17.setScaleX(scale2);
		a17.setScaleY(scale2);
		animation.addClipScaled(a17, "use01", offsetX, offsetY, "hat");
		FrameSprite a18 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A06_P03_Wollmaus_"), 12);
		a18.setScaleX(scale2);
		a18.setScaleY(scale2);
		animation.addClipScaled(a18, "use01", offsetX, offsetY, "maus");
		
		animationNames.add("use01");
		
		// No overlays, so use02 is not added to animationNames.
		Array<String> use02frames = new Array<String>();
		use02frames.add("C00_A06_FQ_P02");
		use02frames.add("XXX");
		use02frames.add("C00_A06_FQ_P02");
		use02frames.add("C00_A06_FQ_P02");
		use02frames.add("C00_A06_FQ_P02");
		use02frames.add("C00_A06_FQ_P02");
		
		createAnimation(use02frames, "use02", false);
		// The index 1 entry is replaced here as well.
		animation.getAnimation("use02").setFrameName("CH_00/C00_A06_FQ_P02_SD", 1);
		
		Array<String> use03frames = new Array<String>();
		use03frames.add("C00_A06_FQ_P03");
		use03frames.add("XXX");
		use03frames.add("C00_A06_FQ_P03");
		use03frames.add("C00_A06_FQ_P03");
		use03frames.add("C00_A06_FQ_P03");
		use03frames.add("C00_A06_FQ_P03");
		
		// The last use action, without overlays.
		createAnimation(use03frames, "use03", false);
		animation.getAnimation("use03").setFrameName("CH_00/C00_A06_FQ_P03_SD", 1);
		
		
		
		
		// The idle/talk transitions and every mouth, eye and arm part of talk_P01 read from this
		// atlas.
		atlas = atlas = GameContext2.instance.getAtlas("CH_00_Atlas");
		
		// When this transition ends, onAnimationEvent starts talk_P01, so its name is shared with
		// that method.
		Array<String> transIdlePframes = new Array<String>();
		transIdlePframes.add("C00_A02_FQ_P01_SA00_Ti-p1");
		transIdlePframes.add("XXX");
		transIdlePframes.add("C00_A02_FQ_P01_SA00_Ti-p1");
		transIdlePframes.add("C00_A02_FQ_P01_SA00_Ti-p1");
		transIdlePframes.add("C00_A02_FQ_P01_SA00_Ti-p1");
		transIdlePframes.add("C00_A02_FQ_P01_SA00_Ti-p1");
		
		// It must not loop, otherwise talk_P01 would never start.
		createAnimation(transIdlePframes, "trans_idle_P01", false);
		
		FrameSprite a19 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_Ti-P01sa00_Trichter_"), 12);
		a19.setScaleX(scale2);
		a19.setScaleY(scale2);
		animation.addClipScaled(a19, "trans_idle_P01", offsetX, offsetY, "hat");
		FrameSprite a20 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_Ti-P01sa00_Wollmaus_"), 12);
		a20.setScaleX(scale2);
		a20.setScaleY(scale2);
		animation.addClipScaled(a20, "trans_idle_P01", offsetX, offsetY, "maus");
		
		animationNames.add("trans_idle_P01");
		
		// talk animation
		Array<String> talkFrames = new Array<String>();
		// Only the first entry names a frame; the talking face and arms come from the mouth, eye
		// and arm parts added below.
		talkFrames.add("C00_A02_FQ_P01_SA00");
		talkFrames.add("XXX");
		talkFrames.add("XXX");
		talkFrames.add("XXX");
		talkFrames.add("XXX");
		talkFrames.add("XXX");
		// Loops until trans_P01_idle is played.
		createAnimation(talkFrames, "talk_P01", true);
		
		FrameSprite a21 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_P01_SA00_Trichter_"), 12);
		a21.setScaleX(scale2);
		a21.setScaleY(scale2);
		animation.addClipScaled(a21, "talk_P01", offsetX, offsetY, "hat");
		FrameSprite a22 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_P01_SA00_Wollmaus_"), 12);
		a22.setScaleX(scale2);
		a22.setScaleY(scale2);
		animation.addClipScaled(a22, "talk_P01", offsetX, offsetY, "maus");
		
		animationNames.add("talk_P01");
		
		// Mouth sprites use 10 instead of the 12 used elsewhere.
		FrameSprite s211 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		// Each MouthFrame pairs a closed-mouth region with a talking sprite and is registered
		// under a mood key of talk_P01.
		MouthFrame s311 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291"), s211, 0, 0);
		animation.addFrameTo(s311, "talk_P01", "happyTalking");

		// The "default" mouth uses the same regions as happyTalking, but as a separate sprite
		// object.
		FrameSprite s216 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_happyTalking"), 10);
		MouthFrame s316 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291"), s216, 0, 0);
		animation.addFrameTo(s316, "talk_P01", "default");
		
		FrameSprite s221 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_seriousTalking"), 10);
		MouthFrame s321 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302"), s221, 0, 0);
		animation.addFrameTo(s321, "talk_P01", "seriousTalking");
		
		FrameSprite s2211 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_surprised"), 10);
		MouthFrame s3211 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312"), s2211, 0, 0);
		animation.addFrameTo(s3211, "talk_P01", "surprised");
		
		FrameSprite s2212 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_whisper"), 10);
		MouthFrame s3212 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327"), s2212, 0, 0);
		animation.addFrameTo(s3212, "talk_P01", "whispering");
		
		FrameSprite s2213 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_mouth_small"), 10);
		MouthFrame s3213 = new MouthFrame(atlas.findRegion("C00_A02_FQ_D01_mouth_small_0332"), s2213, 0, 0);
		animation.addFrameTo(s3213, "talk_P01", "small");
		
		// Eye slots are registered under keys of talk_P01; the Blink keys must match the strings
		// updateBlink passes to showSlot.
		FrameSprite s212 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		// The "default" and "up" eyes share the same region, and updateBlink gives both of them
		// upBlink.
		EyeFrame s312 = new EyeFrame(s212);
		animation.addSlot(s312, "talk_P01", "default");
		
		FrameSprite s213 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_up_0326"), 12);
		EyeFrame s313 = new EyeFrame(s213);
		animation.addSlot(s313, "talk_P01", "up");
		
		// Blink partner of the "up" eyes.
		FrameSprite s214 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_upBlink"), 12);
		EyeFrame s314 = new EyeFrame(s214);
		animation.addSlot(s314, "talk_P01", "upBlink");
		
		FrameSprite s215 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_middle_"), 12);
		EyeFrame s315 = new EyeFrame(s215);
		animation.addSlot(s315, "talk_P01", "middle");
		
		FrameSprite s216a = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_middleBlink"), 12);
		EyeFrame s316a = new EyeFrame(s216a);
		animation.addSlot(s316a, "talk_P01", "middleBlink");
		
		FrameSprite s217 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_down_"), 12);
		EyeFrame s317 = new EyeFrame(s217);
		animation.addSlot(s317, "talk_P01", "down");
		
		FrameSprite s218 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_downBlink"), 12);
		EyeFrame s318 = new EyeFrame(s218);
		animation.addSlot(s318, "talk_P01", "downBlink");
		
		FrameSprite s219 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_toCam_0338"), 12);
		EyeFrame s319 = new EyeFrame(s219);
		animation.addSlot(s319, "talk_P01", "toCam");
		
		FrameSprite s219a = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_toCamBlink"), 12);
		EyeFrame s319a = new EyeFrame(s219a);
		animation.addSlot(s319a, "talk_P01", "toCamBlink");
		
		// mimik emotions:
		
		FrameSprite s219b = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo1"), 12);
		// "happy" has no Blink slot, and updateBlink shows nothing for it.
		EyeFrame s319b = new EyeFrame(s219b);
		animation.addSlot(s319b, "talk_P01", "happy");
		
		// Each remaining emotion is registered with a Blink partner that updateBlink looks up by
		// appending "Blink".
		FrameSprite s219c = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo2_"), 12);
		EyeFrame s319c = new EyeFrame(s219c);
		animation.addSlot(s319c, "talk_P01", "suspicious");
		
		FrameSprite s219d = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo2Blink"), 12);
		EyeFrame s319d = new EyeFrame(s219d);
		animation.addSlot(s319d, "talk_P01", "suspiciousBlink");
		
		FrameSprite s219e = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo3_"), 12);
		EyeFrame s319e = new EyeFrame(s219e);
		animation.addSlot(s319e, "talk_P01", "mad");
		
		FrameSprite s219f = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo3Blink"), 12);
		EyeFrame s319f = new EyeFrame(s219f);
		animation.addSlot(s319f, "talk_P01", "madBlink");
		
		FrameSprite s219g = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo4_"), 12);
		EyeFrame s319g = new EyeFrame(s219g);
		animation.addSlot(s319g, "talk_P01", "questioning");
		
		FrameSprite s219h = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo4Blink"), 12);
		EyeFrame s319h = new EyeFrame(s219h);
		animation.addSlot(s319h, "talk_P01", "questioningBlink");

		FrameSprite s219i = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo5_"), 12);
		EyeFrame s319i = new EyeFrame(s219i);
		animation.addSlot(s319i, "talk_P01", "shocked");
		
		FrameSprite s219j = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo5Blink"), 12);
		EyeFrame s319j = new EyeFrame(s219j);
		animation.addSlot(s319j, "talk_P01", "shockedBlink");
		
		FrameSprite s219k = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo6_"), 12);
		EyeFrame s319k = new EyeFrame(s219k);
		animation.addSlot(s319k, "talk_P01", "aside");
		
		FrameSprite s219l = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo6Blink"), 12);
		EyeFrame s319l = new EyeFrame(s219l);
		animation.addSlot(s319l, "talk_P01", "asideBlink");
		
		FrameSprite s219m = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo7_"), 12);
		EyeFrame s319m = new EyeFrame(s219m);
		animation.addSlot(s319m, "talk_P01", "sad");
		
		FrameSprite s219n = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo7Blink"), 12);
		EyeFrame s319n = new EyeFrame(s219n);
		animation.addSlot(s319n, "talk_P01", "sadBlink");
		
		FrameSprite s219o = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo8_"), 12);
		EyeFrame s319o = new EyeFrame(s219o);
		animation.addSlot(s319o, "talk_P01", "upaside");
		
		FrameSprite s219p = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_D01_eyes_Emo8Blink"), 12);
		EyeFrame s319p = new EyeFrame(s219p);
		animation.addSlot(s319p, "talk_P01", "upasideBlink");
		
		// Each arm group wraps the left arm in an ArmFrame, stacks the right arm as a layer and
		// registers both under one group key of talk_P01.
		FrameSprite a101 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_armL"), 12);
		// The flag is true for the four held poses and false for the four transition groups.
		ArmFrame a201 = new ArmFrame(a101, true);
		FrameSprite b101 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_armR"), 12);
		a201.addLayer(b101);
		animation.addClipGroup(a201, "talk_P01", "SA01");
		
		FrameSprite a104 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		ArmFrame a204 = new ArmFrame(a104, true);
		FrameSprite b104 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		a204.addLayer(b104);
		// onAnimationEvent shows this group when talk starts.
		animation.addClipGroup(a204, "talk_P01", "default");
		
		FrameSprite a106 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA00_armL"), 12);
		ArmFrame a206 = new ArmFrame(a106, true);
		FrameSprite b106 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA00_armR"), 12);
		a206.addLayer(b106);
		// Same regions as "default", so restartSubanimation finds a group whether the stored pose
		// is "SA00" or "default".
		animation.addClipGroup(a206, "talk_P01", "SA00");
		
		FrameSprite a107 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_armL"), 12);
		ArmFrame a207 = new ArmFrame(a107, true);
		FrameSprite b107 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_armR"), 12);
		a207.addLayer(b107);
		animation.addClipGroup(a207, "talk_P01", "SA02");
		
		FrameSprite a103 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_T0-1_armL"), 12);
		// Transition groups use false.
		ArmFrame a203 = new ArmFrame(a103, false);
		FrameSprite b103 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_T0-1_armR"), 12);
		a203.addLayer(b103);
		// The group keys must match the names onAnimEvent passes to setAnimation.
		animation.addClipGroup(a203, "talk_P01", "trans_P01_SA00-P01_SA01");

		FrameSprite a105 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_T1-0_armL"), 12);
		ArmFrame a205 = new ArmFrame(a105, false);
		FrameSprite b105 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA01_T1-0_armR"), 12);
		a205.addLayer(b105);
		animation.addClipGroup(a205, "talk_P01", "trans_P01_SA01-P01_SA00");
		
		FrameSprite a108 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_T0-2_armL"), 12);
		ArmFrame a208 = new ArmFrame(a108, false);
		FrameSprite b108 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_T0-2_armR"), 12);
		a208.addLayer(b108);
		animation.addClipGroup(a208, "talk_P01", "trans_P01_SA00-P01_SA02");

		FrameSprite a109 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_T2-0_armL"), 12);
		ArmFrame a209 = new ArmFrame(a109, false);
		FrameSprite b109 = new FrameSprite(AtlasFrames.findRegions(atlas, "C00_A02_FQ_P01_SA02_T2-0_armR"), 12);
		a209.addLayer(b109);
		animation.addClipGroup(a209, "talk_P01", "trans_P01_SA02-P01_SA00");
		
		// Groesse des Armframes fuer die Positionierung
		float width = b109.getWidth();
		// Both values come from this single sprite and set the controller's origin for every
		// animation.
		float height = b109.getHeight();
		
		// Ends talk: when it finishes, onAnimationEvent removes the transition listener and
		// returns to standFL.
		Array<String> transP01idleFLframes = new Array<String>();
		transP01idleFLframes.add("C00_A02_FQ_P01_SA00_Tp1-i");
		transP01idleFLframes.add("XXX");
		transP01idleFLframes.add("C00_A02_FQ_P01_SA00_Tp1-i");
		transP01idleFLframes.add("C00_A02_FQ_P01_SA00_Tp1-i");
		transP01idleFLframes.add("C00_A02_FQ_P01_SA00_Tp1-i");
		transP01idleFLframes.add("C00_A02_FQ_P01_SA00_Tp1-i");
	
		// Non-looping, so its end can be detected.
		createAnimation(transP01idleFLframes, "trans_P01_idle", false);
		
		FrameSprite a23 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_Tp01sa00-i_Trichter_"), 12);
		a23.setScaleX(scale2);
		a23.setScaleY(scale2);
		animation.addClipScaled(a23, "trans_P01_idle", offsetX, offsetY, "hat");
		FrameSprite a24 = new FrameSprite(AtlasFrames.findRegions(atlas2, "C00_FQ_A02_Tp01sa00-i_Wollmaus_"), 12);
		a24.setScaleX(scale2);
		a24.setScaleY(scale2);
		animation.addClipScaled(a24, "trans_P01_idle", offsetX, offsetY, "maus");
		
		// The last overlay animation; after this, animationNames holds twelve names.
		animationNames.add("trans_P01_idle");
		
		// Registers the end-of-animation listener on the controller once all animations exist.
		animation.addHandler("animHandlerAnimREnd", animationEndListener);
		
		mirrored = false;
        // The controller is drawn as a child of this actor.
        addChild((DisplayObject) animation);
        // Origin example: with width 200, height 300 and uiScale 1, originX is -100 + 5 = -95 and
        // originY is -300 + 20 = -280.
        animation.setOriginX(-width/2f+5*GameContext.getInstance().uiScale);
        animation.setOriginY(-height+20*GameContext.getInstance().uiScale);
        
        // Per-frame callbacks start here; the idle-talk and transition listeners are added and
        // removed on the same event name later.
        addListener("enterFrame", enterFrameListener);
        
        turn(2);

        // The character starts on the front-quarter stand pose.
        animation.play("standFL", false);
        
        // Set before any onAnimEvent call can arrive, since that method dereferences it.
        currentSubanimation = "default";
        
        // Runs last so that every name is already in animationNames; it hides both overlays, fires
        // customCodeFinished and leaves actionActive false.
        setLayerVisibility(false, false);
	}
	
	// Hilfsmethode, um die Sichtbarkeit der hat- und maus-Layer aller Animationen zu aendern:
	public final void setLayerVisibility(boolean isHutLayerVisible, boolean isMausLayerVisible) {
		// Each listed animation gets both layers set explicitly, so a visible hat and a hidden
		// maus can be combined.
		for (int i = 0; i < animationNames.size; i++) {
			String ani = this.animationNames.get(i);
			animation.setClipVisible(ani, "hat", isHutLayerVisible);
			animation.setClipVisible(ani, "maus", isMausLayerVisible);
		}
		
		// The notification is sent on every call, including the one from the constructor, whether
		// or not anything changed.
		notify(new GameEvent("customCodeFinished", true));
		
		// Only the hat flag decides actionActive; the maus flag has no effect on it.
		if (isHutLayerVisible)
			actionActive = true;
		else
			actionActive = false;
	}
	
	/**
	 * Reacts to the animation name carried by the event and drives the idle, talk and stand chain.
	 */
	public final void onAnimationEvent(AnimationEvent event) {
		// Events without a name are ignored.
		if (event.animationName != null) {
            // The end of the idle-to-talk transition starts the looping talk animation.
            if (event.animationName.equals("trans_idle_P01")) {
            	// Stops idle-talk frame handling before talking starts.
            	removeListener("enterFrame", idleTalkListener);
            	
            	animation.play("talk_P01", true);
            	
            	// Example: at 30 fps this is (int) 78.0 = 78, so updateBlink blinks once every 79
            	// calls.
            	blinkInterval = (int) (2.6 * AppContext.getInstance().getConfig().fps);

            	// Resets the eyes and arms to their "default" parts so that talk starts from a
            	// known face and pose.
            	animation.setSkin("default");
            	
            	animation.showClipGroup("default");
            	
            	// Added here and removed only when trans_P01_idle ends, so it runs for the whole
            	// talk.
            	addListener("enterFrame", transitionListener);
            } else if (event.animationName.equals("trans_P01_idle")) {
            	
            	// Removed first, so the transition listener does not keep running while standing.
            	removeListener("enterFrame", transitionListener);
            	
            	// Returns to the looping stand pose.
            	animation.play("standFL", true);
            } else if (event.animationName.equals("take01")) {
            	// Every take and use name goes through this stand(), which also resets
            	// idleCounter.
            	stand();
            } else if (event.animationName.equals("take02")) {
                stand();
            } else if (event.animationName.equals("take03")) {
                stand();
            } else if (event.animationName.equals("take04")) {
                stand();
            } else if (event.animationName.equals("take05")) {
                stand();
            } else if (event.animationName.equals("take06")) {
                stand();
            } else if (event.animationName.equals("use01")) {
                stand();
            } else if (event.animationName.equals("use02")) {
                stand();
            } else if (event.animationName.equals("use03")) {
                stand();
            } else if (event.animationName.equals("use04")) {
                stand();
            } else if (event.animationName.equals("use05")) {
                stand();
            } else if (event.animationName.equals("use06")) {
                stand();
            }
		}
	}

	/**
	 * Changes the arm pose of talk_P01; name and currentSubanimation must both be non-null.
	 */
	@Override
	public final void onAnimEvent(String name) {
		// SA01 and SA02 are entered through the transition from SA00, regardless of the pose held
		// before.
		if (name.equals("SA01")) {
			// A repeated request for the pose already held does nothing, so the transition does
			// not restart.
			if (!currentSubanimation.equals(name)) {
				currentSubanimation = name;
				// Example: with "default" held, "SA01" sets currentSubanimation to "SA01" and
				// plays trans_P01_SA00-P01_SA01.
				setAnimation("trans_P01_SA00-P01_SA01");
				
				// The listener waits for the transition to end so that the held pose can follow.
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		} else if (name.equals("SA02")) {
			if (!currentSubanimation.equals(name)) {
				// Same handling as SA01, using the SA02 transition.
				currentSubanimation = name;
				setAnimation("trans_P01_SA00-P01_SA02");
				
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		} else if (name.equals("SA00") || name.equals("default")) {
			// zurueck zu SA00 nur ueber die passende Uebergangsanimation
			if (currentSubanimation.equals("SA01")) {
				// Stores the requested name, "SA00" or "default"; both have registered arm groups
				// to land on after the reverse transition.
				currentSubanimation = name;
				setAnimation("trans_P01_SA01-P01_SA00");
				
				addListener("subanimationReachedEnd", subanimationEndListener);
			} else if (currentSubanimation.equals("SA02")) {
				// Reverse transition from SA02; if the held pose is neither SA01 nor SA02, the
				// request is ignored and currentSubanimation keeps its value.
				currentSubanimation = name;
				setAnimation("trans_P01_SA02-P01_SA00");
				
				addListener("subanimationReachedEnd", subanimationEndListener);
			}
		} else {
			// Any other name is applied at once, with no transition and no end listener.
			currentSubanimation = name;
			setAnimation(name);
		}
	}
	
	/**
	 * Shows the held pose stored in currentSubanimation, for example "SA01" after
	 * trans_P01_SA00-P01_SA01.
	 */
	public final void restartSubanimation() {
		// The listener is removed first so that the end handling cannot run again for the same
		// transition.
		removeListener("subanimationReachedEnd", subanimationEndListener);
		
		setAnimation(currentSubanimation);
	}
	
	@Override
	public final void stand() {
		// Runs the superclass stand logic, then restarts the idle clock.
		super.stand();
		
		// Resetting here means the next idle action is counted from this stand, not from an
		// earlier one.
		idleCounter = 0;
	}
	
	/**
	 * One call per frame; it shows the blink slot that matches the current eye skin every
	 * blinkInterval + 1 calls.
	 */
	public final void updateBlink() {
		// With blinkInterval 78, calls 1 to 78 only count up, and call 79 blinks and wraps the
		// counter.
		if (blinkCounter < blinkInterval)
			blinkCounter++;
		else {
			// The skin is compared with each eye key; the matching Blink slot is shown, "happy"
			// shows nothing, and "up", "default" and any other skin fall back to upBlink.
			blinkCounter = 0;

			// Augen blinken
			if (animation.currentSkin == "toCam") {
				animation.showSlot("toCamBlink");
			} else if (animation.currentSkin == "middle") {
				animation.showSlot("middleBlink");
			} else if (animation.currentSkin == "down") {
				animation.showSlot("downBlink");
			} else if (animation.currentSkin == "happy") {
				// happy hat keinen Blinkframe
			} else if (animation.currentSkin == "suspicious") {
				animation.showSlot("suspiciousBlink");
			} else if (animation.currentSkin == "mad") {
				animation.showSlot("madBlink");
			} else if (animation.currentSkin == "questioning") {
				animation.showSlot("questioningBlink");
			} else if (animation.currentSkin == "shocked") {
				animation.showSlot("shockedBlink");
			} else if (animation.currentSkin == "aside") {
				animation.showSlot("asideBlink");
			} else if (animation.currentSkin == "sad") {
				animation.showSlot("sadBlink");
			} else if (animation.currentSkin == "upaside") {
				animation.showSlot("upasideBlink");
			} else {
				// "up" und alle uebrigen Zustaende
				animation.showSlot("upBlink");
			}
		}
	}
	
	public final void updateIdle() {
		// While below idleLimit, it counts and may insert an idle action; once the limit is
		// reached, it starts pendingAction.
		if (idleCounter < idleLimit) {
			// Example: at 30 fps the check below fires when the counter reaches 150, 300 and so
			// on, but only while standFL is playing and the controller is not paused.
			idleCounter++;
			// alle fuenf Sekunden eine Idle-Aktion, wenn er steht
			if (!animation.paused && idleCounter % (AppContext.getInstance().getConfig().fps * 5.0f) == 0.0f && animation.currentAnimation.equals("standFL")) {
				// Registered before play so that onIdleActionEnd can reset this animation when it
				// ends.
				addListener("animationReachedEnd", idleActionEndListener);
				animation.play("idleFLaction03", false);
			}
		} else {
			// The counter wraps even while paused; the pending action then waits for a later
			// unpaused call.
			idleCounter = 0;
			if (!animation.paused) {
				// The idle-talk listener stops once the pending action begins.
				removeListener("enterFrame", idleTalkListener);
				// Zeroing the limit makes every later call take this branch until something raises
				// it.
				idleLimit = 0;
				// Plays the stored action once; onTalkEnd needs the same name to reset it.
				animation.play(pendingAction, false);
				// talkEndListener leads to onTalkEnd, which clears the action.
				addListener("animationReachedEnd", talkEndListener);
			}
		}
	}
	
	@Override
	public final void onIdleActionEnd() {
		// Removes the listener and resets idleFLaction03 so that it can play again next time.
		removeListener("animationReachedEnd", idleActionEndListener);
		animation.resetState("idleFLaction03");
		// Calls super.stand() directly rather than this.stand(), so idleCounter keeps counting and
		// the next idle action follows on the same five-second grid.
		super.stand();
	}
	
	@Override
	public final void onTalkEnd() {
		// Removes the listener first so that the end handling runs only once.
		removeListener("animationReachedEnd", talkEndListener);
		// Must run before pendingAction is set to null, because it needs the name.
		animation.resetState(pendingAction);
		
		actionActive = false;
		
		pendingAction = null;
		
		// This class's stand(), so the idle clock restarts after the action.
		stand();
	}
}
