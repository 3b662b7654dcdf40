/*
 * Builds and runs the animated sprite for one party character. The constructor loads frame
 * sequences from several texture atlases into one AnimationController, each under a string key,
 * and the event methods switch between those keys at run time. Listener fields hand engine events
 * back to this instance, and the per-frame idle and blink listeners are added and removed as the
 * character moves between standing, talking and one-shot actions. The shared state works in a
 * fixed order: stand() arms an idle countdown, tickIdle counts frames and plays idleAnimName, and
 * onTalkEnd clears idleScheduled before calling stand() again so the countdown can re-arm.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public final class CharacterAnimator3 extends BaseCharacter {
	
	/**
	 * Added on "enterFrame" at the end of the constructor and never removed in this class, so it
	 * fires on every frame for the object's whole life.
	 */
	final EventListener enterFrameListener        = new PeerFrameRelay(this);
	/**
	 * Per-frame idle listener. stand() adds it when it schedules an idle action. It is removed
	 * when that action fires, when talking starts and when the flute loop starts, and it is added
	 * again when trans_P01_idle ends.
	 */
	final EventListener idleTickListener          = new PeerStopRelay(this);
	/**
	 * The arm pose that talk mode should show. onAnimEvent compares requests against it to decide
	 * whether a transition clip is needed, and restoreSubAnimation replays it once a transition
	 * ends.
	 */
	private String subAnimation;
	/**
	 * Attached to "subanimationReachedEnd" only while an arm transition plays. restoreSubAnimation
	 * removes it, so each transition adds it once and removes it once.
	 */
	final EventListener subAnimEndListener        = new PeerQuitRelay(this);
	/**
	 * Registered on the controller under "animHandlerAnimREnd" near the end of the constructor.
	 */
	final EventListener animEndListener3     = new PeerEndRelay(this);
	/**
	 * Attached on "enterFrame" only while talk_P01 is showing: from the end of trans_idle_P01 to
	 * the end of trans_P01_idle.
	 */
	final EventListener blinkTickListener         = new OwnerEventListener(this);
	
	/**
	 * Number of frames to wait before the scheduled idle action plays. stand() sets it to
	 * frameRate*45, truncated, so 30 fps gives 1350 frames. It is set back to 0 when the action
	 * starts.
	 */
	private int      idleWaitLimit ;
	/**
	 * Frames counted since the last stand() or since the last time the limit was reached.
	 * onIdleEnd calls super.stand(), which leaves this count alone.
	 */
	private int      idleCounter   ;
	/**
	 * Frames between blinks, set to frameRate*2.6 truncated when talking starts; 30 fps gives 78.
	 */
	private int      blinkInterval ;
	private int      blinkCounter  ;
	/**
	 * The one-shot idle action chosen by stand() from the current stand pose. onTalkEnd and
	 * onIdleEnd pass it to resetState; onTalkEnd then sets it to null.
	 */
	private String   idleAnimName  ;
	/**
	 * True while an idle action is scheduled. It stops stand() from re-arming and is cleared only
	 * by onTalkEnd and by the end of StartFlute.
	 */
	private boolean  idleScheduled ;

	public CharacterAnimator3(int partyPosition){
		// Passes a fixed byte only to pick the private overload; the byte is not read.
		this(partyPosition, (byte)0x00);
	}
	
	private CharacterAnimator3(int pos, byte dummy){
		// The base class gets a null second argument, which is why atlas is filled in just below
		// when it is still null.
		super(pos, null);
		
		enabled  = false; 
		characterId = "CH_00";
		animation = new AnimationController(12);
		
		//base
		if(atlas == null)
			atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
		// Per-direction speeds for side, quarter and front headings. The side heading is the
		// fastest at 14f.
		leftSpeed         = 14f;
		quarterSpeed      = 09f;
		frontSpeed        = 08f;
		// Walk cycles for the front and lower-left quarter headings come from atlas _03. Each one
		// is a head clip, scaled by baseScale, wrapped in a CompositeAnimation; the body clip is
		// then added to the same key without that scaling.
		atlas             = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_03");
		{
			FrameAnimation head1  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_F_head_"  ),12f);
			head1.setScaleX(baseScale); head1.setScaleY(baseScale);
			
			CompositeAnimation comp1 = new CompositeAnimation(head1, 0, 0, true );
			animation.addAnimation(comp1,"walkFront");
			
			// The body is added only after addAnimation has created the "walkFront" key, because
			// addClip targets a key that must already exist.
			FrameAnimation body1  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_F_body_"  ),12f);
			animation.addClip(body1 ,"walkFront", 0, 0);
			
			
			comp1.setFrameName("CH_00/WC_Robert_Stone_Short",1); 
		}
		{
			FrameAnimation head  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_FQ_head_"  ),12f);
			head.setScaleX(baseScale); head.setScaleY(baseScale);
			
			CompositeAnimation comp = new CompositeAnimation(head, 0, 0, true );
			animation.addAnimation(comp,"walkQuarterLowerLeft");
			
			FrameAnimation body  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_FQ_body_"  ),12f);
			animation.addClip(body ,"walkQuarterLowerLeft", 0, 0);
			
			comp.setFrameName("CH_00/WC_Robert_Stone_Short",1); 
			
		}
		
		
		// Side, upper-left quarter and back walk cycles come from atlas _02 and are built the same
		// way as the front cycles.
		atlas             = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_02");
		{
			FrameAnimation head  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_S_head_"  ),12f);
			head.setScaleX(baseScale); head.setScaleY(baseScale);
			CompositeAnimation comp = new CompositeAnimation(head, 0, 0, true );
			animation.addAnimation(comp,"walkLeft");

			FrameAnimation body  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_S_body_"  ),12f);
			animation.addClip(body ,"walkLeft", 0, 0);
			
			comp.setFrameName("CH_00/WC_Robert_Stone_Short",1);
		}
		{
			FrameAnimation head  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_head_"  ),12f);
			head.setScaleX(baseScale); head.setScaleY(baseScale);
		
			CompositeAnimation comp = new CompositeAnimation(head, 0, 0, true );
			animation.addAnimation(comp,"walkQuarterUpperLeft");
			
			FrameAnimation body  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_body_"  ),12f);
			animation.addClip(body ,"walkQuarterUpperLeft", 0, 0);
			
			comp.setFrameName("CH_00/WC_Robert_Stone_Short",1);
		}
		
		{
			FrameAnimation head  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_B_head_"  ),12f);
			head.setScaleX(baseScale); head.setScaleY(baseScale);
			
			CompositeAnimation comp = new CompositeAnimation(head, 0, 0, true );
			animation.addAnimation(comp,"walkBack");
			
			FrameAnimation body  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_B_body_"  ),12f);
			animation.addClip(body ,"walkBack", 0, 0);
			
			comp.setFrameName("CH_00/WC_Robert_Stone_Short",1);
		}
		
		{
			FrameAnimation head  = new FrameAnimation(RegionLoader.findRegions(atlas, "C00_A03_BQ_head_"  ),12f);
			head.setScaleX(baseScale); head.setScaleY(baseScale);
		}
		// Stand poses and idle actions come from the base atlas. Each is built by
		// addDirectionalAnimation from a six-entry list of region prefixes, where the position of
		// an entry in the list is what counts.
		atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");

		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_FQ_SA00");
			list.add("XXX");
			list.add("C00_A01_FQ_SA00");
			list.add("C00_A01_FQ_SA00");
			list.add("C00_A01_FQ_SA00");
			list.add("C00_A01_FQ_SA00");
			// true is passed for the two stand poses here and for talk_P01; the one-shot actions
			// below pass false.
			addDirectionalAnimation(list,"standFL",true);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_BQ_SA00");//00
			list.add("XXX");                         //01
			list.add("XXX");                         //02
			list.add("XXX");
			list.add("C00_A01_BQ_SA00");
			list.add("XXX");

			addDirectionalAnimation(list,"standBL",true);
		}
		
		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_BQ_SA00");//00
			list.add("XXX");                         //01
			list.add("XXX");                         //02
			list.add("XXX");
			list.add("C00_A01_BQ_SA01");
			list.add("XXX");
			addDirectionalAnimation(list,"idleBLaction01",false);
			// Overrides the name of frame 1 of this action, in the same way the walk composites
			// set theirs.
			animation.getAnimation("idleBLaction01").setFrameName("CH_00/C00_A01_BQ_P01_SD", 1);
		}
		
		
		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_FQ_SA00");//00
			list.add("XXX");                     //01
			list.add("C00_A01_FQ_SA00");//02
			list.add("C00_A01_FQ_SA03");//03
			list.add("C00_A01_FQ_SA00");//04
			list.add("C00_A01_FQ_SA00");//05
			addDirectionalAnimation(list,"idleFLaction03",false);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_FQ_SA01");//00
			list.add("XXX");                     //01
			list.add("C00_A01_FQ_SA01");//02
			list.add("C00_A01_FQ_SA01");//03
			list.add("C00_A01_FQ_SA01");//04
			list.add("C00_A01_FQ_SA01");//05
			addDirectionalAnimation(list,"idleFLaction01",false);
					}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A01_FQ_SA02");//00
			list.add("XXX");                     //01
			list.add("C00_A01_FQ_SA02");//02
			list.add("C00_A01_FQ_SA02");//03
			list.add("C00_A01_FQ_SA02"); //04
			list.add("C00_A01_FQ_SA02");         //05
			addDirectionalAnimation(list,"idleFLaction02",false);
			animation.getAnimation("idleFLaction02").setFrameName("CH_00/C00_A01_FQ_SA02_SD_V01", 1);

		}
		
		// Take, use and give actions come from atlas _04. When one of the registered ones ends,
		// onAnimationReachedEnd calls stand().
		atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_04");
		{
			Array<String> list = new Array<String>();
			list.add("C00_A04_FQ_P01");//00
			list.add("XXX");                         //01
			list.add("C00_A04_FQ_P01");//02
			list.add("C00_A04_FQ_P01");//03
			list.add("C00_A04_FQ_P01");//04
			list.add("C00_A04_FQ_P01");//05
			addDirectionalAnimation(list,"take01",false);
			animation.getAnimation("take01").setFrameName("CH_00/C00_A04_FQ_P01_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A04_FQ_P02");//00
			list.add("XXX");                         //01
			list.add("C00_A04_FQ_P02");//02
			list.add("C00_A04_FQ_P02");//03
			list.add("C00_A04_FQ_P02");//04
			list.add("C00_A04_FQ_P02");//05
			addDirectionalAnimation(list,"take02",false);
			animation.getAnimation("take02").setFrameName("CH_00/C00_A04_FQ_P02_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A04_FQ_P03");//00
			list.add("XXX");                         //01
			list.add("C00_A04_FQ_P03");//02
			list.add("C00_A04_FQ_P03");//03
			list.add("C00_A04_FQ_P03");//04
			list.add("C00_A04_FQ_P03");//05
			addDirectionalAnimation(list,"take03",false);
			animation.getAnimation("take03").setFrameName("CH_00/C00_A04_FQ_P03_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A06_FQ_P01");//00
			list.add("XXX");                         //01
			list.add("C00_A06_FQ_P01");//02
			list.add("C00_A06_FQ_P01");//03
			list.add("C00_A06_FQ_P01");//04
			list.add("C00_A06_FQ_P01");//05
			addDirectionalAnimation(list,"use01",false);
			animation.getAnimation("use01").setFrameName("CH_00/C00_A06_FQ_P01_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A06_FQ_P01");//00
			list.add("XXX");                         //01
			list.add("C00_A06_FQ_P01");//02
			list.add("C00_A06_FQ_P01");//03
			list.add("C00_A06_FQ_P01");//04
			list.add("C00_A06_FQ_P01");//05
			addDirectionalAnimation(list,"use01",false);
			animation.getAnimation("use01").setFrameName("CH_00/C00_A06_FQ_P01_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A06_FQ_P02");//00
			list.add("XXX");                         //01
			list.add("C00_A06_FQ_P02");//02
			list.add("C00_A06_FQ_P02");//03
			list.add("C00_A06_FQ_P02");//04
			list.add("C00_A06_FQ_P02");//05
			addDirectionalAnimation(list,"use02",false);
			animation.getAnimation("use02").setFrameName("CH_00/C00_A06_FQ_P02_SD", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A06_FQ_P03");//00
			list.add("XXX");                         //01
			list.add("C00_A06_FQ_P03");//02
			list.add("C00_A06_FQ_P03");//03
			list.add("C00_A06_FQ_P03");//04
			list.add("C00_A06_FQ_P03");//05
			addDirectionalAnimation(list,"use03",false);
			animation.getAnimation("use03").setFrameName("CH_00/C00_A06_FQ_P03_SD", 1);
		}
		// The idle-to-talk transition comes from the base atlas. When it ends, talk_P01 starts and
		// blinking begins.
		atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
		{
			Array<String> list = new Array<String>();
			list.add("C00_A02_FQ_P01_SA00_Ti-p1");//00
			list.add("XXX");                    //01
			list.add("C00_A02_FQ_P01_SA00_Ti-p1");//02
			list.add("C00_A02_FQ_P01_SA00_Ti-p1");//03
			list.add("C00_A02_FQ_P01_SA00_Ti-p1");//04
			list.add("C00_A02_FQ_P01_SA00_Ti-p1");//05
			addDirectionalAnimation(list,"trans_idle_P01",false);
		}
		// Back-quarter and front-quarter give actions; their end also returns the character to
		// stand().
		atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_04");
		{
			Array<String> list = new Array<String>();
			list.add("C00_A05_BQ"); //00
			list.add("XXX");             //01
			list.add("XXX");             //02
			list.add("XXX");             //03
			list.add("C00_A05_BQ");
			list.add("XXX");
			addDirectionalAnimation(list,"give_back",false);
			animation.getAnimation("give_back").setFrameName("CH_00/C00_A05_BQ_SD_V03", 1);
		}
		{
			Array<String> list = new Array<String>();
			list.add("C00_A05_FQ"); //00
			list.add("XXX");             //01
			list.add("C00_A05_FQ"); //02
			list.add("C00_A05_FQ"); //03
			list.add("C00_A05_FQ"); //04
			list.add("C00_A05_FQ"); //05
			addDirectionalAnimation(list,"give_front",false);
			animation.getAnimation("give_front").setFrameName("CH_00/C00_A05_FQ_SD_V02", 1);
		}
		// talk_P01 and its interchangeable mouth, eye and arm layers come from the base atlas.
		atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas");
		{
			Array<String> list = new Array<String>();
			list.add("C00_A02_FQ_P01_SA00"); //00
			list.add("XXX"                    ); //01
			list.add("XXX"                    ); //02
			list.add("XXX"                    ); //03
			list.add("XXX"                    );
			list.add("XXX"                    );
			// Created first so that the addFrameTo, addSlot and addClipGroup calls below have a
			// key to attach to.
			addDirectionalAnimation(list,"talk_P01",true);
		}
		
		{
			// Each mouth variant pairs a talking sequence at 10f with a closed-mouth still region.
			// "happyTalking" and "default" load the same regions, so the default skin shows the
			// happy mouth.
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_happyTalking"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","happyTalking");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_happyTalking"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_happyClosed_0291");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","default");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_seriousTalking"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_seriousClosed_0302");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","seriousTalking");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_surprised"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_surprised_0312");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","surprised");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_whisper"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_whisperClosed_0327");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","whispering");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_mouth_small"),10f);
			AtlasRegion stillFrame = atlas.findRegion("C00_A02_FQ_D01_mouth_small_0332");
			RegionFrame stillDueImage  = new RegionFrame(stillFrame, comp, 0, 0);
			animation.addFrameTo(stillDueImage, "talk_P01","small");
		}
		{
			// Eye slots are keyed by name. Each name with a Blink suffix is a slot that tickBlink
			// switches to. "default" and "up" load the same regions, and "happy" has no blink
			// partner, which matches the empty branch in tickBlink.
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_up_0326"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","default");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_up_0326"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","up");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_upBlink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","upBlink");
		}
		
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_middle_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","middle");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_middleBlink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","middleBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_down_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","down");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_downBlink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","downBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_toCam_0338"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","toCam");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_toCamBlink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","toCamBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo1"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","happy");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo2_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","suspicious");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo2Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","suspiciousBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo3_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","mad");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo3Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","madBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo4_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","questioning");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo4Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","questioningBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo5_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","shocked");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo5Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","shockedBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo6_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","aside");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo6Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","asideBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo7_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","sad");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo7Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","sadBlink");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo8_"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","upaside");
		}
		{
			FrameAnimation comp = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_D01_eyes_Emo8Blink"),12f);
			EyeFrame eyeFrame= new EyeFrame(comp);
			animation.addSlot(eyeFrame, "talk_P01","upasideBlink");
		}
		
		{
			// Each arm pose is a ClipGroup of a left and a right arm clip. true is passed for the
			// steady poses SA00, SA01, SA02 and default, and false for the four transition groups
			// that onAnimEvent plays.
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, true);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","SA01");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA00_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, true);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA00_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","SA00");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA00_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, true);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA00_armR"),12f));
			// "default" loads the same regions as SA00, so onAnimEvent treats the two as one pose
			// and plays no transition between them.
			animation.addClipGroup(cg,"talk_P01","default");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, true);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","SA02");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_T0-1_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, false);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_T0-1_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","trans_P01_SA00-P01_SA01");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_T1-0_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, false);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA01_T1-0_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","trans_P01_SA01-P01_SA00");
		}
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_T0-2_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, false);
			cg.addPart(new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_T0-2_armR"),12f));
			animation.addClipGroup(cg,"talk_P01","trans_P01_SA00-P01_SA02");
		}
		
		// Declared outside the block so that the clip's size can set the controller offset after
		// registration.
		FrameAnimation lastArmRight;
		{
			FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_T2-0_armL"),12f);
			ClipGroup cg = new ClipGroup(comp2, false);
			lastArmRight = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A02_FQ_P01_SA02_T2-0_armR"),12f);
			cg.addPart(lastArmRight);
			animation.addClipGroup(cg,"talk_P01","trans_P01_SA02-P01_SA00");
		}
		{
			// Talk-to-stand transition. When it ends, blinkTickListener is swapped for
			// idleTickListener and standFL plays.
			Array<String> list = new Array<String>();
			list.add("C00_A02_FQ_P01_SA00_Tp1-i"); //00
			list.add("XXX"              );                //01
			list.add("C00_A02_FQ_P01_SA00_Tp1-i"); //02
			list.add("C00_A02_FQ_P01_SA00_Tp1-i"); //03
			list.add("C00_A02_FQ_P01_SA00_Tp1-i");
			list.add("C00_A02_FQ_P01_SA00_Tp1-i");
			addDirectionalAnimation(list,"trans_P01_idle",false);
		}

		
		// The offsets are applied after registration, and the flute and rolling-pin clips added
		// afterwards go into the same controller.
		registerAnimation(animation);
		
		// offset the animation by the size of the last arm frames
		animation.setOffsetX(-lastArmRight.getWidth() / 2f + 10f);
		// Worked example: an arm frame 100 wide and 200 high gives an X offset of -50+10 = -40 and
		// a Y offset of -200+38 = -162.
		animation.setOffsetY(-lastArmRight.getHeight() + 38f);
		
		
		{
			// Flute clips come from atlas _07. StartFlute plays once and its end starts the
			// PlayFlute loop; when StopFlute ends, stand() is called.
			atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_07");
			{
				FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FluteStart"),12f);
				CompositeAnimation comp3 = new CompositeAnimation(comp2,0,0,false);
				animation.addAnimation(comp3,"StartFlute");
			}
			{
				FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Body_"),12f);
				CompositeAnimation comp3 = new CompositeAnimation(comp2,0,0,true);
				animation.addAnimation(comp3,"PlayFlute");
				
				// The key numbers run opposite to the region numbers: Finger1 is stored as
				// "4on"/"4off" and Finger4 as "1on"/"1off".
				FrameAnimation comp4 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger1_on"),12f);
				animation.addClipTo(comp4,"PlayFlute",0,0,"4on");
				FrameAnimation comp5 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger2_on"),12f);
				animation.addClipTo(comp5,"PlayFlute",0,0,"3on");
				FrameAnimation comp6 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger3_on"),12f);
				animation.addClipTo(comp6,"PlayFlute",0,0,"2on");
				FrameAnimation comp7 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger4_on"),12f);
				animation.addClipTo(comp7,"PlayFlute",0,0,"1on");				
				FrameAnimation comp8 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger1_off"),12f);
				animation.addClipTo(comp8,"PlayFlute",0,0,"4off");
				FrameAnimation comp9 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger2_off"),12f);
				animation.addClipTo(comp9,"PlayFlute",0,0,"3off");
				FrameAnimation comp10 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger3_off"),12f);
				animation.addClipTo(comp10,"PlayFlute",0,0,"2off");
				FrameAnimation comp11 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FlutePlay_Finger4_off"),12f);
				animation.addClipTo(comp11,"PlayFlute",0,0,"1off");	
				
				// All four "on" clips start hidden, so PlayFlute begins with only the "off"
				// fingers visible until setClipVisible changes them.
				animation.setClipVisible("PlayFlute", "1on",false);
				animation.setClipVisible("PlayFlute", "2on",false);
				animation.setClipVisible("PlayFlute", "3on",false);
				animation.setClipVisible("PlayFlute", "4on",false);
			}
			{
				FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_FluteEnd"),12f);
				CompositeAnimation comp3 = new CompositeAnimation(comp2,0,0,false);
				animation.addAnimation(comp3,"StopFlute");
			}
			
		}
		{
			atlas = LocationAtlasManager.instance.getAtlas("CH_00_Atlas_08");
			{
				FrameAnimation comp2 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_P01_Stein_Rauch_"),12f);
				// Every layer of this action uses the same -166 X offset, which keeps the layers
				// aligned with each other; when it ends, stand() is called.
				CompositeAnimation comp3 = new CompositeAnimation(comp2,-166,0,false);
				animation.addAnimation(comp3,"ROLLINGPIN_ACTION");
				
				FrameAnimation comp4 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_P01_impact_"),12f);
				animation.addClipTo(comp4,"ROLLINGPIN_ACTION", -166,0, "4on");
				FrameAnimation comp5 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_P01_Robert_schlagen_"),12f);
				animation.addClipTo(comp5,"ROLLINGPIN_ACTION", -166,0,"4on");
				FrameAnimation comp6 = new FrameAnimation (RegionLoader.findRegions(atlas,"C00_A07_P01_Robert_arme_"),12f);
				animation.addClip(comp6,"ROLLINGPIN_ACTION", -166,0);
			
				comp3.setFrameName("CH_00/C00_A07_RollingPinAction",1);
				
			}
			
		}
		
		// The end listener and the frame listener are attached only after every clip has been
		// registered, and only then are the facing set and the first pose played.
		animation.addAnimationListener("animHandlerAnimREnd",animEndListener3);
		mirrored  = false;
		addListener("enterFrame",enterFrameListener);
		turn(2);
		animation.play("standFL",false);

		// Starting at "default" means a first request for "default" or "SA00" plays no transition.
		subAnimation = "default";

	}

	@Override
	public final void onTalkEnd(){
		removeListener("animationReachedEnd",talkEndListener);
		animation.resetState(idleAnimName);
		idleScheduled = false;
		idleAnimName = null;		
		stand();
	}

	@Override
	public final void onIdleEnd(){
		removeListener("animationReachedEnd", idleEndListener);
		animation.resetState(idleAnimName);
		super.stand();
	}
	
	@Override
	public final void stand(){
		super.stand();
		idleCounter = 0;
		if(!idleScheduled){
			if(animation.currentAnimation.equals("standBL")){
				// frameRate*45 frames: at 30 fps this is 1350 frames, about 45 seconds.
				idleWaitLimit = (int)(GameApp.getInstance().getSettings().frameRate*45);
				addListener("enterFrame", idleTickListener);
				idleAnimName  = "idleBLaction01";
				idleScheduled = true;
			} else if(animation.currentAnimation.equals("standFL")) {
				idleWaitLimit = (int)(GameApp.getInstance().getSettings().frameRate*45);
				addListener("enterFrame", idleTickListener);
				idleAnimName  = "idleFLaction02";
				idleScheduled = true;
			}
		}
	}
	
	public final void onAnimationReachedEnd(NamedEvent event){
		// A null name is ignored. A name that matches no branch does nothing.
		if (event.animationName != null){
			if(event.animationName.equals("trans_idle_P01")){
				// Idle ticking stops while talking and blink ticking starts. The skin and the arm
				// group are both reset to "default" so every talk starts from the same face and
				// pose.
				removeListener("enterFrame",idleTickListener);
				animation.play("talk_P01",true);
				// At 30 fps, 30*2.6 = 78 frames.
				blinkInterval    = (int)(GameApp.getInstance().getSettings().frameRate*2.6f);
				animation.setSkin ("default");
				animation.showClipGroup("default");
				addListener("enterFrame",blinkTickListener);
			} else if(event.animationName.equals("trans_P01_idle")){
				// Reverses the talk entry: the blink ticks stop and the idle ticks start again on
				// standFL.
				removeListener("enterFrame",blinkTickListener);
				addListener("enterFrame",idleTickListener);
				animation.play("standFL",true);
			} else if(event.animationName.equals("take01")){
				// One-shot actions return to the stand pose. stand() can then arm a new idle
				// countdown if none is scheduled.
				stand();
			} else if(event.animationName.equals("take02")){
				stand();
			} else if(event.animationName.equals("take03")){
				stand();
			} else if(event.animationName.equals("take04")){
				stand();
			} else if(event.animationName.equals("take05")){
				stand();
			} else if(event.animationName.equals("take06")){
				stand();
			} else if(event.animationName.equals("use01")){
				stand();
			} else if(event.animationName.equals("use02")){
				stand();
			} else if(event.animationName.equals("use03")){
				stand();
			} else if(event.animationName.equals("use04")){
				stand();
			} else if(event.animationName.equals("use05")){
				stand();
			} else if(event.animationName.equals("use06")){
				stand();
			} else if(event.animationName.equals("give_back")){
				stand();
			} else if(event.animationName.equals("give_front")){
				stand();
			} else if(event.animationName.equals("StartFlute")){
				// Clears the schedule so that the stand() called when StopFlute ends can arm a
				// fresh countdown.
				removeListener("enterFrame",idleTickListener);
				idleScheduled = false;
				animation.play("PlayFlute",true);
			} else if(event.animationName.equals("StopFlute")){
				stand();
			} else if(event.animationName.equals("ROLLINGPIN_ACTION")){
				stand();
			}
		}
	}
	
	/** change to a new sub-animation */
	@Override
	final public void onAnimEvent(String next){
		// Requests for SA01 or SA02 play the matching transition out of SA00. subAnimation is
		// updated before the transition starts, so restoreSubAnimation shows the target pose once
		// the transition ends. Example: from "default", "SA01" plays trans_P01_SA00-P01_SA01 and
		// then SA01.
		if (next.equals("SA01")){
			if (!subAnimation.equals(next)){
				subAnimation = next;
				setAnimation("trans_P01_SA00-P01_SA01");
				addListener("subanimationReachedEnd",subAnimEndListener);
			}
		} else if (next.equals("SA02")){
			if (!subAnimation.equals(next)){
				subAnimation = next;
				setAnimation("trans_P01_SA00-P01_SA02");
				addListener("subanimationReachedEnd",subAnimEndListener);
			}
		} else if (next.equals("SA00") || next.equals("default")){
			// A request for SA00 or default plays a reverse transition only from SA01 or SA02.
			// From any other pose nothing happens and subAnimation stays as it was.
			if (subAnimation.equals("SA01")){
				subAnimation = next;
				setAnimation("trans_P01_SA01-P01_SA00");
				addListener("subanimationReachedEnd",subAnimEndListener);
			} else if (subAnimation.equals("SA02")){
				subAnimation = next;
				setAnimation("trans_P01_SA02-P01_SA00");
				addListener("subanimationReachedEnd",subAnimEndListener);
			}
		} else {
			// Any other name is shown at once with no transition and becomes the pose to restore.
			subAnimation = next;
			setAnimation(next);
		}
	}
	
	/** returns to the current sub-animation after a transition ended */
	public final void restoreSubAnimation(){
		// Removes the listener first, so that each transition's end listener is taken off before
		// the next transition adds it again.
		removeListener("subanimationReachedEnd",subAnimEndListener);
		setAnimation(subAnimation);
	}


	/** blink function */
	public final void tickBlink(){
		// Counts up to blinkInterval and resets on the call after it reaches it, so one blink
		// happens every blinkInterval+1 calls; with 78, that is every 79 frames. The blink slot is
		// chosen from currentSkin, any skin not listed uses upBlink, and "happy" shows no blink.
		if(blinkCounter <  blinkInterval ){
			blinkCounter++;
		} else {
			blinkCounter = 0;

			if(animation.currentSkin.equals("toCam")){
				animation.showSlot("toCamBlink");
			} else if(animation.currentSkin.equals("up")||animation.currentSkin.equals("up")){
				animation.showSlot("upBlink");
			} else if(animation.currentSkin.equals("middle")){
				animation.showSlot("middleBlink");
			} else if(animation.currentSkin.equals("down")){
				animation.showSlot("downBlink");
			} else if(animation.currentSkin.equals("happy")){
				// happy eyes do not blink
			} else if(animation.currentSkin.equals("suspicious")){
				animation.showSlot("suspiciousBlink");
			} else if(animation.currentSkin.equals("mad")){
				animation.showSlot("madBlink");
			} else if(animation.currentSkin.equals("questioning")){
				animation.showSlot("questioningBlink");
			} else if(animation.currentSkin.equals("shocked")){
				animation.showSlot("shockedBlink");
			} else if(animation.currentSkin.equals("aside")){
				animation.showSlot("asideBlink");
			} else if(animation.currentSkin.equals("sad")){
				animation.showSlot("sadBlink");
			} else if(animation.currentSkin.equals("upaside")){
				animation.showSlot("upasideBlink");
			} else {
				animation.showSlot("upBlink");
			}
		}
	}

	
	/** counts idle frames and plays the scheduled idle action once the wait limit is reached */
	public final void tickIdle(){
		// While waiting, it plays idleFLaction03 every frameRate*5 frames (150 at 30 fps), but
		// only when the current animation is standFL and has not reached its end. onIdleEnd brings
		// the character back without resetting the count.
		if(idleCounter < idleWaitLimit             ){
			idleCounter++;
			if( !animation.reachedEnd 
					&&  idleCounter % (int)(GameApp.getInstance().getSettings().frameRate*5) == 0  
					&& animation.currentAnimation.equals("standFL")
				) {
				addListener("animationReachedEnd",idleEndListener);
				animation.play("idleFLaction03",false);
			} 
		} else {
			// Once the limit is passed, the counter restarts. If the current animation has not
			// reached its end, the tick listener is removed, the limit is zeroed, the scheduled
			// action plays, and onTalkEnd handles its end. Otherwise the tick listener stays
			// attached and the wait starts over.
			idleCounter = 0;
			if(!animation.reachedEnd){
				removeListener("enterFrame", idleTickListener);
				idleWaitLimit = 0;
				animation.play(idleAnimName,false);
				addListener("animationReachedEnd",talkEndListener);
			}
		}
	}


}
