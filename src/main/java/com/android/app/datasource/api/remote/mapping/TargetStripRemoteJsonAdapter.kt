/*
 * Converts TargetStripRemote objects to and from JSON objects with sixteen named properties using
 * Moshi. fromJson matches each name against the options table and hands the value to a delegate
 * adapter for its type. It also records in a bit mask which defaulted parameters appeared. After
 * the object closes, it calls the plain constructor when all of them appeared, and otherwise the
 * Kotlin defaults constructor, which is found once by reflection and cached. toJson writes every
 * property in a fixed order through the same delegates. The options order, branch indices, mask
 * bits and reflective parameter list all follow one constructor order and must change together.
 */
package com.android.app.datasource.api.remote.mapping

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class TargetStripRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TargetStripRemote>() {
  /**
   * selectName returns the position of a name in this list, and the when branches in fromJson use
   * that index. Inserting a name shifts every later index and mask bit. Names not listed come back
   * as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("arrangement", "id", "ledCount",
      "ledProfile", "maxFrameRate", "movieCapacity", "name", "strips", "synced", "deviceFamily",
      "deviceName", "fwVersion", "lastDiscoveryMethod", "lastSeenIP", "networkMode", "productCode")

  /**
   * Delegates are looked up once per value type and shared by every property of that type. The
   * property name given only labels the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "arrangement")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "ledCount")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "maxFrameRate")

  /**
   * strips nests the same type, so decoding one object may recurse through this list adapter into
   * further TargetStripRemote objects.
   */
  private val nullableListOfTargetStripRemoteAdapter:
      JsonAdapter<List<TargetStripRemote>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TargetStripRemote::class.java), emptySet(), "strips")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "synced")

  /**
   * Uses the boxed Int class rather than the primitive, so a JSON null is accepted and yields a
   * null value.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(),
      "deviceFamily")

  /**
   * The capacity 39 is the exact length of GeneratedJsonAdapter(TargetStripRemote): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TargetStripRemote").append(')')
  }

  override fun fromJson(reader: JsonReader): TargetStripRemote {
    // Every bit starts set. Bit n is cleared when the optional property at options index n is
    // read, so a bit that is still set asks the defaults constructor to use that parameter's
    // default. Required properties never clear their bits.
    var mask0 = -1
    // All locals start null, so after the loop a null means the name either never appeared or was
    // read as JSON null for a nullable property.
    var arrangement: String? = null
    var id: String? = null
    var ledCount: Int? = null
    var ledProfile: String? = null
    var maxFrameRate: Double? = null
    var movieCapacity: Int? = null
    var name: String? = null
    var strips: List<TargetStripRemote>? = null
    var synced: Boolean? = null
    var deviceFamily: Int? = null
    var deviceName: String? = null
    var fwVersion: String? = null
    var lastDiscoveryMethod: String? = null
    var lastSeenIP: String? = null
    var networkMode: Int? = null
    var productCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the constructor receives null rather
          // than the declared default.
          arrangement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        // These are non-null delegates: a JSON null here throws at once, while an absent name is
        // caught only after endObject. A repeated name overwrites the earlier value.
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> ledCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ledCount",
            "ledCount", reader)
        3 -> ledProfile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ledProfile",
            "ledProfile", reader)
        4 -> maxFrameRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxFrameRate",
            "maxFrameRate", reader)
        5 -> movieCapacity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movieCapacity",
            "movieCapacity", reader)
        6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        7 -> {
          strips = nullableListOfTargetStripRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> synced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("synced",
            "synced", reader)
        9 -> {
          deviceFamily = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          deviceName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          fwVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          lastDiscoveryMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          lastSeenIP = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          networkMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          productCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFF017E leaves only bits 1 to 6 and 8 set, which belong to the required properties.
    // Example: if every key except strips was present, bit 7 stays set and mask0 is 0xFFFF01FE.
    // The else branch then applies the default for strips.
    if (mask0 == 0xFFFF017E.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TargetStripRemote(
        arrangement = arrangement,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ledCount = ledCount ?: throw Util.missingProperty("ledCount", "ledCount", reader),
        ledProfile = ledProfile ?: throw Util.missingProperty("ledProfile", "ledProfile", reader),
        maxFrameRate = maxFrameRate ?: throw Util.missingProperty("maxFrameRate", "maxFrameRate",
            reader),
        movieCapacity = movieCapacity ?: throw Util.missingProperty("movieCapacity",
            "movieCapacity", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        strips = strips,
        synced = synced ?: throw Util.missingProperty("synced", "synced", reader),
        deviceFamily = deviceFamily,
        deviceName = deviceName,
        fwVersion = fwVersion,
        lastDiscoveryMethod = lastDiscoveryMethod,
        lastSeenIP = lastSeenIP,
        networkMode = networkMode,
        productCode = productCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      return localConstructor.newInstance(
        arrangement,
        id ?: throw Util.missingProperty("id", "id", reader),
        ledCount ?: throw Util.missingProperty("ledCount", "ledCount", reader),
        ledProfile ?: throw Util.missingProperty("ledProfile", "ledProfile", reader),
        maxFrameRate ?: throw Util.missingProperty("maxFrameRate", "maxFrameRate", reader),
        movieCapacity ?: throw Util.missingProperty("movieCapacity", "movieCapacity", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        strips,
        synced ?: throw Util.missingProperty("synced", "synced", reader),
        deviceFamily,
        deviceName,
        fwVersion,
        lastDiscoveryMethod,
        lastSeenIP,
        networkMode,
        productCode,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TargetStripRemote?) {
    // Rejects null instead of writing a JSON null, so callers needing null support must wrap the
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written in options order. For null values, whether the name is kept
    // depends on the writer's serializeNulls setting.
    writer.name("arrangement")
    nullableStringAdapter.toJson(writer, value_.arrangement)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ledCount")
    intAdapter.toJson(writer, value_.ledCount)
    writer.name("ledProfile")
    stringAdapter.toJson(writer, value_.ledProfile)
    writer.name("maxFrameRate")
    doubleAdapter.toJson(writer, value_.maxFrameRate)
    writer.name("movieCapacity")
    intAdapter.toJson(writer, value_.movieCapacity)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("strips")
    nullableListOfTargetStripRemoteAdapter.toJson(writer, value_.strips)
    writer.name("synced")
    booleanAdapter.toJson(writer, value_.synced)
    writer.name("deviceFamily")
    nullableIntAdapter.toJson(writer, value_.deviceFamily)
    writer.name("deviceName")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("fwVersion")
    nullableStringAdapter.toJson(writer, value_.fwVersion)
    writer.name("lastDiscoveryMethod")
    nullableStringAdapter.toJson(writer, value_.lastDiscoveryMethod)
    writer.name("lastSeenIP")
    nullableStringAdapter.toJson(writer, value_.lastSeenIP)
    writer.name("networkMode")
    nullableIntAdapter.toJson(writer, value_.networkMode)
    writer.name("productCode")
    nullableStringAdapter.toJson(writer, value_.productCode)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<TargetStripRemote>? = null

  private val localConstructor: Constructor<TargetStripRemote>
    get() {
      // The field is read into a local once, so it is checked and returned as a single value.
      // Racing threads may each look up and store the constructor, and each stored value is an
      // equivalent constructor.
      val constructorRef = this.constructorRef
      if (constructorRef != null) {
        return constructorRef
      }
      // The parameter list must match the compiled defaults constructor. It lists the sixteen
      // property types in constructor order, using primitive classes for non-null Int, Double and
      // Boolean and boxed Int for nullable ones, then the Int mask and the marker class. Any
      // mismatch makes this lookup throw NoSuchMethodException.
      return TargetStripRemote::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).apply {
        // Stores the result so later calls skip the reflective lookup.
        this@TargetStripRemoteJsonAdapter.constructorRef = this
      }
    }
}
