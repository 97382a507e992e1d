/*
 * Reads and writes AlexaLinkingRemote as a JSON object with the keys "accountLink" and "urls", and
 * hands each nested value to the Moshi adapter for its type. Parsing records in a bit mask which
 * keys were seen, then picks either the primary constructor or a cached reflective defaults
 * constructor. Writing always emits both keys.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlexaLinkingRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<AlexaLinkingRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountLink", "urls")
    private val nullableAccountLinkRemoteAdapter: JsonAdapter<AccountLinkRemote?> =
        moshi.adapter(AccountLinkRemote::class.java, emptySet(), "accountLink")
    /**
     * The nested URL type is parsed by whatever adapter the injected Moshi resolves for it; the
     * last argument only names the property for error messages.
     */
    private val nullableAlexaUrlsRemoteAdapter: JsonAdapter<AlexaUrlsRemote?> =
        moshi.adapter(AlexaUrlsRemote::class.java, emptySet(), "alexaUrls")

    @Volatile
    private var constructorRef: Constructor<AlexaLinkingRemote>? = null
    override fun toString(): String = "GeneratedJsonAdapter(${"AlexaLinkingRemote"})"

    override fun fromJson(reader: JsonReader): AlexaLinkingRemote {
        var accountLink: AccountLinkRemote? = null
        var alexaUrls: AlexaUrlsRemote? = null
        // Bit 0 stands for accountLink and bit 1 for urls; a set bit means that key was not seen.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountLink = nullableAccountLinkRemoteAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    alexaUrls = nullableAlexaUrlsRemoteAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor directly.
        if (mask1 == 3.inv()) {
            return AlexaLinkingRemote(
                accountLink = accountLink,
                alexaUrls = alexaUrls
            )
        }
        // Reached when a key was missing: for example, input with only "urls" leaves mask1 at -3,
        // and bit 0 tells the defaults constructor to use null for accountLink.
        var constructorRef = constructorRef
        // The volatile field is read once into a local; threads that race here each do the lookup
        // and store an equal constructor.
        if (constructorRef == null) {
            constructorRef = AlexaLinkingRemote::class.java.getDeclaredConstructor(
                AccountLinkRemote::class.java, AlexaUrlsRemote::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        return constructorRef.newInstance(
            accountLink,
            alexaUrls,
            mask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlexaLinkingRemote?) {
        if (value_ == null) {
            // Only a null top-level value is rejected; null nested fields pass to their adapters,
            // and they appear as JSON null only if the writer serializes nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountLink")
        nullableAccountLinkRemoteAdapter.toJson(writer, value_.accountLink)
        writer.name("urls")
        nullableAlexaUrlsRemoteAdapter.toJson(writer, value_.alexaUrls)
        writer.endObject()
    }
}
