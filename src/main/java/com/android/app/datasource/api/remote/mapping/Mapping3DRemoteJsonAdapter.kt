/*
 * Converts between JSON objects and Mapping3DRemote with Moshi, handing each of ten properties to
 * a child adapter obtained from the Moshi instance at construction. Reading matches keys against a
 * fixed name table and records in a bitmask which keys appeared. It then builds the object through
 * the plain constructor when all ten appeared, or else through a reflectively found defaults
 * constructor that fills in the rest. Unknown keys are skipped on read, and writing emits the same
 * ten names in table order.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Mapping3DRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<Mapping3DRemote>() {
    /**
     * The order of these names fixes the indices selectName returns, so cases 0 to 9 in fromJson
     * and mask bit i for name i must stay aligned with it; two JSON names are snake case while the
     * matching Kotlin properties are not.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "actualReferenceView",
      "dvc_reconstruct3d",
      "reconstructionInfo",
      "results",
      "sessionMetadata",
      "viewsUsedInReconstruction",
      "status",
      "statusDescription",
      "feedback",
      "feedback_description"
    )

    /**
     * Shared by actualReferenceView and status. Likewise, the List<Int> adapter below serves both
     * viewsUsedInReconstruction and feedback.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "actualReferenceView")

    /**
     * The trailing string in each lookup is only a property name that Moshi attaches to its error
     * messages; every adapter here is nullable, so a JSON null reads back as null rather than
     * failing.
     */
    private val nullableDvcReconstruct3dRemoteAdapter:
        JsonAdapter<DvcReconstruct3dRemote?> = moshi.adapter(DvcReconstruct3dRemote::class.java,
        emptySet(), "dvcReconstruct3d")

    private val nullableReconstructionInfoRemoteAdapter:
        JsonAdapter<ReconstructionInfoRemote?> = moshi.adapter(ReconstructionInfoRemote::class.java,
        emptySet(), "reconstructionInfo")

    private val nullableListOfNullableMappingCoordinateRemoteAdapter:
        JsonAdapter<List<MappingCoordinateRemote>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, MappingCoordinateRemote::class.java), emptySet(), "results")

    private val nullableSessionMetadataRemoteAdapter:
        JsonAdapter<SessionMetadataRemote?> = moshi.adapter(SessionMetadataRemote::class.java,
        emptySet(), "sessionMetadata")

    private val nullableListOfNullableIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
        "viewsUsedInReconstruction")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "statusDescription")

    private val nullableListOfNullableFeedbackDescriptionRemoteAdapter:
        JsonAdapter<List<FeedbackDescriptionRemote>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, FeedbackDescriptionRemote::class.java), emptySet(), "feedbackDescription")

    @Volatile
    private var constructorRef: Constructor<Mapping3DRemote>? = null

    /**
     * Capacity 37 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Mapping3DRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): Mapping3DRemote {
        reader.beginObject()
        var actualReferenceView: Int? = null
        var dvcReconstruct3d: DvcReconstruct3dRemote? = null
        var reconstructionInfo: ReconstructionInfoRemote? = null
        var mappingResult: List<MappingCoordinateRemote>? = null
        var sessionMetadata: SessionMetadataRemote? = null
        var viewsUsedInReconstruction: List<Int>? = null
        var status: Int? = null
        var statusDescription: String? = null
        var feedback: List<Int>? = null
        var feedbackDescription: List<FeedbackDescriptionRemote>? = null
        // All 32 bits start set and each property found clears its own bit, so a bit still set
        // later tells the defaults constructor to use that parameter's declared default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from the table are dropped together with their whole value,
                    // nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    actualReferenceView = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so it overrides any default
                    // instead of falling back to it; a repeated key simply overwrites the earlier
                    // value.
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    dvcReconstruct3d = nullableDvcReconstruct3dRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    reconstructionInfo = nullableReconstructionInfoRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    mappingResult =
                        nullableListOfNullableMappingCoordinateRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    sessionMetadata = nullableSessionMetadataRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    viewsUsedInReconstruction = nullableListOfNullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
                6 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0040.inv()
                }
                7 -> {
                    statusDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0080.inv()
                }
                8 -> {
                    feedback = nullableListOfNullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0100.inv()
                }
                9 -> {
                    feedbackDescription =
                        nullableListOfNullableFeedbackDescriptionRemoteAdapter.fromJson(reader)
                    mask = mask and 0x0200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is the mask with exactly the low ten bits cleared, meaning every key
        // appeared, so no default is needed and the public constructor is called directly.
        if (mask == 0xfffffc00.toInt()) {
            return Mapping3DRemote(
                actualReferenceView,
                dvcReconstruct3d,
                reconstructionInfo,
                mappingResult,
                sessionMetadata,
                viewsUsedInReconstruction,
                status,
                statusDescription,
                feedback,
                feedbackDescription
            )
        }
        // Otherwise the synthetic constructor Kotlin generates for default arguments is used; for
        // example, if only status arrived, mask is -1 with bit 0x40 cleared (0xffffffbf), so the
        // other nine parameters take their declared defaults where they have them.
        var localConstructorRef: Constructor<Mapping3DRemote>? = this.constructorRef
        if (localConstructorRef == null) {
            // This parameter list mirrors that synthetic constructor: the ten property types, with
            // boxed Integer for the nullable ints, then the int mask and the marker type; any
            // mismatch fails here with NoSuchMethodException.
            localConstructorRef = Mapping3DRemote::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                DvcReconstruct3dRemote::class.java,
                ReconstructionInfoRemote::class.java,
                List::class.java,
                SessionMetadataRemote::class.java,
                List::class.java,
                java.lang.Integer::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // The trailing null fills the marker slot, and reading the local copy avoids a second read
        // of the volatile field.
        return localConstructorRef.newInstance(
            actualReferenceView,
            dvcReconstruct3d,
            reconstructionInfo,
            mappingResult,
            sessionMetadata,
            viewsUsedInReconstruction,
            status,
            statusDescription,
            feedback,
            feedbackDescription,
            mask,
            null
        )
    }

    /**
     * Every property is written under its JSON name in table order, nulls included; whether a null
     * actually appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Mapping3DRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actualReferenceView")
        nullableIntAdapter.toJson(writer, value.actualReferenceView)
        writer.name("dvc_reconstruct3d")
        nullableDvcReconstruct3dRemoteAdapter.toJson(writer, value.dvcReconstruct3d)
        writer.name("reconstructionInfo")
        nullableReconstructionInfoRemoteAdapter.toJson(writer, value.reconstructionInfo)
        writer.name("results")
        nullableListOfNullableMappingCoordinateRemoteAdapter.toJson(writer, value.results)
        writer.name("sessionMetadata")
        nullableSessionMetadataRemoteAdapter.toJson(writer, value.sessionMetadata)
        writer.name("viewsUsedInReconstruction")
        nullableListOfNullableIntAdapter.toJson(writer, value.viewsUsedInReconstruction)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("statusDescription")
        nullableStringAdapter.toJson(writer, value.statusDescription)
        writer.name("feedback")
        nullableListOfNullableIntAdapter.toJson(writer, value.feedback)
        writer.name("feedback_description")
        nullableListOfNullableFeedbackDescriptionRemoteAdapter.toJson(
            writer,
            value.feedbackDescription
        )
        writer.endObject()
    }
}
