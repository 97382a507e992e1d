/*
 * Converts ReconstructionInfoRemote objects to and from JSON with Moshi, for eight nullable
 * reconstruction statistics. Reading matches each name against a fixed option list, decodes its
 * value through the shared Int or Boolean adapter, and marks it as seen in a bit mask. When all
 * eight names appear, the primary constructor is called directly. Otherwise a defaults
 * constructor, found by reflection and cached after first use, receives the mask so that missing
 * fields get their declared defaults.
 */
package com.android.app.datasource.api.remote.mapping

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class ReconstructionInfoRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ReconstructionInfoRemote>() {
    /**
     * The order of these names fixes the index that selectName returns, so it must match the when
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bestRansacIteration",
        "discardedCount", "inliersCount", "isModelRefined", "originalInliersCount",
        "ransacIterationsCount", "reconstructedCount", "validTracksCount")

    /**
     * One Int? adapter is shared by all seven integer fields, for both reading and writing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "bestRansacIteration")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isModelRefined")

    /**
     * Set on the first read that lacks a field. Volatile makes the stored constructor visible to
     * other threads; if two threads race, each looks it up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ReconstructionInfoRemote>? = null

    /**
     * The 46 is only an initial capacity for the builder.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ReconstructionInfoRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): ReconstructionInfoRemote {
        reader.beginObject()
        var bestRansacIteration: Int? = null
        var discardedCount: Int? = null
        var inliersCount: Int? = null
        var isModelRefined: Boolean? = null
        var originalInliersCount: Int? = null
        var ransacIterationsCount: Int? = null
        var reconstructedCount: Int? = null
        var validTracksCount: Int? = null
        // Starts with all bits set, and bit n is cleared when option n is read, even if its value
        // is null. A key present with null is therefore passed as null rather than replaced by a
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one, and clearing
                    // the same bit again changes nothing.
                    bestRansacIteration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    discardedCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    inliersCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    isModelRefined = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    originalInliersCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    ransacIterationsCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    reconstructedCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    validTracksCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
            }
        }
        reader.endObject()
        // -256 has its low eight bits clear, which means every field was present. For example, if
        // only inliersCount is missing, bit 2 stays set and mask0 is -252, so this branch is
        // skipped.
        if (mask0 == -256) {
            return ReconstructionInfoRemote(
                bestRansacIteration,
                discardedCount,
                inliersCount,
                isModelRefined,
                originalInliersCount,
                ransacIterationsCount,
                reconstructedCount,
                validTracksCount
            )
        }
        // The defaults constructor takes the eight values, the mask as a primitive int and a
        // marker argument. It uses the class default for each parameter whose bit is still set.
        val localConstructor = constructorRef ?: ReconstructionInfoRemote::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // The trailing null fills the marker slot.
        return localConstructor.newInstance(
            bestRansacIteration,
            discardedCount,
            inliersCount,
            isModelRefined,
            originalInliersCount,
            ransacIterationsCount,
            reconstructedCount,
            validTracksCount,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReconstructionInfoRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in the same order as options.
        writer.beginObject()
        writer.name("bestRansacIteration")
        nullableIntAdapter.toJson(writer, value_.bestRansacIteration)
        writer.name("discardedCount")
        nullableIntAdapter.toJson(writer, value_.discardedCount)
        writer.name("inliersCount")
        nullableIntAdapter.toJson(writer, value_.inliersCount)
        writer.name("isModelRefined")
        nullableBooleanAdapter.toJson(writer, value_.isModelRefined)
        writer.name("originalInliersCount")
        nullableIntAdapter.toJson(writer, value_.originalInliersCount)
        writer.name("ransacIterationsCount")
        nullableIntAdapter.toJson(writer, value_.ransacIterationsCount)
        writer.name("reconstructedCount")
        nullableIntAdapter.toJson(writer, value_.reconstructedCount)
        writer.name("validTracksCount")
        nullableIntAdapter.toJson(writer, value_.validTracksCount)
        writer.endObject()
    }
}
