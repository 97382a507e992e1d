/*
 * Turns microphone loudness into a level that modulates LED frames. startRecording opens an
 * AudioRecord and starts a thread running recordAudio, which writes lastLevel. getFrame reads
 * lastLevel on the caller's thread and filters each LED's bytes. stopRecording releases the
 * recorder, which ends the reading loop.
 */
package com.android.app.manager

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.android.app.entity.Led
import com.android.app.ui.ext.checkAndApplyFilters
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.thread
import kotlin.math.sqrt
import timber.log.Timber

@Singleton
class MusicManager @Inject constructor() {

    companion object {
        const val TAG = "MusicManager"

        private const val SAMPLING_RATE_IN_HZ = 8000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val BUFFER_SIZE_FACTOR = 2
    }

    /**
     * Twice the platform minimum for 8 kHz mono 16-bit capture; also used as the sample array
     * length.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(
        SAMPLING_RATE_IN_HZ,
        CHANNEL_CONFIG,
        AUDIO_FORMAT,
    ) * BUFFER_SIZE_FACTOR

    private val recordingInProgress = AtomicBoolean(false)

    private var recorder: AudioRecord? = null
    private var recordingThread: Thread? = null

    private var lastLevel = 0
    private var isActive = false

    private fun recordAudio() {
        runCatching {
            val buffer = ShortArray(bufferSize)
            val random = Random(System.currentTimeMillis())
            var prevAmplitude = 0.0
            // Each pass takes the root mean square of the samples read. The loop runs while read
            // returns samples and the recorder still records. Any exception, such as a recorder
            // nulled by stopRecording, ends it through runCatching.
            while (recorder!!.read(buffer, 0, buffer.size).also { readResult ->
                var sumLevel = 0.0
                for (i in 0 until readResult) {
                    sumLevel += (buffer[i] * buffer[i].toDouble())
                }
                if (readResult > 0) {
                    val amplitude: Double = sqrt(sumLevel / readResult)
                    // Below 400 the level is 0. If amplitude fell by less than 15% of itself it is
                    // 90-139, otherwise 210-254. Example: previous 1000, current 800 is a drop of
                    // 200 against 120, so 210-254.
                    lastLevel = when {
                        // silence
                        amplitude < 400 -> 0
                        (prevAmplitude - amplitude) < 0.15f * amplitude -> random.nextInt(50) + 90
                        (prevAmplitude - amplitude) > 0.10f * amplitude -> random.nextInt(45) + 210
                        else -> lastLevel - random.nextInt(30)
                    }
                    Timber.tag(TAG).d("amplitude = $amplitude, lastLevel = $lastLevel")
                    prevAmplitude = amplitude
                }
            } > 0 && recorder!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                // continue
            }
        }.onFailure {
            Timber.tag(TAG).w(it, "recordAudio failed")
        }
    }

    fun getFrame(frame: ByteArray, filters: List<String>? = null, ledProfile: Led.Profile): ByteArray {
        return runCatching {
            if (recorder?.recordingState != AudioRecord.RECORDSTATE_RECORDING) return frame
            // Example: lastLevel 127 with 100 LEDs gives level about 0.5 and levelLedCount about
            // 50.
            val level = lastLevel / 255f
            // Splits the flat frame into bytesPerLed groups; a short trailing group passes through
            // as is.
            val frameList = frame.toList().chunked(ledProfile.bytesPerLed)
            return frameList.map {
                it.toByteArray()
            }.mapIndexed { index, ledRGB ->
                val filteredRGB =
                    filters?.let {
                        ledProfile.checkAndApplyFilters(
                            filters = it,
                            level = level,
                            levelLedCount = level * frameList.size,
                            ledPosition = index,
                            ledRGB = ledRGB,
                        )
                    }
                // A null result, including when filters is null, keeps the LED's original bytes.
                if (filteredRGB != null) {
                    filteredRGB.toList()
                } else {
                    ledRGB.toList()
                }
            }.flatten().toByteArray()
        }.getOrElse {
            Timber.tag(TAG).w(it, "getFrame failed")
            frame
        }
    }

    fun isActive(): Boolean = recordingInProgress.get()

    @SuppressLint("MissingPermission")
    fun startRecording() {
        runCatching {
            // Releases any previous recorder so repeated starts hold only one.
            stopRecording()
            recorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLING_RATE_IN_HZ,
                CHANNEL_CONFIG,
                AUDIO_FORMAT,
                bufferSize,
            )
            Timber.tag(TAG).d(
                "AudioRecord state = ${recorder?.state}, recordingState = ${recorder?.recordingState}"
            )
            recorder?.startRecording()
            recordingInProgress.set(true)
            recordingThread = thread(start = true, name = "Recording Thread") {
                recordAudio()
            }
        }.onFailure {
            Timber.tag(TAG).w(it, "startRecording failed")
            // Clears the flag and releases a half-built recorder so isActive stays accurate.
            recordingInProgress.set(false)
            recorder?.release()
            recorder = null
        }
    }

    fun stopRecording() {
        runCatching {
            Timber.tag(TAG).d(
                "AudioRecord state = ${recorder?.state}, recordingState = ${recorder?.recordingState}"
            )
            recordingInProgress.set(false)
            // Wrapped separately so release still runs if stop throws.
            runCatching { recorder?.stop() }
            recorder?.release()
            recorder = null
            // The thread is not joined; it exits once recording stops or a read fails.
            recordingThread = null
        }.onFailure {
            Timber.tag(TAG).w(it, "stopRecording failed")
        }
    }
}
