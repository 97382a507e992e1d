/*
 * Converts DorvonixDeviceRemote objects to and from JSON objects with Moshi, using one delegate
 * adapter per distinct property type, each fetched from the Moshi instance when the adapter is
 * built. fromJson walks the object's keys once and matches each against the options table by
 * index. It decodes the value into a local slot and clears that property's bit in one of two
 * masks. After the object closes, the masks decide between calling the primary constructor
 * directly and calling the Kotlin defaults constructor by reflection, whose lookup is cached in
 * constructorRef, the only state kept between calls. toJson writes the same keys in the same fixed
 * order.
 */
package com.android.app.datasource.api.remote

import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.android.app.datasource.api.remote.twobject.ColorValuesRemote
import com.android.app.datasource.api.remote.twobject.SceneRemote
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DorvonixDeviceRemote that reads and writes each of its 50 properties under its
 * own name as the JSON key. It never renames a key and adds no key beyond these.
 */
class DorvonixDeviceRemoteJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<com.android.app.datasource.api.remote.DorvonixDeviceRemote>() {

    // Cached defaults constructor, used when some properties are absent from the JSON.
    @Volatile
    private var constructorRef: Constructor<com.android.app.datasource.api.remote.DorvonixDeviceRemote>? = null

    /**
     * Key table matched by reader.selectName in fromJson. The position of each name is its
     * property index, so the when branch number, the mask bit each branch clears and the
     * constructor argument order all depend on this order. Inserting a name at position 0, for
     * example, would make "hostAddress" index 2 and break every later branch. Options holds the
     * names pre-encoded so selectName can compare them against the input directly.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "isOriginal",
            "hostAddress",
            "isGroup",
            "isEnabled",
            "pending",
            "isDeleted",
            "isConfigured",
            "remoteId",
            "remoteObjectId",
            "features",
            "groupType",
            "sceneType",
            "groupId",
            "groupNumberOfLed",
            "groupDevices",
            "deviceName",
            "objectName",
            "productCode",
            "unicMacAddress",
            "macAddress",
            "maxSupportedLed",
            "numberOfLeds",
            "baseLedsNumber",
            "layoutGenerator",
            "layoutType",
            "ledProfile",
            "icon",
            "isMappingAllowed",
            "isLicensed",
            "ledExtensions",
            "microphone",
            "firmwareVersion",
            "ledConfigurationsList",
            "ledExtensionsList",
            "firmwareFamily",
            "movieCapacity",
            "hardwareVersion",
            "maxFrameRate",
            "packPreview",
            "networkMode",
            "prodTs",
            "ownerId",
            "uuid",
            "deviceFamily",
            "gestaltUuid",
            "arrangement",
            "sliderColor",
            "scene",
            "colors",
            "part",
        )

    /**
     * One Boolean adapter serves every non-null Boolean property. The third argument only names
     * the first property that uses it, for messages if Moshi cannot supply an adapter. Its
     * fromJson result is still nullable in Kotlin's view, so each caller checks for null itself.
     */
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOriginal")

