/*
 * Builds one character's layered sprite animations and runs its idle, talk and blink behaviour.
 * The constructor loads walk, stand, idle, take, use and talk animations from several texture
 * atlases into a single AnimationController, registers listeners and sets the character's screen
 * positions. handleTransition reacts to finished clips by moving between idle and three talk
 * poses, adding or removing enterFrame listeners as it goes. onAnimEvent and onSubAnimationEnd
 * play a transition clip group before settling on the requested arm pose. updateBlink and the
 * stand, updateIdle and onTalkEnd trio run frame counters that show a blink slot or play one idle
 * action and then re-arm.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class CharacterAnimator extends BaseCharacter{
	/**
	 * Unit idle pause time measured in frames.
	 */
	private int idleTimer;
	/**
	 * Complete unit idle time measured in frames.
	 */
	private int idleDuration;
	/**
	 * Unit blink pause time measured in frames.
	 */
	private int blinkTimer;
	/**
	 * Complete unit blink time measured in frames.
	 */
	private int blinkInterval;
	/**
	 * Whether a unit is currently idling.
	 */
	private boolean isIdling;
	/**
	 * Currently played idling animation's name.
	 */
	private String idleAnimName;
	
	/**
	 * Each relay is built with this instance and does nothing until it is registered:
	 * animEndHandler on the controller in the constructor, blinkHandler on enterFrame in the
	 * constructor, subAnimEndHandler by onAnimEvent, and idleHandler and talkHandler as the
	 * character moves between idle and talking.
	 */
	final EventListener animEndHandler = new EndEventRelay(this);
	final EventListener blinkHandler = new FrameEventRelay(this);
	final EventListener subAnimEndHandler = new QuitEventRelay(this);
	final EventListener idleHandler = new StopEventRelay(this);
	final EventListener talkHandler = new PauseEventRelay(this);
	
	/**
	 * Name of the unit's sub animation that is currently played.
	 */
	private String subAnimation = "";
	
	/**
	 * Set in the constructor to the same rounded, uiScale-scaled point as idlePosition.
	 */
	public Vector2 restPosition;
	
	public Vector2 idlePosition;
	
	/**
	 * The unit's initial state.
	 */
	public int startState;
	
	/**
	 * Creates a unit.
	 * @param uniqueID The ID number of the unit.
	 */
	public CharacterAnimator(final int uniqueID)
	{
		// Delegates to the private constructor, which does all of the setup.
		this(uniqueID, (byte)0);
	}//end CharacterAnimator
	
	/**
	 * Creates a unit. The byte argument is unused.
	 */
	private CharacterAnimator(final int uniqueID, final byte unlikelyValue)
	{
		// The second super argument is null, so any atlas or frame data the base class would take
		// from it has to be set up below instead.
		super(uniqueID, null);

		// The unit starts out disabled.
		enabled = false;
		
		characterName = "CH_01";
		
		animation = new AnimationController(12);
		
		// The base atlas is loaded here only when the inherited atlas field is still empty.
		if (atlas == null)
		{
			atlas = GameContext2.instance.getAtlas("CH_01_Atlas");
		}
		
		leftSpeed = 14.0f;
		quarterSpeed = 9.0f;
		frontSpeed = 8.0f;
		
		// atlas is shared state: each getAtlas assignment in this constructor changes which atlas
		// the findFrames, findRegion and loadFrames calls after it read from, so moving a part
		// across one of these assignments changes where it is looked up.
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas_03");
		// Only the head sprite of each walk animation is scaled by baseScale; the body clip added
		// afterwards is passed to the controller without a setScale call.
		final FrameSprite walkFrontHead = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_F_head_"), 12.0f);
		walkFrontHead.setScaleX(baseScale);
		walkFrontHead.setScaleY(baseScale);
		// The head sprite drives the composite and is registered under the direction name; the
		// body sprite is then attached to that same name with addClip at offset 0, 0.
		final CompositeAnimation walkFrontAnim = new CompositeAnimation(walkFrontHead, 0, 0, true);
		animation.addAnimation(walkFrontAnim, "walkFront");
		
		final FrameSprite walkFrontBody = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_F_body_"), 12.0f);
		animation.addClip(walkFrontBody, "walkFront", 0, 0);
		
		walkFrontAnim.setFrameName("CH_01/WC_Laura_Stone_Short", 1);
		
		final FrameSprite walkQuarterLowerLeftHead = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_FQ_head_"), 12.0f);
		walkQuarterLowerLeftHead.setScaleX(baseScale);
		walkQuarterLowerLeftHead.setScaleY(baseScale);
		final CompositeAnimation walkQuarterLowerLeftAnim = new CompositeAnimation(walkQuarterLowerLeftHead, 0, 0, true);
		animation.addAnimation(walkQuarterLowerLeftAnim, "walkQuarterLowerLeft");
		final FrameSprite walkQuarterLowerLeftBody = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_FQ_body_"), 12.0f);
		animation.addClip(walkQuarterLowerLeftBody, "walkQuarterLowerLeft", 0, 0);
		
		walkQuarterLowerLeftAnim.setFrameName("CH_01/WC_Laura_Stone_Short", 1);
		
		// This head is looked up while the Atlas_03 atlas is still active, and its body is looked
		// up after the switch to Atlas_02 on the next lines, so the two halves of walkLeft come
		// from different atlases.
		final FrameSprite walkLeftHead = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_side_head_"), 12.0f);
		walkLeftHead.setScaleX(baseScale);
		walkLeftHead.setScaleY(baseScale);
		
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas_02");
		final CompositeAnimation walkLeftAnim = new CompositeAnimation(walkLeftHead, 0, 0, true);
		animation.addAnimation(walkLeftAnim, "walkLeft");
		final FrameSprite walkLeftBody = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_side_body_"), 12.0f);
		animation.addClip(walkLeftBody, "walkLeft", 0, 0);
		
		walkLeftAnim.setFrameName("CH_01/WC_Laura_Stone_Short", 1);
		
		final FrameSprite walkQuarterUpperLeftHead = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_BQ_head_"), 12.0f);
		walkQuarterUpperLeftHead.setScaleX(baseScale);
		walkQuarterUpperLeftHead.setScaleY(baseScale);
		final CompositeAnimation walkQuarterUpperLeftAnim = new CompositeAnimation(walkQuarterUpperLeftHead, 0, 0, true);
		animation.addAnimation(walkQuarterUpperLeftAnim, "walkQuarterUpperLeft");
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas_02");
		final FrameSprite walkQuarterUpperLeftBody = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_BQ_body_"), 12.0f);
		animation.addClip(walkQuarterUpperLeftBody, "walkQuarterUpperLeft", 0, 0);
		
		walkQuarterUpperLeftAnim.setFrameName("CH_01/WC_Laura_Stone_Short", 1);
		
		final FrameSprite walkBackHead = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_B_head_"), 12.0f);
		walkBackHead.setScaleX(baseScale);
		walkBackHead.setScaleY(baseScale);
		final CompositeAnimation walkBackAnim = new CompositeAnimation(walkBackHead, 0, 0, true);
		animation.addAnimation(walkBackAnim, "walkBack");
		final FrameSprite walkBackBody = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A03_B_body_"), 12.0f);
		animation.addClip(walkBackBody, "walkBack", 0, 0);
		
		walkBackAnim.setFrameName("CH_01/WC_Laura_Stone_Short", 1);
		
		
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas");
		// loadFrames takes the part prefixes, the animation name and two flags. standFL, standBL,
		// talk_P01_SA01, talk_P02 and talk_P03 pass true as the last flag; take02 is the only set
		// that passes true as the first.
		Array<String> standFLParts = new Array<String>();
			standFLParts.addAll(new String[]{"C01_A01_FQ_P00_foot", "C01_A01_FQ_P00_hood", "C01_A01_FQ_P00_armR", "C01_A01_FQ_P00_body", "C01_A01_FQ_P00_armL", "C01_A01_FQ_P00_eyes", "C01_A01_FQ_P00_mouth"});
			loadFrames(standFLParts, "standFL", false, true);
		Array<String> standBLParts = new Array<String>();
			standBLParts.addAll(new String[]{"C01_A01_BQ_P00_armL", "C01_A01_BQ_P00_body", "C01_A01_BQ_P00_armR", "C01_A01_BQ_P00_hood"});
			loadFrames(standBLParts, "standBL", false, true);
		Array<String> idleBLaction01Parts = new Array<String>();
			idleBLaction01Parts.addAll(new String[]{"C01_A01_BQ_P00_armL", "C01_A01_BQ_P00_body", "C01_A01_BQ_P00_armR", "C01_A01_BQ_P00_hood"});
			loadFrames(idleBLaction01Parts, "idleBLaction01", false, false);
		Array<String> idleFLaction03Parts = new Array<String>();
			// The three FL idle actions reuse the P00 armR, body and hood and vary only foot,
			// armL, eyes and mouth (idleFLaction03 changes only the eyes).
			idleFLaction03Parts.addAll(new String[]{"C01_A01_FQ_P00_foot", "C01_A01_FQ_P00_armR", "C01_A01_FQ_P00_body", "C01_A01_FQ_P00_hood", "C01_A01_FQ_P00_armL", "C01_A01_FQ_P01_eyes", "C01_A01_FQ_P00_mouth"});
			loadFrames(idleFLaction03Parts, "idleFLaction03", false, false);
		Array<String> idleFLaction01Parts = new Array<String>();
			idleFLaction01Parts.addAll(new String[]{"C01_A01_FQ_P02_foot", "C01_A01_FQ_P00_armR", "C01_A01_FQ_P00_body", "C01_A01_FQ_P00_hood", "C01_A01_FQ_P02_armL", "C01_A01_FQ_P02_eyes", "C01_A01_FQ_P02_mouth"});
			loadFrames(idleFLaction01Parts, "idleFLaction01", false, false);
		Array<String> idleFLaction02Parts = new Array<String>();
			idleFLaction02Parts.addAll(new String[]{"C01_A01_FQ_P02_foot", "C01_A01_FQ_P00_armR", "C01_A01_FQ_P00_body", "C01_A01_FQ_P00_hood", "C01_A01_FQ_P03_armL", "C01_A01_FQ_P03_eyes", "C01_A01_FQ_P03_mouth"});
			loadFrames(idleFLaction02Parts, "idleFLaction02", false, false);
		
		// Take and use animations are read from Atlas_04. Each set has seven parts, except take03
		// and use03, which split the right arm into armR_ and armRFront.
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas_04");
		Array<String> take02Parts = new Array<String>();
			take02Parts.addAll(new String[]{"C01_A04_FQ_P01_foot", "C01_A04_FQ_P01_hood", "C01_A04_FQ_P01_armR", "C01_A04_FQ_P01_body", "C01_A04_FQ_P01_armL", "C01_A04_FQ_P01_eyes", "C01_A04_FQ_P01_mouth"});
			loadFrames(take02Parts, "take02", true, false);
		Array<String> take01Parts = new Array<String>();
			take01Parts.addAll(new String[]{"C01_A04_FQ_P02_foot", "C01_A04_FQ_P02_hood", "C01_A04_FQ_P02_armR", "C01_A04_FQ_P02_body", "C01_A04_FQ_P02_armL", "C01_A04_FQ_P02_eyes", "C01_A04_FQ_P02_mouth"});
			loadFrames(take01Parts, "take01", false, false);
		Array<String> take03Parts = new Array<String>();
			take03Parts.addAll(new String[]{"C01_A04_FQ_P03_foot", "C01_A04_FQ_P03_hood", "C01_A04_FQ_P03_armR_", "C01_A04_FQ_P03_body", "C01_A04_FQ_P03_armRFront", "C01_A04_FQ_P03_armL", "C01_A04_FQ_P03_eyes", "C01_A04_FQ_P03_mouth"});
			loadFrames(take03Parts, "take03", false, false);
		Array<String> use02Parts = new Array<String>();
			use02Parts.addAll(new String[]{"C01_A06_FQ_P01_foot", "C01_A06_FQ_P01_hood", "C01_A06_FQ_P01_armR", "C01_A06_FQ_P01_body", "C01_A06_FQ_P01_armL", "C01_A06_FQ_P01_eyes", "C01_A06_FQ_P01_mouth"});
			loadFrames(use02Parts, "use02", false, false);
		Array<String> use01Parts = new Array<String>();
			use01Parts.addAll(new String[]{"C01_A06_FQ_P02_foot", "C01_A06_FQ_P02_hood", "C01_A06_FQ_P02_armR", "C01_A06_FQ_P02_body", "C01_A06_FQ_P02_armL", "C01_A06_FQ_P02_eyes", "C01_A06_FQ_P02_mouth"});
			loadFrames(use01Parts, "use01", false, false);
		Array<String> use03Parts = new Array<String>();
			use03Parts.addAll(new String[]{"C01_A06_FQ_P03_foot", "C01_A06_FQ_P03_hood", "C01_A06_FQ_P03_armR_", "C01_A06_FQ_P03_body", "C01_A06_FQ_P03_armRFront", "C01_A06_FQ_P03_armL", "C01_A06_FQ_P03_eyes", "C01_A06_FQ_P03_mouth"});
			loadFrames(use03Parts, "use03", false, false);
		
		// The talk animations come from the base atlas again.
		atlas = GameContext2.instance.getAtlas("CH_01_Atlas");
		Array<String> transIdleP01Parts = new Array<String>();
			transIdleP01Parts.addAll(new String[]{"C01_A02_FQ_P00_foot", "C01_A02_FQ_P00_hood", "C01_A02_FQ_P00_armR", "C01_A02_FQ_P00_body", "C01_A02_FQ_P00_armL", "C01_A02_FQ_D01_eyes_middle", "C01_A02_FQ_D01_mouth_seriousClosed"});
			loadFrames(transIdleP01Parts, "trans_idle_P01", false, false);
		Array<String> talkP01SA01Parts = new Array<String>();
			talkP01SA01Parts.addAll(new String[]{"C01_A02_FQ_P00_foot", "C01_A02_FQ_P00_hood"});
			// The talk base animation loads only foot and hood; its arms and body come from the
			// clip groups registered under the same name below, which onAnimEvent switches between
			// by name.
			loadFrames(talkP01SA01Parts, "talk_P01_SA01", false, true);
			
			// SA02 differs from SA01 and default only in its right arm (P01 instead of P00). SA03
			// differs only in its left arm (P02). SA01 and default are built from the same part
			// names.
			FrameSprite talkSA02Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P01_armR"), 12.0f);
			ClipGroup talkSA02Group = new ClipGroup(talkSA02Arm, true);
			talkSA02Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			talkSA02Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armL"), 12.0f));
			animation.addClipGroup(talkSA02Group, "talk_P01_SA01", "SA02");
			
			FrameSprite talkSA01Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armR"), 12.0f);
			ClipGroup talkSA01Group = new ClipGroup(talkSA01Arm, true);
			talkSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			talkSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armL"), 12.0f));
			animation.addClipGroup(talkSA01Group, "talk_P01_SA01", "SA01");
			
			FrameSprite talkDefaultArm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armR"), 12.0f);
			ClipGroup talkDefaultGroup = new ClipGroup(talkDefaultArm, true);
			talkDefaultGroup.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			talkDefaultGroup.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armL"), 12.0f));
			animation.addClipGroup(talkDefaultGroup, "talk_P01_SA01", "default");
			
			FrameSprite talkSA03Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armR"), 12.0f);
			ClipGroup talkSA03Group = new ClipGroup(talkSA03Arm, true);
			talkSA03Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			talkSA03Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P02_armL"), 12.0f));
			animation.addClipGroup(talkSA03Group, "talk_P01_SA01", "SA03");
			
			// Transition groups pass false where the steady pose groups pass true. Their names
			// match the strings onAnimEvent hands to setAnimation, so renaming either side breaks
			// the SA01/SA02/SA03 chaining.
			FrameSprite transSA01ToSA02Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_Tp00-p01_armR"), 12.0f);
			ClipGroup transSA01ToSA02Group = new ClipGroup(transSA01ToSA02Arm, false);
			transSA01ToSA02Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			transSA01ToSA02Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armL"), 12.0f));
			animation.addClipGroup(transSA01ToSA02Group, "talk_P01_SA01", "trans_P01_SA01-P01_SA02");
			
			FrameSprite transSA02ToSA01Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_Tp01-p00_armR"), 12.0f);
			ClipGroup transSA02ToSA01Group = new ClipGroup(transSA02ToSA01Arm, false);
			transSA02ToSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			transSA02ToSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armL"), 12.0f));
			animation.addClipGroup(transSA02ToSA01Group, "talk_P01_SA01", "trans_P01_SA02-P01_SA01");
			
			// The SA01 to SA03 and SA03 to SA01 transitions keep the steady P00 right arm, with
			// one P00 armR region added three more times, and take their transition frames only
			// from the left arm.
			FrameSprite transSA01ToSA03Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armR"), 12.0f);
			transSA01ToSA03Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			transSA01ToSA03Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			transSA01ToSA03Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			ClipGroup transSA01ToSA03Group = new ClipGroup(transSA01ToSA03Arm, false);
			transSA01ToSA03Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			transSA01ToSA03Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_Tp00-p02_armL"), 12.0f));
			animation.addClipGroup(transSA01ToSA03Group, "talk_P01_SA01", "trans_P01_SA01-P01_SA03");
			
			FrameSprite transSA03ToSA01Arm = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_armR"), 12.0f);
			transSA03ToSA01Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			transSA03ToSA01Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			transSA03ToSA01Arm.addRegion(atlas.findRegion("C01_A02_FQ_P00_armR_0273"));
			ClipGroup transSA03ToSA01Group = new ClipGroup(transSA03ToSA01Arm, false);
			transSA03ToSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_P00_body"), 12.0f));
			transSA03ToSA01Group.addClip(new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_Tp02-p00_armL"), 12.0f));
			animation.addClipGroup(transSA03ToSA01Group, "talk_P01_SA01", "trans_P01_SA03-P01_SA01");
			
			// Mouth frames run at 10 frames per second rather than 12. Each RegionFrame pairs a
			// closed-mouth region with the talking sequence, registered as the default, serious
			// and friendly mouths; default and serious are built from identical names.
			FrameSprite talkDefaultMouthSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_mouth_seriousTalking"), 10.0f);
			AtlasRegion seriousClosedRegion = atlas.findRegion("C01_A02_FQ_D01_mouth_seriousClosed_0273");
			RegionFrame defaultMouth = new RegionFrame(seriousClosedRegion, talkDefaultMouthSprite, 0, 0);
			animation.addFrameTo(defaultMouth, "talk_P01_SA01", "default");
			
			FrameSprite seriousMouthSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_mouth_seriousTalking"), 10.0f);
			AtlasRegion seriousClosedRegion1 = atlas.findRegion("C01_A02_FQ_D01_mouth_seriousClosed_0273");
			RegionFrame seriousMouth = new RegionFrame(seriousClosedRegion1, seriousMouthSprite, 0, 0);
			animation.addFrameTo(seriousMouth, "talk_P01_SA01", "serious");
			
			FrameSprite friendlyMouthSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_mouth_friendlyTalking"), 10.0f);
			AtlasRegion friendlyClosedRegion = atlas.findRegion("C01_A02_FQ_D01_mouth_friendlyClosed_0318");
			RegionFrame friendlyMouth = new RegionFrame(friendlyClosedRegion, friendlyMouthSprite, 0, 0);
			animation.addFrameTo(friendlyMouth, "talk_P01_SA01", "friendly");
			
			// Seven eye slots are added to the talk animation. default and middle use the same
			// frames, and the three blink slots are the ones updateBlink shows.
			FrameSprite eyesDefaultSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_middle_"), 12.0f);
			AnimationPlayer eyesDefault = new AnimationPlayer(eyesDefaultSprite);
			animation.addSlot(eyesDefault, "talk_P01_SA01", "default");
			
			FrameSprite eyesMiddleSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_middle_"), 12.0f);
			AnimationPlayer eyesMiddle = new AnimationPlayer(eyesMiddleSprite);
			animation.addSlot(eyesMiddle, "talk_P01_SA01", "middle");
			
			FrameSprite eyesMiddleBlinkSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_middleBlink"), 12.0f);
			AnimationPlayer eyesMiddleBlink = new AnimationPlayer(eyesMiddleBlinkSprite);
			animation.addSlot(eyesMiddleBlink, "talk_P01_SA01", "middleBlink");
			
			FrameSprite eyesUpSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_up_"), 12.0f);
			AnimationPlayer eyesUp = new AnimationPlayer(eyesUpSprite);
			animation.addSlot(eyesUp, "talk_P01_SA01", "up");
			
			FrameSprite eyesUpBlinkSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_upBlink"), 12.0f);
			AnimationPlayer eyesUpBlink = new AnimationPlayer(eyesUpBlinkSprite);
			animation.addSlot(eyesUpBlink, "talk_P01_SA01", "upBlink");
			
			FrameSprite eyesDownSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_down_"), 12.0f);
			AnimationPlayer eyesDown = new AnimationPlayer(eyesDownSprite);
			animation.addSlot(eyesDown, "talk_P01_SA01", "down");
			
			FrameSprite eyesDownBlinkSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D01_eyes_downBlink"), 12.0f);
			AnimationPlayer eyesDownBlink = new AnimationPlayer(eyesDownBlinkSprite);
			animation.addSlot(eyesDownBlink, "talk_P01_SA01", "downBlink");
			
		// Uses exactly the same part list as trans_idle_P01.
		Array<String> transP01IdleParts = new Array<String>();
			transP01IdleParts.addAll(new String[]{"C01_A02_FQ_P00_foot", "C01_A02_FQ_P00_hood", "C01_A02_FQ_P00_armR", "C01_A02_FQ_P00_body", "C01_A02_FQ_P00_armL", "C01_A02_FQ_D01_eyes_middle", "C01_A02_FQ_D01_mouth_seriousClosed"});
			loadFrames(transP01IdleParts, "trans_P01_idle", false, false);
		// talk_P02 has no mouth part in its list; its mouth is added separately as the default
		// RegionFrame below.
		Array<String> talkP02Parts = new Array<String>();
			talkP02Parts.addAll(new String[]{"C01_A02_FQ_P04_foot", "C01_A02_FQ_P04_hood", "C01_A02_FQ_P04_armL", "C01_A02_FQ_P04_body", "C01_A02_FQ_P04_eyes"});
			loadFrames(talkP02Parts, "talk_P02", false, true);
			
			FrameSprite talkP02MouthSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D02_mouth_talk"), 12.0f);
			AtlasRegion talkP02ClosedRegion = atlas.findRegion("C01_A02_FQ_D02_mouth_closed_0354");
			RegionFrame talkP02Mouth = new RegionFrame(talkP02ClosedRegion, talkP02MouthSprite, 0, 0);
			animation.addFrameTo(talkP02Mouth, "talk_P02", "default");
		Array<String> transP02P01Parts = new Array<String>();
			// The P02-to-P01 transition includes an eyes part; the P01-to-P02 transition has no
			// eyes part and so has one part fewer.
			transP02P01Parts.addAll(new String[]{"C01_A02_FQ_Tp04-p00_foot", "C01_A02_FQ_Tp04-p00_hood", "C01_A02_FQ_Tp04-p00_armR_", "C01_A02_FQ_Tp04-p00_armRFront", "C01_A02_FQ_Tp04-p00_body", "C01_A02_FQ_Tp04-p00_armL", "C01_A02_FQ_Tp04-p00_eyes", "C01_A02_FQ_Tp04-p00_mouth"});
			loadFrames(transP02P01Parts, "trans_P02_P01", false, false);
		Array<String> transP01P02Parts = new Array<String>();
			transP01P02Parts.addAll(new String[]{"C01_A02_FQ_Tp00-p04_foot", "C01_A02_FQ_Tp00-p04_hood", "C01_A02_FQ_Tp00-p04_armR_", "C01_A02_FQ_Tp00-p04_armRFront", "C01_A02_FQ_Tp00-p04_body", "C01_A02_FQ_Tp00-p04_armL", "C01_A02_FQ_Tp00-p04_mouth"});
			loadFrames(transP01P02Parts, "trans_P01_P02", false, false);
		Array<String> talkP03Parts = new Array<String>();
			talkP03Parts.addAll(new String[]{"C01_A02_FQ_P05_foot", "C01_A02_FQ_P05_hood", "C01_A02_FQ_P05_body", "C01_A02_FQ_P05_armRFront", "C01_A02_FQ_P05_eyes"});
			loadFrames(talkP03Parts, "talk_P03", false, true);
			
			FrameSprite talkP03MouthSprite = new FrameSprite(AtlasFrames.findFrames(atlas, "C01_A02_FQ_D03_mouth_talking"), 12.0f);
			AtlasRegion talkP03ClosedRegion = atlas.findRegion("C01_A02_FQ_D03_mouth_closed_0379");
			RegionFrame talkP03Mouth = new RegionFrame(talkP03ClosedRegion, talkP03MouthSprite, 0, 0);
			animation.addFrameTo(talkP03Mouth, "talk_P03", "default");
		Array<String> transP03P01Parts = new Array<String>();
			transP03P01Parts.addAll(new String[]{"C01_A02_FQ_Tp05-p00_foot", "C01_A02_FQ_Tp05-p00_hood", "C01_A02_FQ_Tp05-p00_armR_", "C01_A02_FQ_Tp05-p00_armRFront", "C01_A02_FQ_Tp05-p00_body", "C01_A02_FQ_Tp05-p00_armL", "C01_A02_FQ_Tp05-p00_eyes", "C01_A02_FQ_Tp05-p00_mouth"});
			loadFrames(transP03P01Parts, "trans_P03_P01", false, false);
		Array<String> transP01P03Parts = new Array<String>();
			transP01P03Parts.addAll(new String[]{"C01_A02_FQ_Tp00-p05_foot", "C01_A02_FQ_Tp00-p05_hood", "C01_A02_FQ_Tp00-p05_armR_", "C01_A02_FQ_Tp00-p05_armRFront", "C01_A02_FQ_Tp00-p05_body", "C01_A02_FQ_Tp00-p05_armL", "C01_A02_FQ_Tp00-p05_mouth"});
			loadFrames(transP01P03Parts, "trans_P01_P03", false, false);
		
		// animEndHandler is registered on the controller rather than on this object.
		animation.addEventListener("animHandlerAnimREnd", animEndHandler);
		
		mirrored = false;
		frontFacing = true;
		
		setAnimationListener(animation);
		// The offset is derived from the talk_P03 mouth sprite: for a sprite 40 wide and 60 high,
		// offsetX is -40/2 + 5 = -15 and offsetY is -60 + 20 = -40.
		animation.setOffsetX(-talkP03MouthSprite.getWidth() / 2.0f + 5.0f);
		animation.setOffsetY(-(talkP03MouthSprite.getHeight()) + 20.0f);
		// The blink listener is registered on this object from construction on, while
		// blinkInterval stays 0 until handleTransition sets it.
		this.addEventListener("enterFrame", this.blinkHandler);
		
		turn(2);
		
		// The character starts on standFL. The constructor never calls stand(), so the idle
		// countdown is not armed until something calls stand().
		animation.play("standFL", false);
		
		// Rest and idle positions are rounded to whole pixels after scaling, but spawn and exit
		// positions are not. With uiScale 1.5, rest is (546, 426) and spawn is (135, -495).
		restPosition = new Vector2(Math.round(364.0f * GameContext.getInstance().uiScale), Math.round(284.0f * GameContext.getInstance().uiScale));
		idlePosition = new Vector2(Math.round(364.0f * GameContext.getInstance().uiScale), Math.round(284.0f * GameContext.getInstance().uiScale));
		spawnPosition = new Vector2(90.0f * GameContext.getInstance().uiScale, -330.0f * GameContext.getInstance().uiScale);
		exitPosition = new Vector2(-80.0f * GameContext.getInstance().uiScale, -330.0f * GameContext.getInstance().uiScale);
		
		startState = 1;
	}//end constructor
	
	/**
	 * Called with a finished animation's event; chooses the next state from event.animationName.
	 * frontFacing is set before the null check, so even a null or unmatched name leaves the
	 * character front-facing.
	 */
	public final void handleTransition(NamedEvent event)
	{
		frontFacing = true;
		if (event.animationName != null)
	   	{
			if (event.animationName.equals("trans_idle_P01"))
			{
				// Stops the idle countdown so no idle action starts while the character talks.
				removeEventListener("enterFrame", this.idleHandler);
				animation.play("talk_P01_SA01", true);
				
				// blinkInterval is a frame count: at a frame rate of 60 it becomes (int)(60 * 2.5)
				// = 150, so updateBlink shows a blink slot every 151 calls.
				blinkInterval = (int)(AppContext.getContext().getSettings().frameRate * 2.5);
				
				// Entering talk always resets the eye skin and the arm clip group to default,
				// whatever was showing before.
				animation.setSkin("default");
				animation.showClipGroup("default");
				
				// talkHandler is on enterFrame only while in the P01 talk pose. Going to P02 or
				// P03 removes it, and coming back re-adds it.
				this.addEventListener("enterFrame", this.talkHandler);
				talking = true;
			}
			else if (event.animationName.equals("trans_P01_idle"))
			{
				// Swaps the talk listener for the idle one before stand(); stand() can register
				// idleHandler again when it arms a new idle cycle.
				removeEventListener("enterFrame", this.talkHandler);
				addEventListener("enterFrame", this.idleHandler);
				talking = false;
				stand();
			}
			else if (event.animationName.equals("trans_P01_P02"))
			{
				this.removeEventListener("enterFrame", this.talkHandler);
				animation.play("talk_P02", true);
			}
			else if (event.animationName.equals("trans_P02_P01"))
			{
				// Returning from P02 or P03 repeats the P01 entry steps of the trans_idle_P01
				// branch, except for resetting blinkInterval and setting talking.
				this.addEventListener("enterFrame", this.talkHandler);
				animation.play("talk_P01_SA01", true);
				animation.setSkin("default");
				animation.showClipGroup("default");
			}
			else if (event.animationName.equals("trans_P01_P03"))
			{
				this.removeEventListener("enterFrame", this.talkHandler);
				animation.play("talk_P03", true);
			}
			else if (event.animationName.equals("trans_P03_P01"))
			{
				this.addEventListener("enterFrame", this.talkHandler);
				animation.play("talk_P01_SA01", true);
				animation.setSkin("default");
				animation.showClipGroup("default");
			}
			else if (event.animationName.equals("take01"))
			{
				// Every take and use action returns to stand() when it ends. Any name not matched
				// in this chain changes nothing beyond frontFacing.
				stand();
			}
			else if (event.animationName.equals("take02"))
			{
				stand();
			}
			else if (event.animationName.equals("take03"))
			{
				stand();
			}
			else if (event.animationName.equals("use01"))
			{
				stand();
			}
			else if (event.animationName.equals("use02"))
			{
				stand();
			}
			else if (event.animationName.equals("use03"))
			{
				stand();
			}
	   	}
	}//end handleTransition
	
	/**
	 * animName must be non-null, because equals is called on it.
	 */
	@Override
	public final void onAnimEvent(String animName){
		
		// A switch to SA02 or SA03 plays the transition out of SA01, records the target in
		// subAnimation and waits for subanimationReachedEnd; onSubAnimationEnd then shows the
		// recorded target. Asking again for the pose already recorded does nothing.
		if (animName.equals("SA02"))
		{
			if (!(subAnimation.equals(animName)))
			{
				setAnimation("trans_P01_SA01-P01_SA02");
				subAnimation = animName;
				this.addEventListener("subanimationReachedEnd", this.subAnimEndHandler);
			}
		}
		else if (animName.equals("SA03"))
		{
			if (!(subAnimation.equals(animName)))
			{
				// The SA03 request uses the SA01-to-SA03 transition whatever pose is recorded,
				// including SA02.
				setAnimation("trans_P01_SA01-P01_SA03");
				subAnimation = animName;
				this.addEventListener("subanimationReachedEnd", this.subAnimEndHandler);
			}
		}
		else if ((animName.equals("SA01") || animName.equals("default")))
		{
			if (subAnimation.equals("SA02"))
			{
				subAnimation = animName;
				setAnimation("trans_P01_SA02-P01_SA01");
				this.addEventListener("subanimationReachedEnd", this.subAnimEndHandler);
			}
			else if (subAnimation.equals("SA03"))
			{
				subAnimation = animName;
				setAnimation("trans_P01_SA03-P01_SA01");
				this.addEventListener("subanimationReachedEnd", this.subAnimEndHandler);
			}
		}
		else
		{
			// Any other name, such as a mouth or eye name, is recorded and passed straight to
			// setAnimation with no transition.
			subAnimation = animName;
			setAnimation(animName);
		}
	}//end onAnimEvent
	
	/**
	 * Counts calls until blinkTimer exceeds blinkInterval, so it fires every blinkInterval + 1
	 * calls. With blinkInterval still 0, the else branch runs on every call.
	 */
	public final void updateBlink()
	{
		if (this.blinkTimer < this.blinkInterval)
		{
			this.blinkTimer++;
		}
		else
		{
			this.blinkTimer = 0;
			
			// currentSkin must be non-null. Only "middle" and "down" have their own blink slot;
			// every other skin, including the "default" set by handleTransition, shows upBlink.
			if (animation.currentSkin.equals("middle"))
			{
				animation.showSlot("middleBlink");
			}
			else if (animation.currentSkin.equals("down"))
			{
				animation.showSlot("downBlink");
			}
			else
			{
				animation.showSlot("upBlink");
			}
		}
	}//end updateBlink
	
	public final void onSubAnimationEnd()
	{
		// The listener is removed before the target is shown, so each transition triggers exactly
		// one follow-up; subAnimation already holds the target set by onAnimEvent.
		this.removeEventListener("subanimationReachedEnd", this.subAnimEndHandler);
		setAnimation(subAnimation);
	}//end onSubAnimationEnd
	
	@Override
	public final void stand()
	{
		super.stand();
		
		// Resetting idleTimer restarts any pending idle countdown even when a cycle is already
		// armed.
		idleTimer = 0;
		
		if (!(this.isIdling))
		{
			// An idle cycle is armed only from standBL or standFL and only when none is armed yet.
			// At a frame rate of 60, idleDuration is (int)(60 * 20.0f) = 1200 frames. Each stand
			// pose has one idle action; the other FL idle actions loaded in the constructor are
			// not chosen here.
			if (this.animation.currentAnimation.equals("standBL"))
			{
				this.idleDuration = (int)(AppContext.getContext().getSettings().frameRate * 20.0f);
				this.addEventListener("enterFrame", this.idleHandler);
				this.idleAnimName = "idleBLaction01";
				this.isIdling = true;
				talking = false;
			}
			else if (this.animation.currentAnimation.equals("standFL"))
			{
				this.idleDuration = (int)(AppContext.getContext().getSettings().frameRate * 20.0f);
				this.addEventListener("enterFrame", this.idleHandler);
				this.idleAnimName = "idleFLaction02";
				this.isIdling = true;
				talking = false;
			}
		}
	}//end stand
	
	/**
	 * Counts calls up to idleDuration; with 1200 the action starts on the 1201st call, after which
	 * idleTimer returns to 0.
	 */
	public final void updateIdle()
	{
		if (this.idleTimer < this.idleDuration)
		{
			this.idleTimer++;
		}
		else
		{
			this.idleTimer = 0;
			
			// If the controller reports reachedEnd, the timer only resets and the whole countdown
			// repeats. Otherwise the idle listener is removed and idleDuration zeroed, so the
			// countdown cannot fire again while the action plays, and talkEndListener waits for
			// the action to end.
			if (!(animation.reachedEnd))
			{
				this.removeEventListener("enterFrame", this.idleHandler);
				this.idleDuration = 0;
				this.animation.play(this.idleAnimName, false);
				// talkEndListener is an inherited field registered on animationReachedEnd, the
				// same event onTalkEnd removes it from.
				this.addEventListener("animationReachedEnd", this.talkEndListener);
			}
		}
	}//end updateIdle
	
	@Override
	public final void onTalkEnd(){
		// Order matters: idleAnimName is used for resetState before it is cleared, and isIdling
		// must be false before stand() runs, or stand() would not arm the next idle cycle.
		this.removeEventListener("animationReachedEnd", this.talkEndListener);
		this.animation.resetState(this.idleAnimName);
		
		this.isIdling = false;
		this.idleAnimName = null;
		// stand() arms a new cycle only if the animation left after super.stand() is standBL or
		// standFL.
		this.stand();
	}//end onTalkEnd
}//end CharacterAnimator
