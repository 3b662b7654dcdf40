/*
 * Sound backed by one sample loaded into an Android SoundPool and identified by soundId. Each play
 * or loop call starts a new stream, records its id in playingStreams so stop() can stop the
 * tracked ones, and returns that id, or -1 when SoundPool reports failure by returning 0. The
 * per-stream methods narrow the long id to int and pass it straight to SoundPool. Pan is produced
 * by lowering the volume of one channel.
 */
package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntArray;

final class SoundPoolSound implements Sound {
   // at most 8 stream ids are tracked for stop()
   final IntArray playingStreams = new IntArray(8);
   final SoundPool soundPool;
   final AudioManager audioManager;
   final int soundId;

   SoundPoolSound(SoundPool soundPool, AudioManager audioManager, int soundId) {
      this.soundPool = soundPool;
      this.audioManager = audioManager;
      this.soundId = soundId;
   }

   @Override
   public final void dispose() {
      // Releases the sample from the pool; the pool itself stays open.
      this.soundPool.unload(this.soundId);
   }

   @Override
   public final long loop() {
      return this.loop(1.0F);
   }

   @Override
   public final long loop(float volume) {
      // When 8 ids are already held, shrinking size drops the last (newest) entry so the new id
      // takes its slot; the dropped stream keeps playing but stop() no longer reaches it.
      if(this.playingStreams.size == 8) {
         IntArray streams = this.playingStreams;
         --streams.size;
      }

      // Priority 1, loop -1 meaning repeat until stopped, and rate 1.0 for normal pitch.
      int streamId = this.soundPool.play(this.soundId, volume, volume, 1, -1, 1.0F);
      long result;
      // SoundPool.play returns 0 when it could not start a stream.
      if(streamId == 0) {
         result = -1L;
      } else {
         IntArray streams = this.playingStreams;
         streams.add(streamId);
         result = (long)streamId;
      }

      return result;
   }

   @Override
   public final long loop(float volume, float pitch, float pan) {
      if(this.playingStreams.size == 8) {
         IntArray streams = this.playingStreams;
         --streams.size;
      }

      float leftVolume;
      float rightVolume;
      // Pan from -1 to 1 scales the opposite channel by 1 - |pan|: pan -0.5 at volume 0.8 keeps
      // left at 0.8 and sets right to 0.4, while pan 0 leaves both at volume.
      if(pan < 0.0F) {
         rightVolume = volume * (1.0F - Math.abs(pan));
         leftVolume = volume;
      } else if(pan > 0.0F) {
         leftVolume = volume * (1.0F - Math.abs(pan));
         rightVolume = volume;
      } else {
         rightVolume = volume;
         leftVolume = volume;
      }

      // Pitch goes to SoundPool directly as the playback rate.
      int streamId = this.soundPool.play(this.soundId, leftVolume, rightVolume, 1, -1, pitch);
      long result;
      if(streamId == 0) {
         result = -1L;
      } else {
         IntArray streams = this.playingStreams;
         streams.add(streamId);
         result = (long)streamId;
      }

      return result;
   }

   @Override
   public final void pause() {
      // autoPause pauses every active stream in the pool, including streams of other sounds that
      // share it.
      this.soundPool.autoPause();
   }

   @Override
   public final void pause(long streamId) {
      // Narrowing to int loses nothing for ids returned by play() and loop(), which were ints
      // widened to long.
      this.soundPool.pause((int)streamId);
   }

   @Override
   public final long play() {
      return this.play(1.0F);
   }

   @Override
   public final long play(float volume) {
      if(this.playingStreams.size == 8) {
         IntArray streams = this.playingStreams;
         --streams.size;
      }

      // Loop count 0 plays the sample once.
      int streamId = this.soundPool.play(this.soundId, volume, volume, 1, 0, 1.0F);
      long result;
      if(streamId == 0) {
         result = -1L;
      } else {
         IntArray streams = this.playingStreams;
         streams.add(streamId);
         result = (long)streamId;
      }

      return result;
   }

   @Override
   public final long play(float volume, float pitch, float pan) {
      if(this.playingStreams.size == 8) {
         IntArray streams = this.playingStreams;
         --streams.size;
      }

      float leftVolume;
      float rightVolume;
      if(pan < 0.0F) {
         rightVolume = volume * (1.0F - Math.abs(pan));
         leftVolume = volume;
      } else if(pan > 0.0F) {
         leftVolume = volume * (1.0F - Math.abs(pan));
         rightVolume = volume;
      } else {
         rightVolume = volume;
         leftVolume = volume;
      }

      int streamId = this.soundPool.play(this.soundId, leftVolume, rightVolume, 1, 0, pitch);
      long result;
      if(streamId == 0) {
         result = -1L;
      } else {
         IntArray streams = this.playingStreams;
         streams.add(streamId);
         result = (long)streamId;
      }

      return result;
   }

   @Override
   public final void resume() {
      // autoResume restarts only the streams that autoPause paused.
      this.soundPool.autoResume();
   }

   @Override
   public final void resume(long streamId) {
      this.soundPool.resume((int)streamId);
   }

   @Override
   public final void setLooping(long streamId, boolean looping) {
      SoundPool pool = this.soundPool;
      int id = (int)streamId;
      byte loopMode;
      // -1 loops until stopped; 0 ends looping after the current pass.
      if(looping) {
         loopMode = -1;
      } else {
         loopMode = 0;
      }

      pool.setLoop(id, loopMode);
   }

   @Override
   public final void setPan(long streamId, float pan, float volume) {
      // Same pan rule as play(): pan 0.25 at volume 0.8 gives left 0.6 and right 0.8, and pan
      // -0.25 gives left 0.8 and right 0.6. The volume parameter is reassigned to carry the
      // right-channel value.
      float leftVolume;
      float reduced;
      if(pan < 0.0F) {
         reduced = volume * (1.0F - Math.abs(pan));
         leftVolume = volume;
         volume = reduced;
      } else {
         reduced = volume;
         if(pan > 0.0F) {
            reduced = volume * (1.0F - Math.abs(pan));
         }

         leftVolume = reduced;
      }

      this.soundPool.setVolume((int)streamId, leftVolume, volume);
   }

   @Override
   public final void setPitch(long streamId, float pitch) {
      this.soundPool.setRate((int)streamId, pitch);
   }

   @Override
   public final void setPriority(long streamId, int priority) {
      this.soundPool.setPriority((int)streamId, priority);
   }

   @Override
   public final void setVolume(long streamId, float volume) {
      this.soundPool.setVolume((int)streamId, volume, volume);
   }

   @Override
   public final void stop() {
      // Stops each tracked id in turn; the list itself is left as it is.
      int count = this.playingStreams.size;

      for(int i = 0; i < count; ++i) {
         this.soundPool.stop(this.playingStreams.get(i));
      }

   }

   @Override
   public final void stop(long streamId) {
      this.soundPool.stop((int)streamId);
   }
}
