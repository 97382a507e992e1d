/*
 * Describes an effect as a raw frame buffer tied to an LED profile, with its frame count and
 * playback rate.
 */
package com.android.app.entity

// Define an effect entry
data class BufferEffect(
  val ledProfile: Led.Profile,
  var buffer: ByteArray,
  val frameCount: Int,
  val fps: Double,
  val uuid: String?
) {
  /**
   * Compares buffer by content and ledProfile by reference, and ignores uuid, so two effects that
   * differ only in uuid are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as BufferEffect

    if (ledProfile !== other.ledProfile) return false
    if (!buffer.contentEquals(other.buffer)) return false
    if (frameCount != other.frameCount) return false
    if (fps != other.fps) return false

    return true
  }

  override fun hashCode(): Int {
    var result = ledProfile.hashCode()
    result = 31 * result + buffer.contentHashCode()
    result = 31 * result + frameCount
    result = 31 * result + fps.hashCode()
    return result
  }
}
