/*
 * Converts SetCurrentMusicDriverRequest to and from a JSON object with the keys "action" and
 * "unique_id", and reads and writes both through one nullable string adapter. fromJson records in
 * a bit mask which keys appeared. When both did, it calls the primary constructor; otherwise it
 * calls the default-argument constructor through reflection and caches that lookup in
 * constructorRef. toJson writes both keys in a fixed order from action and uniqueId.
 */
package com.android.app.datasource.api.remote.request

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class SetCurrentMusicDriverRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetCurrentMusicDriverRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action", "unique_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<SetCurrentMusicDriverRequest>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("SetCurrentMusicDriverRequest").append(')') }

    override fun fromJson(reader: JsonReader): SetCurrentMusicDriverRequest {
        var action: String? = null
        var unique_id: String? = null
        // Starts with every bit set; bit 0 clears when action is read and bit 1 when unique_id is
        // read, even if the JSON value is null, so an explicit null overrides a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    unique_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were present; with only action
        // present the mask is -2, so bit 1 stays set and the reflective call below lets unique_id
        // take its default.
        if (mask0 == -4) {
            return SetCurrentMusicDriverRequest(action, unique_id)
        }
        val localConstructor: Constructor<SetCurrentMusicDriverRequest> = run {
            val cached = constructorRef
            if (cached != null) return@run cached
            val ctor = SetCurrentMusicDriverRequest::class.java
                .getDeclaredConstructor(
                    String::class.java,String::class.java,Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = ctor
            ctor
        }
        return localConstructor.newInstance(action,unique_id,mask0,null)
    }

    override fun toJson(writer: JsonWriter, value: SetCurrentMusicDriverRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        writer.endObject()
    }
}
