/*
 * Turns microphone loudness into an integer level and uses it to filter LED frames. toggleMusic
 * starts or stops recording. While recording is active, a task on the IO dispatcher reads 8 kHz
 * mono 16-bit samples, takes the RMS of each buffer and updates lastLevel. process reads lastLevel
 * and passes it to ColorUtils filters for each copied LED. The singleton's monitor guards starting
 * and stopping, and the reader task releases its recorder itself when reads end.
 */
package com.dorvonix.core.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.extension.ColorUtils;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.model.Led;

import java.util.List;
import java.util.Random;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class MusicManager {

    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_SAMPLERATE = 8000;

    private static final int bufferSizeFactor = 2;

    private static final Boolean lock = false;

    private AudioRecord audioRecord;
    private int bufferSize;

    private boolean active = false;
    private static MusicManager musicManager;
    private CoroutineDispatcher mDispatcher;
    private int lastLevel = 0;
    private boolean play = true;

    public static MusicManager getInstance(){
        if(musicManager==null) {
            musicManager = new MusicManager();
        }
        return musicManager;
    }


    private synchronized void activate () {

        play = true;
        // inicia la escucha
        int minInternalBufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        // Twice the minimum size from getMinBufferSize. The same number is also used as the length
        // of the short read buffer below.
        bufferSize = minInternalBufferSize * bufferSizeFactor;

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);
            audioRecord.startRecording();

        } catch (Throwable e){
            // If creating or starting the recorder fails, what was made is released and active is
            // cleared here as well. deactivate clears active only when a recorder exists, and none
            // may exist if the constructor threw.
            deactivate();
            active = false;
            return;
        }

        // The task keeps its own reference so that, when it ends, it can tell whether audioRecord
        // still points to it or to a recorder from a later activate.
        final AudioRecord record = audioRecord;



        GeneralUtils.doAsync(getDefaultDispatcher(), () -> {
            try {
                short[] buffer = new short[bufferSize];
                int bufferReadResult = 0;
                double rms = 0, oldRms = 0;

                Random random = new Random(System.currentTimeMillis());

                do {
                    bufferReadResult = record.read(buffer, 0, buffer.length);
                    double sum = 0;

                    for (int i = 0; i < bufferReadResult; i++)
                        sum += buffer[i] * buffer[i];

                    if(bufferReadResult > 0) {


                        // RMS of the samples read; four samples of 500 give sqrt(4*250000/4) =
                        // 500.
                        rms = Math.sqrt(sum / bufferReadResult);

                        // Below 400 counts as silence, giving level 0. A drop from oldRms smaller
                        // than 15% of the new RMS, or any rise, picks 90-139: 850 to 800 is a drop
                        // of 50, under 120. A larger drop picks 210-254: 1000 to 800 is a drop of
                        // 200.
                        if(rms<400){
                            lastLevel = 0;
                        } else {

                            if(oldRms - rms < rms * 0.15f) {
                                lastLevel = 90 + random.nextInt(50);
                            } else {
                                if (oldRms - rms > rms * 0.10f) {
                                    lastLevel = 210 + random.nextInt(45);
                                } else {
                                    lastLevel = lastLevel - random.nextInt(30);
                                }
                            }
                        }
                        oldRms = rms;
                    }

                } while ((bufferReadResult > 0) && (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING));

                // Holding the manager's lock keeps this check from racing with toggleMusic. The
                // identity check stops an old task from releasing a recorder started after it.
                synchronized (MusicManager.this) {
                    if (audioRecord == record) {
                        deactivate();
                    }
                }

            } catch (Exception e) {
            }
        });
    }


    public synchronized void deactivate() {

        if(audioRecord != null) {

            try {
                audioRecord.stop();

            } catch (Exception e) {
            } finally {
                // release runs even if stop throws. Clearing the field afterwards makes a later
                // deactivate do nothing.
                audioRecord.release();
            }

            audioRecord = null;
            active = false;
        }
    }


    public synchronized CoroutineDispatcher getDefaultDispatcher() {

        // The dispatcher is fetched on first use, and the same IO dispatcher is returned every
        // time after that.
        synchronized (lock) {
            if (mDispatcher == null) {
                mDispatcher = Dispatchers.getIO();

            }
            return mDispatcher;
        }
    }



    public boolean isActive() {
        return active;
    }


    public void pause() {
        play = false;
    }


    public void play() {
        play = true;
    }

    public Led [] process(Led[] leds) {
        // With no filters, playing returns a plain copy of each LED.
        return process(leds, null, 0, 0, 0);
    }

    public synchronized void stop() {
        if(active) {
            deactivate();
        }
    }


    /**
     * active is flipped first; activate sets it back to false if the recorder cannot start.
     */
    public synchronized void toggleMusic() {
        active = !active;

        if(active) {
            activate ();
        } else {
            deactivate ();
        }
    }


    public Led[] process(final Led[] leds, final List<String> frameFx, final Integer appliedFxId,
                         final Integer appliedLinkId, final Integer operationId) {
        try {

            // While paused, the input array itself is returned, with no copies made.
            if(!play) {
                return leds;
            }

            Led[] out = new Led[leds.length];
            int index = 0;

            // lastLevel is scaled to a fraction of 255 and to a number of LEDs. A level of 127
            // over 100 LEDs gives about 0.498 and 49.8.
            float ledLevel = (lastLevel / 255f);
            float lastLevelPerLedRatio = ledLevel * leds.length;
            Led.LedColorSpace ledColorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.getInstance().getApplicationContext());

            for (int i = 0; i < leds.length; i++) {
                Led curLed = leds[i];
                // Filters work on a copy of each LED, so the caller's array is never changed.
                // Without frameFx the copies are returned unchanged.
                curLed = curLed.copyLed();

                if(frameFx != null) {
                    curLed = ColorUtils.checkAndApplyFilters(frameFx, ledLevel, lastLevelPerLedRatio, i, curLed,
                            ledColorSpace);
                }

                out[index++] = curLed;
            }

            return out;
        } catch (Throwable e) {
            // Any failure, such as a null array or a failing filter, returns the input as it was.
            return leds;
        }
    }
}
