/*
 * Runs a puppet stage in which four groups of puppets are lowered and raised on request, and their
 * arrangement is checked against one winning combination. onLoaded builds the stage, restores each
 * puppet's state from the LS06 sheet and fills the four group arrays. onSceneIdle takes a
 * "category_slot" string and lowers every puppet of that group whose animation state is "idle". If
 * no puppet in the group is "idle", it raises the puppets in the chosen slot at once. When
 * lowering was needed, onAnimEnd waits for every lowering animation to end before raising the
 * chosen slot, and onAnimFinished unlocks input once every raising animation has ended.
 * lastCategory and lastSlot carry the choice between these calls, and two counters track how many
 * animations are still running.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Set;

/**
 * The category string picks the array: "-3" picks conroyItems, "1" basilenItems, "0" asposerItems
 * and "-1" hintergrundItems, and any other value is ignored. A puppet is handled in the branch of
 * the array it was added to, not by the category value passed to its constructor.
 */
public final class Ls06Scene extends BaseChapterScene {

    // Called when a lowering animation ends; once all have finished, the puppet in the selected slot is raised.
    public final void onAnimEnd(NamedEvent event) {
        // Detaching here stops this handler from being reached again through this puppet's
        // animHandler, so each lowered puppet counts down exactly once.
        event.getSource().removeListener("animHandlerAnimREnd", this.animEndDownHandler);
        // onSceneIdle added one here for each lowered puppet. For example, two lowered puppets
        // give 2: the first end event leaves 1 and does nothing more, and the second reaches 0 and
        // runs the raise below.
        this.pendingDownAnims--;
        if (this.pendingDownAnims <= 0) {
            // Clamping back to 0 keeps a surplus end event from leaving the counter negative,
            // which would shift the count for the next selection.
            this.pendingDownAnims = 0;
            // lastCategory still holds the choice from the onSceneIdle call that started the
            // lowering. equals is called on it, so it must have been set by then.
            if (this.lastCategory.equals("-3")) {
                boolean handled = false;
                // Every Conroy puppet whose slot equals lastSlot is raised, so a shared slot
                // raises them all. For example, slot "1" matches B_Conroy_1b and B_Conroy_1a, adds
                // 2 to pendingHideAnims and runs the check twice.
                for (int i = 0; i < this.conroyItems.size; i++) {
                    if (((PuppetAnimation2) this.conroyItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.conroyItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.conroyItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        // Each raised puppet is counted here and counted down in onAnimFinished,
                        // which unlocks input at zero. No new lock is taken, because the lock from
                        // onSceneIdle is still held.
                        this.pendingHideAnims++;
                        handled = true;
                        // The winning arrangement reads four entities from the LS06 sheet:
                        // A_Asposer_4a, D_Hintergrund_4, B_Conroy_3 and C_Basilen_3a. This branch
                        // wants B_Conroy_3 "up" and the other three "idle", and each later branch
                        // wants its own group's entity "up" instead.
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        } else {
                            // Unlike the direct raise in onSceneIdle, this path also runs the
                            // incorrect-combination script when the check fails, once per raised
                            // puppet.
                            this.script.tryRunScript("LS06-combinationIncorrect");
                        }
                    }
                }
                // When no Conroy puppet has lastSlot, nothing rose and onAnimFinished will not be
                // reached. The input lock taken during lowering is therefore released here.
                if (!handled) {
                    GameController.getInstance().interfaceScene.unlockInput();
                    return;
                }
                return;
            } else if (this.lastCategory.equals("1")) {
                // These are the same steps for the Basilen group, whose check wants C_Basilen_3a
                // "up". Slot "3" matches C_Basilen_3c, 3b, 3a and 3d, so that selection raises
                // four puppets.
                boolean handledBasilen = false;
                for (int i = 0; i < this.basilenItems.size; i++) {
                    if (((PuppetAnimation2) this.basilenItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.basilenItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.basilenItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        this.pendingHideAnims++;
                        handledBasilen = true;
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("up")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        } else {
                            this.script.tryRunScript("LS06-combinationIncorrect");
                        }
                    }
                }
                // This releases the lowering lock when no Basilen puppet sits in lastSlot.
                if (!handledBasilen) {
                    GameController.getInstance().interfaceScene.unlockInput();
                    return;
                }
                return;
            } else if (this.lastCategory.equals("0")) {
                // In the Asposer group, slots "2" and "3" hold four puppets each, "1" and "4" hold
                // three, "6" holds two and "5" holds one. For example, slot "4" raises
                // A_Asposer_4c, 4b and 4a and adds 3 to pendingHideAnims.
                boolean handledAsposer = false;
                for (int i = 0; i < this.asposerItems.size; i++) {
                    if (((PuppetAnimation2) this.asposerItems.get(i)).slot.equals(this.lastSlot)) {
                        if (this.lastSlot.equals("5")) {
                        }
                        ((PuppetAnimation2) this.asposerItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.asposerItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        this.pendingHideAnims++;
                        handledAsposer = true;
                        // This check wants A_Asposer_4a "up" and the other three entities "idle".
                        // It runs after each matched puppet is set up, in the order the puppets
                        // sit in asposerItems.
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        } else {
                            this.script.tryRunScript("LS06-combinationIncorrect");
                        }
                    }
                }
                // This releases the lowering lock when lastSlot matches no Asposer puppet.
                if (!handledAsposer) {
                    GameController.getInstance().interfaceScene.unlockInput();
                    return;
                }
                return;
            } else if (this.lastCategory.equals("-1")) {
                // In the background group, each of slots "1" to "4" holds a single puppet, so at
                // most one rises. The check wants D_Hintergrund_4 "up".
                boolean handledBackground = false;
                for (int i = 0; i < this.hintergrundItems.size; i++) {
                    if (((PuppetAnimation2) this.hintergrundItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.hintergrundItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.hintergrundItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        this.pendingHideAnims++;
                        handledBackground = true;
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        } else {
                            this.script.tryRunScript("LS06-combinationIncorrect");
                        }
                    }
                }
                // This releases input when lastSlot matches no background puppet, for example a
                // slot of "5".
                if (!handledBackground) {
                    GameController.getInstance().interfaceScene.unlockInput();
                    return;
                }
                return;
            } else {
                // An unknown category returns with input untouched, because onSceneIdle locks
                // nothing for a category outside the four.
                return;
            }
        }
    }

