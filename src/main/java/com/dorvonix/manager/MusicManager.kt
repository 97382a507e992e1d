/*
 * Turns microphone loudness into a light level that modulates LED frames. startRecording opens a
 * mono 16-bit 8 kHz AudioRecord and hands it to recordAudio on its own thread, which computes the
 * RMS of each read and stores a level in lastLevel. getFrame reads that volatile level on the
 * caller's thread and passes each LED's bytes through the profile filters. stopRecording stops and
 * releases the recorder, which ends the reader loop.
 */
package com.dorvonix.manager

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import com.android.app.entity.Led
import com.android.app.ui.ext.checkAndApplyFilters

import timber.log.Timber

import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.concurrent.thread
import kotlin.math.sqrt

@Singleton
class MusicManager @Inject constructor() {

    /**
     * Twice the platform minimum for these settings, used both as the AudioRecord buffer size in
     * bytes and as the number of shorts per read.
     */
    private val bufferSize =
        BUFFER_SIZE_FACTOR * AudioRecord.getMinBufferSize(
            SAMPLING_RATE_IN_HZ,
            CHANNEL_CONFIG,
            AUDIO_FORMAT
        )
    @Volatile
    private var recorder: AudioRecord? = null
    private var recordingThread: Thread? = null
    private val recordingInProgress = AtomicBoolean(false)
    private var isActive = false
    /**
     * Written by the recording thread and read by getFrame callers.
     */
    @Volatile
    private var lastLevel = 0

    private fun recordAudio(recorder: AudioRecord) {
        runCatching {
            val randomGenerator = Random(System.currentTimeMillis())
            val audioSamples = ShortArray(bufferSize)
            var readFramesLength: Int
            var previousAmplitude = 0.0
            do {
                readFramesLength = recorder.read(audioSamples, 0, bufferSize)
                var sumAmplitude = 0.0
                for (i in 0 until readFramesLength) {
                    // Short times Short is an Int in Kotlin and 32768² still fits, so the squares
                    // can't overflow before summing.
                    sumAmplitude += (audioSamples[i] * audioSamples[i]).toDouble()
                }
                if (readFramesLength > 0) {
                    val coef = 0.15f
                    val maxCut = 140
                    val laudnessThres = 400.0
                    val effectThres = 90
                    val effectCoef = 45
                    // RMS amplitude of the samples read in this pass
                    val amplitude = sqrt(sumAmplitude / readFramesLength)
                    // Reads quieter than 400 RMS count as silence.
                    if (amplitude < laudnessThres) {
                        lastLevel = 0
                    } else {
                        // Light level is picked from the loudness change against the previous read
                        if (previousAmplitude - amplitude < amplitude * coef) {
                            lastLevel = effectThres + randomGenerator.nextInt(maxCut - effectThres)
                        } else if (previousAmplitude - amplitude > amplitude * 0.1f) {
                            lastLevel = 255 - effectCoef + randomGenerator.nextInt(effectCoef)
                        } else {
                            lastLevel -= randomGenerator.nextInt(30)
                        }
                    }

                    Timber.tag(TAG).d("amplitude = $amplitude, lastLevel = $lastLevel")

                    // Updated on every non-empty read, quiet ones included.
                    previousAmplitude = amplitude
                }
            } while (readFramesLength > 0 && recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING)
        }.onFailure {
            Timber.tag(TAG).w(it, "recordAudio failed")
        }
    }

    fun isActive() = recordingInProgress.get()

    /**
     * Replaces any running session; if the recorder cannot start, the exception lands in
     * onFailure, which clears the flag and releases the recorder.
     */
    @SuppressLint("MissingPermission")
    fun startRecording() {
        runCatching {
            stopRecording()
            recorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLING_RATE_IN_HZ, CHANNEL_CONFIG,
                AUDIO_FORMAT,
                bufferSize
            )

            Timber.tag(TAG).d("AudioRecord state = ${recorder?.state}, recordingState = ${recorder?.recordingState}")
            // The thread captures this local instance, so a later reassignment of recorder doesn't
            // change what it reads.
            val audioRecord = recorder!!
            audioRecord.startRecording()

            recordingInProgress.set(true)

            recordingThread = thread(
                start = true,
                isDaemon = false,
                name = "Recording Thread"
            ) {
                recordAudio(audioRecord)
            }
        }.onFailure {
            Timber.tag(TAG).w(it, "startRecording failed")
            recordingInProgress.set(false)
            recorder?.release()
            recorder = null
        }
    }

    fun stopRecording() {
        runCatching {
            Timber.tag(TAG).d("AudioRecord state = ${recorder?.state}, recordingState = ${recorder?.recordingState}")
            recordingInProgress.set(false)

            // stop is guarded on its own so a recorder that never started still gets released;
            // once stopped, the recording-state check ends the recordAudio loop, and the thread is
            // not joined.
            runCatching { recorder?.stop() }
            recorder?.release()
            recorder = null
            recordingThread = null
        }.onFailure {
            Timber.tag(TAG).w(it, "stopRecording failed")
        }
    }

    fun getFrame(frame: ByteArray, filters: List<String>? = null, ledProfile: Led.Profile): ByteArray {
        return runCatching {
            // Non-local return: with no active recording the input frame comes back unchanged.
            if (recorder == null || recorder?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                return frame
            }
            // Example: lastLevel 127 and 60 LEDs give forceCoef1 ≈ 0.498 and forceCoef2 ≈ 29.9.
            val forceCoef1 = lastLevel.toFloat() / 255
            // chunked keeps a shorter last chunk when the frame length isn't a multiple of
            // bytesPerLed.
            val frameByRGB = frame.toList().chunked(ledProfile.bytesPerLed) { it.toByteArray() }
            val forceCoef2 = frameByRGB.size * forceCoef1
            val out = frameByRGB.mapIndexed { i, rgb ->
                val out = if (filters != null) {
                    // A null filter result keeps the LED's original bytes.
                    ledProfile.checkAndApplyFilters(filters, forceCoef1, forceCoef2, i, rgb) ?: rgb
                } else rgb
                out.toList()
            }.flatten()
            out.toByteArray()
        }.onFailure {
            // Any exception yields the unmodified input frame via getOrDefault.
            Timber.tag(TAG).w(it, "getFrame failed")
        }.getOrDefault(frame)
    }

    companion object {
        const val TAG = "MusicManager"
        private const val SAMPLING_RATE_IN_HZ = 8000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val BUFFER_SIZE_FACTOR = 2
    }
}
