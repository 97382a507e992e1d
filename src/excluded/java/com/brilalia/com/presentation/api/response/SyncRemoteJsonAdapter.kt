/*
 * Maps JSON objects with the keys master_id, mode, slave_id and compat_mode to and from SyncRemote
 * through Moshi. fromJson reads the keys in any order and notes each one it sees in a bit mask. It
 * then calls the primary constructor if all four arrived, or else a reflective constructor that
 * receives the mask. toJson writes all four keys in a fixed order.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SyncRemote>() {

  /**
   * The index of a name in this list is what selectName returns, so the when branches 0 to 3
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("master_id", "mode", "slave_id",
      "compat_mode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "masterId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "compatMode")

  @Volatile
  private var constructorRef: Constructor<SyncRemote>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SyncRemote").append(')')
    }

  override fun fromJson(reader: JsonReader): SyncRemote {
    var masterId: String? = null

    var mode: String? = null

    var slaveId: String? = null

    // When compat_mode is absent, bit 3 stays set, so the direct constructor is not taken and this
    // 0 is passed to the reflective path together with the mask.
    var compatMode: Int? = 0
    // One bit per constructor parameter; a cleared bit means the value was read from JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          masterId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("masterId", "master_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          slaveId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("slaveId", "slave_id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          compatMode = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("compatMode", "compat_mode", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Keys not in options are skipped along with their values, so extra fields do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each key that is present clears one of the low four bits. For example, only master_id and
    // mode give 0xfffffffc, which fails this test, so bits 2 and 3 stay set for the reflective
    // call.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, invoke the constructor directly
      return SyncRemote(
          masterId = masterId as String,
          mode = mode as String,
          slaveId = slaveId as String,
          compatMode = compatMode as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SyncRemote> = this.constructorRef ?:
          SyncRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          masterId,
          mode,
          slaveId,
          compatMode,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SyncRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("master_id")
    stringAdapter.toJson(writer, value_.masterId)
    writer.name("mode")
    stringAdapter.toJson(writer, value_.mode)
    writer.name("slave_id")
    stringAdapter.toJson(writer, value_.slaveId)
    writer.name("compat_mode")
    intAdapter.toJson(writer, value_.compatMode)
    writer.endObject()
  }
}