    /**
     * This is the counterpart of onAnimEnd for raising animations. It detaches animEndUpHandler
     * from the finished puppet and counts down, unlocking input only when the count lands on
     * exactly zero. With three puppets raised together, the lock stays until the third one ends.
     */
    public final void onAnimFinished(NamedEvent event) {
        event.getSource().removeListener("animHandlerAnimREnd", this.animEndUpHandler);
        this.pendingHideAnims--;
        if (this.pendingHideAnims == 0) {
            GameController.getInstance().interfaceScene.unlockInput();
        }
    }
    
    /**
     * This counts raising animations that have started and not yet ended. It is incremented in
     * onSceneIdle and onAnimEnd for each puppet set to "up", and decremented in onAnimFinished.
     */
    private int pendingHideAnims;
    
    /**
     * This counts lowering animations still running from the latest onSceneIdle call. onAnimEnd
     * raises the chosen slot only once it drops to zero, and onLoaded starts it at zero.
     */
    private int pendingDownAnims;
    
    /**
     * onSceneIdle attaches this to each lowered puppet's animHandler, and onAnimEnd detaches it
     * from the event source.
     */
    private final EventListener animEndDownHandler = new ActionStartListener(this);
    
    /**
     * This is attached to each raised puppet's animHandler and detached again in onAnimFinished.
     */
    private final EventListener animEndUpHandler = new ActionEndListener(this);
    
    /**
     * The constructor creates this array and onLoaded fills it, and its elements are
     * PuppetAnimation2, cast on each read. It holds the puppets reached with category "-3", whose
     * names getHotspots returns.
     */
    private final Array conroyItems;
    
    /**
     * This holds the puppets reached with category "1", whose names getOverlays returns.
     */
    private final Array basilenItems;
    
    /**
     * This holds the puppets reached with category "0", whose names getCharacters returns.
     */
    private final Array asposerItems;
    
    /**
     * This holds the puppets reached with category "-1", whose names getNpcs returns.
     */
    private final Array hintergrundItems;
    
    /**
     * This keeps the group from the last onSceneIdle call, so onAnimEnd knows which array to
     * search once lowering ends.
     */
    private String lastCategory;
    
    /**
     * This keeps the slot from the last onSceneIdle call and is compared by string equality with
     * each puppet's slot.
     */
    private String lastSlot;
    

    @Override
    public final Array getHotspots() {
        Array ids = new Array();
        for (int i = 0; i < this.conroyItems.size; i++) {
            ids.add(((PuppetAnimation2) this.conroyItems.get(i)).name);
        }
        return ids;
    }

    @Override
    public final void onHotspotAction(InteractiveArea hotspot, int actionIndex) {
        this.script.triggerObject(hotspot.name, actionIndex == 2);
    }

