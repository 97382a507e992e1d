/*
 * Reads and writes a ProductRemote as one flat JSON object with snake_case keys plus an uppercase
 * "PPID" key, handing each value to a Moshi adapter built once in the constructor. The options
 * table fixes the key order: fromJson maps the index that selectName returns to a local variable,
 * and toJson writes the keys in the same order. Nothing is required, so a key missing from the
 * input leaves null in that property. Properties of the same type share one adapter instance, so
 * one adapter serves many keys.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ProductRemote>() {
    /**
     * Index i of this table is the branch number in fromJson's when, so inserting, removing or
     * reordering a key means renumbering every branch after it; the key strings in toJson are
     * separate literals and must be kept in step by hand. Matching is exact, so "PPID" must arrive
     * in uppercase, and "ppid" would fall through to the unknown-key branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bluetooth", "commercial_name",
            "default_name", "device_family", "disabled_features", "firmware_family",
            "min_fw_version", "icon", "join_fml", "layout_file", "layout_generator", "layout_type",
            "default_layout_type", "led_configurations", "led_extensions", "led_number",
            "number_of_led", "led_profile", "licensed", "mapping_algorithm", "mapping_allowed",
            "microphone", "pack_preview", "pixel_shape", "pro_lamps_id", "pro_leds_port",
            "pro_max_leds", "pro_n_ports", "product_code", "scene_fml", "sync_fml",
            "product_version", "product_name", "max_fps", "features", "PPID")


    /**
     * Boxed Boolean via javaObjectType, so the adapter's type is Boolean? and can hold null;
     * shared by bluetooth, licensed, mapping_allowed and microphone.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bluetooth")

    /**
     * One String adapter serves all 21 string-valued keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "commercialName")

    /**
     * This resolves to the same Java type as the features adapter.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "disabledFeatures")

    /**
     * The outer list may be null. Numbers are read as boxed Int.
     */
    private val nullableListOfNullableListOfIntAdapter: JsonAdapter<List<List<Int>>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(),
            "ledConfigurations")

    /**
     * Elements are typed Any, so their Kotlin types depend on whatever adapter this Moshi instance
     * supplies for Object; used only for led_extensions.
     */
    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
            "ledExtensions")

    /**
     * Boxed Int, shared by led_number, number_of_led, pro_max_leds, pro_n_ports and max_fps.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ledNumber")

    /**
     * Shared by pro_lamps_id and pro_leds_port.
     */
    private val nullableListOfNullableIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
            "proLampsId")

    /**
     * Kept as its own field, used only for features.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "features")

    /**
     * Reads one JSON object into a ProductRemote by filling one local per property, all starting
     * at null, and calling the constructor once after endObject. A key that appears twice keeps
     * the later value, since each branch just reassigns its local. For example, {"led_number": 12,
     * "foo": [1]} gives ledNumber = 12, skips foo, and leaves the other 35 properties null.
     */
    override fun fromJson(reader: JsonReader): ProductRemote {
        var bluetooth: Boolean? = null
        var commercialName: String? = null
        var defaultName: String? = null
        var deviceFamily: String? = null
        var disabledFeatures: List<String>? = null
        var firmwareFamily: String? = null
        var minFwVersion: String? = null
        var icon: String? = null
        var joinFml: String? = null
        var layoutFile: String? = null
        var layoutGenerator: String? = null
        var layoutType: String? = null
        var defaultLayoutType: String? = null
        var ledConfigurations: List<List<Int>>? = null
        var ledExtensions: List<Any>? = null
        var ledNumber: Int? = null
        var numberOfLed: Int? = null
        var ledProfile: String? = null
        var licensed: Boolean? = null
        var mappingAlgorithm: String? = null
        var mappingAllowed: Boolean? = null
        var microphone: Boolean? = null
        var packPreview: String? = null
        var pixelShape: String? = null
        var proLampsId: List<Int>? = null
        var proLedsPort: List<Int>? = null
        var proMaxLeds: Int? = null
        var proNPorts: Int? = null
        var productCode: String? = null
        var sceneFml: String? = null
        var syncFml: String? = null
        var productVersion: String? = null
        var productName: String? = null
        var maxFps: Int? = null
        var features: List<String>? = null
        var ppid: String? = null
        // The input must be a JSON object; beginObject fails on any other token.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name when
            // the key is not in the table.
            when (reader.selectName(options)) {
                0 -> bluetooth = nullableBooleanAdapter.fromJson(reader)
                1 -> commercialName = nullableStringAdapter.fromJson(reader)
                2 -> defaultName = nullableStringAdapter.fromJson(reader)
                3 -> deviceFamily = nullableStringAdapter.fromJson(reader)
                4 -> disabledFeatures = nullableListOfNullableStringAdapter.fromJson(reader)
                5 -> firmwareFamily = nullableStringAdapter.fromJson(reader)
                6 -> minFwVersion = nullableStringAdapter.fromJson(reader)
                7 -> icon = nullableStringAdapter.fromJson(reader)
                8 -> joinFml = nullableStringAdapter.fromJson(reader)
                9 -> layoutFile = nullableStringAdapter.fromJson(reader)
                10 -> layoutGenerator = nullableStringAdapter.fromJson(reader)
                11 -> layoutType = nullableStringAdapter.fromJson(reader)
                12 -> defaultLayoutType = nullableStringAdapter.fromJson(reader)
                // Each inner array becomes its own list, so [[0,1],[2]] yields two lists, of sizes
                // 2 and 1.
                13 -> ledConfigurations = nullableListOfNullableListOfIntAdapter.fromJson(reader)
                14 -> ledExtensions = nullableListOfNullableAnyAdapter.fromJson(reader)
                15 -> ledNumber = nullableIntAdapter.fromJson(reader)
                16 -> numberOfLed = nullableIntAdapter.fromJson(reader)
                17 -> ledProfile = nullableStringAdapter.fromJson(reader)
                18 -> licensed = nullableBooleanAdapter.fromJson(reader)
                19 -> mappingAlgorithm = nullableStringAdapter.fromJson(reader)
                20 -> mappingAllowed = nullableBooleanAdapter.fromJson(reader)
                21 -> microphone = nullableBooleanAdapter.fromJson(reader)
                22 -> packPreview = nullableStringAdapter.fromJson(reader)
                23 -> pixelShape = nullableStringAdapter.fromJson(reader)
                24 -> proLampsId = nullableListOfNullableIntAdapter.fromJson(reader)
                25 -> proLedsPort = nullableListOfNullableIntAdapter.fromJson(reader)
                26 -> proMaxLeds = nullableIntAdapter.fromJson(reader)
                27 -> proNPorts = nullableIntAdapter.fromJson(reader)
                28 -> productCode = nullableStringAdapter.fromJson(reader)
                29 -> sceneFml = nullableStringAdapter.fromJson(reader)
                30 -> syncFml = nullableStringAdapter.fromJson(reader)
                31 -> productVersion = nullableStringAdapter.fromJson(reader)
                32 -> productName = nullableStringAdapter.fromJson(reader)
                33 -> maxFps = nullableIntAdapter.fromJson(reader)
                34 -> features = nullableListOfStringAdapter.fromJson(reader)
                35 -> ppid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still pending, so it is consumed first, and then its
                    // value, whatever its shape, is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject()
        // Every local is passed by name, so a missing key is passed as null rather than left to
        // any default the class declares.
        return ProductRemote(
                bluetooth = bluetooth,
                commercialName = commercialName,
                defaultName = defaultName,
                deviceFamily = deviceFamily,
                disabledFeatures = disabledFeatures,
                firmwareFamily = firmwareFamily,
                minFwVersion = minFwVersion,
                icon = icon,
                joinFml = joinFml,
                layoutFile = layoutFile,
                layoutGenerator = layoutGenerator,
                layoutType = layoutType,
                defaultLayoutType = defaultLayoutType,
                ledConfigurations = ledConfigurations,
                ledExtensions = ledExtensions,
                ledNumber = ledNumber,
                numberOfLed = numberOfLed,
                ledProfile = ledProfile,
                licensed = licensed,
                mappingAlgorithm = mappingAlgorithm,
                mappingAllowed = mappingAllowed,
                microphone = microphone,
                packPreview = packPreview,
                pixelShape = pixelShape,
                proLampsId = proLampsId,
                proLedsPort = proLedsPort,
                proMaxLeds = proMaxLeds,
                proNPorts = proNPorts,
                productCode = productCode,
                sceneFml = sceneFml,
                syncFml = syncFml,
                productVersion = productVersion,
                productName = productName,
                maxFps = maxFps,
                features = features,
                ppid = ppid
        )
    }

    /**
     * Writes all 36 keys in the options order, each through the same adapter fromJson uses for it,
     * so output read back by fromJson maps every key to the same property.
     */
    override fun toJson(writer: JsonWriter, value_: ProductRemote?) {
        // A null product is rejected before beginObject, so nothing is written for it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each value written next pairs with the name set just before it; the name must come first
        // inside an object.
        writer.name("bluetooth")
        nullableBooleanAdapter.toJson(writer, value_.bluetooth)
        writer.name("commercial_name")
        nullableStringAdapter.toJson(writer, value_.commercialName)
        writer.name("default_name")
        nullableStringAdapter.toJson(writer, value_.defaultName)
        writer.name("device_family")
        nullableStringAdapter.toJson(writer, value_.deviceFamily)
        writer.name("disabled_features")
        nullableListOfNullableStringAdapter.toJson(writer, value_.disabledFeatures)
        writer.name("firmware_family")
        nullableStringAdapter.toJson(writer, value_.firmwareFamily)
        writer.name("min_fw_version")
        nullableStringAdapter.toJson(writer, value_.minFwVersion)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("join_fml")
        nullableStringAdapter.toJson(writer, value_.joinFml)
        writer.name("layout_file")
        nullableStringAdapter.toJson(writer, value_.layoutFile)
        writer.name("layout_generator")
        nullableStringAdapter.toJson(writer, value_.layoutGenerator)
        writer.name("layout_type")
        nullableStringAdapter.toJson(writer, value_.layoutType)
        writer.name("default_layout_type")
        nullableStringAdapter.toJson(writer, value_.defaultLayoutType)
        writer.name("led_configurations")
        nullableListOfNullableListOfIntAdapter.toJson(writer, value_.ledConfigurations)
        writer.name("led_extensions")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.ledExtensions)
        writer.name("led_number")
        nullableIntAdapter.toJson(writer, value_.ledNumber)
        writer.name("number_of_led")
        nullableIntAdapter.toJson(writer, value_.numberOfLed)
        writer.name("led_profile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)
        writer.name("licensed")
        nullableBooleanAdapter.toJson(writer, value_.licensed)
        writer.name("mapping_algorithm")
        nullableStringAdapter.toJson(writer, value_.mappingAlgorithm)
        writer.name("mapping_allowed")
        nullableBooleanAdapter.toJson(writer, value_.mappingAllowed)
        writer.name("microphone")
        nullableBooleanAdapter.toJson(writer, value_.microphone)
        writer.name("pack_preview")
        nullableStringAdapter.toJson(writer, value_.packPreview)
        writer.name("pixel_shape")
        nullableStringAdapter.toJson(writer, value_.pixelShape)
        writer.name("pro_lamps_id")
        nullableListOfNullableIntAdapter.toJson(writer, value_.proLampsId)
        writer.name("pro_leds_port")
        nullableListOfNullableIntAdapter.toJson(writer, value_.proLedsPort)
        writer.name("pro_max_leds")
        nullableIntAdapter.toJson(writer, value_.proMaxLeds)
        writer.name("pro_n_ports")
        nullableIntAdapter.toJson(writer, value_.proNPorts)
        writer.name("product_code")
        nullableStringAdapter.toJson(writer, value_.productCode)
        writer.name("scene_fml")
        nullableStringAdapter.toJson(writer, value_.sceneFml)
        writer.name("sync_fml")
        nullableStringAdapter.toJson(writer, value_.syncFml)
        writer.name("product_version")
        nullableStringAdapter.toJson(writer, value_.productVersion)
        writer.name("product_name")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("max_fps")
        nullableIntAdapter.toJson(writer, value_.maxFps)
        writer.name("features")
        nullableListOfStringAdapter.toJson(writer, value_.features)
        // The only uppercase key; it must match the "PPID" entry in options exactly for fromJson
        // to read it back.
        writer.name("PPID")
        nullableStringAdapter.toJson(writer, value_.ppid)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 13
     * for "ProductRemote" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ProductRemote").append(')')
    }
}
