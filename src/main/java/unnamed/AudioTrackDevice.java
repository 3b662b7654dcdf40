/*
 * Streams 16-bit PCM audio to an Android AudioTrack in stream mode, implementing the libGDX
 * AudioDevice contract. The constructor sizes the track to the platform minimum buffer and starts
 * playback at once, so writes can begin right after construction. Float samples are clamped and
 * scaled into a reusable short buffer before writing, while short samples go straight to the
 * track. dispose stops and releases the track, and no write may follow it.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.badlogic.gdx.audio.AudioDevice;

/*
 * 播放设备
 */
public final class AudioTrackDevice implements AudioDevice {
    private final AudioTrack audioTrack;
    /**
     * Reusable conversion buffer for float writes; it grows to the length of the incoming array
     * and never shrinks.
     */
    private short[]    sampleBuffer = new short[1024];
    private final int  latency;
    private final boolean mono;

    AudioTrackDevice(int sampleRate, boolean isMono) {
        this.mono = isMono;
        int minSize = AudioTrack.getMinBufferSize(sampleRate,
                isMono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, isMono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        // The minimum buffer size in bytes divided by the channel count; for example, 4096 bytes
        // in stereo gives 2048.
        this.latency = (minSize / (isMono ? 1 : 2));
    }

    @Override
    public void dispose() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }

    @Override
    public int getLatency() {
        return latency;
    }

    @Override
    public boolean isMono() {
        return mono;
    }

    @Override
    public void setVolume(float volume) {
        audioTrack.setStereoVolume(volume, volume);
    }

    @Override
    public void writeSamples(float[] samples, int offset, int numSamples) {
        // Sizing by the whole array length keeps index j in range, because j never reaches
        // numSamples, which cannot exceed samples.length minus offset.
        if (sampleBuffer.length < samples.length) {
            sampleBuffer = new short[samples.length];
        }

        // convert floats to shorts, clamped to [-1, 1]
        int end = offset + numSamples;
        for (int i = offset, j = 0; i < end; i++, j++) {
            float sample = samples[i];
            if (sample > 1.0f) {
                sample = 1.0f;
            }
            if (sample < -1.0f) {
                sample = -1.0f;
            }

            // Scales by 32767 and truncates toward zero: 0.5 becomes 16383, and -1 becomes -32767,
            // so -32768 is never produced.
            short curSample = (short) (sample * Short.MAX_VALUE);
            sampleBuffer[j] = curSample;
        }

        // keep writing until every sample has been handed to the track
        int written = audioTrack.write(sampleBuffer, 0, numSamples);
        // In stream mode, write may accept fewer samples than asked, so the loop resumes from the
        // count written so far until all numSamples are queued.
        while (written != numSamples) {
            written += audioTrack.write(sampleBuffer, written, numSamples - written);
        }
    }

    @Override
    public void writeSamples(short[] samples, int offset, int numSamples) {
        int written = audioTrack.write(samples, offset, numSamples);
        while (written != numSamples) {
            // offset plus written restarts in the caller's array at the first sample not yet
            // accepted.
            written += audioTrack.write(samples, offset + written, numSamples - written);
        }
    }
}
