/*
 * Measures microphone loudness and uses it to drive LED filter strength. startAudioRecord opens
 * and starts an 8 kHz mono 16-bit recorder. activate then blocks in a read loop that turns each
 * buffer's RMS into lastLevel, and it releases the recorder through deactivate when reading ends.
 * The two process overloads read lastLevel as a brightness fraction and pass it, with each LED's
 * index, to ColorUtils filters, while pause and play decide whether they change anything.
 * startAudioRecord must run before activate, because otherwise the buffer is empty, the first read
 * returns 0 and the loop exits at once.
 */
package com.brilalia.com.presentation.manager

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.ColorUtils
import com.dorvonix.model.Led
import timber.log.Timber
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MusicManager @Inject constructor() {

    private val RECORDER_SAMPLERATE = 8000
    private val RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO
    private val RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT

    @Volatile
    private var audioRecord: AudioRecord? = null
    @Volatile
    private var bufferSize = 0
    private val bufferSizeFactor = 2

    /**
     * Set by startAudioRecord and cleared on failure or by deactivate, so isActive reports whether
     * a recorder is believed running.
     */
    @Volatile
    private var active = false

    @Volatile
    private var play = true

    @Volatile
    private var lastLevel = 0

    fun startAudioRecord() {
        try {
            active = true
            play = true
            // getMinBufferSize is in bytes and is doubled here; if it returns an error code, the
            // AudioRecord constructor below throws and the outer catch leaves active false.
            bufferSize =
                AudioRecord.getMinBufferSize(
                    RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING
                ) * bufferSizeFactor
            val record =
                AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING,
                    bufferSize
                )

            // The recorder is published to audioRecord only once recording has started, and it is
            // released on failure so the native recorder is not leaked.
            try {
                record.startRecording()
            } catch (e: Throwable) {
                record.release()
                throw e
            }
            audioRecord = record

        } catch (e: Throwable) {
            Timber.e(e)
            active = false
        }
    }

    fun activate() {
        try {
            var recording = false

            // The array is sized in shorts from the byte count, so each read requests up to
            // bufferSize samples.
            val buffer = ShortArray(bufferSize)

            var lastRms = 0.0

            val rand = Random(System.currentTimeMillis())

            do {
                val read = audioRecord?.read(buffer, 0, buffer.size) ?: 0

                var sum = 0.0
                for (index in 0 until read) {
                    // Short times Double promotes to Double, so squaring 16-bit samples cannot
                    // overflow.
                    sum += buffer[index] * buffer[index].toDouble()
                }

                if (read > 0) {
                    // For example, 4 samples of 500 give sum 1,000,000 and rms 500, which is above
                    // the 400 silence threshold.
                    val rms = Math.sqrt(sum / read)

                    // Map the loudness and its change since the last reading to a level
                    if (rms < 400) lastLevel = 0
                    else if (lastRms - rms < 0.15f * rms) lastLevel = 90 + rand.nextInt(50)
                    else if (lastRms - rms > 0.1f * rms) lastLevel = 210 + rand.nextInt(45)
                    else lastLevel -= rand.nextInt(30)

                    // Kept so the next buffer's branch compares against this reading; with rms
                    // 1000 and lastRms 900 the difference -100 is below 150, giving 90 to 139,
                    // while lastRms 1200 gives a difference of 200, giving 210 to 254.
                    lastRms = rms
                }

                // Stopping or releasing the recorder elsewhere ends the loop at this check.
                recording = audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING

            } while (read > 0 && recording)


            deactivate()
        } catch (e: Throwable) {
            Timber.e(e)
            deactivate()
        }
    }

    /**
     * Does nothing when no recorder exists; stop or release errors are only logged, and the
     * reference is still cleared.
     */
    fun deactivate() {
        if (audioRecord != null) {
            try {
                audioRecord!!.stop()
                audioRecord!!.release()
            } catch (e: Throwable) {
                Timber.e(e)
            }

            audioRecord = null
            active = false
        }
    }

    fun isActive(): Boolean = active

    fun pause() {
        play = false
    }

    fun play() {
        play = true
    }


    /**
     * Splits the frame into bytesPerLed-sized chunks, and a trailing partial chunk passes as a
     * shorter array. With lastLevel 128 and 60 chunks, brightness is about 0.502 and
     * transitionLength about 30.1. When paused or on any exception, the original frame is
     * returned.
     */
    fun process(frame: ByteArray, filters: List<String>? = null, ledColorSpace: Led.LedColorSpace): ByteArray {
       return try {
            if (!play) {
                frame
            } else {
                val brightness = lastLevel / 255f
                val split = frame
                    .toList()
                    .chunked(ledColorSpace.bytesPerLed)
                    .map { byteArray -> byteArray.toByteArray() }
                val transitionLength: Float = split.size * brightness
                split
                    .mapIndexed { index, byteArray ->
                        var finalArray = byteArray
                        if (filters != null) {
                            val applied =
                                ColorUtils.checkAndApplyFilters(
                                    filters,
                                    brightness,
                                    transitionLength,
                                    index,
                                    finalArray,
                                    ledColorSpace
                                )
                            if (applied != null) {
                                finalArray = applied
                            }
                        }
                        finalArray.toList()
                    }.flatten()
                    .toByteArray()
            }
        } catch (e: Throwable) {
           frame
        }
    }

    /**
     * Returns a new array in which null slots stay null and filters receive copyLed()'s result
     * rather than the caller's element. The color space is looked up through DeviceManager on
     * every call, and the input array is returned when paused or on any exception.
     */
    fun process(
        arrayLed: Array<Led?>,
        filters: List<String>? = null,
        brightnessDepth: Int? = 0,
        hueDepth: Int? = 0,
        saturationDepth: Int? = 0
    ): Array<Led?> {
        return try {
            if (!play) {
                arrayLed
            } else {

                val processedArray = Array<Led?>(arrayLed.size) { null }

                val brightnessAudio = lastLevel / 255f
                val brightnessTransitionLength: Float = arrayLed.size * brightnessAudio

                val ledColorSpace = DeviceManager.getInstance()
                    .getLedColorSpace(DorvonixApplication.instance.applicationContext)

                arrayLed.forEachIndexed { index, led ->
                    led?.let {
                        // Copy the object to be modified
                        val copyLed = it.copyLed()
                        var finalLed = copyLed
                        if (filters != null) {
                            val applied =
                                ColorUtils.checkAndApplyFilters(
                                    filters,
                                    brightnessAudio,
                                    brightnessTransitionLength,
                                    index,
                                    copyLed,
                                    ledColorSpace
                                )
                            if (applied != null) {
                                finalLed = applied
                            }
                        }
                        processedArray[index] = finalLed
                    }
                }
                processedArray
            }
        } catch (e: Throwable) {
            arrayLed
        }
    }
}
