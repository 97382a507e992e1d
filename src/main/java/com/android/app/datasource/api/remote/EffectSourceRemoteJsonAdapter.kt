/*
 * Reads and writes EffectSourceRemote as a JSON object with eight named keys, and each value goes
 * through a Moshi adapter created once per instance. fromJson collects the values into locals and
 * records in a bitmask whether effectTags was present. It then checks the required type before
 * building the object. When effectTags is missing, it builds through Kotlin's defaults
 * constructor, which is looked up by reflection once and cached in constructorRef. toJson writes
 * every property back under its key, in declaration order.
 */
package com.android.app.datasource.api.remote

import com.android.app.entity.EffectLayoutType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectSourceRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EffectSourceRemote>() {
    /**
     * These positions are the indices that fromJson branches on, so reordering the names means
     * changing the when branches to match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("content", "layoutType", "ledProfiles", "name", "type",
            "uuid", "effectParams", "effectTags")

    /**
     * Shared by content, name and uuid, which are all read as nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "content")

    private val nullableListOfEffectLayoutTypeAdapter:
            JsonAdapter<List<EffectLayoutType>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, EffectLayoutType::class.java), emptySet(), "layoutType")

    /**
     * Reused for both ledProfiles and effectTags.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "ledProfiles")

    /**
     * The non-null counterpart, used only for type; fromJson treats a null result as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val nullableEffectSourceParamsRemoteAdapter:
            JsonAdapter<EffectSourceParamsRemote?> = moshi.adapter(EffectSourceParamsRemote::class.java,
            emptySet(), "effectParams")

    /**
     * Volatile, so a constructor cached by one thread is visible to others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EffectSourceRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"EffectSourceRemote"})"

    override fun fromJson(reader: JsonReader): EffectSourceRemote {
        var content: String? = null
        var layoutType: List<EffectLayoutType>? = null
        var ledProfiles: List<String>? = null
        var name: String? = null
        var type: String? = null
        var uuid: String? = null
        var effectParams: EffectSourceParamsRemote? = null
        var effectTags: List<String>? = null
        // Every bit starts set, meaning "use the default"; only bit 7, for effectTags at parameter
        // position 7, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = nullableStringAdapter.fromJson(reader)
                1 -> layoutType = nullableListOfEffectLayoutTypeAdapter.fromJson(reader)
                2 -> ledProfiles = nullableListOfStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                // A JSON null for type fails at once, with an error that names the property and
                // the reader path.
                4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                5 -> uuid = nullableStringAdapter.fromJson(reader)
                6 -> effectParams = nullableEffectSourceParamsRemoteAdapter.fromJson(reader)
                7 -> {
                    // An explicit null still counts as present, so the bit is cleared and null is
                    // passed on as given.
                    effectTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff7f is -1 with bit 7 cleared, so this holds exactly when effectTags appeared. For
        // example, {"type":"x","effectTags":["a"]} takes this branch, while {"type":"x"} leaves
        // mask0 at -1 and goes to the else branch.
        if (mask0 == 0xffffff7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EffectSourceRemote(
                content = content,
                layoutType = layoutType,
                ledProfiles = ledProfiles,
                name = name,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                uuid = uuid,
                effectParams = effectParams,
                effectTags = effectTags
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EffectSourceRemote> = this.constructorRef ?:
                    EffectSourceRemote::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, List::class.java, String::class.java, String::class.java,
                        String::class.java, EffectSourceParamsRemote::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; with bit 7
            // set, effectTags gets its declared null. The trailing null fills the marker
            // parameter, and a missing type throws before the call is made.
            return localConstructor.newInstance(
                content,
                layoutType,
                ledProfiles,
                name,
                type ?: throw Util.missingProperty("type", "type", reader),
                uuid,
                effectParams,
                effectTags,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: EffectSourceRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("layoutType")
        nullableListOfEffectLayoutTypeAdapter.toJson(writer, value_.layoutType)
        writer.name("ledProfiles")
        nullableListOfStringAdapter.toJson(writer, value_.ledProfiles)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        // type uses the non-null adapter, which matches its non-null property.
        stringAdapter.toJson(writer, value_.type)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("effectParams")
        nullableEffectSourceParamsRemoteAdapter.toJson(writer, value_.effectParams)
        writer.name("effectTags")
        nullableListOfStringAdapter.toJson(writer, value_.effectTags)
        writer.endObject()
    }
}
