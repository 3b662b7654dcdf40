/*
 * Builds an actor holding an empty ActionGroup and two particle layers of the same effect, placed
 * at (22, 78) and (0, 81) and started in the constructor.
 */
package unnamed;

public final class SymbolGlowActor extends CharacterActor {
	private final ActionGroup backdrop;
	private final ParticleLayer leftSymbolGlow;
	private final ParticleLayer rightSymbolGlow;

	public SymbolGlowActor(
			final String name
	) {
		super(name);
		this.animHandler = new AnimationController(12);
		this.backdrop = new ActionGroup();
		addActor(this.backdrop);

		this.leftSymbolGlow = new ParticleLayer("PFX_Fosfos-Symbol-leuchten");
		addActor(this.leftSymbolGlow);
		this.leftSymbolGlow.setX(22);
		this.leftSymbolGlow.setY(78);

		this.rightSymbolGlow = new ParticleLayer("PFX_Fosfos-Symbol-leuchten");
		addActor(this.rightSymbolGlow);
		this.rightSymbolGlow.setX(0);
		this.rightSymbolGlow.setY(81);

		this.leftSymbolGlow.start();
		this.rightSymbolGlow.start();

		// Each layer is added both as a child of this actor and to the current scene's foreground.
		GameController.getInstance().currentScene.foreground.addChild(this.leftSymbolGlow);
		GameController.getInstance().currentScene.foreground.addChild(this.rightSymbolGlow);
	}
}
