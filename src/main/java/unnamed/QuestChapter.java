/*
 * Loads a localized quest chapter XML into QuestItem objects, each with nested QuestBlock trees
 * whose items are QuestText hints, and evaluates those trees against GameState. collectVisible
 * walks sibling blocks like an if/else-if/else chain; for each block it takes, collectBlock
 * appends its hints and recurses into the children through collectVisible. evaluateBlock and
 * evaluateQuest fold a rule's terms with && or || according to the rule's operator.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

public final class QuestChapter
{
	public String chapterHeadline;
	public Array blocks;
	public Array quests;
	public DataMap hintLookup;
	public Array visibleQuests;
	public String chapterId;
	
	public QuestChapter(final String filename)
	{
		blocks = new Array();
		quests = new Array();
		hintLookup = new DataMap();
		visibleQuests = new Array();
		if (filename != null)
		{
			// Drops the last four characters (the extension) and appends the language suffix:
			// "quests/ch1.xml" with suffix S becomes "media/quests/ch1S.xml". An IOException is
			// only printed, leaving the chapter empty.
			String path = "media/" + filename.substring(0, filename.length() - 4) + MainGame.getInstance().getLanguageSuffixAlt() + ".xml";
			XmlReader xml = new XmlReader();
			try
			{
				Element root = xml.parse(MainApp.settings.resolveFile(path));
				parseChapter(root);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null and adds nothing when array is null; otherwise appends the block's items, then
	 * whatever its children yield, into the same array and returns it.
	 */
	private Array collectBlock(final QuestBlock block, Array array)
	{
		if (array != null)
		{
			int i = 0;
			for (int n = block.items.size; i < n; ++i)
			{
				QuestText item = (QuestText) block.items.get(i);
				array.add(item);
			}
			if (block.hasChildren)
			{
				collectVisible(block.childBlocks, array);
			}
			return array;
		}
		return null;
	}
	
	/**
	 * Element children other than "children" become hints keyed by depthPrefix-i; each child of a
	 * "children" element becomes a nested block with path depthPrefix-j and this block as parent.
	 * Prefix "0-1" with a hint at index 2 gives key H-<questId>-0-1-2.
	 */
	private QuestBlock parseBlock(final Element blockXml, final int questId, final String depthPrefix)
	{
		String header = blockXml.getAttribute("cond");
		QuestBlock block = new QuestBlock(header);
		for (int i = 0; i < blockXml.getChildCount(); ++i)
		{
			String path = depthPrefix + "-" + i;
			Element child = blockXml.getChild(i);
			if (!child.getName().equals("children"))
			{
				QuestText hint = parseHint(child, questId, path);
				block.items.add(hint);
			}
			else
			{
				int j = 0;
				for (int n = child.getChildCount(); j < n; ++j)
				{
					String childPath = depthPrefix + "-" + j;
					QuestBlock inner = parseBlock(child.getChild(j), questId, childPath);
					block.hasChildren = true;
					QuestBlock oldParent = inner.parent;
					inner.parent = block;
					block.childBlocks.add(inner);
				}
			}
		}
		return block;
	}
	
	private void parseChapter(final Element chapter)
	{
		// Each direct child of the chapter element is read as one quest, keyed "Q-" + chapterId +
		// "-" + id.
		chapterId = chapter.getAttribute("chapterID");
		chapterHeadline = chapter.getAttribute("chapterHeadline");
		int i = 0;
		for (int n = chapter.getChildCount(); i < n; ++i)
		{
			Element node = chapter.getChild(i);
			int questId = TextUtils.getIntAttribute(node, "id");
			int parentId = TextUtils.getIntAttribute(node, "parent");
			String text = node.getAttribute("text");
			String visibleCond = node.getAttribute("visible");
			String todoCond = node.getAttribute("todo");
			String doneCond = node.getAttribute("done");
			String iconRef = node.getAttribute("iconID");
			// The colour is parsed as hex, so "FF8800" becomes 16746496; a non-hex value throws
			// NumberFormatException.
			int iconColor = Integer.parseInt(node.getAttribute("iconBgColor"), 16);
			String key = "Q-" + chapterId + "-" + questId;
			QuestItem quest = new QuestItem(text, visibleCond, todoCond, doneCond, questId, parentId, key, iconRef, iconColor);
			int j = 0;
			for (int m = node.getChildrenByName("children").size; j < m; ++j)
			{
				Element child = (Element) node.getChildrenByName("children").get(j);
				String path = String.valueOf(j);
				if (!child.getName().equals("children"))
				{
					QuestText hint = parseHint(child, questId, path);
					quest.hints.add(hint);
				}
				else
				{
					// Each child of a "children" element becomes a top-level condition block of
					// the quest, with path "j-k".
					int k = 0;
					for (int n2 = child.getChildCount(); k < n2; ++k)
					{
						String blockPath = path + "-" + k;
						QuestBlock block = parseBlock(child.getChild(k), questId, blockPath);
						quest.conditionBlocks.add(block);
					}
				}
			}
			quests.add(quest);
		}
	}
	
	/**
	 * The first term seeds the result and later terms are combined with && for 2000 or || for
	 * 2001; any other operator keeps the first term's result. Every term is checked with no
	 * short-circuit, and an empty term list yields false.
	 */
	private static boolean evaluateBlock(final QuestBlock block)
	{
		boolean accumulator = false;
		boolean firstTerm = true;
		int i = 0;
		for (int n = block.rule.terms.size; i < n; ++i)
		{
			String ruleName = ((Condition) block.rule.terms.get(i)).name + " " + ((Condition) block.rule.terms.get(i)).symbol() + " " + ((Condition) block.rule.terms.get(i)).value;
			Condition c = (Condition) block.rule.terms.get(i);
			boolean result = GameState.getInstance().checkCondition(c);
			if (!firstTerm)
			{
				switch (block.rule.operator)
				{
					
					case 2000:
						accumulator = (accumulator) && (result);
						break;
					case 2001:
						accumulator = (accumulator) || (result);
				}
			}
			else
			{
				firstTerm = false;
				accumulator = result;
			}
		}
		return accumulator;
	}
	
	/**
	 * Same fold as evaluateBlock, applied to the quest's doneCondition.
	 */
	static boolean evaluateQuest(final QuestItem quest)
	{
		boolean accumulator = false;
		boolean firstTerm = true;
		int i = 0;
		for (int n = quest.doneCondition.terms.size; i < n; ++i)
		{
			String ruleName = ((Condition) quest.doneCondition.terms.get(i)).name + " " + ((Condition) quest.doneCondition.terms.get(i)).symbol() + " " + ((Condition) quest.doneCondition.terms.get(i)).value;
			Condition c = (Condition) quest.doneCondition.terms.get(i);
			boolean result = GameState.getInstance().checkCondition(c);
			if (!firstTerm)
			{
				switch (quest.doneCondition.operator)
				{
					
					case 2000:
						accumulator = (accumulator) && (result);
						break;
					case 2001:
						accumulator = (accumulator) || (result);
				}
			}
			else
			{
				firstTerm = false;
				accumulator = result;
			}
		}
		return accumulator;
	}
	
	/**
	 * Returns a QuestText only for a "hint" element, keyed H-localId-path; every other element
	 * name gives null.
	 */
	private static QuestText parseHint(final Element e, final int localId, final String path)
	{
		QuestText hint = null;
		if (!e.getName().equals("quest"))
		{
			if (e.getName().equals("hint"))
			{
				String key = "H-" + localId + "-" + path;
				hint = new QuestText(e.getText(), key);
			}
		}
		return hint;
	}
	
	public final void clear()
	{
		blocks.clear();
		quests.clear();
		hintLookup = null;
		visibleQuests.clear();
	}
	
	/**
	 * Flags persist over the whole list: once an IF is taken no later sibling is collected. [IF
	 * false, ELSE IF true, ELSE] collects only the ELSE IF; [IF true, ELSE IF true] only the IF;
	 * type 0 blocks never.
	 */
	final void collectVisible(final Array blocks, final Array result)
	{
		boolean elseResolved = false;
		boolean elseIfResolved = false;
		boolean ifResolved = false;
		int i = 0;
		for (int n = blocks.size; i < n; ++i)
		{
			QuestBlock block = (QuestBlock) blocks.get(i);
			// 55 = IF, 56 = ELSE IF, 57 = ELSE
			switch (block.blockType)
			{
				
				case 55:
					if (!ifResolved && !elseResolved && evaluateBlock(block))
					{
						collectBlock(block, result);
						ifResolved = true;
					}
					break;
				case 56:
					if (!ifResolved && !elseIfResolved && evaluateBlock(block))
					{
						collectBlock(block, result);
						elseIfResolved = true;
					}
					break;
				case 57:
					if (!ifResolved && !elseIfResolved && evaluateBlock(block))
					{
						collectBlock(block, result);
						elseResolved = true;
					}
					break;
			}
		}
	}
}
