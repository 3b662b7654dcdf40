/*
 * Builds a scrollable help screen for the current chapter: a fixed header with title, chapter
 * headline and close button, and below it a list of help entries loaded from the chapter's XML
 * data. The constructor loads the data and atlas, create() builds the actors and runs the first
 * layout, and layoutTopics rebuilds the whole list each time the state changes. A transparent
 * touch area receives taps, and handleTouch hit-tests the items itself, switching between the
 * topic list and the hints of one opened topic through topicOpen and selectedTopic. The scroll
 * bar's pivotZ drives the vertical offset of contentGroup in onScroll.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public final class HelpScreen extends ActionGroup {

	/**
	 * Height of the fixed header; content starts at this y, and the scrollable viewport below it
	 * is 1080 - 270 = 810 tall.
	 */
	private static int HEADER_HEIGHT = 270;
	private Canvas2 headerBackground;
	private LabelWidget titleLabel;
	private LabelWidget subtitleLabel;
	private Button2 backButton;
	private LabelWidget backLabel;
	private boolean touchActive;
	/**
	 * Vertical scroll control whose pivotZ runs from 1 (content at the top) to 0 (content at the
	 * bottom); it is shown only when the content is taller than the viewport.
	 */
	private Coordinates scrollBar;
	private ActionGroup contentGroup;
	private Canvas2 touchArea;
	private QuestItem selectedTopic;
	/**
	 * Entries of the opened topic gathered on the last layout, the plain hints followed by
	 * condition-block entries; cleared on every layout.
	 */
	@SuppressWarnings("rawtypes")
	private Array visibleTopics;
	/**
	 * Total height of the laid-out content, used to decide whether scrolling is needed and how far
	 * onScroll may move the content.
	 */
	private int contentHeight;
	public RegionButton closeButton;
	private Canvas2 overlay;
	private Image divider;
	final EventListener backListener = new HelpBackListener(this);
	final EventListener touchListener = new HelpTouchListener(this);
	final EventListener scrollListener = new HelpScrollListener(this);
	/**
	 * Item actors made by the last layout, in top-to-bottom order; handleTouch hit-tests these,
	 * and layoutTopics drops them on each rebuild.
	 */
	private Array topicItems = new Array();
	/**
	 * True while one topic's hints are shown instead of the topic list; always changed together
	 * with selectedTopic.
	 */
	private boolean topicOpen = false;
	/**
	 * Set by a tap that reads a hint and consumed by the next layoutTopics, which then counts it
	 * in HSTippTaken.
	 */
	private boolean hintTaken = false;
	private QuestChapter helpData;
	private TextureAtlas atlas;
	private Texture closeTexture;

	public HelpScreen() {
		super();

		// A stored value of EMPTY means no chapter yet, so the first chapter's data file is used.
		String currentChapter = GameState.getInstance().getString(
				"currentChapter");

		if (currentChapter.equals("EMPTY")) {
			currentChapter = "CH1";
		}

		helpData = new QuestChapter("Data/HelpSystemData/HSData_"
				+ currentChapter + ".xml");

		// The atlas depends only on the resolution suffix, not on the chapter; create() and every
		// HelpTopicItem draw from it, so it has to be loaded before create() runs.
		atlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Screens/HelpSystem/HelpScreen_"
				+ DisplayConfig.resolutionSuffix + "_out.atlas"));
	}

	/**
	 * Rebuilds contentGroup from scratch: either the opened topic's hints, with the next unread
	 * one shown as a teaser, or the chapter's topic list. It then sets contentHeight and the
	 * scroll bar's visibility, and scrollToBottom jumps to the end when the content scrolls.
	 */
	@SuppressWarnings("unchecked")
	private void layoutTopics(boolean scrollToBottom) {
		int height = 0;

		// Resets any scroll offset; a later scrollToBottom may move it again.
		contentGroup.setY(HEADER_HEIGHT);

		// Detaches every child, including backButton and backLabel, which the topic branch adds
		// back.
		contentGroup.removeRange(0, -1, false);

		if (topicItems != null) {
			for (int index = 0; index < topicItems.size; index++) {
				// An item's moreButton and backButton are also added straight to the stage, so
				// they must come off the stage here or they would stay on screen after the item is
				// dropped.
				GameContext.getStage().removeActor(((HelpTopicItem) topicItems.get(index)).moreButton, false);
				GameContext.getStage().removeActor(((HelpTopicItem) topicItems.get(index)).backButton, false);
			}
			topicItems.clear();
		}

		if (visibleTopics != null) {
			visibleTopics.clear();
		}

		if (topicOpen && selectedTopic != null) {
			backButton.visible = true;
			contentGroup.addActor(backButton);

			// collect all visible items of this topic

			QuestItem topicItem = selectedTopic;

			Array items = new Array();

			for (int index = 0; index < topicItem.hints.size; index++) {
				items.add(topicItem.hints.get(index));
			}

			// Lets helpData append further entries from the topic's condition blocks to the same
			// list, after the plain hints.
			helpData.collectVisible(topicItem.conditionBlocks, items);

			visibleTopics = items;

			// add all visible items to the overall layout

			for (int index = 0; index < visibleTopics.size; index++) {
				QuestText text = (QuestText) visibleTopics.get(index);

				// Only kinds 45 and 47 get an actor; other entries are skipped. Items stack
				// downward with a 10-unit gap, e.g. heights 100 and 80 put them at 0 and 110 and
				// leave height at 200.
				if ((text.kind == 45) || (text.kind == 47)) {
					HelpTopicItem item = new HelpTopicItem(text, atlas);
					contentGroup.addActor(item);
					topicItems.add(item);
					item.setY(height);
					height += item.getHeight() + 10.0F;
					item.setX(653.0F);

					// An enabled entry has not been read yet (markAsRead clears the flag), so it
					// starts hidden.
					if (text.enabled) {
						item.visible = false;
					}
				}
			}

			backButton.setX(1143.0F);

			// Adds one to HSTippTaken when a hint is taken: by a tap since the last pass, or the
			// hidden first row that is marked read below. parseInt throws if the stored value is
			// not a number.
			String taken = GameState.getInstance()
					.getString("HSTippTaken");
			int count = 0;

			// EMPTY marks a counter that was never stored.
			if (taken.equals("EMPTY")) {
				count = 0;
			} else {
				count = Integer.parseInt(taken);
			}

			if (hintTaken || (topicItems.size > 0 && !((HelpTopicItem) topicItems.get(0)).visible)) {
				count += 1;
				hintTaken = false;
			}
			taken = String.valueOf(count);
			GameState.getInstance().putString("HSTippTaken",
					taken);

			// The unlock is requested on every such layout once the count is above 30, not only
			// when it first passes 30.
			if (count > 30) {
				GameContext.getPlatform().achievements
						.unlock("Achie08");
			}

			contentGroup.addActor(backLabel);
			backLabel.setX(backButton.getX() + backButton.getWidth());

			// With no items of kind 45 or 47, the back button keeps its earlier position and
			// contentHeight keeps its previous value.
			if (topicItems.size > 0) {
				HelpTopicItem topicItem2 = (HelpTopicItem) topicItems.get(0);

				// A hidden first entry is marked read automatically, so an opened topic always
				// shows its first entry in full.
				if (!topicItem2.visible) {
					topicItem2.markAsRead();
				}

				int y = 0;

				// reveal the first hidden hint and place the back button below the visible ones
				for (int index = 0; index < topicItems.size; index++) {
					HelpTopicItem item = (HelpTopicItem) topicItems.get(index);

					if (item.visible) {
						// y tracks the bottom of the last visible item plus the gap, e.g. an item
						// at 110 with height 80 gives 200. The loop stops at the first hidden
						// item, which becomes a teaser showing only its more button and is made
						// active so a tap can read it.
						y = (int) (item.getY() + item.getHeight() + 10.0F);
					} else {
						item.visible = true;
						item.background.visible = false;
						item.bodyLabel.visible = false;
						item.moreButton.visible = true;
						item.active = true;

						break;
					}
				}

				// Places the back button 35 below that point and the label half the button's
				// height above the button's y; contentHeight ends at the button's bottom edge,
				// e.g. y 200 puts the button at 235.
				backButton.setY(y + 35);
				backLabel.setY(backButton.getY() - backButton.getHeight()
						* 0.5F);

				contentHeight = (int) (backButton.getY() + backButton
						.getHeight());
			}
		} else {
			QuestChapter chapterItem = helpData;

			Array items = new Array();

			// A topic is listed when its visibility conditions hold or evaluateQuest accepts it.
			// The first condition seeds value, and each later one is combined with operator 2000
			// as AND or 2001 as OR; any other operator leaves value unchanged, and with no
			// conditions value stays false. E.g. results true then false give true under 2001 and
			// false under 2000.
			for (int index = 0; index < chapterItem.quests.size; index++) {
				QuestItem quest = (QuestItem) chapterItem.quests.get(index);
				boolean condition = true;
				boolean value = false;

				for (int jndex = 0; jndex < quest.visibleCondition.conditions.size; jndex++) {
					String text = new StringBuilder(
							String.valueOf(((Condition) quest.visibleCondition.conditions
									.get(jndex)).name)).append(" ")
							.append(((Condition) quest.visibleCondition.conditions
									.get(jndex)).symbol()).append(" ")
							.append(((Condition) quest.visibleCondition.conditions
									.get(jndex)).value).toString();
					Condition c = (Condition) quest.visibleCondition.conditions
							.get(jndex);

					boolean conditionValue = GameState.getInstance()
							.checkCondition(c);

					if (condition) {
						condition = false;
						value = conditionValue;
					} else {
						switch (quest.visibleCondition.operator) {
						case 2000:
							value = value && conditionValue;
							break;
						case 2001:
							value = value || conditionValue;
						}
					}
				}

				if (value || QuestChapter.evaluateQuest(quest)) {
					items.add(quest);
				}

				// sequence works as a state marker here: 993 when evaluateQuest accepts the quest,
				// 992 otherwise; the switch below and handleTouch branch on it.
				if (QuestChapter.evaluateQuest(quest)) {
					quest.sequence = 993;
				} else {
					quest.sequence = 992;
				}
			}

			for (int index = 0; index < items.size; index++) {
				QuestItem item = (QuestItem) items.get(index);
				HelpTopicItem item2 = new HelpTopicItem(item, atlas);
				contentGroup.addActor(item2);
				topicItems.add(item2);
				item2.setY(height);
				height += item2.getHeight() + 10.0F;
				item2.setX(653.0F);

				// 992 topics get a back-arrow sprite mirrored horizontally by scaleX -1, pinned 30
				// units inside the right edge and also added to the stage; 993 topics get an
				// icon_ok mark and a half-transparent label and icons.
				switch (item.sequence) {
				case 992:
					item2.backButton = new FrameAnimation(
							RegionLoader.findRegions(item2.atlas, "btn_back"));

					item2.addActor(item2.backButton);
					item2.backButton
							.setOriginX(item2.backButton.getWidth() * 0.5F);
					item2.backButton
							.setX((item2.getWidth() - 30.0F)
									- item2.backButton.getWidth() * 0.5F);
					item2.backButton.setY(25.0F);

					item2.backButton.setScaleX(-1.0F);
					item2.backButton.setFrame(0);
					GameContext.getStage().addActor(item2.backButton);
					break;
				case 993:
					if (item2.bulbIcon != null) {
						item2.removeActor(item2.bulbIcon, false);

						item2.bulbIcon = null;
					}

					item2.bulbIcon = new Image(item2.atlas.findRegion("icon_ok"));

					item2.addActor(item2.bulbIcon);
					item2.bulbIcon.setOriginX(item2.bulbIcon.getWidth() * 0.5F);
					item2.bulbIcon
							.setX((item2.getWidth() - 30.0F)
									- item2.bulbIcon.getWidth() * 0.5F);
					item2.bulbIcon.setY(8.0F);

					item2.bodyLabel.setAlpha(0.5F);
					item2.thumbnailIcon.setAlpha(0.5F);
					item2.circleIcon.setAlpha(0.5F);
				}
			}

			// The list height includes the 10-unit gap after the last item.
			contentHeight = height;
		}

		// Content taller than the 810-unit viewport needs the scroll bar.
		if (contentHeight > 1080 - HEADER_HEIGHT) {
			scrollBar.visible = true;
		} else {
			scrollBar.visible = false;
		}

		// Sets contentGroup to 1080 - contentHeight, the same offset onScroll gives for pivotZ 0,
		// and sets pivotZ to match; e.g. contentHeight 1210 gives y -130.
		if ((scrollToBottom) && (scrollBar.visible)) {
			contentGroup.setY(1080 - HEADER_HEIGHT - contentHeight
					+ HEADER_HEIGHT);

			scrollBar.pivotZ = 0.0F;
		}
	}

	/**
	 * Returns to the topic list, rebuilt with the content placed back at the top.
	 */
	private void closeSelectedTopic() {
		topicOpen = false;
		selectedTopic = null;
		backButton.visible = false;

		layoutTopics(false);
	}

	/**
	 * Acts only when a touch ends on the touch area: a tap on the back button or its label closes
	 * the open topic; otherwise the pointer is converted into contentGroup coordinates and tested
	 * against each item.
	 */
	final void handleTouch(TouchEvent event) {
		Pointer pointer = event.findPointer(touchArea, "began");

		if ((pointer != null) && (!touchActive)) {
			touchActive = true;
		}

		pointer = event.findPointer(touchArea, "ended");

		if (pointer != null) {
			if (touchActive) {
				touchActive = false;
			}

			boolean condition = false;

			if (topicOpen) {
				if (backButton.getHitBounds().contains(
						pointer.toLocal(contentGroup))) {
					condition = true;
				} else if (backLabel.getHitBounds().contains(
						pointer.toLocal(contentGroup))) {
					condition = true;
				}
			}

			if (condition) {
				closeSelectedTopic();
			} else {
				for (int index = 0; index < topicItems.size; index++) {
					HelpTopicItem item = (HelpTopicItem) topicItems.get(index);
					Rectangle hitBounds = item.getHitBounds();
					// Widens the hit rectangle by 120 units to the right before testing.
					hitBounds.width += 120.0F;

					if (hitBounds.contains(pointer.toLocal(contentGroup))) {
						// Tapping a topic entry opens it unless it is marked 993; tapping an
						// active hint teaser reads it and sets hintTaken so the next layout counts
						// it.
						if (item.topicData.kind == 45) {
							if (((QuestItem) item.topicData).sequence != 993) {
								topicOpen = true;

								selectedTopic = ((QuestItem) item.topicData);

								layoutTopics(false);

								// Stops scanning, since topicItems has just been rebuilt for the
								// opened topic.
								break;
							}
						} else if (item.active) {
							item.markAsRead();
							hintTaken = true;
						}
					}
				}

				// Runs after every tap that does not close a topic, including right after opening
				// one, so the list is rebuilt once more and, when it scrolls, shown from its
				// bottom.
				layoutTopics(true);
			}
		}
	}

	/**
	 * Maps pivotZ onto the scroll range as y = 270 - (1 - pivotZ) * (contentHeight - 810). With
	 * contentHeight 1210 the range is 400, so pivotZ 1 gives 270 and pivotZ 0 gives -130.
	 */
	final void onScroll(Event event) {
		Coordinates coords = (Coordinates) event.getPayload();

		int scrollRange = contentHeight - (1080 - HEADER_HEIGHT);
		float t = 1.0F - coords.pivotZ;

		contentGroup.setY(-(t * scrollRange) + HEADER_HEIGHT);
	}

	/**
	 * Detaches all children first, then disposes each owned actor and resource, removing the
	 * listeners that point back to this screen before disposing their sources.
	 */
	@Override
	public final void dispose() {
		removeRange(0, -1, false);

		atlas.dispose();
		atlas = null;

		if (overlay != null) {
			overlay.dispose();
			overlay = null;
		}

		if (divider != null) {
			divider.dispose();
			divider = null;
		}

		if (headerBackground != null) {
			headerBackground.dispose();
			headerBackground = null;
		}

		if (titleLabel != null) {
			titleLabel.dispose();
			titleLabel = null;
		}

		if (subtitleLabel != null) {
			subtitleLabel.dispose();
			subtitleLabel = null;
		}

		if (backButton != null) {
			backButton.removeListener("buttonTriggered", backListener);
			backButton.dispose();
			backButton = null;
		}

		if (backLabel != null) {
			backLabel.dispose();
			backLabel = null;
		}

		if (closeButton != null) {
			closeButton.dispose();
			closeButton = null;
		}

		if (closeTexture != null) {
			closeTexture.dispose();
			closeTexture = null;
		}

		if (contentGroup != null) {
			contentGroup.removeRange(0, -1, false);
			contentGroup.dispose();
			contentGroup = null;
		}

		if (touchArea != null) {
			touchArea.removeListener("touch", touchListener);
			touchArea.dispose();
			touchArea = null;
		}

		// Disposing an item also takes its stage-level buttons off the stage.
		if (topicItems != null) {
			for (int index = 0; index < topicItems.size; index++) {
				((HelpTopicItem) topicItems.get(index)).dispose();
			}

			topicItems.clear();
			topicItems = null;
		}

		selectedTopic = null;

		if (visibleTopics != null) {
			visibleTopics.clear();
			visibleTopics = null;
		}

		if (helpData != null) {
			helpData.clear();
			helpData = null;
		}

		if (scrollBar != null) {
			scrollBar.removeListener("change", scrollListener);
			scrollBar.dispose();
			scrollBar = null;
		}

		super.dispose();
	}

	/**
	 * Runs once after the constructor: it builds the actors, runs the first layout and reports
	 * readiness with a screenLoaded event.
	 */
	public final void create() {
		overlay = new Canvas2(1920, 1080, 16052708);

		addActor(overlay);

		contentGroup = new ActionGroup();
		contentGroup.setY(HEADER_HEIGHT);

		addActor(contentGroup);

		// A transparent area covering everything below the header; it is the touch receiver for
		// the list, and handleTouch works out which item was hit.
		touchArea = new Canvas2(1920, 1080 - HEADER_HEIGHT,
				60928);
		touchArea.setAlpha(0.0F);
		touchArea.setY(HEADER_HEIGHT);

		addActor(touchArea);
		touchArea.addListener("touch", touchListener);

		headerBackground = new Canvas2(1920, 251,
				16052708);
		addActor(headerBackground);

		divider = new Image(atlas.findRegion("line"));
		addActor(divider);

		divider.setX(504.0F);
		divider.setY(246.0F);

		titleLabel = new LabelWidget(920, 90, "Asposisches hilfesystem",
				"MottiFont-Regular", 56, 0);
		addActor(titleLabel);

		titleLabel.setWrap(false);

		titleLabel.setOriginX(titleLabel.getWidth() * 0.5F);
		titleLabel.setX(960.0F);
		titleLabel.setY(120.0F);
		titleLabel.setHorizontalAlign(1);

		if (MainGame.getInstance().isEnglish()) {
			titleLabel.setText("Asposian Puzzle Help");
		}

		subtitleLabel = new LabelWidget(920, 90, "«" + helpData.chapterHeadline
				+ "»",

				"MottiFont-Regular", 56,

				8531513);

		addActor(subtitleLabel);

		subtitleLabel.setWrap(false);

		subtitleLabel.setOriginX(subtitleLabel.getWidth() * 0.5F);
		subtitleLabel.setX(960.0F);
		subtitleLabel.setY(170.0F);

		subtitleLabel.setHorizontalAlign(1);

		// pivotZ starts at 1, which onScroll maps to the unscrolled content.
		scrollBar = new Coordinates();

		addActor(scrollBar);

		scrollBar.setX(divider.getX() + divider.getWidth() + 50.0F);
		scrollBar.setY(246.0F);

		scrollBar.pivotX = 0.0F;
		scrollBar.pivotY = 1.0F;
		scrollBar.pivotZ = 1.0F;

		// Has to come after scrollBar exists, because layoutTopics sets its visibility; backButton
		// does not exist yet, and the topic-list branch taken here never uses it because topicOpen
		// is still false.
		layoutTopics(false);

		// Starts hidden and is shown only by layoutTopics while a topic is open.
		backButton = new Button2("btn_back", atlas);

		contentGroup.addActor(backButton);

		backButton.toggleable = false;
		backButton.sprite.setColor(13482387);
		backButton.addListener("buttonTriggered", backListener);
		backButton.visible = false;

		backButton.setX(489.0F);
		backButton.setY(95.0F);

		backLabel = new LabelWidget(250, 90, "zurück", "MottiFont-Regular", 56,

				0);

		// Not touchable; handleTouch tests its bounds itself, so tapping the word also closes the
		// topic.
		backLabel.touchable = false;

		backLabel.setHorizontalAlign(0);
		backLabel.setVerticalAlign(0);

		if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
			backLabel.setText("back");
		}

		TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;

		// The close icon is a standalone texture wrapped as a one-region AtlasRegion; closeTexture
		// keeps it so dispose can release it.
		Texture texture = new Texture("data/menu_delete.png");
		closeTexture = texture;
		texture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		TextureAtlas.AtlasRegion reg = new TextureAtlas.AtlasRegion(texture, 0, 0,
				texture.getWidth(), texture.getHeight());

		closeButton = new RegionButton(reg);
		closeButton.setY(55.0F);
		closeButton.setX(1846.0F);

		addActor(closeButton);

		closeButton.setScale(1.5F);

		fire(new Event("screenLoaded"));
	}

	/**
	 * Reached through the back button's listener; returns to the topic list.
	 */
	public final void onHide() {
		closeSelectedTopic();
	}

	/**
	 * After this, create and layoutTopics can no longer run, since both read helpData; dispose
	 * then skips the data.
	 */
	public final void clearHelpData() {
		helpData.clear();
		helpData = null;
	}

}
