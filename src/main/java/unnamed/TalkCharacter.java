/*
 * Builds a talking character with a 12 fps controller, marks it ready to talk, and dispatches
 * "characterIsReadyToTalk" when asked; its animation callbacks are no-ops.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class TalkCharacter extends CharacterActor{

	public TalkCharacter()
	{
		super("CH_99");
		
		this.animHandler = new AnimationController(12);
		
		this.readyToTalk = true;
		// With uiScale 1.5, 547 and 296 give 820.5 and 444, which Math.round turns into 821 and
		// 444.
		offset = new Vector2((int) Math.round(547f * GameContext.getInstance().uiScale),(int)Math.round(296f * GameContext.getInstance().uiScale));
		position2 = new Vector2((int) Math.round(547f * GameContext.getInstance().uiScale),(int)Math.round(296f * GameContext.getInstance().uiScale));
	}
	
	@Override
	public final void onGlow(AnimationEvent event)
	{

	}
	
	@Override
	public final void onAnimationEnd() 
	{
	}
	
	@Override
	public final void setReadyToTalk() 
	{
		this.dispatchEvent(new Event("characterIsReadyToTalk", true));
	}
	
	@Override
	public final void clearReadyToTalk() 
	{
	}
}
