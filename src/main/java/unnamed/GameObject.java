/*
 * Loads a scene object's animation from an XML definition under media/Data. The constructor parses
 * the file, and loadConfig turns its stateDefinition into a base clip plus optional movieClipLayer
 * clips and reads the trigger size and depth point. setState plays a state and records it with the
 * object's position in the current location's GameState sheet. On every clip end, EndHandler calls
 * playCurrentAnim, which replays currentAnimation at once or, after setDelay, lets onTick count
 * the delay on enterFrame ticks before replaying.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;

public final class GameObject extends SceneObject
{
    /**
     * Clip replayed on each clip end; only setState assigns it.
     */
    public String currentAnimation;
    public AnimationController animation;
    private String stateId;
    private String atlasFile;
    private TextureAtlas atlas;
    private float stopDelay;
    private boolean hasDelay;
    /**
     * True between a clip end and its replay while a delay is configured; onTick counts time only
     * while this is set.
     */
    private boolean waiting;
    private float elapsedTime;
    /**
     * Stays null when the XML fails to load; otherwise it sits at the origin with the XML width
     * and height.
     */
    private Rectangle triggerRect;
    private final GameContext2 atlasLoader;
    private final Listener reachedEndListener = new EndHandler(this);
    private final Listener enterFrameListener = new TickHandler(this);

    /**
     * The object starts disabled. An IOException while reading is only printed, which leaves no
     * clips, no trigger rectangle and the inherited position.
     */
    public GameObject(String xmlPath, GameContext2 context)
    {
        super("na");
        this.atlasLoader = context;
        this.triggerRect = null;
        this.enabled = false;
        this.animation = new AnimationController(12);
        this.animation.addListener("animationReachedEnd", this.reachedEndListener);
        this.addChild(this.animation);
        this.addListener("enterFrame", this.enterFrameListener);
        XmlReader reader = new XmlReader();

        try
        {
            // xmlPath is relative to media/Data, so objects/door.xml reads
            // media/Data/objects/door.xml.
            XmlReader.Element xml = reader.parse(MainApp.settings.getFile("media/Data/" + xmlPath));
            this.loadConfig(xml);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        this.elapsedTime = 0.0F;
    }

    /**
     * Reads only the first stateDefinition and its first movieClipDefinition, and stateID names
     * the base clip and all its layers. Because libGDX getChildByName returns null for an absent
     * element, a missing stateDefinition or movieClipDefinition fails at the next getAttribute
     * call.
     */
    private void loadConfig(XmlReader.Element parent)
    {
        this.name = parent.getAttribute("npcID");
        this.atlasFile = parent.getAttribute("textureAtlasFile");
        this.atlas = this.atlasLoader.getAtlas(this.atlasFile);
        XmlReader.Element state = parent.getChildByName("stateDefinition");
        this.stateId = state.getAttribute("stateID");
        XmlReader.Element movie = state.getChildByName("movieClipDefinition");
        String prefix = movie.getAttribute("frameSuffix");
        int from = StringHelper.getIntAttribute(movie, "from");
        int to = StringHelper.getIntAttribute(movie, "to");
        FrameSprite frameSprite;
        String frameNum;

        // from >= 0: numbered frame range; -999: single region; otherwise all regions with the prefix
        if (from >= 0)
        {
            // A fixed 000 is prefixed rather than padding to a width: prefix door_ with from 2 and
            // to 4 gives door_0002 through findRegions, then door_0003 and door_0004 one region
            // each; from 12 would give door_00012.
            frameNum = "000" + from;
            String frameName = prefix + frameNum;
            frameSprite = new FrameSprite(AtlasFrames.findRegions(this.atlas, frameName), 12.0F);

            for (int i = from + 1; i <= to; ++i)
            {
                String padded = "000" + i;
                String full = prefix + padded;
                frameSprite.addFrame(this.atlas.findRegion(full));
            }
        }
        else if (from != -999)
        {
            frameSprite = new FrameSprite(AtlasFrames.findRegions(this.atlas, prefix), 12.0F);
        }
        else
        {
            Array<TextureRegion> rarray = new Array<>();
            rarray.add(this.atlas.findRegion(prefix));
            frameSprite = new FrameSprite(rarray, 12.0F);
        }

        AnimationClip clip = new AnimationClip(frameSprite, 0, 0, false);
        this.animation.addAnimation(clip, this.stateId);

        if (movie.getChildCount() > 0)
        {
            for (int idx = 0; idx < movie.getChildCount(); ++idx)
            {
                XmlReader.Element child = movie.getChild(idx);

                // Only movieClipLayer children become layers; each uses the same three from cases
                // as the base clip and is added under the same stateId, and other child elements
                // are ignored.
                if (child.getName().equals("movieClipLayer"))
                {
                    String layerPrefix = child.getAttribute("frameSuffix");
                    from = StringHelper.getIntAttribute(child, "from");
                    to = StringHelper.getIntAttribute(child, "to");

                    if (from >= 0)
                    {
                        frameNum = "000" + from;
                        String frameName = layerPrefix + frameNum;
                        frameSprite = new FrameSprite(AtlasFrames.findRegions(this.atlas, frameName), 12.0F);

                        for (int i = from + 1; i <= to; ++i)
                        {
                            String padded = "000" + i;
                            String full = layerPrefix + padded;
                            frameSprite.addFrame(this.atlas.findRegion(full));
                        }
                    }
                    else if (from != -999)
                    {
                        frameSprite = new FrameSprite(AtlasFrames.findRegions(this.atlas, layerPrefix), 12.0F);
                    }
                    else
                    {
                        Array<TextureRegion> rarray = new Array<>();
                        rarray.add(this.atlas.findRegion(layerPrefix));
                        frameSprite = new FrameSprite(rarray, 12.0F);
                    }

                    this.animation.addClip(frameSprite, this.stateId, 0, 0);
                }
            }
        }

        // The depth point replaces position.
        int w = StringHelper.getIntAttribute(parent.getChildByName("triggerRectDefinition"), "width");
        int h = StringHelper.getIntAttribute(parent.getChildByName("triggerRectDefinition"), "height");
        this.triggerRect = new Rectangle(0.0F, 0.0F, (float)w, (float)h);

        int dx = StringHelper.getIntAttribute(parent.getChildByName("depthPointDefinition"), "x");
        int dy = StringHelper.getIntAttribute(parent.getChildByName("depthPointDefinition"), "y");
        this.position = new Vector2((float)dx, (float)dy);
    }

    /**
     * Nothing here clears hasDelay, so once this is set every later clip end waits stopDelay
     * before replaying.
     */
    public final void setDelay(float delay)
    {
        this.hasDelay = true;
        this.stopDelay = delay;
    }

    /**
     * With stopDelay 2.0 and ticks of 0.5, the replay starts on the fourth tick; elapsedTime then
     * returns to 0, dropping any overshoot. Nothing advances while ingameOpen is true.
     */
    public final void onTick(DialogEvent event)
    {
        if (!GameContext.getInstance().ingameOpen)
        {
            this.animation.update(event.getDelta());

            if (this.waiting)
            {
                this.elapsedTime += event.getDelta();

                if (this.elapsedTime >= this.stopDelay)
                {
                    this.waiting = false;
                    this.elapsedTime = 0.0F;
                    this.animation.play(this.currentAnimation, true);
                }
            }
        }
    }

    /**
     * Throws a RuntimeException naming the object when animName is unknown, instead of ignoring
     * the request.
     */
    public final void playAnim(String clipName, String animName)
    {
        BaseAnimation anim = this.animation.getAnimation(animName);
        if (anim == null)
        {
            throw new RuntimeException(
                    "!---> CRITICAL ERROR!: AFLocationScreenObject anim " + animName + " on objectID " + this.name + " not found!");
        }
        anim.setFrameName(clipName, 1);
    }

    /**
     * The state remove is ignored completely, with nothing played or saved; any other state is
     * played, kept in currentAnimation and written to the current location's sheet.
     */
    public final void setState(String state)
    {
        if (!state.equals("remove"))
        {
            this.animation.play(state, false);
            this.currentAnimation = state;

            // When the sheet's value under key 2002 for this name is 999, the record gets position
            // (0, 0), empty text and active false. Otherwise it takes the current x and y and
            // keeps the stored text and active flag, so a record must exist or the field access
            // fails on null.
            if (GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getValue(2002, this.name) == 999)
            {
                GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).setObject(this.name, new Vector2(0.0F, 0.0F), "", this.currentAnimation, false);
            }
            else
            {
                GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).setObject(this.name, new Vector2(this.getX(), this.getY()), GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getObject(this.name).text, this.currentAnimation, GameState.getInstance().getSheet(Game.getInstance().currentScene.locationId).getObject(this.name).active);
            }
        }
    }

    /**
     * Detaches the tick and end handlers before the base class disposes.
     */
    @Override
    public final void dispose()
    {
        this.resetState(0, -1, false);
        this.removeListener("enterFrame", this.enterFrameListener);
        this.animation.removeListener("animationReachedEnd", this.reachedEndListener);
        super.dispose();
    }

    /**
     * With a delay configured, this only sets waiting and leaves the replay to onTick; otherwise
     * it replays currentAnimation immediately.
     */
    final void playCurrentAnim()
    {
        if (this.hasDelay)
        {
            this.waiting = true;
        }
        else
        {
            this.animation.play(this.currentAnimation, true);
        }
    }

}
