/*
 * Works out an effect's frame count from the frame rate and its duration, throws when that count
 * exceeds an optional capacity, and passes the buffer from BufferBuilder to the callback.
 * totalFrames is written on config.copy(), not on config itself.
 */
package com.dorvonix.fxwizard.buffer

import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray

@ExperimentalUnsignedTypes
object FxCompiler {

    class FxCompilerException(message: String) : Exception(message) {
    }

    @Throws(FxCompilerException::class)
    fun generateBuffer(
        effect: FxEffect,
        config: FxConfig,
        capacity: Int? = null,
        onBufferGenerated: (buffer: UByteArray) -> Unit
    ) {
        val newConfig = config.copy()
        // toInt truncates, e.g. fps 30 and duration 2.5 give 75 frames.
        newConfig.totalFrames = (config.fps * effect.duration).toInt()

        // A null capacity skips the check, and a count equal to the capacity passes.
        if (capacity != null && capacity < newConfig.totalFrames) {
            throw FxCompilerException("Frame capacity exceded")
        }

        // Generate the buffer
        onBufferGenerated(
            BufferBuilder.getEffectBuffer_t99COG8(
                newConfig,
                effect.patterns,
                effect.fadeType
            )
        )
    }

}
