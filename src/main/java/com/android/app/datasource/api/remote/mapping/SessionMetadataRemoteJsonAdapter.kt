/*
 * Converts SessionMetadataRemote to and from JSON with Moshi, handing each property's value to a
 * per-type adapter taken from the Moshi instance at construction. Reading matches each key of the
 * object against a fixed options table and keeps its value in a local. It rejects explicit nulls
 * for required properties at once, and throws for any required property still absent only after
 * the object ends. A bit mask records which of platform, sessionDuration and user appeared, and it
 * picks either the plain constructor or a defaults constructor found by reflection and cached for
 * later calls. Writing emits all thirteen keys in one fixed order.
 */
package com.android.app.datasource.api.remote.mapping

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class SessionMetadataRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SessionMetadataRemote>() {
    /**
     * Holds the defaults constructor after its first reflective lookup in fromJson; volatile so a
     * reference stored by one thread is visible to others, while two threads racing on the first
     * call each repeat the lookup and store the result.
     */
    @Volatile
    private var constructorRef: Constructor<SessionMetadataRemote>? = null

    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match, so inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appInfo", "calibrationMode", "cameraFOV", "cameraISO", "captureFrameSize",
        "discontinuities", "focalLength", "os", "platform", "sessionDuration", "sessionStartTime",
        "targetStrip", "user"
    )

    private val appInfoRemoteAdapter: JsonAdapter<AppInfoRemote> = moshi.adapter(
        AppInfoRemote::class.java, emptySet(), "appInfo"
    )

    /**
     * Shared by every non-null String property: calibrationMode, captureFrameSize and os.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "calibrationMode"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "cameraFOV"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "cameraISO"
    )

    /**
     * Reads a JSON array into a List whose elements may themselves be null, since the element type
     * is the boxed Integer.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "discontinuities"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "platform"
    )

    private val targetStripRemoteAdapter: JsonAdapter<TargetStripRemote> = moshi.adapter(
        TargetStripRemote::class.java, emptySet(), "targetStrip"
    )

    /**
     * The capacity 43 is the exact length of the resulting text: 21 for the prefix, 21 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SessionMetadataRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionMetadataRemote {
        var appInfo: AppInfoRemote? = null
        var calibrationMode: String? = null
        var cameraFOV: Double? = null
        var cameraISO: Int? = null
        var captureFrameSize: String? = null
        var discontinuities: List<Int?>? = null
        var focalLength: Double? = null
        var os: String? = null

        reader.beginObject()
        // Starts with every bit set; reading platform, sessionDuration or user clears the bit at
        // that property's constructor parameter index, even when the value read is null.
        var mask0 = -1
        var platform: String? = null
        var sessionDuration: Double? = null
        var sessionStartTime: String? = null
        var targetStrip: TargetStripRemote? = null
        var user: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties throw immediately on an explicit JSON null; a repeated key
                // simply overwrites the earlier value.
                0 -> appInfo = appInfoRemoteAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "appInfo", "appInfo", reader
                )

                1 -> calibrationMode = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "calibrationMode", "calibrationMode", reader
                )

                // Nullable properties without a mask bit end up null both when the key is absent
                // and when it is explicitly null.
                2 -> cameraFOV = nullableDoubleAdapter.fromJson(reader)
                3 -> cameraISO = nullableIntAdapter.fromJson(reader)
                4 -> captureFrameSize = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "captureFrameSize", "captureFrameSize", reader
                )

                5 -> discontinuities = nullableListOfIntAdapter.fromJson(reader)
                6 -> focalLength = nullableDoubleAdapter.fromJson(reader)
                7 -> os = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "os", "os", reader
                )

                8 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    // Clears bit 8, since platform is the ninth constructor parameter, so an
                    // explicit JSON null here is passed through instead of falling back to the
                    // class default.
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    sessionDuration = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> sessionStartTime = nullableStringAdapter.fromJson(reader)
                11 -> targetStrip = targetStripRemoteAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "targetStrip", "targetStrip", reader
                )

                12 -> {
                    user = nullableStringAdapter.fromJson(reader)
                    // -4097 is the complement of 0x1000, clearing bit 12 for user, the thirteenth
                    // parameter.
                    mask0 = mask0 and -4097
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing required properties are detected only after the whole object is consumed, inside
        // the constructor calls below.
        reader.endObject()

        // All defaulted properties present: call the primary constructor directly,
        // otherwise go through the synthetic defaults constructor with the bit mask.
        return if (mask0 == -4865) {
            // -4865 is -1 with bits 8, 9 and 12 cleared (-1 - 256 - 512 - 4096). For example, JSON
            // lacking only user leaves -769, which takes the reflective path with bit 12 still
            // set, so user receives its default.
            SessionMetadataRemote(
                appInfo = appInfo ?: throw missingProperty("appInfo", "appInfo", reader),
                calibrationMode = calibrationMode ?: throw missingProperty(
                    "calibrationMode", "calibrationMode", reader
                ),
                cameraFOV = cameraFOV,
                cameraISO = cameraISO,
                captureFrameSize = captureFrameSize ?: throw missingProperty(
                    "captureFrameSize", "captureFrameSize", reader
                ),
                discontinuities = discontinuities,
                focalLength = focalLength,
                os = os ?: throw missingProperty("os", "os", reader),
                platform = platform,
                sessionDuration = sessionDuration,
                sessionStartTime = sessionStartTime,
                targetStrip = targetStrip ?: throw missingProperty("targetStrip", "targetStrip", reader),
                user = user
            )
        } else {
            // The parameter list mirrors the thirteen properties in declaration order, followed by
            // the Int mask and the marker type Kotlin appends to a defaults constructor. The list
            // parameter is java.util.List because the reflective signature uses the erased type.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: SessionMetadataRemote::class.java.getDeclaredConstructor(
                AppInfoRemote::class.java, String::class.java, Double::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, java.util.List::class.java,
                Double::class.javaObjectType, String::class.java, String::class.java,
                Double::class.javaObjectType, String::class.java, TargetStripRemote::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter. Set bits for parameters declared
            // without defaults have no effect, and only bits 8, 9 and 12 are ever cleared.
            constructor.newInstance(
                appInfo ?: throw missingProperty("appInfo", "appInfo", reader),
                calibrationMode ?: throw missingProperty(
                    "calibrationMode", "calibrationMode", reader
                ),
                cameraFOV,
                cameraISO,
                captureFrameSize ?: throw missingProperty(
                    "captureFrameSize", "captureFrameSize", reader
                ),
                discontinuities,
                focalLength,
                os ?: throw missingProperty("os", "os", reader),
                platform,
                sessionDuration,
                sessionStartTime,
                targetStrip ?: throw missingProperty("targetStrip", "targetStrip", reader),
                user,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SessionMetadataRemote?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options table. Nullable properties are passed
        // to their adapters as null, and whether the null pair appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("appInfo")
        appInfoRemoteAdapter.toJson(writer, value_.appInfo)
        writer.name("calibrationMode")
        stringAdapter.toJson(writer, value_.calibrationMode)
        writer.name("cameraFOV")
        nullableDoubleAdapter.toJson(writer, value_.cameraFOV)
        writer.name("cameraISO")
        nullableIntAdapter.toJson(writer, value_.cameraISO)
        writer.name("captureFrameSize")
        stringAdapter.toJson(writer, value_.captureFrameSize)
        writer.name("discontinuities")
        nullableListOfIntAdapter.toJson(writer, value_.discontinuities)
        writer.name("focalLength")
        nullableDoubleAdapter.toJson(writer, value_.focalLength)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)
        writer.name("sessionDuration")
        nullableDoubleAdapter.toJson(writer, value_.sessionDuration)
        writer.name("sessionStartTime")
        nullableStringAdapter.toJson(writer, value_.sessionStartTime)
        writer.name("targetStrip")
        targetStripRemoteAdapter.toJson(writer, value_.targetStrip)
        writer.name("user")
        nullableStringAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
