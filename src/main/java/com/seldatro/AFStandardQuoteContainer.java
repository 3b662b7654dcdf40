/*
 * Holds one quote type's script blocks keyed by string, with a counter the handler raises once per
 * stored block so random keys can be drawn from it; dispose releases every block and drops the
 * references.
 */
package com.seldatro;

import com.seldevan.util.KeyValueDictionary;
import com.seldatro.script.scriptelements.AFScriptBlock;

import java.util.Iterator;

public final class AFStandardQuoteContainer {
    public String STType;
    public int scriptCount;
    public String description;
    KeyValueDictionary scriptBlocks;

    public AFStandardQuoteContainer(String gType) {
        this.STType = gType;
        this.scriptBlocks = new KeyValueDictionary();
        // Starts at 1 so that after n stored blocks it is n + 1, the bound the handler's random
        // draw relies on.
        this.scriptCount = 1;
    }

    public final AFScriptBlock getScriptBlockForKey(String aKey) {
        AFScriptBlock theGoodScript = null;
        if (aKey != null) {
            theGoodScript = (AFScriptBlock) scriptBlocks.get(aKey);
            // A key with no block falls back to the "IT_XY" block if one exists; a null key yields
            // null.
            if (theGoodScript == null && scriptBlocks.get("IT_XY") != null) {
                theGoodScript = (AFScriptBlock) scriptBlocks.get("IT_XY");
            }
        }
        return theGoodScript;
    }

    public final void dispose() {
        Iterator iterator = this.scriptBlocks.getMap().values().iterator();
        while (iterator.hasNext()) {
            AFScriptBlock block = (AFScriptBlock) iterator.next();
            block.dispose();
        }
        this.scriptBlocks.clear();
        this.scriptBlocks = null;
        this.STType = null;
        this.description = null;
    }
}
