package unnamed;

/**
 * Plays a scripted animation on the player or on another actor of the current scene.
 */
public final class AnimationTask extends SteppedTask
{

    private final boolean loop;
    final Listener playerAnimListener = new PlayerAnimEndListener(this);
    final Listener entityAnimListener = new EntityAnimEndListener(this);
    final Listener ch01AnimListener = new Ch01AnimEndListener(this);
    final Listener tickListener = new TickListener2(this);
    final Listener scriptAnimListener = new ScriptAnimCompleteListener(this);
    final Listener animEndListener = new AnimEndListener(this);
    private float elapsed;
    private float duration;
    private String target;
    private String animName;
    private String animSuffix;

    /**
     * Default constructor. Defaults to loop=true (wait until finished).
     *
     * @param target     PLAYER, CH_01 or the name of another actor.
     * @param state      The state of the animation.
     * @param parameters A suffix appended to the animation name, or the number passed to the player's TAKE and USE.
     */
    public AnimationTask(String target, String state, String parameters)
    {
        this(target, state, parameters, true);
    }

    /**
     * @param target     PLAYER, CH_01 or the name of another actor.
     * @param state      The state of the animation.
     * @param parameters A suffix appended to the animation name, or the number passed to the player's TAKE and USE.
     * @param loop       if true, wait until the animation completes before continuing, otherwise continue immediately.
     */
    public AnimationTask(String target, String state, String parameters, boolean loop)
    {
        this.target = target;
        this.animName = state;
        this.animSuffix = parameters;
        this.loop = loop;
    }

    /**
     * Time counts only while the in-game menu is closed. The limit is duration / 12, so the TAKE
     * duration of 6 ends after 0.5 delta units.
     */
    public final void onTick(DialogEvent event)
    {
        if (!GameContext.getInstance().ingameOpen)
        {
            elapsed += event.getDelta();
            final float d = duration * 0.083333336f;
            if (elapsed >= d)
            {
                // The timer is reset and the listener removed before finishing, so later frames
                // cannot finish the step again.
                elapsed = 0.0f;
                final AnimatedActor actor = Game.getInstance().currentScene.player;
                actor.removeListener("enterFrame", tickListener);
                finishStep();
            }
        }
    }

    @Override
    public final boolean isComplete()
    {
        boolean result = false;
        eventMap.get("animationHandler");

        if (target.equals("PLAYER"))
        {
            final AnimatedActor actor = Game.getInstance().currentScene.player;

            final int suffix;
            // Empty parameters mean 0. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            if (animSuffix.isEmpty())
            {
                suffix = 0;
            }
            else
            {
                suffix = Integer.valueOf(animSuffix);
            }

            // The location-state animation plays first, and the requested animation is then played
            // over it.
            actor.playAnimation(Game.getInstance().currentScene.getLocationState());

            if (animName.equals("TAKE"))
            {
                actor.playTake(suffix);

                // the TAKE animation is finished by a frame timer
                duration = 6.0f;
                elapsed = 0.0f;

                // Non-looping.
                if (!loop)
                {
                    finishStep();
                    return true;
                }

                // The listener is registered after playTake, so the frame timer starts with the
                // TAKE animation.
                actor.addListener("enterFrame", tickListener);
            }
            else if (animName.equals("USE"))
            {
                actor.playUse(suffix);
                // Non-looping.
                if (!loop)
                {
                    finishStep();
                    return true;
                }
                actor.addListener("scriptCharacterAnimComplete", playerAnimListener);
            }
            else
            {
                actor.playAnimation(animName);
                // Non-looping.
                if (!loop)
                {
                    finishStep();
                    return true;
                }
                actor.addListener("animHandlerAnimREnd", playerAnimListener);
            }
        }
        else if (target.equals("CH_01"))
        {
            // CH_01 is looked up with findCharacter, not findObject.
            final AnimatedActor actor = Game.getInstance().currentScene.findCharacter(target);
            if (actor == null)
            {
                finishStep();
                return result;
            }
            actor.playAnimation(animName + animSuffix);

            if (!loop)
            {
                finishStep();
                return true;
            }

            actor.addListener("animHandlerAnimREnd", ch01AnimListener);
        }
        else
        {
            final CharacterActor actor = (CharacterActor) Game.getInstance().currentScene.findObject(target);
            if (actor == null)
            {
                finishStep();
                return result;
            }
            // Other actors get the name plus suffix through say, not playAnimation.
            actor.say(animName + animSuffix);

            // Non-looping.
            if (!loop)
            {
                finishStep();
                return true;
            }

            actor.addListener("animHandlerAnimREnd", entityAnimListener);
        }

        // Reaching here means a listener was registered, and the step finishes later from its
        // callback.
        result = true;

        return result;
    }

    @Override
    public final void clearEvents()
    {
        target = null;
        animName = null;
        animSuffix = null;
        super.clearEvents();
    }

    /**
     * This finishes only when "animationHandler" holds a controller; otherwise the call does
     * nothing.
     */
    public final void onAnimEnd()
    {
        final AnimationController controller = (AnimationController) eventMap.get("animationHandler");
        if (controller != null)
        {
            controller.removeListener("animHandlerAnimREnd", animEndListener);
            finishStep();
        }
    }

    public final void onScriptAnimComplete()
    {
        CharacterActor actor = (CharacterActor) Game.getInstance().currentScene.findObject(target);
        actor.removeListener("scriptCharacterAnimComplete", scriptAnimListener);
        finishStep();
    }

    /**
     * The target is looked up again, so this must not run after clearEvents has nulled it.
     */
    public final void onEntityAnimEnd()
    {
        CharacterActor actor = (CharacterActor) Game.getInstance().currentScene.findObject(target);
        actor.removeListener("animHandlerAnimREnd", entityAnimListener);
        finishStep();
    }

    public final void onPlayerAnimEnd()
    {
        final AnimatedActor actor = Game.getInstance().currentScene.player;
        actor.removeListener("animHandlerAnimREnd", playerAnimListener);
        actor.removeListener("scriptCharacterAnimComplete", playerAnimListener);
        finishStep();
    }

    /**
     * The listener is removed from the same CH_01 actor and event it was added to.
     */
    public final void onCh01AnimEnd()
    {
        final AnimatedActor actor = Game.getInstance().currentScene.findCharacter("CH_01");
        actor.removeListener("animHandlerAnimREnd", ch01AnimListener);
        finishStep();
    }
}