    // Lowers any raised puppet of the selected group first; otherwise raises the puppet in the selected slot.
    @Override
    public final void onSceneIdle(String name) {
        // i is shared by the raise loops of the "-3", "1" and "0" branches, and each starts it at
        // 0 before use.
        int i = 0;
        // name must split on "_" into at least two parts, or reading temp[1] throws
        // ArrayIndexOutOfBoundsException. For example, "0_4" gives category "0" and slot "4".
        String[] temp = TextUtils.split(name, "_");
        if (this.lastCategory != null) {
            this.lastCategory = null;
        }
        if (this.lastSlot != null) {
            this.lastSlot = null;
        }
        // The choice is stored before any branch, so onAnimEnd later raises the slot chosen now.
        this.lastCategory = temp[0];
        this.lastSlot = temp[1];
        if (this.lastCategory.equals("-3")) {
            boolean handled = false;
            // First step: every Conroy puppet whose animHandler state is "idle" is set to "down"
            // and counted. If at least one is found, the slot is raised later by onAnimEnd, after
            // all of those animations end.
            for (int i2 = 0; i2 < this.conroyItems.size; i2++) {
                if (((PuppetAnimation2) this.conroyItems.get(i2)).animHandler.currentState.equals("idle")) {
                    ((PuppetAnimation2) this.conroyItems.get(i2)).setState("down");
                    ((PuppetAnimation2) this.conroyItems.get(i2)).animHandler.addListener("animHandlerAnimREnd", this.animEndDownHandler);
                    // Input is locked once per lowered puppet, and it is released in onAnimEnd or
                    // onAnimFinished.
                    GameController.getInstance().interfaceScene.lockInput();
                    this.pendingDownAnims++;
                    handled = true;
                }
            }
            // With no idle puppet the slot is raised at once. Only the correct-combination script
            // is tried here, and nothing runs when the check fails.
            if (!handled) {
                while (i < this.conroyItems.size) {
                    if (((PuppetAnimation2) this.conroyItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.conroyItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.conroyItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        // Input is locked only when a puppet actually rises, so a slot with no
                        // puppet leaves input free and needs no release.
                        GameController.getInstance().interfaceScene.lockInput();
                        this.pendingHideAnims++;
                        // This is the same four-entity check as in the "-3" branch of onAnimEnd,
                        // wanting B_Conroy_3 "up".
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        }
                    }
                    i++;
                }
                return;
            }
            return;
        } else if (this.lastCategory.equals("1")) {
            // These are the same two steps for the Basilen group. C_Basilen_3a must be "up" for
            // the check to pass.
            boolean handledBasilen = false;
            for (int i3 = 0; i3 < this.basilenItems.size; i3++) {
                if (((PuppetAnimation2) this.basilenItems.get(i3)).animHandler.currentState.equals("idle")) {
                    ((PuppetAnimation2) this.basilenItems.get(i3)).setState("down");
                    ((PuppetAnimation2) this.basilenItems.get(i3)).animHandler.addListener("animHandlerAnimREnd", this.animEndDownHandler);
                    GameController.getInstance().interfaceScene.lockInput();
                    this.pendingDownAnims++;
                    handledBasilen = true;
                }
            }
            if (!handledBasilen) {
                for (i = 0; i < this.basilenItems.size; i++) {
                    if (((PuppetAnimation2) this.basilenItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.basilenItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.basilenItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        GameController.getInstance().interfaceScene.lockInput();
                        this.pendingHideAnims++;
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("up")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        }
                    }
                }
                return;
            }
            return;
        } else if (this.lastCategory.equals("0")) {
            // These are the same two steps for the Asposer group. A single slot can raise up to
            // four puppets, and each one adds to pendingHideAnims.
            boolean handledAsposer = false;
            for (int i4 = 0; i4 < this.asposerItems.size; i4++) {
                if (((PuppetAnimation2) this.asposerItems.get(i4)).animHandler.currentState.equals("idle")) {
                    ((PuppetAnimation2) this.asposerItems.get(i4)).setState("down");
                    ((PuppetAnimation2) this.asposerItems.get(i4)).animHandler.addListener("animHandlerAnimREnd", this.animEndDownHandler);
                    GameController.getInstance().interfaceScene.lockInput();
                    this.pendingDownAnims++;
                    handledAsposer = true;
                }
            }
            if (!handledAsposer) {
                for (i = 0; i < this.asposerItems.size; i++) {
                    if (((PuppetAnimation2) this.asposerItems.get(i)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.asposerItems.get(i)).setState("up");
                        ((PuppetAnimation2) this.asposerItems.get(i)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        GameController.getInstance().interfaceScene.lockInput();
                        this.pendingHideAnims++;
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        }
                    }
                }
                return;
            }
            return;
        } else if (this.lastCategory.equals("-1")) {
            // These are the same two steps for the background group, where each slot matches at
            // most one puppet.
            boolean handledBackground = false;
            for (int i5 = 0; i5 < this.hintergrundItems.size; i5++) {
                if (((PuppetAnimation2) this.hintergrundItems.get(i5)).animHandler.currentState.equals("idle")) {
                    ((PuppetAnimation2) this.hintergrundItems.get(i5)).setState("down");
                    ((PuppetAnimation2) this.hintergrundItems.get(i5)).animHandler.addListener("animHandlerAnimREnd", this.animEndDownHandler);
                    GameController.getInstance().interfaceScene.lockInput();
                    this.pendingDownAnims++;
                    handledBackground = true;
                }
            }
            if (!handledBackground) {
                for (int i6 = 0; i6 < this.hintergrundItems.size; i6++) {
                    if (((PuppetAnimation2) this.hintergrundItems.get(i6)).slot.equals(this.lastSlot)) {
                        ((PuppetAnimation2) this.hintergrundItems.get(i6)).setState("up");
                        ((PuppetAnimation2) this.hintergrundItems.get(i6)).animHandler.addListener("animHandlerAnimREnd", this.animEndUpHandler);
                        GameController.getInstance().interfaceScene.lockInput();
                        this.pendingHideAnims++;
                        if (GameState.getInstance().getSheet("LS06").getEntity("A_Asposer_4a").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("D_Hintergrund_4").state.equals("up") && GameState.getInstance().getSheet("LS06").getEntity("B_Conroy_3").state.equals("idle") && GameState.getInstance().getSheet("LS06").getEntity("C_Basilen_3a").state.equals("idle")) {
                            this.script.tryRunScript("LS06-combinationCorrect");
                        }
                    }
                }
                return;
            }
            return;
        } else {
            // Any other category does nothing and locks nothing, though lastCategory and lastSlot
            // have already been overwritten.
            return;
        }
    }

