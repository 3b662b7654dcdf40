/*
 * Drives a puppet animation through four parallel sequences, pos1 to pos4, each advancing turn,
 * trans, stop, idle as onGlow receives the previous clip's name. On the turn and trans steps it
 * also asks the current scene for a character animation named characterId + "#" + clip: a walk
 * clip when the puppet enters trans and a stop clip when it enters stop. Whether the dh or the dv
 * variant is chosen depends on which character id is named for that position.
 */
package unnamed;

public final class PositionTurnActor extends PuppetAnimation2 {
   /**
    * Must be set before onGlow handles any turn or trans event. Those branches call
    * characterId.equals, and a null value throws NullPointerException.
    */
   public String characterId;

   /**
    * Delegates to the private constructor, which passes null for both string arguments of
    * PuppetAnimation2; the byte argument is not read.
    */
   public PositionTurnActor(LocationAtlasManager atlasManager, String name) {
      this(atlasManager, name, (byte)0);
   }

   private PositionTurnActor(LocationAtlasManager atlasManager, String name, byte ignored) {
      super(atlasManager, name, (String)null, (String)null);
   }

   /**
    * With characterId "CH_28", pos3_turn plays pos3_trans and sends "CH_28#walkdv". pos3_trans
    * then plays pos3_stop and sends "CH_28#stopdv", and pos3_stop plays pos3_idle. Any other id at
    * position 3 gets walkdh and stopdh instead.
    */
   @Override
   public final void onGlow(AnimationEvent event) {
      // Position 1 gives the dh variants only to CH_30 and dv to every other id, and position 2
      // does the same for CH_29. Positions 3 and 4 invert this, giving dv only to CH_28 and CH_301
      // respectively.
      if(event.animationName.equals("pos1_turn")) {
         this.playAnimation("pos1_trans");
         if(this.characterId.equals("CH_30")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdh");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdv");
         }
      } else if(event.animationName.equals("pos1_trans")) {
         // The stop clip of position 1 is named pos_1_stop, with an extra underscore, and the case
         // below matches that spelling. Renaming only one of the two stops the step to pos1_idle.
         this.playAnimation("pos_1_stop");
         if(this.characterId.equals("CH_30")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdh");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdv");
         }
      } else if(event.animationName.equals("pos_1_stop")) {
         // Idle clips have no case, so each sequence ends once its posN_idle clip plays.
         this.playAnimation("pos1_idle");
      } else if(event.animationName.equals("pos2_turn")) {
         this.playAnimation("pos2_trans");
         if(this.characterId.equals("CH_29")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdh");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdv");
         }
      } else if(event.animationName.equals("pos2_trans")) {
         this.playAnimation("pos2_stop");
         if(this.characterId.equals("CH_29")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdh");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdv");
         }
      } else if(event.animationName.equals("pos2_stop")) {
         this.playAnimation("pos2_idle");
      } else if(event.animationName.equals("pos3_turn")) {
         this.playAnimation("pos3_trans");
         if(this.characterId.equals("CH_28")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdv");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdh");
         }
      } else if(event.animationName.equals("pos3_trans")) {
         this.playAnimation("pos3_stop");
         if(this.characterId.equals("CH_28")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdv");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdh");
         }
      } else if(event.animationName.equals("pos3_stop")) {
         this.playAnimation("pos3_idle");
      } else if(event.animationName.equals("pos4_turn")) {
         this.playAnimation("pos4_trans");
         if(this.characterId.equals("CH_301")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdv");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#walkdh");
         }
      } else if(event.animationName.equals("pos4_trans")) {
         this.playAnimation("pos4_stop");
         if(this.characterId.equals("CH_301")) {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdv");
         } else {
            GameController.getInstance().currentScene.setCharacterAnimation(String.valueOf(this.characterId) + "#stopdh");
         }
      } else if(event.animationName.equals("pos4_stop")) {
         this.playAnimation("pos4_idle");
      }

   }
}
