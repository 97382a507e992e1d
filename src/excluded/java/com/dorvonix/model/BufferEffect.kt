/*
 * Holds a byte buffer together with its LED color space, frame count, fps and layout JSON, plus an
 * optional uuid. Equality and hashing are written out by hand so the byte buffer is compared by
 * content, which the generated data class versions would not do, and the uuid is ignored.
 */
package com.dorvonix.model

data class BufferEffect (
        val ledProfile: Led.LedColorSpace,
        var buffer: ByteArray,
        val frameCount: Int,
        val fps: Double,
        val layoutJson: String,
        val uuid: String?
) {
        // uuid is not part of equality
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as BufferEffect

                if (ledProfile != other.ledProfile) return false
                if (!buffer.contentEquals(other.buffer)) return false
                if (frameCount != other.frameCount) return false
                if (fps != other.fps) return false
                if (layoutJson != other.layoutJson) return false

                return true
        }

        override fun hashCode(): Int {
                var result = ledProfile.hashCode()
                // contentHashCode keeps hashes consistent with the contentEquals check, so equal
                // buffers hash alike.
                result = 31 * result + buffer.contentHashCode()
                result = 31 * result + frameCount
                result = 31 * result + fps.hashCode()
                result = 31 * result + layoutJson.hashCode()
                return result
        }
}