    // Returns the saved state of an LS06 puppet, or "out" when the sheet has no entry for it.
    private static String findStateValue(String name) {
        // The sheet's keys are copied into an array and searched one by one for an exact string
        // match. onLoaded calls this once per puppet.
        Array mapKeys = new Array();
        // map.keys() is cast to Set<String>, so it must be a Set whose elements are Strings, or a
        // ClassCastException follows.
        for (String key : (Set<String>) GameState.getInstance().getSheet("LS06").map.keys()) {
            mapKeys.add(key);
        }
        String state;
        for (int i = 0; i < mapKeys.size; i++) {
            if (((String) mapKeys.get(i)).equals(name)) {
                state = GameState.getInstance().getSheet("LS06").getEntity((String) mapKeys.get(i)).state;
                return state;
            }
        }
        // A puppet with no sheet entry starts in "out". For example, an empty LS06 sheet gives
        // every puppet "out".
        state = "out";
        return state;
    }

    @Override
    public final Array getNpcs() {
        // This returns the four background names in the order added: D_Hintergrund_4,
        // D_Hintergrund_3, D_Hintergrund_2, D_Hintergrund_1.
        Array npcs = new Array();
        for (int i = 0; i < this.hintergrundItems.size; i++) {
            npcs.add(((PuppetAnimation2) this.hintergrundItems.get(i)).name);
        }
        return npcs;
    }

    @Override
    public final Array getOverlays() {
        // This returns the six Basilen names in the order added, from C_Basilen_3c to
        // C_Basilen_3d.
        Array overlays = new Array();
        for (int i = 0; i < this.basilenItems.size; i++) {
            overlays.add(((PuppetAnimation2) this.basilenItems.get(i)).name);
        }
        return overlays;
    }

    @Override
    public final Array getCharacters() {
        // After onLoaded this returns 17 Asposer names, starting with A_Asposer_3d and ending with
        // A_Asposer_6b.
        Array chars = new Array();
        for (int i = 0; i < this.asposerItems.size; i++) {
            chars.add(((PuppetAnimation2) this.asposerItems.get(i)).name);
        }
        return chars;
    }

    @Override
    public final void onAudio(String actionKey) {
        // Only "CheckAchiev13Flag" does extra work. Every key, matched or not, ends by firing
        // customCodeFinished exactly once.
        if (actionKey.equals("CheckAchiev13Flag")) {
            // The achievement is unlocked only while the stored Achiev13Flag string equals
            // "EMPTY", and any other value skips it.
            if (GameState.getInstance().getString("Achiev13Flag").equals("EMPTY")) {
                GameContext.getInstance().achievements.unlock("Achie13");
            }
            this.fireEvent(new Event("customCodeFinished", true));
            return;
        }
        this.fireEvent(new Event("customCodeFinished", true));
    }

