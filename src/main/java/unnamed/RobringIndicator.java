/*
 * Shows one of four ring images for a given index, picked by glowState 0–3, and moves between them
 * under fixed rules. States 0 and 1 can only go to 2 or 3. Leaving 2 or 3 always shows ring part 1
 * and records "glowSymbol"+index as "1" in GameState.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class RobringIndicator extends Scene
{
	public int glowState;
	public int index;
	private StaticImage ringPart0;
	private StaticImage ringPart1;
	private StaticImage ringPart2;
	private StaticImage ringPart3;

	public RobringIndicator(int index, TextureAtlas atlas, String startState) 
	{
		// Integer.valueOf throws NumberFormatException on a non-numeric startState. A state
		// outside 0–3 leaves all four parts hidden.
		this.glowState = Integer.valueOf(startState);
		this.index = index;
		
		this.ringPart0 = new StaticImage(atlas.findRegion("GFX_14.Robring_0_"+index));
		addChild(ringPart0);
		ringPart0.visible = false;
		
		this.ringPart1 = new StaticImage(atlas.findRegion("GFX_14.Robring_1_"+index));
		addChild(ringPart1);
		ringPart1.visible = false;
		
		this.ringPart2 = new StaticImage(atlas.findRegion("GFX_14.Robring_2_"+index));
		addChild(ringPart2);
		ringPart2.visible = false;
		
		this.ringPart3 = new StaticImage(atlas.findRegion("GFX_14.Robring_3_"+index));
		addChild(ringPart3);
		ringPart3.visible = false;
		
		//set initial state
		if(this.glowState == 0) ringPart0.visible = true;
		else if (this.glowState == 1) ringPart1.visible = true;
		else if (this.glowState == 2) ringPart2.visible = true;
		else if (this.glowState == 3) ringPart3.visible = true;
		
	}
	
	/**
	 * Example: from state 3, setGlowState(0) hides part 3, shows part 1, stores "1" and sets
	 * glowState to 0. From 0 or 1, any value other than 2 or 3 changes nothing.
	 */
	public final void setGlowState(int value)
	{	
		switch(glowState){
			case 0: 
				if(value == 3){
					ringPart0.visible = false;
					ringPart3.visible = true;
					glowState = value;
				}
				else if(value == 2){
					ringPart0.visible = false;
					ringPart2.visible = true;
					glowState = value;
				}
				break;
			case 1: 
				if(value == 3){
					ringPart1.visible = false;
					ringPart3.visible = true;
					glowState = value;
				}
				else if(value == 2){
					ringPart1.visible = false;
					ringPart2.visible = true;
					glowState = value;
				}
				break;
			case 2: 
				if (value != 2){
					ringPart2.visible = false;
					ringPart1.visible = true;
					GameState.getInstance().putString("glowSymbol"+index, "1");
					glowState = value;
				}
				break;
			case 3: 
				if (value != 3){
					ringPart3.visible = false;
					ringPart1.visible = true;
					GameState.getInstance().putString("glowSymbol"+index, "1");
					glowState = value;
				}
				break;		
		}	
	}
	
	@Override
	public final void dispose()
	{
		super.setFrameRange(0, -1, false);
		
		// Each part is freed once and nulled, so a second dispose skips it.
		if(this.ringPart0 != null) 
		{
			this.ringPart0.dispose();
			this.ringPart0 = null;
		}

		if(this.ringPart1 != null) 
		{
			this.ringPart1.dispose();
			this.ringPart1 = null;
		}
		
		if(this.ringPart2 != null) 
		{
			this.ringPart2.dispose();
			this.ringPart2 = null;
		}
		
		if(this.ringPart3 != null) 
		{
			this.ringPart3.dispose();
			this.ringPart3 = null;
		}
		
		super.dispose();
	}
}
