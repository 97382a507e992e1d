/*
 * Describes one product as a data carrier with no logic of its own; every property is nullable, so
 * any value may be absent, and all but features and ppid can be reassigned.
 */
package com.android.app.entity

/**
 * Equality, hashCode and copy are generated from all thirty-six constructor properties, so
 * changing a var after storing an instance as a hash key changes its hashCode.
 */
data class ProductEntity(
    var bluetooth: Boolean?,
    var commercialName: String?,
    var defaultName: String?,
    var deviceFamily: String?,
    var disabledFeatures: List<String>?,
    var firmwareFamily: String?,
    var minFwVersion: String?,
    var icon: String?,
    var joinFml: String?,
    var layoutFile: String?,
    var layoutGenerator: String?,
    var layoutType: String?,
    var defaultLayoutType: String?,
    var ledConfigurations: List<List<Int>>?,
    var ledExtensions: List<Any?>?,
    var ledNumber: Int?,
    var numberOfLed: Int?,
    var ledProfile: Led.Profile?,
    var licensed: Boolean?,
    var mappingAlgorithm: String?,
    var mappingAllowed: Boolean?,
    var microphone: Boolean?,
    var packPreview: String?,
    var pixelShape: String?,
    var proLampsId: List<Int>?,
    var proLedsPort: List<Int>?,
    var proMaxLeds: Int?,
    var proNPorts: Int?,
    var productCode: String?,
    var sceneFml: String?,
    var syncFml: String?,
    var productVersion: String?,
    var productName: String?,
    var maxFps: Int?,
    val features: List<String?>?,
    val ppid: String?)
