/*
 * Converts MappingResultItemRemote to and from JSON objects for Moshi, reading accelerometer,
 * attitude, layout and orientation and skipping any other key. List decoding goes to adapters
 * taken from the Moshi instance at construction. fromJson collects values into locals and records
 * in a bit mask whether accelerometer was seen. It then builds the result either through the
 * primary constructor or through a reflectively found defaults constructor, which is cached across
 * calls. orientation must be present and non-null; the other three may be null.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MappingResultItemRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MappingResultItemRemote>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the numbers matched in
     * fromJson: 0 is accelerometer and 3 is orientation.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accelerometer", "attitude",
        "layout", "orientation")

    /**
     * Serves both accelerometer and attitude, since both are nullable lists of boxed doubles.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
            emptySet(), "accelerometer")

    private val nullableListOfMappingCoordinateRemoteAdapter:
            JsonAdapter<List<MappingCoordinateRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MappingCoordinateRemote::class.java), emptySet(), "layout")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "orientation")

    @Volatile
    private var constructorRef: Constructor<MappingResultItemRemote>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MappingResultItemRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): MappingResultItemRemote {
        var accelerometer: List<Double>? = null
        var attitude: List<Double>? = null
        var layout: List<MappingCoordinateRemote>? = null
        var orientation: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops an unrecognized key together with its value, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accelerometer = nullableListOfDoubleAdapter.fromJson(reader)
                    // Clearing bit 0 marks accelerometer as given even when its JSON value is
                    // null, so an explicit null is kept rather than replaced by a default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    attitude = nullableListOfDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    layout = nullableListOfMappingCoordinateRemoteAdapter.fromJson(reader)
                }
                3 -> {
                    // A JSON null for orientation fails here, while an absent key fails later with
                    // missingProperty.
                    orientation = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("orientation", "orientation", reader)
                }
            }
        }
        reader.endObject()
        // Example: with accelerometer present, -1 and ~1 gives 0xfffffffe and the direct call
        // runs; without it the mask stays 0xffffffff and the defaults path runs.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MappingResultItemRemote(
                accelerometer = accelerometer,
                attitude = attitude,
                layout = layout,
                orientation = orientation ?: throw Util.missingProperty("orientation",
                    "orientation", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MappingResultItemRemote> =
                this.constructorRef ?: MappingResultItemRemote::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                              this.constructorRef = it
                          }

            // The set bits in mask0 tell the defaults constructor which parameters get defaults;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(accelerometer, attitude, layout, orientation ?: throw
            Util.missingProperty("orientation", "orientation", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MappingResultItemRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accelerometer")
        nullableListOfDoubleAdapter.toJson(writer, value_.accelerometer)
        writer.name("attitude")
        nullableListOfDoubleAdapter.toJson(writer, value_.attitude)
        writer.name("layout")
        nullableListOfMappingCoordinateRemoteAdapter.toJson(writer, value_.layout)
        writer.name("orientation")
        stringAdapter.toJson(writer, value_.orientation)
        writer.endObject()
    }
}