    @Override
    public final void onLoaded() {
        int i;
        // This detaches the listener the constructor attached to atlasManager, then fires
        // mgrLoaded from the scene itself before building the stage.
        this.atlasManager.removeListener("mgrLoaded", this.speechDoneListener);
        this.fireEvent(new Event("mgrLoaded"));
        this.player = new CharacterPuppet(this.status);
        Array mapKeys = new Array();
        for (String key : (Set<String>) GameState.getInstance().getSheet("LS06").map.keys()) {
            mapKeys.add(key);
        }
        // hasActive stays true only if no LS06 entity is in state "idle". One idle entity selects
        // LS06_WA.xml; otherwise LS06_WA2.xml is used, and that includes an empty sheet.
        boolean hasActive = true;
        for (i = 0; i < mapKeys.size; i++) {
            String key2 = (String) mapKeys.get(i);
            if (GameState.getInstance().getSheet("LS06").getEntity(key2).state.equals("idle")) {
                hasActive = false;
            }
        }
        if (!hasActive) {
            this.walker = new WalkMap("Data/WalkAreas/LS06/LS06_WA.xml");
        } else {
            this.walker = new WalkMap("Data/WalkAreas/LS06/LS06_WA2.xml");
        }
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS06/LS06_IA.xml");
        // onHotspotAction, onSceneIdle and onAnimEnd all call this script runner, so those
        // handlers depend on onLoaded having run first.
        this.script = new ScriptRunner("Data/Scripting/GO_LS06_Mechater_Buehne.xml");
        this.lipSync.loadData("Data/LipsyncData/LSD_LS06.txt");
        MainGame.getInstance().setBackground("Tutorial_Atlas");
        GameState.getInstance().putString("currentChapter", "CH1");
        // this.atlas is the atlas that later findRegion calls read from, so each reassignment
        // decides where the following regions come from.
        this.atlas = this.atlasManager.getAtlas("LS06_GFX");
        this.background = new ScrollingBackground(this.atlas.findRegion("_0121_BG_XX"), 1.0f);
        this.mainLayer.addActor(this.background);
        this.background = new ScrollingBackground(this.atlas.findRegion("_0120_FallT\u00fcr"), 1.0f);
        this.mainLayer.addActor(this.background);
        this.atlas = this.atlasManager.getAtlas("LS06_GFX_05");
        this.background = new ScrollingBackground(this.atlas.findRegion("_0119_B\u00fchne06"), 1.0f);
        this.mainLayer.addActor(this.background);
        this.atlas = this.atlasManager.getAtlas("LS06_GFX_03");
        this.background = new ScrollingBackground(this.atlas.findRegion("_0118_Schnur"), 1.0f);
        this.mainLayer.addActor(this.background);
        // Backdrops, overlay items and puppets are added to mainLayer in this sequence. Moving a
        // block changes where it sits among the others.
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.35.xml", "GO_06.35", "MG", "startState", false);
        // Each puppet block follows one pattern. It creates the puppet with name, category and
        // slot, loads its frames, adds it to mainLayer, restores its state through findStateValue,
        // registers it in its group array and sceneObjects, then adds one up clip and one down
        // clip. D_Hintergrund_4 is one of the four entities the combination check reads.
        PuppetAnimation2 D_Hinterground_4 = new PuppetAnimation2(this.atlasManager, "D_Hintergrund_4", "-1", "4");
        D_Hinterground_4.loadAnimation("LS06_GFX_04", "Data/AnimationData/LS06/D_Hintergrund_4_AFPuppetAnim.txt");
        this.mainLayer.addActor(D_Hinterground_4);
        D_Hinterground_4.setState(findStateValue("D_Hintergrund_4"));
        this.hintergrundItems.add(D_Hinterground_4);
        this.sceneObjects.add(D_Hinterground_4);
        // All four background puppets share the D_Hintergrund_1 up and down clips.
        D_Hinterground_4.animHandler.getTrack("up").addClip("LS06/D_Hintergrund_1_UP", 1);
        D_Hinterground_4.animHandler.getTrack("down").addClip("LS06/D_Hintergrund_1_DOWN", 1);
        PuppetAnimation2 D_Hinterground_3 = new PuppetAnimation2(this.atlasManager, "D_Hintergrund_3", "-1", "3");
        D_Hinterground_3.loadAnimation("LS06_GFX_03", "Data/AnimationData/LS06/D_Hintergrund_3_AFPuppetAnim.txt");
        this.mainLayer.addActor(D_Hinterground_3);
        D_Hinterground_3.setState(findStateValue("D_Hintergrund_3"));
        this.hintergrundItems.add(D_Hinterground_3);
        this.sceneObjects.add(D_Hinterground_3);
        D_Hinterground_3.animHandler.getTrack("up").addClip("LS06/D_Hintergrund_1_UP", 1);
        D_Hinterground_3.animHandler.getTrack("down").addClip("LS06/D_Hintergrund_1_DOWN", 1);
        PuppetAnimation2 D_Hinterground_2 = new PuppetAnimation2(this.atlasManager, "D_Hintergrund_2", "-1", "2");
        D_Hinterground_2.loadAnimation("LS06_GFX_04", "Data/AnimationData/LS06/D_Hintergrund_2_AFPuppetAnim.txt");
        this.mainLayer.addActor(D_Hinterground_2);
        D_Hinterground_2.setState(findStateValue("D_Hintergrund_2"));
        this.hintergrundItems.add(D_Hinterground_2);
        this.sceneObjects.add(D_Hinterground_2);
        D_Hinterground_2.animHandler.getTrack("up").addClip("LS06/D_Hintergrund_1_UP", 1);
        D_Hinterground_2.animHandler.getTrack("down").addClip("LS06/D_Hintergrund_1_DOWN", 1);
        PuppetAnimation2 D_Hinterground_1 = new PuppetAnimation2(this.atlasManager, "D_Hintergrund_1", "-1", "1");
        D_Hinterground_1.loadAnimation("LS06_GFX_03", "Data/AnimationData/LS06/D_Hintergrund_1_AFPuppetAnim.txt");
        this.mainLayer.addActor(D_Hinterground_1);
        D_Hinterground_1.setState(findStateValue("D_Hintergrund_1"));
        this.hintergrundItems.add(D_Hinterground_1);
        this.sceneObjects.add(D_Hinterground_1);
        D_Hinterground_1.animHandler.getTrack("up").addClip("LS06/D_Hintergrund_1_UP", 1);
        D_Hinterground_1.animHandler.getTrack("down").addClip("LS06/D_Hintergrund_1_DOWN", 1);
        this.atlas = this.atlasManager.getAtlas("LS06_GFX_05");
        this.background = new ScrollingBackground(this.atlas.findRegion("_0113_ERDKREIS"), 1.0f);
        this.mainLayer.addActor(this.background);
        // A touch on this backdrop goes to updateListener.
        this.background.addListener("touch", this.updateListener);
        PuppetAnimation2 C_Basilen_3c = new PuppetAnimation2(this.atlasManager, "C_Basilen_3c", "1", "3");
        C_Basilen_3c.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3c_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_3c);
        C_Basilen_3c.setState(findStateValue("C_Basilen_3c"));
        this.basilenItems.add(C_Basilen_3c);
        this.sceneObjects.add(C_Basilen_3c);
        C_Basilen_3c.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_3c.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        PuppetAnimation2 A_Asposer_3d = new PuppetAnimation2(this.atlasManager, "A_Asposer_3d", "0", "3");
        A_Asposer_3d.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3d_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_3d);
        A_Asposer_3d.setState(findStateValue("A_Asposer_3d"));
        this.asposerItems.add(A_Asposer_3d);
        this.sceneObjects.add(A_Asposer_3d);
        A_Asposer_3d.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_3d.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_2d = new PuppetAnimation2(this.atlasManager, "A_Asposer_2d", "0", "2");
        A_Asposer_2d.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2d_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_2d);
        A_Asposer_2d.setState(findStateValue("A_Asposer_2d"));
        this.asposerItems.add(A_Asposer_2d);
        this.sceneObjects.add(A_Asposer_2d);
        A_Asposer_2d.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_2d.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 B_Conroy_2b = new PuppetAnimation2(this.atlasManager, "B_Conroy_2b", "-3", "2");
        B_Conroy_2b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_2b_AFPuppetAnim.txt");
        this.mainLayer.addActor(B_Conroy_2b);
        B_Conroy_2b.setState(findStateValue("B_Conroy_2b"));
        this.conroyItems.add(B_Conroy_2b);
        this.sceneObjects.add(B_Conroy_2b);
        B_Conroy_2b.animHandler.getTrack("up").addClip("LS06/B_Conroy_UP", 1);
        B_Conroy_2b.animHandler.getTrack("down").addClip("LS06/B_Conroy_DOWN", 1);
        // From here until the atlas changes before the right curtain, region lookups read from
        // LS06_GFX_03. That covers the _0081, _0056, _0015 and _0006 backdrops below.
        this.atlas = this.atlasManager.getAtlas("LS06_GFX_03");
        this.background = new ScrollingBackground(this.atlas.findRegion("_0083_B\u00fchne05"), 1.0f);
        this.mainLayer.addActor(this.background);
        PuppetAnimation2 C_Basilen_3b = new PuppetAnimation2(this.atlasManager, "C_Basilen_3b", "1", "3");
        C_Basilen_3b.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3b_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_3b);
        C_Basilen_3b.setState(findStateValue("C_Basilen_3b"));
        this.basilenItems.add(C_Basilen_3b);
        this.sceneObjects.add(C_Basilen_3b);
        C_Basilen_3b.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_3b.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        // C_Basilen_3a is the Basilen entity the combination check reads.
        PuppetAnimation2 C_Basilen_3a = new PuppetAnimation2(this.atlasManager, "C_Basilen_3a", "1", "3");
        C_Basilen_3a.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3a_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_3a);
        C_Basilen_3a.setState(findStateValue("C_Basilen_3a"));
        this.basilenItems.add(C_Basilen_3a);
        this.sceneObjects.add(C_Basilen_3a);
        C_Basilen_3a.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_3a.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        PuppetAnimation2 C_Basilen_2 = new PuppetAnimation2(this.atlasManager, "C_Basilen_2", "1", "2");
        C_Basilen_2.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_2_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_2);
        C_Basilen_2.setState(findStateValue("C_Basilen_2"));
        this.basilenItems.add(C_Basilen_2);
        this.sceneObjects.add(C_Basilen_2);
        C_Basilen_2.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_2.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        PuppetAnimation2 C_Basilen_1 = new PuppetAnimation2(this.atlasManager, "C_Basilen_1", "1", "1");
        C_Basilen_1.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_1_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_1);
        C_Basilen_1.setState(findStateValue("C_Basilen_1"));
        this.basilenItems.add(C_Basilen_1);
        this.sceneObjects.add(C_Basilen_1);
        C_Basilen_1.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_1.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        this.background = new ScrollingBackground(this.atlas.findRegion("_0081_B\u00fchne04"), 1.0f);
        this.mainLayer.addActor(this.background);
        PuppetAnimation2 A_Asposer_4c = new PuppetAnimation2(this.atlasManager, "A_Asposer_4c", "0", "4");
        A_Asposer_4c.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4c_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_4c);
        A_Asposer_4c.setState(findStateValue("A_Asposer_4c"));
        this.asposerItems.add(A_Asposer_4c);
        this.sceneObjects.add(A_Asposer_4c);
        A_Asposer_4c.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_4c.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_4b = new PuppetAnimation2(this.atlasManager, "A_Asposer_4b", "0", "4");
        A_Asposer_4b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4b_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_4b);
        A_Asposer_4b.setState(findStateValue("A_Asposer_4b"));
        this.asposerItems.add(A_Asposer_4b);
        this.sceneObjects.add(A_Asposer_4b);
        A_Asposer_4b.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_4b.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_3c = new PuppetAnimation2(this.atlasManager, "A_Asposer_3c", "0", "3");
        A_Asposer_3c.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3c_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_3c);
        A_Asposer_3c.setState(findStateValue("A_Asposer_3c"));
        this.asposerItems.add(A_Asposer_3c);
        this.sceneObjects.add(A_Asposer_3c);
        A_Asposer_3c.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_3c.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_3a = new PuppetAnimation2(this.atlasManager, "A_Asposer_3a", "0", "3");
        A_Asposer_3a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3a_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_3a);
        A_Asposer_3a.setState(findStateValue("A_Asposer_3a"));
        this.asposerItems.add(A_Asposer_3a);
        this.sceneObjects.add(A_Asposer_3a);
        A_Asposer_3a.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_3a.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_2c = new PuppetAnimation2(this.atlasManager, "A_Asposer_2c", "0", "2");
        A_Asposer_2c.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2c_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_2c);
        A_Asposer_2c.setState(findStateValue("A_Asposer_2c"));
        this.asposerItems.add(A_Asposer_2c);
        this.sceneObjects.add(A_Asposer_2c);
        A_Asposer_2c.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_2c.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_1c = new PuppetAnimation2(this.atlasManager, "A_Asposer_1c", "0", "1");
        A_Asposer_1c.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1c_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_1c);
        A_Asposer_1c.setState(findStateValue("A_Asposer_1c"));
        this.asposerItems.add(A_Asposer_1c);
        this.sceneObjects.add(A_Asposer_1c);
        A_Asposer_1c.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_1c.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_1b = new PuppetAnimation2(this.atlasManager, "A_Asposer_1b", "0", "1");
        A_Asposer_1b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1b_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_1b);
        A_Asposer_1b.setState(findStateValue("A_Asposer_1b"));
        this.asposerItems.add(A_Asposer_1b);
        this.sceneObjects.add(A_Asposer_1b);
        A_Asposer_1b.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_1b.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        this.background = new ScrollingBackground(this.atlas.findRegion("_0056_B\u00fchne03"), 1.0f);
        this.mainLayer.addActor(this.background);
        PuppetAnimation2 A_Asposer_6a = new PuppetAnimation2(this.atlasManager, "A_Asposer_6a", "0", "6");
        A_Asposer_6a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_6a_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_6a);
        A_Asposer_6a.setState(findStateValue("A_Asposer_6a"));
        this.asposerItems.add(A_Asposer_6a);
        this.sceneObjects.add(A_Asposer_6a);
        A_Asposer_6a.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_6a.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_5 = new PuppetAnimation2(this.atlasManager, "A_Asposer_5", "0", "5");
        A_Asposer_5.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_5_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_5);
        A_Asposer_5.setState(findStateValue("A_Asposer_5"));
        this.asposerItems.add(A_Asposer_5);
        this.sceneObjects.add(A_Asposer_5);
        A_Asposer_5.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_5.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        // A_Asposer_4a is the Asposer entity the combination check reads.
        PuppetAnimation2 A_Asposer_4a = new PuppetAnimation2(this.atlasManager, "A_Asposer_4a", "0", "4");
        A_Asposer_4a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4a_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_4a);
        A_Asposer_4a.setState(findStateValue("A_Asposer_4a"));
        this.asposerItems.add(A_Asposer_4a);
        this.sceneObjects.add(A_Asposer_4a);
        A_Asposer_4a.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_4a.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_3b = new PuppetAnimation2(this.atlasManager, "A_Asposer_3b", "0", "3");
        A_Asposer_3b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3b_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_3b);
        A_Asposer_3b.setState(findStateValue("A_Asposer_3b"));
        this.asposerItems.add(A_Asposer_3b);
        this.sceneObjects.add(A_Asposer_3b);
        A_Asposer_3b.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_3b.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_2b = new PuppetAnimation2(this.atlasManager, "A_Asposer_2b", "0", "2");
        A_Asposer_2b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2b_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_2b);
        A_Asposer_2b.setState(findStateValue("A_Asposer_2b"));
        this.asposerItems.add(A_Asposer_2b);
        this.sceneObjects.add(A_Asposer_2b);
        A_Asposer_2b.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_2b.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_2a = new PuppetAnimation2(this.atlasManager, "A_Asposer_2a", "0", "2");
        A_Asposer_2a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2a_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_2a);
        A_Asposer_2a.setState(findStateValue("A_Asposer_2a"));
        this.asposerItems.add(A_Asposer_2a);
        this.sceneObjects.add(A_Asposer_2a);
        A_Asposer_2a.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_2a.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        PuppetAnimation2 A_Asposer_1a = new PuppetAnimation2(this.atlasManager, "A_Asposer_1a", "0", "1");
        A_Asposer_1a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1a_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_1a);
        A_Asposer_1a.setState(findStateValue("A_Asposer_1a"));
        this.asposerItems.add(A_Asposer_1a);
        this.sceneObjects.add(A_Asposer_1a);
        A_Asposer_1a.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_1a.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        this.background = new ScrollingBackground(this.atlas.findRegion("_0015_B\u00fchne02"), 1.0f);
        this.mainLayer.addActor(this.background);
        // This puppet is constructed with category "-1" but stored in conroyItems, so onSceneIdle
        // reaches it under "-3" with slot "3". Its sheet entry is the one the combination check
        // reads.
        PuppetAnimation2 B_Conroy_3 = new PuppetAnimation2(this.atlasManager, "B_Conroy_3", "-1", "3");
        B_Conroy_3.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_3_AFPuppetAnim.txt");
        this.mainLayer.addActor(B_Conroy_3);
        B_Conroy_3.setState(findStateValue("B_Conroy_3"));
        this.conroyItems.add(B_Conroy_3);
        this.sceneObjects.add(B_Conroy_3);
        B_Conroy_3.animHandler.getTrack("up").addClip("LS06/B_Conroy_UP", 1);
        B_Conroy_3.animHandler.getTrack("down").addClip("LS06/B_Conroy_DOWN", 1);
        PuppetAnimation2 B_Conroy_2a = new PuppetAnimation2(this.atlasManager, "B_Conroy_2a", "-3", "2");
        B_Conroy_2a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_2a_AFPuppetAnim.txt");
        this.mainLayer.addActor(B_Conroy_2a);
        B_Conroy_2a.setState(findStateValue("B_Conroy_2a"));
        this.conroyItems.add(B_Conroy_2a);
        this.sceneObjects.add(B_Conroy_2a);
        B_Conroy_2a.animHandler.getTrack("up").addClip("LS06/B_Conroy_UP", 1);
        B_Conroy_2a.animHandler.getTrack("down").addClip("LS06/B_Conroy_DOWN", 1);
        PuppetAnimation2 B_Conroy_1b = new PuppetAnimation2(this.atlasManager, "B_Conroy_1b", "-3", "1");
        B_Conroy_1b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_1b_AFPuppetAnim.txt");
        this.mainLayer.addActor(B_Conroy_1b);
        B_Conroy_1b.setState(findStateValue("B_Conroy_1b"));
        this.conroyItems.add(B_Conroy_1b);
        this.sceneObjects.add(B_Conroy_1b);
        B_Conroy_1b.animHandler.getTrack("up").addClip("LS06/B_Conroy_UP", 1);
        B_Conroy_1b.animHandler.getTrack("down").addClip("LS06/B_Conroy_DOWN", 1);
        PuppetAnimation2 B_Conroy_1a = new PuppetAnimation2(this.atlasManager, "B_Conroy_1a", "-3", "1");
        B_Conroy_1a.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_1a_AFPuppetAnim.txt");
        this.mainLayer.addActor(B_Conroy_1a);
        B_Conroy_1a.setState(findStateValue("B_Conroy_1a"));
        this.conroyItems.add(B_Conroy_1a);
        this.sceneObjects.add(B_Conroy_1a);
        B_Conroy_1a.animHandler.getTrack("up").addClip("LS06/B_Conroy_UP", 1);
        B_Conroy_1a.animHandler.getTrack("down").addClip("LS06/B_Conroy_DOWN", 1);
        PuppetAnimation2 A_Asposer_6b = new PuppetAnimation2(this.atlasManager, "A_Asposer_6b", "0", "6");
        A_Asposer_6b.loadAnimation("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_6b_AFPuppetAnim.txt");
        this.mainLayer.addActor(A_Asposer_6b);
        A_Asposer_6b.setState(findStateValue("A_Asposer_6b"));
        this.asposerItems.add(A_Asposer_6b);
        this.sceneObjects.add(A_Asposer_6b);
        A_Asposer_6b.animHandler.getTrack("up").addClip("LS06/A_Asposer_UP", 1);
        A_Asposer_6b.animHandler.getTrack("down").addClip("LS06/A_Asposer_DOWN", 1);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.10.xml", "GO_06.10", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.11.xml", "GO_06.11", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.12.xml", "GO_06.12", "MG", "startState", false);
        this.background = new ScrollingBackground(this.atlas.findRegion("_0006_B\u00fchne01"), 1.0f);
        this.mainLayer.addActor(this.background);
        PuppetAnimation2 C_Basilen_3d = new PuppetAnimation2(this.atlasManager, "C_Basilen_3d", "1", "3");
        C_Basilen_3d.loadAnimation("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3d_AFPuppetAnim.txt");
        this.mainLayer.addActor(C_Basilen_3d);
        C_Basilen_3d.setState(findStateValue("C_Basilen_3d"));
        this.basilenItems.add(C_Basilen_3d);
        this.sceneObjects.add(C_Basilen_3d);
        C_Basilen_3d.animHandler.getTrack("up").addClip("LS06/C_Basilen_UP", 1);
        C_Basilen_3d.animHandler.getTrack("down").addClip("LS06/C_Basilen_DOWN", 1);
        // hotspotList is taken from the loaded interactive-area polygons before createHotspots
        // runs below.
        this.hotspotList = this.hotspots.polys;
        // SPriest is registered in sceneObjects but not added to mainLayer.
        final TalkCharacter SPriest = new TalkCharacter();
        this.sceneObjects.add(SPriest);
        // this.background now holds the _0006 backdrop, so this is a second touch listener
        // alongside the one on the _0113 backdrop.
        this.background.addListener("touch", this.updateListener);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.40.xml", "GO_06.40", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.60.xml", "GO_06.60", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.85.xml", "GO_06.85", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.100.xml", "GO_06.100", "BG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS06/GO_06.150.xml", "GO_06.150", "BG", "startState", false);
        // The left curtain is requested while this.atlas is still LS06_GFX_03, and the atlas
        // switches to LS06_GFX_04 only before the right curtain.
        this.addBackgroundRegion("_0001_Vorhang_Links", 1.0f, 0.0f);
        this.atlas = this.atlasManager.getAtlas("LS06_GFX_04");
        this.addBackgroundRegion("_0055_Vorhang_rechts", 1.0f, 0.0f);
        // These hotspot ids are disabled before createHotspots runs.
        this.setHotspotEnabledById("GO_06.70", false);
        this.setHotspotEnabledById("GO_06.40", false);
        this.setHotspotEnabledById("GO_06.60", false);
        this.setHotspotEnabledById("GO_06.10", false);
        this.setHotspotEnabledById("GO_06.11", false);
        this.setHotspotEnabledById("GO_06.12", false);
        this.setHotspotEnabledById("GO_06.13", false);
        this.setHotspotEnabledById("GO_06.35", false);
        // The player and the walk map are added after every backdrop, puppet and curtain, and the
        // walk map then gets the player as its walker.
        this.mainLayer.addActor(this.player);
        this.mainLayer.addActor(this.walker);
        this.walker.walker = this.player;
        // These run last, after every listed hotspot id has its enabled flag set.
        this.refreshHotspotStates();
        this.createHotspots();
        this.applyPosition();
        this.fadeIn(true);
        // This starts the lowering counter at zero before any onSceneIdle call.
        this.pendingDownAnims = 0;
        SoundManager.getInstance();
        SoundManager.isMuted();
    }

    public Ls06Scene() {
        // The group arrays are created before atlas loading starts, so they exist when onLoaded
        // fills them. The mgrLoaded listener added last is removed again at the start of onLoaded.
        this.status = MainGame.getInstance().scale;
        this.atlasManager = new LocationAtlasManager(6);
        this.conroyItems = new Array();
        this.basilenItems = new Array();
        this.asposerItems = new Array();
        this.hintergrundItems = new Array();
        this.atlasManager.loadLocationAtlases();
        this.atlasManager.addListener("mgrLoaded", this.speechDoneListener);
    }
}
