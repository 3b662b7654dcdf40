/*
 * Builds one row of the help list for a topic entry (kind 45) or a hint entry (kind 47): a text
 * label sized to its content, a transparent background of the same size, and icons placed to the
 * left of the text. HelpScreen creates these rows, positions them, sets their visibility and
 * hit-tests them. markAsRead turns an unread hint into a read one and records this in GameState.
 * moreButton and a back arrow may also sit directly on the stage, so dispose takes them off it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class HelpTopicItem extends ActionGroup {

	final TextureAtlas atlas;
	FrameAnimation moreButton;
	Image bulbIcon;
	Image thumbnailIcon;
	Image circleIcon;
	private int circleColor;
	final Canvas2 background;
	LabelWidget bodyLabel;
	public boolean active;
	public QuestText topicData;
	private final String title;
	FrameAnimation backButton;

	public HelpTopicItem(QuestText data, TextureAtlas atlas) {
		super();

		topicData = data;

		this.atlas = atlas;

		title = topicData.text;

		int width = 900;

		switch (topicData.kind) {
		case 45:
			width = 661;

			// A throwaway label 1200 tall measures the wrapped text; bodyLabel then gets the
			// measured height plus 40 padding, and the measuring label is disposed.
			LabelWidget label = new LabelWidget(width, 1200, title,

					"MottiFont-Regular", 56,

					0, (byte) 0);

			bodyLabel = new LabelWidget(width,

					(int) label.getBounds().height + 40, title,

					"MottiFont-Regular", 56,

					0, (byte) 0);

			label.dispose();

			bodyLabel.setX(0.0F);
			bodyLabel.setY(30.0F);

			circleColor = topicData.iconBgColor;

			break;
		case 47:
			width = 661;

			moreButton = new FrameAnimation(RegionLoader.findRegions(atlas, "btn_more"));

			label = new LabelWidget(width, 1200, title,

					"MeganoLF-Medium", 24,

					0, (byte) 0);

			bodyLabel = new LabelWidget(width,

					(int) label.getBounds().height + 10, title,

					"MeganoLF-Medium", 24,

					0, (byte) 0);

			label.dispose();

			bodyLabel.setX(0.0F);
			bodyLabel.setY(10.0F);

			if (bulbIcon != null) {
				removeActor(bulbIcon, false);

				bulbIcon = null;
			}

			bulbIcon = new Image(atlas.findRegion("icon_bulb"));

			addActor(bulbIcon);
			bulbIcon.setOriginX(bulbIcon.getWidth() * 0.5F);
			bulbIcon.setX(-35.0F);
		}

		background = new Canvas2(width, bodyLabel.getHeight());

		background.setAlpha(0.0F);

		addActor(background);

		bodyLabel.setHorizontalAlign(0);
		bodyLabel.setVerticalAlign(0);

		addActor(bodyLabel);

		// An unread hint shows the more button in place of the bulb, and the button is also added
		// to the stage.
		if ((moreButton != null) && (topicData.enabled)) {
			addActor(moreButton);
			moreButton.setOriginX(moreButton.getWidth() * 0.5F);
			moreButton.setX(-35.0F);

			GameContext.getStage().addActor(moreButton);

			bulbIcon.visible = false;
		}

		if (topicData.kind == 45) {
			circleIcon = new Image(atlas.findRegion("Topic_Circle"));

			circleIcon.setColor(circleColor);
			circleIcon.setX(-20.0F - circleIcon.getWidth());

			addActor(circleIcon);

			// The second part of iconId split on "_" picks the atlas: D selects the fourth atlas,
			// anything else the secondary one. A region that is not found just leaves out the
			// thumbnail.
			String[] iconParts = TextUtils.split(topicData.iconId, "_");

			boolean useFourthAtlas = iconParts[1].equals("D");
			TextureAtlas iconAtlas;
			if (useFourthAtlas) {
				iconAtlas = AtlasHolder.getInstance().atlasFourth;
			} else {
				iconAtlas = AtlasHolder.getInstance().atlasSecondary;
			}

			TextureAtlas.AtlasRegion iconRegion = iconAtlas.findRegion(topicData.iconId);

			if (iconRegion != null) {
				thumbnailIcon = new Image(iconRegion);

				thumbnailIcon.setX(-20.0F - thumbnailIcon.getWidth());

				addActor(thumbnailIcon);
			}
		}
	}

	@Override
	public final void dispose() {
		removeRange(0, -1, false);

		if (bulbIcon != null) {
			bulbIcon.dispose();
		}

		if (moreButton != null) {
			GameContext.getStage().removeActor(moreButton, false);
			moreButton.dispose();
		}

		if (bodyLabel != null) {
			bodyLabel.dispose();
		}

		if (backButton != null) {
			GameContext.getStage().removeActor(backButton, false);
			backButton.dispose();
		}
	}

	/**
	 * Stores NO under the entry's key and shows the full hint; it uses moreButton and bulbIcon,
	 * which only kind 47 creates.
	 */
	public final void markAsRead() {
		topicData.enabled = false;

		GameState.getInstance().putString(
				topicData.key, "NO");

		visible = true;
		background.visible = true;
		bodyLabel.visible = true;
		moreButton.visible = false;
		bulbIcon.visible = true;
	}

}
