/*
 * Splits LED color data into per-device slices for grouped devices. Each device in a group takes
 * the next numberOfLeds LEDs in list order, and a running offset is turned into byte offsets using
 * that device's bytes per LED. The multi-frame variant repeats that slice once per frame. A null
 * device list, or a device that is not a group, yields the whole input as a single portion.
 */
@file:JvmName("GroupUtils")

package com.dorvonix.extension

import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice

// Collects the same LED range from every frame of a multi-frame buffer
fun getPortion(
  source: ByteArray,
  startIndex: Int,
  endIndex: Int,
  bytesPerLed: Int,
  totalNumberOfLeds: Int,
  totalFrames: Int
): ByteArray {

  // Example: 10 LEDs at 3 bytes each, 2 frames and LEDs 4 to 7 give a 30-byte frame stride and
  // byte ranges 12..21 and 42..51, so 18 bytes in all.
  val totalFrameBytes = totalNumberOfLeds * bytesPerLed
  val startByte = startIndex * bytesPerLed
  val endByte = endIndex * bytesPerLed

  val range = mutableListOf<Byte>()
  var j = 0
  // With zero or negative frames the do-while is skipped and an empty array is returned.
  if (totalFrames > 0) {
    do {
      val ts = j * totalFrameBytes
      val start = ts + startByte
      // Only the end is clamped to the buffer size, so a short last frame is truncated.
      val end = (ts + endByte).let { if (it > source.size) source.size else it }
      range.addAll(source.toList().subList(start, end))
    } while (++j < totalFrames)
  }

  return range.toByteArray()
}

fun getPortion(
  source: ByteArray,
  startIndex: Int,
  endIndex: Int,
  bytesPerLed: Int
): ByteArray {

  val startByte = startIndex * bytesPerLed
  val endByte = (endIndex * bytesPerLed).let { if (it > source.size) source.size else it }

  val range = mutableListOf<Byte>()
  range.addAll(source.toList().subList(startByte, endByte))

  return range.toByteArray()
}

fun List<DorvonixDevice>?.getStripePortions(stripe: Stripe) : List<Array<Led>> =
  getStripePortions(stripe.leds)

fun List<DorvonixDevice>?.getStripePortions(stripeList: List<Stripe>) : List<List<Stripe>> {
  if (this == null) return listOf(stripeList.toMutableList())
  val result = mutableListOf<List<Stripe>>()
  // from advances by each device's LED count, so devices take consecutive slices in list order.
  var from = 0
  forEach {
    val total = it.numberOfLeds
    val l = stripeList.copyPortion(from, total)
    from += total
    result.add(l)
  }
  return result
}

fun List<DorvonixDevice>?.getStripePortions(stripeList: ByteArray) : List<ByteArray> {
  if (this == null) return listOf(stripeList)
  val result = mutableListOf<ByteArray>()
  var from = 0
  forEach {
    val total = it.numberOfLeds
    val l = getPortion(stripeList, from, from + total, it.getLedColorSpace().bytesPerLed)
    from += total
    result.add(l)
  }
  return result
}

fun List<DorvonixDevice>?.getStripePortions(totalNumberOfLeds: Int, totalFrames: Int?, stripeList: ByteArray) : List<ByteArray> {
  // A missing or non-positive frame count returns the buffer unsplit, before the device list is
  // checked.
  if (totalFrames == null || totalFrames <= 0) return listOf(stripeList)
  if (this == null) return listOf(stripeList)
  val result = mutableListOf<ByteArray>()
  var from = 0
  forEach {
    val total = it.numberOfLeds
    val l = getPortion(stripeList, from, from + total, it.getLedColorSpace().bytesPerLed, totalNumberOfLeds, totalFrames)
    from += total
    result.add(l)
  }
  return result
}

fun List<DorvonixDevice>?.getStripePortions(leds: Array<Led>) : List<Array<Led>> {
  if (this == null) return listOf(leds)
  val result = mutableListOf<Array<Led>>()
  var from = 0
  forEach {
    val total = it.numberOfLeds
    val l = leds.portion(from, total)
    from += total
    result.add(l)
  }
  return result
}

fun DorvonixDevice?.getStripePortions(stripeList: List<Stripe>) : List<List<Stripe>> =
  when(this?.isGroup) {
    true -> this.groupDevices.getStripePortions(stripeList)
    else -> listOf(stripeList.toMutableList())
  }

fun DorvonixDevice?.getStripePortions(
  stripeList: ByteArray,
  totalFrames: Int?
) : List<ByteArray> =
  when(this?.isGroup) {
    // The group's own numberOfLeds serves as the frame stride for every member slice.
    true -> this.groupDevices.getStripePortions(numberOfLeds, totalFrames, stripeList)
    else -> listOf(stripeList)
  }
