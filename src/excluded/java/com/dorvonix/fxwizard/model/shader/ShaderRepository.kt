/*
 * Turns pattern JSON and GLSL fragment assets into shader models and effects for preview.
 * initDefaultPatterns parses the pattern list once and caches it in defaultFxPatterns, which
 * updatePatternsAttributes and generateEffectsFromPatterns later read. makeShaderModel builds one
 * ShaderModel per pattern by cutting tagged sections out of that pattern's .frag asset.
 * getShaderPreview then merges several models into one fragment shader: it suffixes each layer's
 * uniforms and entry function with the layer's random id and chains one mix call per layer. Most
 * public methods change the patterns and effects passed to them in place and return results
 * wrapped in Either.
 */
package com.dorvonix.fxwizard.model.shader

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType
import com.dorvonix.fxwizard.model.shader.obj.FxBlend
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxColorNormalizedValue
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType
import com.dorvonix.fxwizard.model.shader.obj.FxSelectedPalette
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import com.dorvonix.fxwizard.model.shader.obj.SliderType
import com.dorvonix.fxwizard.model.uimodel.AdjustUI
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.JsonUtils

import it.sysdata.ktandroidarchitecturecore.BaseRepository
import it.sysdata.ktandroidarchitecturecore.exception.Failure
import it.sysdata.ktandroidarchitecturecore.functional.Either

import java.lang.reflect.Type
import java.util.Random

/**
 * Holds the parsed default patterns in defaultFxPatterns, so callers that go through instance
 * share one cache; the constructor is still public, so a separate instance starts with an empty
 * cache.
 */
class ShaderRepository : BaseRepository() {
    private val FLOAT_ATTRIBUTE_TYPE = "float"

    private val UNIFORM_ATTRIBUTE_TYPE = "uniform"
    /**
     * Marker lines inside each pattern .frag file; makeShaderModel keeps only the text strictly
     * between a start tag and its matching end tag.
     */
    private val START_INJECTED_PARAMETERS_TAG = "// START INJECTED PARAMS"
    private val END_INJECTED_PARAMETERS_TAG = "// END INJECTED PARAMS"

    private val START_DEFAULT_PARAMETERS_TAG = "// START DEFAULT PARAMS"
    private val END_DEFAULT_PARAMETERS_TAG = "// END DEFAULT PARAMS"

    /**
     * This tag is replaced by the content of utility.frag inside a single pattern's own source,
     * unlike the brace placeholders of the merge template.
     */
    private val INJECTED_UTILITY_FUNCTIONS_TAG = "// INJECTED UTILITY FUNCTIONS"

    private val START_BODY_TAG = "// START BODY"
    private val END_BODY_TAG = "// END BODY"

