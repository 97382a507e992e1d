/*
 * Holds the JSON status of a video effect compile, mapped by Gson through the SerializedName keys.
 * The top-level record carries the compile time, created and updated timestamps kept as raw
 * strings, a Status, and an optional CompiledEffect that nests the Source it came from. Every
 * property is a nullable var, so any key absent from the JSON stays null.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName

data class CompileVideoEffectStatusResponse(

    @SerializedName("compileTime")
    var compileTime: Int?,

    @SerializedName("compiledEffect")
    var compiledEffect: CompiledEffect?,

    @SerializedName("created")
    var created: String?,

    @SerializedName("status")
    var status: Status?,

    @SerializedName("updated")
    var updated: String?,

    @SerializedName("uuid")
    var uuid: String?
) {

    /**
     * value is a bare constructor parameter, not a property, so it cannot be read back; Gson
     * matches the SerializedName strings, and an unrecognised status string leaves status null.
     */
    enum class Status(value: String) {

        @SerializedName("SUCCEEDED")
        SUCCEEDED("SUCCEEDED"),

        @SerializedName("FAILED")
        FAILED("FAILED"),

        @SerializedName("RUNNING")
        RUNNING("RUNNING")
    }

    data class CompiledEffect(

        @SerializedName("contentUrl")
        var contentUrl: String?,

        @SerializedName("fps")
        var fps: Double?,

        @SerializedName("frameSize")
        var frameSize: Int?,

        @SerializedName("framesCount")
        var framesCount: Int?,

        @SerializedName("imageUrl")
        var imageUrl: String?,

        @SerializedName("ledProfile")
        var ledProfile: String?,

        @SerializedName("name")
        var name: String?,

        @SerializedName("source")
        var source: Source?,

        @SerializedName("uuid")
        var uuid: String?
    )

    /**
     * layoutType, order and params are typed Any?, so Gson fills them with its generic maps,
     * lists, strings or Double numbers.
     */
    data class Source(

        @SerializedName("category")
        var category: String?,

        @SerializedName("contentUrl")
        var contentUrl: String?,

        @SerializedName("imageUrl")
        var imageUrl: String?,

        @SerializedName("layoutType")
        var layoutType: Any?,

        @SerializedName("ledProfiles")
        var ledProfiles: List<String>?,

        @SerializedName("name")
        var name: String?,

        @SerializedName("order")
        var order: Any?,

        @SerializedName("params")
        var params: Any?,

        @SerializedName("type")
        var type: String?,

        @SerializedName("uuid")
        var uuid: String?
    )
}
