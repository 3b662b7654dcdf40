/*
 * Wraps one atlas region as a touchable image with its origin at its centre. It fires a
 * buttonTouch ScreenChangeEvent when a touch ends on it while selected.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class RegionButton2 extends ActionGroup {
	private Image icon;
	public boolean selected;

	public RegionButton2(TextureAtlas.AtlasRegion r) {
		super();

		icon = new Image(r);

		addActor(icon);

		setOriginX(icon.getWidth() * 0.5F);
		setOriginY(icon.getHeight() * 0.5F);

		icon.addListener("touch", touchListener);
	}

	final EventListener touchListener = new RegionButtonTouchListener(this);

	/**
	 * A touch ending always restores full alpha. Hover brightens only a selected button, and any
	 * other touch phase dims a selected button to half alpha.
	 */
	public final void handleTouch(TouchEvent event) {
		Pointer end = event.findPointer(this, "ended");
		Pointer hover = event.findPointer(this, "hover");

		if (end != null) {
			setAlpha(1.0F);

			if (selected) {
				fire(new ScreenChangeEvent("buttonTouch", true));
			}
		} else if (hover != null) {
			if (selected) {
				setAlpha(1.0F);
			}
		} else if (selected) {
			setAlpha(0.5F);
		}
	}

	@Override
	public final void dispose() {
		removeRange(0, -1, false);

		icon.removeListener("touch", touchListener);
		icon.dispose();
		icon = null;

		super.dispose();
	}
}