    /**
     * The alphabet has 36 characters, so each id character is drawn from 10 digits and 26
     * lowercase letters.
     */
    private val ALLOWED_ID_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm"

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread creates the
         * single shared repository.
         */
        val instance: ShaderRepository by lazy { ShaderRepository() }
    }

    /**
     * Builds an id of the given length, each character picked independently with a fresh Random;
     * ids are used as suffixes that keep each layer's GLSL names apart in a merged shader.
     */
    private fun generateId(sizeOfRandomString: Int): String {
        val random = Random()

        val sb = StringBuilder(sizeOfRandomString)
        for (i in 0 until sizeOfRandomString) sb.append(ALLOWED_ID_CHARACTERS[random.nextInt(ALLOWED_ID_CHARACTERS.length)])
        return sb.toString()
    }

    /**
     * Finds the selectedPalette entry for the given LED profile (or the global one when null),
     * falling back to index 0, and returns a float attribute whose value is that palette's colour
     * count, alongside the pattern's paletteColorsMaxNumber. For example, an RGB entry with index
     * 2 and palettes[2] holding 4 colours gives a value of 4.0.
     */
    private fun getColorsNoAttribute(fxPattern: FxPattern?, ledProfile: FxLedProfile?): FxAttribute {
        val selectedPaletteIndex = fxPattern?.selectedPalette?.find {
            it.ledProfile == (ledProfile ?: GlobalConfig.config.ledProfile)
        }?.index ?: 0
        // Any null along the chain gives a null count, but a selected index past the end of
        // palettes makes get throw.
        val paletteAssociatedNumberOfColors = fxPattern?.palettes?.get(selectedPaletteIndex)?.colors?.size
        return FxAttribute(
            FLOAT_ATTRIBUTE_TYPE,
            ShaderUtils.COLORS_NO_ATTRIBUTE_NAME,
            paletteAssociatedNumberOfColors?.toDouble(),
            1.toDouble(),
            fxPattern?.paletteColorsMaxNumber?.toDouble(),
            1.toDouble(),
        )
    }

    /**
     * Merges shader layers in list order into one preview model. For each layer it collects
     * renamed attributes, palettes, parameters and body, and appends the GLSL lines that blend the
     * layer onto gl_FragColor. It then fills the template placeholders with the collected text.
     */
    fun getShaderPreview(
        currentShaders: List<ShaderModel>,
        ledProfile: FxLedProfile? = null
    ): ShaderModel {
        // The template must contain the brace placeholders that are replaced below; if the asset
        // is missing the merge works on an empty string and the result has no template text.
        var text = readFragFile("assets/native_effects/merge_template.frag") ?: ""
        val injectedParams: ArrayList<String> = ArrayList()
        val defaultParams: ArrayList<String> = ArrayList()
        var injectedFunctions = ""
        val attributesMap = LinkedHashMap<String, FxAttribute>()
        var body = ""
        // Carriage returns are stripped so the injected text uses plain newlines; other pieces are
        // joined with \r\n.
        val injectedBlendingFunctions = readFragFile("assets/native_effects/blending.frag")
            ?.replace("\r", "")
        val injectedUtilityFunctions = readFragFile("assets/native_effects/utility.frag")
            ?.replace("\r", "")

        val mergedPalette: ArrayList<FxSelectedPalette> = ArrayList()
        val mergedAllPalettes: ArrayList<FxPalette> = ArrayList()
        var mergedPaletteColors = 0
        var mergedPaletteColorsMaxNumber = 0
        var mergedSupportedLedProfiles: MutableList<FxLedProfile> = mutableListOf()
        var mergedBlend: FxBlend? = null
        // The layer position k decides whether this layer starts the blend chain or is mixed onto
        // what earlier layers drew.
        currentShaders.forEachIndexed { k, shaderModel ->
            // process attributes
            shaderModel.config?.attributes?.forEach {
                // The attribute is copied, and a palette value is copied again below, so shifting
                // its index leaves the source layer's config unchanged.
                val attributeCopy = it.value.copy()
                // prevent palette index override in selectedPalette and config part
                if (attributeCopy.value is FxPaletteValue) {
                    attributeCopy.value = (attributeCopy.value as FxPaletteValue).copy()
                    // The offset is the count of palettes merged so far, taken before this layer's
                    // own palettes are appended at the addAll below. For example, if the first
                    // layer brought 3 palettes, a second layer's index 1 becomes 4 in the merged
                    // list; a null index stays null.
                    val mergedIndex = (attributeCopy.value as FxPaletteValue).paletteIndex?.let { index -> index + mergedAllPalettes.size }
                    (attributeCopy.value as FxPaletteValue).let { fxPaletteValue ->
                        fxPaletteValue.paletteIndex = mergedIndex
                    }
                }
                // Keys get the layer id as a suffix so that same-named attributes from different
                // layers do not overwrite one another; the LinkedHashMap keeps layer order.
                attributesMap[it.key + "_" + shaderModel.id] = attributeCopy
            }
            // shaders that take the number of palette colors as an attribute
            if (shaderModel.name == FxPatternType.stripes.name
                || shaderModel.name == FxPatternType.gradient.name
                || shaderModel.name == FxPatternType.sun.name
                || shaderModel.name == FxPatternType.sparkle.name
                ) {
                // Only these four pattern types receive the colour-count attribute, computed from
                // the layer's own config.
                attributesMap[ShaderUtils.COLORS_NO_ATTRIBUTE_NAME + "_" + shaderModel.id] =
                    getColorsNoAttribute(shaderModel.config, ledProfile)
            }

            shaderModel.config?.palettes?.let { mergedAllPalettes.addAll(it) }
            mergedPaletteColors += (shaderModel.config?.paletteColors ?: 0)
            mergedPaletteColorsMaxNumber += (shaderModel.config?.paletteColorsMaxNumber ?: 0)
            // Supported LED profiles and blend are overwritten on every pass, so the merged
            // pattern takes them from the last layer.
            mergedSupportedLedProfiles = shaderModel.config?.supportedLedProfiles ?: ArrayList()
            mergedBlend = shaderModel.config?.blend
            // Per-layer opacity attribute whose value is the layer's blend value; its key carries
            // the layer id like the other attributes.
            attributesMap[ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME + "_" + shaderModel.id] = FxAttribute(
                FLOAT_ATTRIBUTE_TYPE,
                ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME,
                shaderModel.config?.blend?.value,
                0.01,
                1.0,
                0.01,
            )

            defaultParams.addAll(shaderModel.renderDefaultParameters)
            // Every semicolon gets the id before it, so a declaration such as uniform float speed;
            // becomes uniform float speed_<id>; and each layer declares distinct uniforms.
            injectedParams.addAll(shaderModel.renderInjectedParameters.map {
                it.replace(
                    ";",
                    "_" + shaderModel.id + ";"
                )
            })
            // The layer's entry function, declared as name(void), is renamed to name_<id>() so
            // several layers can be defined in one shader.
            var shaderBody = (shaderModel.renderBody + " \r\n").replace(
                shaderModel.name + "(void)",
                shaderModel.name + "_" + shaderModel.id + "()"
            )
            // renaming injected variables inside body
            shaderModel.renderInjectedParameters.forEach { injectedVariableDefinition ->
                val varName = injectedVariableDefinition.split(" ")[2]
                // The name is the third space-separated token including its semicolon; for uniform
                // float speed; it is speed;, so only body text written as speed; is rewritten to
                // speed_<id>;.
                shaderBody = shaderBody.replace(
                    varName,
                    varName.replace(";", "_" + shaderModel.id + ";")
                )
            }
            body += shaderBody
            // mix all shaders body
            if (injectedFunctions.isEmpty()) {
                // The temporary colour variable is declared once, ahead of every blend line.
                injectedFunctions += "vec4 secondColor;\r\n"
            }
            // The first layer is mixed straight onto gl_FragColor by its opacity uniform; with an
            // opacity of 1.0, GLSL mix returns the layer colour unchanged.
            if (k == 0) {
                injectedFunctions += (
                    "gl_FragColor = mix(gl_FragColor, "
                            + shaderModel.name + "_" + shaderModel.id
                            + "(), a_blend_alpha_" + shaderModel.id
                            + ");\r\n"
                )
            } else {
                var mergedShadersFunctionString = injectedFunctions.plus("secondColor = ${shaderModel.name + "_" + shaderModel.id}();\r\n")
                // For any blend type other than normal, the layer colour is passed through the
                // GLSL function named by the blend type, with the colour drawn so far as the first
                // argument, before the opacity mix.
                if (shaderModel.config?.blend?.type != FxBlendType.normal) {
                    mergedShadersFunctionString += "secondColor = ${shaderModel.config?.blend?.type?.openGLFunctionName}(gl_FragColor, secondColor);\r\n"
                }
                mergedShadersFunctionString += "gl_FragColor = mix(gl_FragColor, secondColor, a_blend_alpha_${shaderModel.id});\r\n"
                injectedFunctions = mergedShadersFunctionString
            }
        }
        // distinct drops repeated lines, so default parameters shared by several layers are
        // declared once, while injected ones stay separate because each carries its layer id.
        text = text.replace(
            "{INJECTED_PARAMS}",
            injectedParams.distinct().joinToString("\r\n")
        ).replace(
            "{DEFAULT_PARAMS}",
            defaultParams.distinct().joinToString("\r\n")
        ).replace(
            "{INJECTED_BLENDING_FUNCTIONS}",
            injectedBlendingFunctions ?: ""
        ).replace(
            "{INJECTED_UTILITY_FUNCTIONS}",
            injectedUtilityFunctions ?: ""
        ).replace(
            "{INJECTED_BODY}",
            body
        ).replace(
            "{INJECTED_FUNCTIONS}",
            injectedFunctions
        )

        val mergedPatterns = FxPattern(
            paletteColors = mergedPaletteColors,
            paletteColorsMaxNumber = mergedPaletteColorsMaxNumber,
            supportedLedProfiles = mergedSupportedLedProfiles,
            selectedPalette = mergedPalette,
            palettes = mergedAllPalettes,
            blend = mergedBlend,
            attributes = attributesMap
        )
        // The merged source fills both the text and the body positions of the model, and it gets a
        // fresh 10-character id.
        return ShaderModel(
            generateId(10),
            "Preview",
            text,
            mergedPatterns,
            injectedParams,
            defaultParams,
            text
        )
    }

    /**
     * Loads a resource through the class loader and decodes it with Kotlin's default UTF-8; a
     * missing resource gives null, while a failure during reading is printed and gives an empty
     * string.
     */
    private fun readFragFile(path: String): String? {
        val fragCode: String? = try {
            val inputStream = ShaderRepository::class.java.classLoader?.getResourceAsStream(path)
            val byteArray = inputStream?.readBytes()
            val code = byteArray?.let { String(it) }
            inputStream?.close()
            code
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        return fragCode
    }

    /**
     * Parses a JSON array of patterns, keeps only those that support the global LED profile and
     * have a type, and orders them by type ordinal. Any parsing or filtering error yields an empty
     * map instead of a failure.
     */
    private fun retrieveConfiguration(json: String): Map<String, FxPattern> {
        val result = try {
            val listType: Type = object : TypeToken<List<FxPattern?>?>() {}.type
            JsonUtils.instance.gson.fromJson<List<FxPattern>>(json, listType)
                .filter {
                    it.supportedLedProfiles.contains(GlobalConfig.config.ledProfile)
                }
                .filter {
                    it.type != null
                }
                .sortedBy { it.type?.ordinal }
                .associateBy {
                    it.type!!.name
                }
        } catch (e: Exception) {
            mapOf()
        }
        return result
    }

    /**
     * Cache of the default patterns keyed by type name; it stays empty until initDefaultPatterns
     * loads it, and the lookups that depend on it find nothing until then.
     */
    var defaultFxPatterns: Map<String, FxPattern> = mutableMapOf()

    /**
     * Copies the five metadata fields from a default attribute onto an existing one, overwriting
     * them even when the default's value is null; the attribute's own value is left alone.
     */
    private fun updateFxAttributeFields(
        attributeToMap: FxAttribute,
        factor: Double?,
        gesture: FxAttributeGestureType?,
        iconType: String?,
        min: Double?,
        max: Double?
    ) {
        attributeToMap.factor = factor
        attributeToMap.gesture = gesture
        attributeToMap.iconType = iconType
        attributeToMap.min = min
        attributeToMap.max = max
    }

    /**
     * For each pattern that has palettes but no RGBW palette, appends deep copies of its RGB
     * palettes converted to RGBW and points the RGBW selection at the copy of the currently
     * selected palette. The effect is changed in place, and a pattern that already has an RGBW
     * palette is skipped, so later calls do nothing once RGBW palettes exist.
     */
    fun addMissingRGBWPalettes(effect: FxEffect) {
        effect.patterns.forEach { pattern ->
            pattern.palettes?.takeIf { it.isNotEmpty() }?.let { palettes ->
                val RGBWPalette = palettes.find { palette ->
                    palette.ledProfile == FxLedProfile.RGBW
                }
                if (RGBWPalette == null) {
                    val RGBPalettes = palettes.filter { palette ->
                        palette.ledProfile == FxLedProfile.RGB
                    }.map {
                        it.deepCopy()
                    }.toMutableList()
                    // The selected index comes from an existing RGBW selection entry, then from
                    // the RGB one, and otherwise defaults to 0; palettes must contain that index
                    // or the lookup below throws.
                    val selectedPaletteIndex = pattern.selectedPalette?.find { paletteItem ->
                        paletteItem.ledProfile == FxLedProfile.RGBW
                    }?.index ?: pattern.selectedPalette?.find { paletteItem ->
                        paletteItem.ledProfile == FxLedProfile.RGB
                    }?.index ?: 0
                    val selectedPalette = palettes[selectedPaletteIndex]
                    var selectedPaletteMappedIndex = 0
                    // A copy is compared with the selected palette before its colours are
                    // converted, so the match is made against the unchanged RGB data; if nothing
                    // matches, the mapped index stays 0.
                    RGBPalettes.forEachIndexed { k, palette ->
                        if (palette == selectedPalette) {
                            selectedPaletteMappedIndex = k
                        }
                        // convert to white palette
                        palette.colors?.forEach { birdEyeViewColor ->
                            if (birdEyeViewColor.x == birdEyeViewColor.y && birdEyeViewColor.y == birdEyeViewColor.z) {
                                // Only grey colours, with equal x, y and z, are converted: their
                                // level moves to the white channel and red, green and blue become
                                // 0; coloured entries keep their RGB values.
                                val newNormalizedValues = mutableListOf<FxColorNormalizedValue>()
                                newNormalizedValues.add(FxColorNormalizedValue(SliderType.sat_and_bright, 1f))
                                newNormalizedValues.add(FxColorNormalizedValue(SliderType.hue, 0f))
                                // For example, x = 255 gives 1 - (1 / 2) = 0.5, and x = 0 gives
                                // 1.0.
                                newNormalizedValues.add(FxColorNormalizedValue(SliderType.rgbw, 1 - ((birdEyeViewColor.x / 255) / 2)))
                                birdEyeViewColor.w = birdEyeViewColor.x
                                birdEyeViewColor.x = 0f
                                birdEyeViewColor.y = 0f
                                birdEyeViewColor.z = 0f
                                birdEyeViewColor.normalizedValues = newNormalizedValues
                            }
                        }
                        palette.ledProfile = FxLedProfile.RGBW
                    }
                    // The copies are appended after all existing palettes, so the selected copy's
                    // index is its position among the copies plus the old size. With 3 palettes
                    // and the second RGB one selected, the index is 1 + 3 = 4.
                    val RGBWPaletteFirstIndex = selectedPaletteMappedIndex + palettes.size
                    palettes.addAll(RGBPalettes)
                    if (!pattern.supportedLedProfiles.contains(FxLedProfile.RGBW)) {
                        pattern.supportedLedProfiles.add(FxLedProfile.RGBW)
                    }
                    // Any old RGBW selection entry is removed first, so the pattern ends with
                    // exactly one RGBW entry pointing at the new index.
                    pattern.selectedPalette?.removeAll { palette ->
                        palette.ledProfile == FxLedProfile.RGBW
                    }
                    pattern.selectedPalette?.add(FxSelectedPalette(FxLedProfile.RGBW, RGBWPaletteFirstIndex))
                }
            }
        }
    }

    /**
     * Wraps each cached default pattern in its own single-pattern effect lasting 5 seconds with a
     * looping fade. The effects hold the cached pattern objects themselves, so the blend change
     * and the RGBW palettes added below also change defaultFxPatterns.
     */
    fun generateEffectsFromPatterns(context: Context): Either<Failure, List<FxEffect>> {
        return try {
            var effects = ArrayList<FxEffect>()
            defaultFxPatterns.values.toList().forEach {
                // A single-layer effect is drawn at full opacity, because a blend value of 1.0
                // makes the mix return the layer colour.
                it.blend?.value = 1.0
                val modelName = it.type?.label ?: ""
                effects.add(
                    FxEffect(
                        name = modelName,
                        duration = 5f,
                        fadeType = FxEffect.FxEffectFadeType.loop,
                        patterns = mutableListOf(it)
                    )
                )
            }
            effects.forEach { effect ->
                addMissingRGBWPalettes(effect)
            }
            Either.Right(effects)
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Loads the patterns only when the cache is empty or a reset is asked for; an empty or null
     * JSON leaves the previous cache in place.
     */
    fun initDefaultPatterns(context: Context, resetPatterns: Boolean) {
        if (defaultFxPatterns.isNotEmpty() && !resetPatterns) {
            return
        }
        val json = JsonUtils.instance.getJson(context, "assets/native_effects/native_patterns.json")
        if (!json.isNullOrEmpty()) {
            defaultFxPatterns = retrieveConfiguration(json)
        }
    }

    /**
     * Builds one layer model from the named .frag asset: it extracts the injected parameter lines,
     * the default parameter lines and the body between their tags, and fills in missing palette
     * indexes from the selected palette. initParameters is changed in place, so callers that need
     * to keep their pattern pass a deep copy. A missing asset gives empty text and empty sections.
     */
    fun makeShaderModel(name: String, initParameters: FxPattern? = null, ledProfile: FxLedProfile? = null): ShaderModel {
        var text = readFragFile("assets/native_effects/$name.frag")?.replace("\r", "")
        val id = generateId(10)
        var injectedParameters: ArrayList<String> = ArrayList()
        var defaultParameters: List<String> = emptyList()
        var body = ""
        if (text != null) {
            // Each start tag must appear and come before its end tag; otherwise indexOf returns -1
            // and substring either throws or takes the wrong span.
            injectedParameters = text.substring(
                text.indexOf(START_INJECTED_PARAMETERS_TAG) + START_INJECTED_PARAMETERS_TAG.length,
                text.indexOf(
                    END_INJECTED_PARAMETERS_TAG
                )
            ).split("\n").filter {
                it.isNotEmpty()
            } as ArrayList<String>
            // Every layer declares its own opacity uniform, which getShaderPreview renames with
            // the layer id through its semicolon rewrite.
            injectedParameters.add(UNIFORM_ATTRIBUTE_TYPE + " " + FLOAT_ATTRIBUTE_TYPE + " " + ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME + ";")
            defaultParameters = text.substring(
                text.indexOf(START_DEFAULT_PARAMETERS_TAG) + START_DEFAULT_PARAMETERS_TAG.length,
                text.indexOf(
                    END_DEFAULT_PARAMETERS_TAG
                )
            ).split("\n").filter {
                it.isNotEmpty()
            }
            body = text.substring(
                text.indexOf(START_BODY_TAG) + START_BODY_TAG.length,
                text.indexOf(
                    END_BODY_TAG
                )
            )
        }
        val injectedUtilityFunctions = readFragFile("assets/native_effects/utility.frag")
            ?.replace("\r", "")
        // Utility functions are inserted only into this single-layer text; the extracted body and
        // parameters were cut before this step, so they do not contain them.
        text = text?.replace(
            INJECTED_UTILITY_FUNCTIONS_TAG,
            injectedUtilityFunctions ?: ""
        )

        if (name == FxPatternType.stripes.name
            || name == FxPatternType.gradient.name
            || name == FxPatternType.sun.name
            || name == FxPatternType.sparkle.name
            ) {
            // Stored under the plain attribute name here; getShaderPreview later adds the layer id
            // to the key.
            initParameters?.attributes?.put(ShaderUtils.COLORS_NO_ATTRIBUTE_NAME, getColorsNoAttribute(initParameters, ledProfile))
        }

        // retrieve current palette index
        val selectedPaletteIndex = initParameters?.selectedPalette?.find {
            it.ledProfile == (ledProfile ?: GlobalConfig.config.ledProfile)
        }?.index

        // assign proper default palette index
        initParameters?.attributes?.let { attributes ->
            attributes.entries.forEach {
                // Only palette values whose index is null get the selected index for the LED
                // profile, and when no selection entry matches, they stay null.
                // retrieveEffectFromLayers does the reverse, writing the index back into
                // selectedPalette and clearing it.
                if (it.value.value is FxPaletteValue) {
                    if ((it.value.value as FxPaletteValue).paletteIndex == null) {
                        (it.value.value as FxPaletteValue).paletteIndex = selectedPaletteIndex
                    }
                }
            }
        }
        // Positional order is id, name, full text, config, injected parameters, default
        // parameters, body.
        return ShaderModel(id, name, text ?: "", initParameters, injectedParameters, defaultParameters, body)
    }

    /**
     * The passed patterns first receive the default metadata in place; thumbnails are then built
     * from deep copies, so building them does not change the patterns further.
     */
    fun retrieveAndMapShadersList(
        names: List<String>,
        fxPattern: List<FxPattern>
    ): Either<Failure, List<ShaderModel>> {
        if (names.isEmpty()) {
            return Either.Left(Failure.InternalError("Shaders names list is empty."))
        }
        updatePatternsAttributes(fxPattern)
        return retrieveShadersListThumbnailPreviews(names, fxPattern)
    }

    /**
     * Parses a single effect, gives a lone pattern full opacity, and adds RGBW palettes; a parsing
     * or conversion error becomes a Left.
     */
    fun retrieveEffect(json: String): Either<Failure, FxEffect> {
        return try {
            val effect =
                JsonUtils.instance.gson.fromJson<FxEffect>(json, FxEffect::class.java)
            if (effect.patterns.size == 1) {
                effect.patterns[0].blend?.value = 1.0
            }
            addMissingRGBWPalettes(effect)
            Either.Right(effect)
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Rebuilds an effect from the edited layers, taking name, duration and fade type from the
     * previous effect or falling back to "", 5 seconds and no fade. Layers without a config are
     * skipped.
     */
    fun retrieveEffectFromLayers(previousEffect: FxEffect?, layers: List<ShaderModel>): Either<Failure, FxEffect> {
        return if (layers.isEmpty()) {
            Either.Left(Failure.InternalError("Shaders list is empty."))
        } else {
            val effect = FxEffect()
            effect.name = previousEffect?.name ?: ""
            effect.duration = previousEffect?.duration ?: 5.0f
            effect.fadeType = previousEffect?.fadeType ?: FxEffect.FxEffectFadeType.none
            layers.forEach { layer ->
                layer.config?.let { layerConfig ->
                    val layerConfigCopy = layerConfig.deepCopy()
                    // retrieve current palette index
                    // convert to index in palette values
                    layerConfigCopy.attributes.values.forEach { fxAttribute ->
                        if (fxAttribute.value is FxPaletteValue) {
                            // The selection entry for the global LED profile is updated on both
                            // the live layer config and its copy, taking the attribute's palette
                            // index or 0. When a pattern has several palette attributes, the last
                            // one processed sets the index.
                            layerConfig.selectedPalette?.find {
                                it.ledProfile == GlobalConfig.config.ledProfile
                            }?.let {
                                it.index = (fxAttribute.value as FxPaletteValue).paletteIndex ?: 0
                            }

                            layerConfigCopy.selectedPalette?.find {
                                it.ledProfile == GlobalConfig.config.ledProfile
                            }?.let {
                                it.index = (fxAttribute.value as FxPaletteValue).paletteIndex ?: 0
                            }
                            // assign proper null palette index
                            (fxAttribute.value as FxPaletteValue).paletteIndex = null
                        }
                    }
                    // The stored copy keeps zero colour counts; updatePatternsAttributes later
                    // restores them from the matching default pattern.
                    layerConfigCopy.paletteColors = 0
                    layerConfigCopy.paletteColorsMaxNumber = 0
                    effect.patterns.add(layerConfigCopy)
                }
            }
            Either.Right(effect)
        }
    }

    /**
     * Adds RGBW palettes and default metadata to the effect in place, then builds each layer from
     * a deep copy, so makeShaderModel's changes stay off the effect. The layers are merged into
     * one preview model.
     */
    fun retrieveEffectRender(effect: FxEffect): Either<Failure, ShaderModel> {
        return try {
            addMissingRGBWPalettes(effect)
            val shaders = ArrayList<ShaderModel>()
            updatePatternsAttributes(effect.patterns)
            effect.patterns.forEach {
                val modelName = it.type?.name ?: ""
                shaders.add(makeShaderModel(modelName, it.deepCopy()))
            }
            Either.Right(getShaderPreview(shaders))
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Parses a JSON array of effects, gives single-pattern effects full opacity and adds RGBW
     * palettes to all of them; any error becomes a Left.
     */
    fun retrieveEffectsList(json: String): Either<Failure, List<FxEffect>> {
        return try {
            val effectsList = JsonUtils.instance
                .gson
                .fromJson<List<FxEffect>>(
                    json,
                    object : TypeToken<List<FxEffect?>?>() {}.type
                )
            effectsList.forEach { effect ->
                if (effect.patterns.size == 1) {
                    // return@forEach skips only an effect whose lone pattern has no blend, not the
                    // rest of the list.
                    effect.patterns[0].blend ?: return@forEach
                    effect.patterns[0].blend!!.value = 1.0
                }
            }
            effectsList.forEach { effect ->
                addMissingRGBWPalettes(effect)
            }
            Either.Right(effectsList)
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Renders each effect into its own merged shader, keeping input order in a LinkedHashMap keyed
     * by the effect.
     */
    fun retrieveEffectsRenders(effects: List<FxEffect>): Either<Failure, Map<FxEffect, ShaderModel>> {
        return try {
            effects.forEach { effect ->
                addMissingRGBWPalettes(effect)
            }
            val effectsRenders = LinkedHashMap<FxEffect, ShaderModel>()
            effects.forEach { effect ->
                val shaders = ArrayList<ShaderModel>()
                updatePatternsAttributes(effect.patterns)
                effect.patterns.forEach { pattern ->
                    val modelName = pattern.type?.name ?: ""
                    // The pattern is passed without a copy, so missing palette indexes and the
                    // colour-count attribute set by makeShaderModel remain on the effect's
                    // patterns.
                    shaders.add(makeShaderModel(modelName, pattern))
                }
                effectsRenders[effect] = getShaderPreview(shaders)
            }
            Either.Right(effectsRenders)
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Wraps getShaderPreview so that any exception during the merge becomes a Left.
     */
    fun retrieveShaderPreview(currentShaders: List<ShaderModel>): Either<Failure, ShaderModel> {
        return try {
            Either.Right(getShaderPreview(currentShaders))
        } catch (e: Exception) {
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * An empty name is rejected before any asset is read; the pattern is passed without a copy and
     * may be changed in place.
     */
    fun retrieveShaderThumbnailPreview(name: String, fxPattern: FxPattern?): Either<Failure, ShaderModel> {
        return when {
            name.isEmpty() -> Either.Left(Failure.InternalError("No name of shader passed by argument."))
            else -> try {
                Either.Right(makeShaderModel(name, fxPattern))
            } catch (e: Exception) {
                Either.Left(Failure.InternalError(e.message))
            }
        }
    }

    /**
     * Builds one thumbnail model per name, pairing each name with the pattern at the same
     * position.
     */
    fun retrieveShadersListThumbnailPreviews(
        names: List<String>,
        fxPattern: List<FxPattern>
    ): Either<Failure, List<ShaderModel>> {
        return if (names.isEmpty()) {
            Either.Left(Failure.InternalError("Shaders names list is empty."))
        } else {
            // fxPattern is read by position, so it needs at least as many entries as names; this
            // method has no try, so an index error or a makeShaderModel failure reaches the
            // caller.
            val shaders = ArrayList<ShaderModel>()
            names.forEachIndexed { k, name ->
                shaders.add(makeShaderModel(name, fxPattern[k]?.deepCopy()))
            }
            Either.Right(shaders)
        }
    }

    /**
     * Refreshes each pattern from the cached default of the same type: non-palette attributes
     * receive factor, gesture, icon, min and max, and the two colour-count fields are replaced.
     * Attribute values are left alone. Patterns are changed in place, and with an empty cache
     * every pattern gets 0 colour counts.
     */
    fun updatePatternsAttributes(fxPattern: List<FxPattern>) {
        fxPattern.forEach { pattern ->
            val defaultValuesPattern = defaultFxPatterns.values.toList().find {
                it?.type == pattern?.type
            }
            val currentMappedAttributes = pattern?.attributes?.let { attributes ->
                mutableMapOf<String, FxAttribute>().apply {
                    attributes.forEach { (attrName, attrData) ->
                        // don't map palette attributes.
                        // update only min / max / icon set from default pattern
                        if (attrData.type != AdjustUI.AdjustSubItemType.PALETTE.label) {
                            // The temporary map holds the same attribute objects, so updating them
                            // below changes the pattern's attributes directly; palette attributes
                            // are left out, so they keep their own metadata.
                            put(
                                attrName,
                                attrData
                            )
                        }
                    }
                }
            }
            currentMappedAttributes?.forEach { (attributeName, currentFxAttribute) ->
                val defaultAttribute = defaultValuesPattern?.attributes?.get(attributeName)
                if (defaultAttribute != null) {
                    updateFxAttributeFields(
                        currentFxAttribute,
                        defaultAttribute.factor,
                        defaultAttribute.gesture,
                        defaultAttribute.iconType,
                        defaultAttribute.min,
                        defaultAttribute.max,
                    )
                }
            }
            // With no default pattern of this type, both colour counts become 0.
            pattern?.paletteColors = defaultValuesPattern?.paletteColors ?: 0
            pattern?.paletteColorsMaxNumber = defaultValuesPattern?.paletteColorsMaxNumber ?: 0
        }
    }
}
