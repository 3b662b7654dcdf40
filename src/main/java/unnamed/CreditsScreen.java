/*
 * Builds a scrolling credits roll: text lines go into scrollTarget and animated images into
 * headerGroup, and both groups start at Y 890 (-190 + 1080) and move down by the same step each
 * frame while no game is open. Each frame also marks which lines overlap the 1920x1080 view and
 * fires "creditsReachedEnd" once the roll has passed. A touch release or key code 4 skips the
 * roll, restarting menu music and firing "creditsSkipped". The listener fields are kept so dispose
 * can detach the same instances.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public final class CreditsScreen extends ActionGroup
{
	/**
	 * Six slots updated every frame and disposed in dispose; each must be filled before either
	 * runs.
	 */
	public final FrameAnimation[] logos;
	private final int baseOffset;
	public final EventListener endedListener;
	public final EventListener keyListener;
	public final EventListener frameListener;
	public ActionGroup scrollTarget;
	private ActionGroup headerGroup;
	private Canvas2 background;
	private Array lines;
	public final int lineSpacing;
	public final int sectionGap;
	private final TextureAtlas atlas;
	public Texture backdrop;
	public ActionGroup overlay;
	boolean running;
	
	public CreditsScreen()
	{
		logos = new FrameAnimation[6];
		endedListener = new CreditsEndedListener(this);
		keyListener = new CreditsKeyListener(this);
		frameListener = new CreditsFrameListener(this);
		running = true;
		baseOffset = -190;
		background = new Canvas2(1920F, 1080F, 0);
		addActor(background);
		scrollTarget = new ActionGroup();
		scrollTarget.setY(baseOffset + 1080);
		addActor(scrollTarget);
		headerGroup = new ActionGroup();
		headerGroup.setY(baseOffset + 1080);
		addActor(headerGroup);
		lines = new Array();
		lineSpacing = 15;
		sectionGap = 55;
		atlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/LoadingAtlas_1_" + DisplayConfig.resolutionSuffix + "_out.atlas"));
	}
	
	/**
	 * Adds a 1920-wide, centred label to the scroll group at anchorY and records it for visibility
	 * checks; returns the label's preferred height so callers can stack lines.
	 */
	private int addLine(final String text, final int anchorY, final String font, final int size, final int color)
	{
		LabelWidget w = new LabelWidget(1920, 500, text, font, size, color);
		w.setHorizontalAlign(1);
		w.setOriginX(w.getWidth() * 0.5F);
		w.setX(960F);
		w.setY(anchorY);
		scrollTarget.addActor(w);
		lines.add(w);
		return (int) w.label.getPrefHeight();
	}
	
	/**
	 * Adds 50 spacing to the height, e.g. a title with preferred height 60 returns 110; subtitles
	 * and body text add 18.
	 */
	public final int addTitle(final String text, final int anchorY)
	{
		return 50 + addLine(text, anchorY, "MottiFont-Regular", 44, 16777215);
	}
	
	public final int addSubtitle(final String text, final int anchorY)
	{
		return 18 + addLine(text, anchorY, "Megano-MediumSC", 30, 9323342);
	}
	
	public final int addBodyText(final String text, final int anchorY)
	{
		return 18 + addLine(text, anchorY, "MeganoLF-Medium", 24, 16777215);
	}
	
	/**
	 * Images are scaled to half size around their centre, placed at X 960 and at anchorY plus 1.25
	 * times their unscaled height (height 100 at anchor 400 gives Y 525), and go into headerGroup
	 * rather than scrollTarget.
	 */
	public final FrameAnimation addImage(final String path, final int anchorY, final int frameDuration)
	{
		FrameAnimation fa = new FrameAnimation(RegionLoader.findRegions(atlas, path), frameDuration);
		fa.setOriginX(fa.getWidth() * 0.5F);
		fa.setOriginY(fa.getHeight() * 0.5F);
		fa.setScaleX(0.5F);
		fa.setScaleY(0.5F);
		fa.setX(960F);
		fa.setY(anchorY + (fa.getHeight() * 1.25F));
		headerGroup.addActor(fa);
		return fa;
	}
	
	final void onEnterFrame(final FrameEvent e)
	{
		if (!MainGame.getInstance().ingameOpen)
		{
			// The step is 100 divided by the screen's scaleX per frame, independent of frame
			// delta; with scaleX 2 both groups move 50 units down.
			float offset = 100.0F / GameContext.getEngine().getScreen().scaleX;
			scrollTarget.setY(scrollTarget.getY() - offset);
			headerGroup.setY(headerGroup.getY() - offset);
			int i = 0;
			for (int n = logos.length; i < n; ++i)
			{
				logos[i].update(e.getDelta());
			}
			Rectangle lineRect = new Rectangle();
			Rectangle viewRect = new Rectangle();
			viewRect.x = 0.0F;
			viewRect.y = 0.0F;
			viewRect.width = 1920.0F;
			viewRect.height = 1080.0F;
			// Line bounds are measured relative to scrollTarget, then shifted by its Y into view
			// coordinates before the overlap test sets inView.
			for (LabelWidget w : (Iterable<LabelWidget>) lines)
			{
				w.hitTestContent(scrollTarget, lineRect);
				lineRect.y += scrollTarget.getY();
				w.inView = (lineRect.overlaps(viewRect));
			}
			// With a group height of 2000 the end is reached at Y -2080 or lower, and the event is
			// fired on every frame from then on.
			if (scrollTarget.getY() <= (-scrollTarget.getHeight()) - 80.0F)
			{
				fire(new Event("creditsReachedEnd"));
			}
		}
	}
	
	public final void onKeyDown(final KeyEvent e)
	{
		if (e.keyCode == 4)
		{
			skipCredits();
		}
	}
	
	public final void notifyReady()
	{
		fire(new Event("creditsReady"));
	}
	
	public final void onEnded(final TouchEvent e)
	{
		if (e.findPointer(this, "ended") != null)
		{
			skipCredits();
		}
	}
	
	private void skipCredits()
	{
		// Detaching the touch listener means further touch releases no longer reach onEnded.
		removeEventListener("touch", endedListener);
		SoundManager.getInstance().playLoopingMusic("Menue_BGM.mp3");
		fire(new Event("creditsSkipped", true));
	}
	
	@Override
	public final void dispose()
	{
		// Listeners come off first, so no frame or key event reaches the groups after they are
		// disposed and nulled below.
		GameContext.getEngine().getScreen().removeEventListener("keyDown", keyListener);
		removeEventListener("enterFrame", frameListener);
		clearActions(0, -1, false);
		background.dispose();
		background = null;
		scrollTarget.clearActions(0, -1, false);
		scrollTarget.dispose();
		scrollTarget = null;
		headerGroup.clearActions(0, -1, false);
		headerGroup.dispose();
		headerGroup = null;
		if (overlay != null)
		{
			overlay.dispose();
			overlay = null;
		}
		if (backdrop != null)
		{
			backdrop.dispose();
			backdrop = null;
		}
		for (int i = 0; i < logos.length; ++i)
		{
			logos[i].dispose();
			logos[i] = null;
		}
		int i = 0;
		for (int n = lines.size; i < n; ++i)
		{
			LabelWidget w = (LabelWidget) lines.get(i);
			w.dispose();
		}
		lines.clear();
		lines = null;
		atlas.dispose();
		super.dispose();
	}
}