    /**
     * Shared by hostAddress, firmwareFamily, hardwareVersion, gestaltUuid and arrangement. It is
     * the same Moshi String type as stringAdapter; the difference is only that these callers keep
     * a JSON null instead of throwing.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hostAddress")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter so null can be represented. It
     * is used for remoteId, remoteObjectId, ownerId and part.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "remoteId")

    /**
     * The type is built with Types.newParameterizedType because a List class literal carries no
     * element type at run time, and Moshi needs the element type to pick its String adapter for
     * the elements.
     */
    private val nullableListOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "features",
        )

    /**
     * Non-null String properties read through this adapter and reject a JSON null at the call
     * site, even though their local slots are declared String?.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "groupType")

    /**
     * javaPrimitiveType asks for the primitive int adapter, shared by groupNumberOfLed,
     * maxSupportedLed, numberOfLeds, baseLedsNumber and movieCapacity. Each of those branches
     * still carries its own null check.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "groupNumberOfLed")

    /**
     * This is a list of this same type, so group members are decoded by an adapter for
     * DorvonixDeviceRemote itself and groups can nest.
     */
    private val listOfDorvonixDeviceRemoteAdapter:
        com.squareup.moshi.JsonAdapter<List<com.android.app.datasource.api.remote.DorvonixDeviceRemote>> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                com.android.app.datasource.api.remote.DorvonixDeviceRemote::class.java,
            ),
            emptySet(),
            "groupDevices",
        )

    /**
     * Element type Any lets Moshi's object adapter decode each element as whatever JSON value it
     * holds, such as maps, lists, strings, numbers as Double, booleans or null. ledExtensions
     * therefore keeps no declared element shape.
     */
    private val nullableListOfAnyAdapter: com.squareup.moshi.JsonAdapter<List<Any>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                Any::class.java,
            ),
            emptySet(),
            "ledExtensions",
        )

    /**
     * Boxed Boolean so that microphone can hold null. Unlike the callers of booleanAdapter, its
     * branch stores null without throwing.
     */
    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "microphone")

    /**
     * Nested parameterized type List<List<Integer>>. The inner element uses
     * Int::class.javaObjectType because generic type arguments must be boxed classes.
     */
    private val nullableListOfNullableListOfIntAdapter:
        com.squareup.moshi.JsonAdapter<List<List<Int>>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                com.squareup.moshi.Types.newParameterizedType(
                    List::class.java,
                    Int::class.javaObjectType,
                ),
            ),
            emptySet(),
            "ledConfigurationsList",
        )

    /**
     * Built from the same List<Any> type as nullableListOfAnyAdapter and used only for
     * ledExtensionsList, so both keys decode their elements the same way.
     */
    private val nullableListOfNullableAnyAdapter: com.squareup.moshi.JsonAdapter<List<Any>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                Any::class.java,
            ),
            emptySet(),
            "ledExtensionsList",
        )

    /**
     * Primitive double adapter for maxFrameRate. A JSON number read here becomes a Double whether
     * or not it is written with a fraction.
     */
    private val doubleAdapter: com.squareup.moshi.JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "maxFrameRate")

    /**
     * Delegates to whatever adapter the Moshi instance provides for NetworkModeRemote; the
     * networkMode branch accepts null.
     */
    private val nullableNetworkModeRemoteAdapter:
        com.squareup.moshi.JsonAdapter<com.android.app.datasource.api.remote.device.NetworkModeRemote?> =
        moshi.adapter(
            com.android.app.datasource.api.remote.device.NetworkModeRemote::class.java,
            emptySet(),
            "networkMode",
        )

    /**
     * Boxed Long for prodTs, so values beyond the Int range fit and a JSON null is kept as null.
     */
    private val nullableLongAdapter: com.squareup.moshi.JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "prodTs")

    /**
     * Nullable DeviceFamilyRemote delegate for deviceFamily; its branch stores null as it is.
     */
    private val nullableDeviceFamilyRemoteAdapter:
        com.squareup.moshi.JsonAdapter<com.android.app.datasource.api.remote.DeviceFamilyRemote?> =
        moshi.adapter(
            com.android.app.datasource.api.remote.DeviceFamilyRemote::class.java,
            emptySet(),
            "deviceFamily",
        )

    /**
     * Delegate for sliderColor; the accepted shape is whatever Moshi's adapter for
     * ColorValuesRemote reads, and null is kept.
     */
    private val nullableColorValuesRemoteAdapter:
        com.squareup.moshi.JsonAdapter<com.android.app.datasource.api.remote.twobject.ColorValuesRemote?> =
        moshi.adapter(
            com.android.app.datasource.api.remote.twobject.ColorValuesRemote::class.java,
            emptySet(),
            "sliderColor",
        )

    /**
     * Delegate for scene, read through Moshi's adapter for SceneRemote; its branch accepts null.
     */
    private val nullableSceneRemoteAdapter:
        com.squareup.moshi.JsonAdapter<com.android.app.datasource.api.remote.twobject.SceneRemote?> =
        moshi.adapter(
            com.android.app.datasource.api.remote.twobject.SceneRemote::class.java,
            emptySet(),
            "scene",
        )

    /**
     * The ColorRemote element type is passed explicitly so each element of colors goes through
     * ColorRemote's own adapter; the list itself may be null.
     */
    private val nullableListOfColorRemoteAdapter:
        com.squareup.moshi.JsonAdapter<List<com.android.app.datasource.api.remote.twobject.ColorRemote>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                com.android.app.datasource.api.remote.twobject.ColorRemote::class.java,
            ),
            emptySet(),
            "colors",
        )

    /**
     * Label returned for logging and debugging; it has no effect on encoding or decoding.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DorvonixDeviceRemote)"

    /**
     * Reads one JSON object into a DorvonixDeviceRemote. An absent key is never an error here: its
     * bit stays set, and the defaults constructor is asked for the declared default. Unknown keys
     * are skipped, and a repeated key keeps its last value. An explicit null on a non-null
     * property throws the exception built by Util.unexpectedNull, which names the property and the
     * reader's path.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader):
        com.android.app.datasource.api.remote.DorvonixDeviceRemote {
        // Starting values are only placeholders for the reflective call, because the defaults
        // constructor ignores the value of any property whose bit stays set. Boolean slots start
        // at false rather than null because their constructor parameters are primitive boolean,
        // and Constructor.newInstance cannot unbox null into a primitive.
        var isOriginalValue: Boolean? = false
        var hostAddressValue: String? = null
        var isGroupValue: Boolean? = false
        var isEnabledValue: Boolean? = false
        var pendingValue: Boolean? = false
        var isDeletedValue: Boolean? = false
        var isConfiguredValue: Boolean? = false
        var remoteIdValue: Int? = null
        var remoteObjectIdValue: Int? = null
        // Reference slots start at null. For the non-null String and List properties, this null
        // reaches a constructor only when the key is absent, in the reflective path, where the set
        // bit asks for the declared default instead.
        var featuresValue: List<String>? = null
        var groupTypeValue: String? = null
        var sceneTypeValue: String? = null
        var groupIdValue: String? = null
        // Primitive Int slots start at 0 for the same unboxing reason. An absent groupNumberOfLed
        // still passes 0 to newInstance, and the defaults constructor replaces it.
        var groupNumberOfLedValue: Int = 0
        var groupDevicesValue: List<com.android.app.datasource.api.remote.DorvonixDeviceRemote>? =
            null
        var deviceNameValue: String? = null
        var objectNameValue: String? = null
        var productCodeValue: String? = null
        var unicMacAddressValue: String? = null
        var macAddressValue: String? = null
        var maxSupportedLedValue: Int = 0
        var numberOfLedsValue: Int = 0
        var baseLedsNumberValue: Int = 0
        var layoutGeneratorValue: String? = null
        var layoutTypeValue: String? = null
        var ledProfileValue: String? = null
        var iconValue: String? = null
        var isMappingAllowedValue: Boolean? = false
        var isLicensedValue: Boolean? = false
        var ledExtensionsValue: List<Any>? = null
        // microphone is the only Boolean slot starting at null, because its constructor parameter
        // is a boxed Boolean.
        var microphoneValue: Boolean? = null
        var firmwareVersionValue: String? = null
        var ledConfigurationsListValue: List<List<Int>>? = null
        var ledExtensionsListValue: List<Any>? = null
        var firmwareFamilyValue: String? = null
        var movieCapacityValue: Int = 0
        var hardwareVersionValue: String? = null
        // 0.0 keeps the primitive double parameter fillable when maxFrameRate is absent.
        var maxFrameRateValue: Double = 0.0
        var packPreviewValue: String? = null
        var networkModeValue:
            com.android.app.datasource.api.remote.device.NetworkModeRemote? =
            null
        var prodTsValue: Long? = null
        var ownerIdValue: Int? = null
        var uuidValue: String? = null
        var deviceFamilyValue:
            com.android.app.datasource.api.remote.DeviceFamilyRemote? =
            null
        var gestaltUuidValue: String? = null
        var arrangementValue: String? = null
        var sliderColorValue:
            com.android.app.datasource.api.remote.twobject.ColorValuesRemote? =
            null
        var sceneValue:
            com.android.app.datasource.api.remote.twobject.SceneRemote? =
            null
        var colorsValue:
            List<com.android.app.datasource.api.remote.twobject.ColorRemote>? =
            null
        var partValue: Int? = null

        // A cleared bit marks a property read from the JSON: mask1 covers properties 0-31, mask0 covers 32-49.
        var mask0: Int = -1
        // Both masks start at -1, with all 32 bits set. mask0 only ever has bits 0-17 cleared, for
        // its 18 properties; bits 18-31 stay set, and the all-present test after the loop relies
        // on that.
        var mask1: Int = -1
        // beginObject throws if the next token is not the start of an object, so an array or a
        // primitive at this position fails before any slot is touched.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when the name is
            // not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, skipName consumes the name and skipValue the whole
                    // value, including any nested object or array, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // Each branch decodes with the delegate for its type, then clears bit (index mod
                // 32) of its mask. Property 0 clears bit 0, since 1.inv() is all ones except bit
                // 0.
                0 -> {
                    isOriginalValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isOriginal",
                                "isOriginal",
                                reader,
                            )
                    // Clearing bits rather than setting them lets the test after the loop compare
                    // against a constant. After index 0 alone, mask1 goes from -1 to -1 and
                    // 1.inv(), which is -2.
                    mask1 = mask1 and 1.inv()
                }

                1 -> {
                    // A JSON null for hostAddress is stored as null and still clears bit 1. An
                    // explicit null therefore overrides any declared default, while a missing key
                    // leaves the default in place.
                    hostAddressValue = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }

                2 -> {
                    isGroupValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isGroup",
                                "isGroup",
                                reader,
                            )
                    mask1 = mask1 and 4.inv()
                }

                3 -> {
                    isEnabledValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isEnabled",
                                "isEnabled",
                                reader,
                            )
                    mask1 = mask1 and 8.inv()
                }

                4 -> {
                    pendingValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "pending",
                                "pending",
                                reader,
                            )
                    mask1 = mask1 and 16.inv()
                }

                5 -> {
                    isDeletedValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isDeleted",
                                "isDeleted",
                                reader,
                            )
                    mask1 = mask1 and 32.inv()
                }

                6 -> {
                    isConfiguredValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isConfigured",
                                "isConfigured",
                                reader,
                            )
                    mask1 = mask1 and 64.inv()
                }

                7 -> {
                    // Index 7 clears 128, which is 1 shl 7. Every mask1 branch clears 1 shl its
                    // index.
                    remoteIdValue = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 128.inv()
                }

                8 -> {
                    remoteObjectIdValue = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 256.inv()
                }

                9 -> {
                    featuresValue = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 512.inv()
                }

                // groupType is a non-null String, so a JSON null throws here even though the local
                // is declared String?.
                10 -> {
                    groupTypeValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "groupType",
                                "groupType",
                                reader,
                            )
                    mask1 = mask1 and 1024.inv()
                }

                11 -> {
                    sceneTypeValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "sceneType",
                                "sceneType",
                                reader,
                            )
                    mask1 = mask1 and 2048.inv()
                }

                12 -> {
                    groupIdValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "groupId",
                                "groupId",
                                reader,
                            )
                    mask1 = mask1 and 4096.inv()
                }

                13 -> {
                    // groupNumberOfLed is index 13, so it clears 8192, which is 1 shl 13.
                    groupNumberOfLedValue =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "groupNumberOfLed",
                                "groupNumberOfLed",
                                reader,
                            )
                    mask1 = mask1 and 8192.inv()
                }

                14 -> {
                    // groupDevices recurses through listOfDorvonixDeviceRemoteAdapter, so each
                    // member runs its own fromJson with its own masks. A JSON null list throws,
                    // while an empty array is accepted and yields an empty list.
                    groupDevicesValue =
                        listOfDorvonixDeviceRemoteAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "groupDevices",
                                "groupDevices",
                                reader,
                            )
                    mask1 = mask1 and 16384.inv()
                }

                15 -> {
                    deviceNameValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "deviceName",
                                "deviceName",
                                reader,
                            )
                    mask1 = mask1 and 32768.inv()
                }

                16 -> {
                    objectNameValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "objectName",
                                "objectName",
                                reader,
                            )
                    mask1 = mask1 and 65536.inv()
                }

                17 -> {
                    productCodeValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "productCode",
                                "productCode",
                                reader,
                            )
                    mask1 = mask1 and 131072.inv()
                }

                // unicMacAddress and macAddress are separate keys at indexes 18 and 19, each with
                // its own bit and its own null check.
                18 -> {
                    unicMacAddressValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "unicMacAddress",
                                "unicMacAddress",
                                reader,
                            )
                    mask1 = mask1 and 262144.inv()
                }

                19 -> {
                    macAddressValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "macAddress",
                                "macAddress",
                                reader,
                            )
                    mask1 = mask1 and 524288.inv()
                }

                20 -> {
                    maxSupportedLedValue =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "maxSupportedLed",
                                "maxSupportedLed",
                                reader,
                            )
                    mask1 = mask1 and 1048576.inv()
                }

                21 -> {
                    numberOfLedsValue =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "numberOfLeds",
                                "numberOfLeds",
                                reader,
                            )
                    mask1 = mask1 and 2097152.inv()
                }

                22 -> {
                    baseLedsNumberValue =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "baseLedsNumber",
                                "baseLedsNumber",
                                reader,
                            )
                    mask1 = mask1 and 4194304.inv()
                }

                23 -> {
                    layoutGeneratorValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "layoutGenerator",
                                "layoutGenerator",
                                reader,
                            )
                    mask1 = mask1 and 8388608.inv()
                }

                24 -> {
                    layoutTypeValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "layoutType",
                                "layoutType",
                                reader,
                            )
                    mask1 = mask1 and 16777216.inv()
                }

                25 -> {
                    ledProfileValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "ledProfile",
                                "ledProfile",
                                reader,
                            )
                    mask1 = mask1 and 33554432.inv()
                }

                26 -> {
                    iconValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "icon",
                                "icon",
                                reader,
                            )
                    mask1 = mask1 and 67108864.inv()
                }

                27 -> {
                    isMappingAllowedValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isMappingAllowed",
                                "isMappingAllowed",
                                reader,
                            )
                    mask1 = mask1 and 134217728.inv()
                }

                28 -> {
                    isLicensedValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "isLicensed",
                                "isLicensed",
                                reader,
                            )
                    mask1 = mask1 and 268435456.inv()
                }

                29 -> {
                    // ledExtensions keeps whatever mixed values the Any-typed list adapter
                    // produces and accepts a JSON null.
                    ledExtensionsValue = nullableListOfAnyAdapter.fromJson(reader)
                    mask1 = mask1 and 536870912.inv()
                }

                30 -> {
                    // microphone stores a JSON null as null and clears bit 30 (1073741824), so the
                    // declared default is not used in that case.
                    microphoneValue = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 1073741824.inv()
                }

                31 -> {
                    firmwareVersionValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "firmwareVersion",
                                "firmwareVersion",
                                reader,
                            )
                    // Index 31 is the sign bit. 0x7fffffff clears only bit 31, the same as (1 shl
                    // 31).inv(), and is written directly because a positive Int literal for 1 shl
                    // 31 does not exist.
                    mask1 = mask1 and 0x7fffffff
                }

                // From index 32 on, bits restart at 0 in mask0: index 32 clears bit 0 and index 49
                // clears bit 17, which is 131072.
                32 -> {
                    ledConfigurationsListValue =
                        nullableListOfNullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                33 -> {
                    ledExtensionsListValue = nullableListOfNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                34 -> {
                    // firmwareFamily accepts null while firmwareVersion at index 31 rejects it.
                    // Each key's own branch decides, whatever its neighbours do.
                    firmwareFamilyValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                35 -> {
                    movieCapacityValue =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "movieCapacity",
                                "movieCapacity",
                                reader,
                            )
                    mask0 = mask0 and 8.inv()
                }

                36 -> {
                    hardwareVersionValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                37 -> {
                    // maxFrameRate rejects a JSON null but accepts an integer literal such as 60,
                    // which is read as 60.0.
                    maxFrameRateValue =
                        doubleAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "maxFrameRate",
                                "maxFrameRate",
                                reader,
                            )
                    mask0 = mask0 and 32.inv()
                }

                38 -> {
                    packPreviewValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "packPreview",
                                "packPreview",
                                reader,
                            )
                    mask0 = mask0 and 64.inv()
                }

                39 -> {
                    // networkMode keeps a JSON null and clears bit 7 of mask0 (128), the same bit
                    // value index 7 clears in mask1.
                    networkModeValue = nullableNetworkModeRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                40 -> {
                    // prodTs uses the boxed Long delegate, so a JSON null stays null rather than
                    // throwing.
                    prodTsValue = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                41 -> {
                    ownerIdValue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                42 -> {
                    // uuid is the only non-null String in mask0's range besides packPreview; a
                    // JSON null for either throws.
                    uuidValue =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "uuid",
                                "uuid",
                                reader,
                            )
                    mask0 = mask0 and 1024.inv()
                }

                43 -> {
                    deviceFamilyValue = nullableDeviceFamilyRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                44 -> {
                    gestaltUuidValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                45 -> {
                    arrangementValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                46 -> {
                    // sliderColor, scene and colors accept null, each clearing its own bit in
                    // mask0: 16384, 32768 and 65536.
                    sliderColorValue = nullableColorValuesRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                47 -> {
                    sceneValue = nullableSceneRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }

                48 -> {
                    colorsValue = nullableListOfColorRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }

                49 -> {
                    // part is the last index and clears bit 17. It is why the all-present constant
                    // keeps bits 18 and up set.
                    partValue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
            }
        }
        // endObject consumes the closing brace. The test that follows needs mask1 == 0, meaning
        // all 32 low properties were read, and mask0 == 0xfffc0000, meaning bits 0-17 are cleared
        // and bits 18-31 untouched. If every key but "part" is present, bit 17 stays set, mask0 is
        // 0xfffe0000, and the reflective branch runs.
        reader.endObject()
        // Every property present: call the primary constructor directly.
        if (mask0 == 0xfffc0000.toInt() && mask1 == 0.toInt()) {
            // On this path every non-null slot was filled by its branch, so each `as` cast only
            // narrows the declared type of the local.
            @Suppress("UNCHECKED_CAST")
            return com.android.app.datasource.api.remote.DorvonixDeviceRemote(
                isOriginal = isOriginalValue as Boolean,
                hostAddress = hostAddressValue,
                isGroup = isGroupValue as Boolean,
                isEnabled = isEnabledValue as Boolean,
                pending = pendingValue as Boolean,
                isDeleted = isDeletedValue as Boolean,
                isConfigured = isConfiguredValue as Boolean,
                remoteId = remoteIdValue,
                remoteObjectId = remoteObjectIdValue,
                features = featuresValue,
                groupType = groupTypeValue as kotlin.String,
                sceneType = sceneTypeValue as kotlin.String,
                groupId = groupIdValue as kotlin.String,
                groupNumberOfLed = groupNumberOfLedValue,
                groupDevices = groupDevicesValue as List<com.android.app.datasource.api.remote.DorvonixDeviceRemote>,
                deviceName = deviceNameValue as String,
                objectName = objectNameValue as String,
                productCode = productCodeValue as kotlin.String,
                unicMacAddress = unicMacAddressValue as String,
                macAddress = macAddressValue as kotlin.String,
                maxSupportedLed = maxSupportedLedValue,
                numberOfLeds = numberOfLedsValue,
                baseLedsNumber = baseLedsNumberValue,
                layoutGenerator = layoutGeneratorValue as kotlin.String,
                layoutType = layoutTypeValue as kotlin.String,
                ledProfile = ledProfileValue as kotlin.String,
                icon = iconValue as kotlin.String,
                isMappingAllowed = isMappingAllowedValue as Boolean,
                isLicensed = isLicensedValue as Boolean,
                ledExtensions = ledExtensionsValue,
                microphone = microphoneValue,
                firmwareVersion = firmwareVersionValue as String,
                ledConfigurationsList = ledConfigurationsListValue,
                ledExtensionsList = ledExtensionsListValue,
                firmwareFamily = firmwareFamilyValue,
                movieCapacity = movieCapacityValue,
                hardwareVersion = hardwareVersionValue,
                maxFrameRate = maxFrameRateValue,
                packPreview = packPreviewValue as kotlin.String,
                networkMode = networkModeValue,
                prodTs = prodTsValue,
                ownerId = ownerIdValue,
                uuid = uuidValue as kotlin.String,
                deviceFamily = deviceFamilyValue,
                gestaltUuid = gestaltUuidValue,
                arrangement = arrangementValue,
                sliderColor = sliderColorValue,
                scene = sceneValue,
                colors = colorsValue,
                part = partValue,
            )
        } else {
            // The defaults constructor takes the 50 property types in declaration order, then two
            // Int masks and the DefaultConstructorMarker class. Its parameter list must match the
            // properties exactly, or getDeclaredConstructor throws NoSuchMethodException. The
            // lookup runs at most once per adapter in the usual case; concurrent first calls may
            // each look it up, and whichever result is stored works the same.
            val localConstructor: Constructor<com.android.app.datasource.api.remote.DorvonixDeviceRemote> =
                this.constructorRef ?:
                    com.android.app.datasource.api.remote.DorvonixDeviceRemote::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        NetworkModeRemote::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        DeviceFamilyRemote::class.java,
                        String::class.java,
                        String::class.java,
                        ColorValuesRemote::class.java,
                        SceneRemote::class.java,
                        List::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Arguments follow the same order. mask1 comes before mask0 because the first mask
            // covers parameters 0-31. Each set bit makes the constructor ignore the value at that
            // position, and the final null fills the marker parameter. The false and 0
            // placeholders are unboxed here for primitive parameters. A failure inside the
            // constructor surfaces as InvocationTargetException from newInstance.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                isOriginalValue,
                hostAddressValue,
                isGroupValue,
                isEnabledValue,
                pendingValue,
                isDeletedValue,
                isConfiguredValue,
                remoteIdValue,
                remoteObjectIdValue,
                featuresValue,
                groupTypeValue,
                sceneTypeValue,
                groupIdValue,
                groupNumberOfLedValue,
                groupDevicesValue,
                deviceNameValue,
                objectNameValue,
                productCodeValue,
                unicMacAddressValue,
                macAddressValue,
                maxSupportedLedValue,
                numberOfLedsValue,
                baseLedsNumberValue,
                layoutGeneratorValue,
                layoutTypeValue,
                ledProfileValue,
                iconValue,
                isMappingAllowedValue,
                isLicensedValue,
                ledExtensionsValue,
                microphoneValue,
                firmwareVersionValue,
                ledConfigurationsListValue,
                ledExtensionsListValue,
                firmwareFamilyValue,
                movieCapacityValue,
                hardwareVersionValue,
                maxFrameRateValue,
                packPreviewValue,
                networkModeValue,
                prodTsValue,
                ownerIdValue,
                uuidValue,
                deviceFamilyValue,
                gestaltUuidValue,
                arrangementValue,
                sliderColorValue,
                sceneValue,
                colorsValue,
                partValue,
                mask1,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property of a non-null DorvonixDeviceRemote as one JSON object, in options
     * order, so output can be read back by fromJson with each key landing in its own branch.
     */
    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: com.android.app.datasource.api.remote.DorvonixDeviceRemote?,
    ) {
        // This adapter rejects null itself. A nullable use must wrap it with nullSafe(), which
        // writes the JSON null instead of calling here.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Each name call must be followed by exactly one value from its delegate before the next
        // name, or the writer throws an IllegalStateException about nesting.
        writer.beginObject()
        writer.name("isOriginal")
        booleanAdapter.toJson(writer, value_.isOriginal)

        writer.name("hostAddress")
        // For nullable properties the delegate writes JSON null, and Moshi's writer then drops the
        // name and null pair unless serializeNulls is enabled on it.
        nullableStringAdapter.toJson(writer, value_.hostAddress)

        writer.name("isGroup")
        booleanAdapter.toJson(writer, value_.isGroup)

        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.isEnabled)

        writer.name("pending")
        booleanAdapter.toJson(writer, value_.pending)

        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value_.isDeleted)

        writer.name("isConfigured")
        booleanAdapter.toJson(writer, value_.isConfigured)

        writer.name("remoteId")
        nullableIntAdapter.toJson(writer, value_.remoteId)

        writer.name("remoteObjectId")
        nullableIntAdapter.toJson(writer, value_.remoteObjectId)

        writer.name("features")
        nullableListOfStringAdapter.toJson(writer, value_.features)

        writer.name("groupType")
        stringAdapter.toJson(writer, value_.groupType)

        writer.name("sceneType")
        stringAdapter.toJson(writer, value_.sceneType)

        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)

        writer.name("groupNumberOfLed")
        intAdapter.toJson(writer, value_.groupNumberOfLed)

        writer.name("groupDevices")
        // groupDevices writes each member through an adapter for this same type, so nested groups
        // produce nested objects.
        listOfDorvonixDeviceRemoteAdapter.toJson(writer, value_.groupDevices)

        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)

        writer.name("objectName")
        stringAdapter.toJson(writer, value_.objectName)

        writer.name("productCode")
        stringAdapter.toJson(writer, value_.productCode)

        writer.name("unicMacAddress")
        stringAdapter.toJson(writer, value_.unicMacAddress)

        writer.name("macAddress")
        stringAdapter.toJson(writer, value_.macAddress)

        writer.name("maxSupportedLed")
        intAdapter.toJson(writer, value_.maxSupportedLed)

        writer.name("numberOfLeds")
        intAdapter.toJson(writer, value_.numberOfLeds)

        writer.name("baseLedsNumber")
        intAdapter.toJson(writer, value_.baseLedsNumber)

        writer.name("layoutGenerator")
        stringAdapter.toJson(writer, value_.layoutGenerator)

        writer.name("layoutType")
        stringAdapter.toJson(writer, value_.layoutType)

        writer.name("ledProfile")
        stringAdapter.toJson(writer, value_.ledProfile)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("isMappingAllowed")
        booleanAdapter.toJson(writer, value_.isMappingAllowed)

        writer.name("isLicensed")
        booleanAdapter.toJson(writer, value_.isLicensed)

        writer.name("ledExtensions")
        nullableListOfAnyAdapter.toJson(writer, value_.ledExtensions)

        writer.name("microphone")
        nullableBooleanAdapter.toJson(writer, value_.microphone)

        writer.name("firmwareVersion")
        stringAdapter.toJson(writer, value_.firmwareVersion)

        writer.name("ledConfigurationsList")
        // Inner lists are written as nested arrays of numbers, mirroring the List<List<Int>> shape
        // read back by fromJson.
        nullableListOfNullableListOfIntAdapter.toJson(writer, value_.ledConfigurationsList)

        writer.name("ledExtensionsList")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.ledExtensionsList)

        writer.name("firmwareFamily")
        nullableStringAdapter.toJson(writer, value_.firmwareFamily)

        writer.name("movieCapacity")
        intAdapter.toJson(writer, value_.movieCapacity)

        writer.name("hardwareVersion")
        nullableStringAdapter.toJson(writer, value_.hardwareVersion)

        writer.name("maxFrameRate")
        // maxFrameRate is written as a JSON number; a non-finite Double is rejected by a writer
        // that is not lenient.
        doubleAdapter.toJson(writer, value_.maxFrameRate)

        writer.name("packPreview")
        stringAdapter.toJson(writer, value_.packPreview)

        writer.name("networkMode")
        nullableNetworkModeRemoteAdapter.toJson(writer, value_.networkMode)

        writer.name("prodTs")
        nullableLongAdapter.toJson(writer, value_.prodTs)

        writer.name("ownerId")
        nullableIntAdapter.toJson(writer, value_.ownerId)

        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)

        writer.name("deviceFamily")
        nullableDeviceFamilyRemoteAdapter.toJson(writer, value_.deviceFamily)

        writer.name("gestaltUuid")
        nullableStringAdapter.toJson(writer, value_.gestaltUuid)

        writer.name("arrangement")
        nullableStringAdapter.toJson(writer, value_.arrangement)

        writer.name("sliderColor")
        nullableColorValuesRemoteAdapter.toJson(writer, value_.sliderColor)

        writer.name("scene")
        nullableSceneRemoteAdapter.toJson(writer, value_.scene)

        writer.name("colors")
        nullableListOfColorRemoteAdapter.toJson(writer, value_.colors)

        writer.name("part")
        // part is the last key written, matching its last place in options.
        nullableIntAdapter.toJson(writer, value_.part)

        // endObject closes the object begun at the top of this method; without it the enclosing
        // document would stay open.
        writer.endObject()
    }
}
