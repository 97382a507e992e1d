/*
 * Turns effect patterns into GLSL fragment-shader sources and back. Single-layer shaders are cut
 * out of per-type .frag assets on the class path, and several layers are merged into one program
 * through a merge template. defaultFxPatterns is filled by initDefaultPatterns from a JSON asset;
 * the thumbnail, list and metadata-refresh methods read it, so it must be loaded before them.
 * Patterns from JSON or saved effects pass through addMissingRGBWPalettes and
 * updatePatternsAttributes, then makeShaderModel builds one ShaderEntity per layer and
 * getShaderPreview stitches those into one script with per-layer suffixed names.
 * retrieveEffectFromLayers goes the other way, folding layer palette indices back into a
 * CustomEffectEntity.
 */
package com.android.app.datasource

import android.content.Context
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectColorMapper
import com.android.app.datasource.file.mapper.EffectPatternMapper
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorNormalizedValueEntity
import com.android.app.entity.wizard.effect.EffectPaletteEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.effect.EffectSelectedPaletteEntity
import com.android.app.entity.wizard.effect.SliderTypeEntity
import com.android.app.entity.wizard.shader.ShaderEntity
import com.android.app.ui.ext.getJson
import com.android.app.ui.widget.wizard.AdjustUI
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance holds the loaded default patterns for the whole app, so every caller sees the same
 * defaultFxPatterns.
 */
@Singleton
class ShaderDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val customEffectMapper: CustomEffectMapper,
    private val effectPatternMapper: EffectPatternMapper,
    private val effectColorMapper: EffectColorMapper
) : ShaderDataSource {

    /**
     * Marker lines that each per-type .frag file must contain: makeShaderModel cuts out the text
     * between each START/END pair, and the utility tag marks where utility.frag is pasted in.
     */
    companion object {
        private const val START_INJECTED_PARAMETERS_TAG = "// START INJECTED PARAMS"
        private const val END_INJECTED_PARAMETERS_TAG = "// END INJECTED PARAMS"
        private const val INJECTED_UTILITY_FUNCTIONS_TAG = "// INJECTED UTILITY FUNCTIONS"
        private const val START_DEFAULT_PARAMETERS_TAG = "// START DEFAULT PARAMS"
        private const val END_DEFAULT_PARAMETERS_TAG = "// END DEFAULT PARAMS"
        private const val START_BODY_TAG = "// START BODY"
        private const val END_BODY_TAG = "// END BODY"
        /**
         * Alphabet of 36 lowercase letters and digits. Ids drawn from it are appended as suffixes
         * to uniform and function names when layers are merged, so they must be valid GLSL
         * identifier characters.
         */
        private const val ALLOWED_ID_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm"
    }

    /**
     * Default patterns keyed by the type's function name and filtered to one LED profile at load
     * time. Empty until initDefaultPatterns runs, and replaced as a whole on reset.
     */
    private var defaultFxPatterns: Map<String, EffectPatternEntity> = mutableMapOf()

    private fun generateId(sizeOfRandomString: Int): String {// Generates a random id
        // Each character is drawn independently, and uniqueness against earlier ids is not
        // checked.
        val random = Random()
        val sb = StringBuilder(sizeOfRandomString)
        for (i in 0 until sizeOfRandomString)
            sb.append(ALLOWED_ID_CHARACTERS[random.nextInt(ALLOWED_ID_CHARACTERS.length)])
        return sb.toString()
    }

    /**
     * Build the attribute holding the number of colors in the selected palette
     */
    private fun getColorsNoAttribute(
        fxPattern: EffectPatternEntity?,
        ledProfile: Led.Profile
    ): EffectAttributeEntity {
        // Falls back to palette 0 when no selected-palette entry matches the profile.
        val selectedPaletteIndex =
            fxPattern?.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }?.index ?: 0
        // Null when there are no palettes or the chosen palette has no colour list, in which case
        // the attribute carries no value.
        val selectedPaletteColorsNo: Int? =
            fxPattern?.palettes?.get(selectedPaletteIndex)?.colors?.size ?: null
        // Slider-style attribute with a range from 1 up to the pattern's maximum palette size and
        // a step of 1. For example, 3 colours in a pattern allowing at most 5 give value 3.0 and
        // max 5.0.
        return EffectAttributeEntity(
            type = EffectAttributeEntity.Type.FLOAT,
            key = EffectAttributeEntity.ExtraType.COLORS_NO.keyword,
            min = 1.0,
            max = fxPattern?.paletteColorsMaxNumber?.toDouble() ?: null,
            factor = 1.0,
            floatValue = selectedPaletteColorsNo?.toDouble()
        )
    }

    /**
     * Build a ShaderEntity from an EffectPatternEntity
     */
    private fun makeShaderModel(
        pattern: EffectPatternEntity?,
        ledProfile: Led.Profile
    ): ShaderEntity {
        // Text patterns have no .frag asset, so they get an entity whose script parts are all
        // empty.
        if (pattern?.type == EffectPatternEntity.Type.TEXT) {
            return makeTextShaderModel(pattern, ledProfile)
        }
        // The function name picks both the asset file, assets/native_effects/<name>.frag, and the
        // shader function that the merge step renames.
        val type = pattern?.type?.functionName
        // Carriage returns are stripped so that the later split on \n yields clean lines.
        val fileContents =
            readFragFile("assets/native_effects/${type}.frag")?.replace("\r", "")
        var injectedParams = mutableListOf<String>()
        var defaultParams = listOf<String>()
        val id = generateId(10)
        var body = ""

        // Each section is the text strictly between a START and an END marker. The file must
        // contain all three pairs, because a missing marker gives indexOf -1 and wrong substring
        // bounds.
        fileContents?.let { contents ->
            val injectedContents = contents.substring(
                contents.indexOf(START_INJECTED_PARAMETERS_TAG) + START_INJECTED_PARAMETERS_TAG.length,
                contents.indexOf(END_INJECTED_PARAMETERS_TAG)
            ).split("\n")
            // Blank lines are dropped. Each remaining line is expected to look like "uniform float
            // speed;", because getShaderPreview takes the third space-separated token as the name.
            injectedParams =
                injectedContents.filter { content -> content.length > 0 }.toMutableList()
            // Every layer also declares its blend-alpha uniform, which the merged mix lines read.
            injectedParams.add(EffectAttributeEntity.uniformABlendAlpha())

            val defaultContents = contents.substring(
                contents.indexOf(START_DEFAULT_PARAMETERS_TAG) + START_DEFAULT_PARAMETERS_TAG.length,
                contents.indexOf(END_DEFAULT_PARAMETERS_TAG)
            ).split("\n")
            defaultParams = defaultContents.filter { content -> content.length > 0 }

            // The body is kept raw, with its surrounding newlines, for insertion into the merge
            // template.
            body = contents.substring(
                contents.indexOf(START_BODY_TAG) + START_BODY_TAG.length,
                contents.indexOf(END_BODY_TAG)
            )
        }

        val utilityFileContents =
            readFragFile("assets/native_effects/utility.frag")?.replace("\r", "")

        // renderScript is the whole file with the utility marker replaced by utility.frag, so a
        // single layer can run on its own. A missing utility file inserts nothing.
        val functionsContents =
            fileContents?.replace(INJECTED_UTILITY_FUNCTIONS_TAG, utilityFileContents ?: "")

        // Only these four types use a colour count. The attribute is written into the pattern's
        // own map, which is why callers pass a deep copy.
        if ((type == EffectPatternEntity.Type.STRIPES.functionName
                    || type == EffectPatternEntity.Type.GRADIENT.functionName
                    || type == EffectPatternEntity.Type.SUN.functionName
                    || type == EffectPatternEntity.Type.SPARKLE.functionName
                    ) && pattern != null
        ) {
            pattern?.attributes?.put(
                EffectAttributeEntity.ExtraType.COLORS_NO.keyword,
                getColorsNoAttribute(pattern, ledProfile)
            )
        }

        // Palette attributes without an index inherit the profile's selected palette, and stay
        // null if the profile has no selection.
        val selectedPaletteIndex =
            pattern?.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }?.index ?: null
        pattern?.attributes?.forEach { values ->
            if (values.value.type == EffectAttributeEntity.Type.PALETTE && values.value.paletteIndex == null) {
                values.value.paletteIndex = selectedPaletteIndex
            }
        }

        // A null pattern gives an empty name and script. The type enum is looked up again from the
        // function name.
        return ShaderEntity(
            id = id,
            name = type ?: "",
            renderScript = functionsContents ?: "",
            config = pattern,
            renderInjectedParameters = injectedParams,
            renderDefaultParameters = defaultParams,
            renderBody = body,
            effectPatternType = EffectPatternEntity.Type.findByName(type.orEmpty())
        )
    }

    /**
     * Repeats the palette-index step of makeShaderModel for text patterns, without reading any
     * asset.
     */
    private fun makeTextShaderModel(
        pattern: EffectPatternEntity,
        ledProfile: Led.Profile
    ): ShaderEntity {
        val type = pattern.type.functionName
        val selectedPaletteIndex =
            pattern.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }?.index ?: null
        pattern.attributes.forEach { values ->
            if (values.value.type == EffectAttributeEntity.Type.PALETTE && values.value.paletteIndex == null) {
                values.value.paletteIndex = selectedPaletteIndex
            }
        }
        return ShaderEntity(
            id = generateId(10),
            name = type,
            renderScript = "",
            config = pattern,
            renderInjectedParameters = emptyList(),
            renderDefaultParameters = emptyList(),
            renderBody = "",
            effectPatternType = EffectPatternEntity.Type.findByName(type)
        )
    }
    /**
     * Reads the frag file content
     */
    private fun readFragFile(path: String): String? {
        // Starts empty, so an exception while reading yields an empty string, while a resource
        // that is not found yields null through the safe calls.
        var stringFromFile: String? = ""
        try {
            // Loaded through the class loader rather than an asset manager, so the path includes
            // the assets/ prefix as it sits on the class path.
            val inputStream = ShaderDataSourceImpl::class.java.classLoader?.getResourceAsStream(path)
            stringFromFile = inputStream?.readBytes()?.toString(Charsets.UTF_8)
            inputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringFromFile
    }

    private fun retrieveConfiguration(
        json: String,
        ledProfile: Led.Profile
    ): Map<String, EffectPatternEntity> {
        // Keeps only patterns for this profile, drops text patterns, orders them by enum order,
        // adds RGBW palettes, then keys them by function name; for a repeated name, associateBy
        // keeps the last one. Any exception during mapping gives an empty map.
        return try {
            effectPatternMapper.toEntities(json)
                .filter { data -> data.supportedLedProfiles.contains(ledProfile) }
                .filter { data -> data.type != EffectPatternEntity.Type.TEXT }
                .sortedBy { data -> data.type.ordinal }
                .run { addMissingRGBWPalettes(this) }
                .associateBy { it.type.functionName }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private suspend fun retrieveEffectRenders(
        effect: CustomEffectEntity,
        ledProfile: Led.Profile
    ): ShaderEntity {
        // The patterns are changed in place with RGBW palettes. The returned copy holds the same
        // pattern objects, so it is not needed here.
        addMissingRGBWPalettes(effect)
        val models = mutableListOf<ShaderEntity>()

        // Refreshes slider metadata from the defaults before copies are taken, so each layer
        // shader gets the current ranges.
        updatePatternsAttributes(effect.patterns)

        // Each layer is built from a deep copy, which keeps the COLORS_NO and palette-index writes
        // made by makeShaderModel out of the effect.
        effect.patterns.forEach { data ->
            models.add(makeShaderModel(data.deepCopy(), ledProfile))
        }
        return getShaderPreview(models, ledProfile)
    }

    private fun updateFxAttributeFields(
        attributeToMap: EffectAttributeEntity,
        factor: Double?,
        gesture: EffectAttributeEntity.GestureType?,
        iconType: String?,
        min: Double?,
        max: Double?
    ) {
        // Only metadata is overwritten; the attribute's stored value stays as it was.
        attributeToMap.factor = factor
        attributeToMap.gesture = gesture
        attributeToMap.iconType = iconType
        attributeToMap.min = min
        attributeToMap.max = max
    }

    /**
     * Matches each pattern to the default of the same type and copies its attribute metadata in
     * place. Without loaded defaults, every pattern ends with paletteColors and
     * paletteColorsMaxNumber set to 0.
     */
    private fun updatePatternsAttributes(fxPattern: List<EffectPatternEntity>) {
        fxPattern.forEach { old ->
            val new = defaultFxPatterns.values.toList().find { it.type == old?.type }

            old?.attributes?.let { attributes ->
                attributes.filter { it.value.type != AdjustUI.AdjustSubItemType.PALETTE.type }
                    .forEach { model ->
                        val key = model.key
                        val attributeToMap = model.value

                        // Attributes the default pattern lacks keep their current metadata.
                        val fxAttribute = new?.attributes?.get(key)
                        fxAttribute?.let {
                            updateFxAttributeFields(
                                attributeToMap,
                                it.factor,
                                it.gesture,
                                it.iconType,
                                it.min,
                                it.max
                            )
                        }
                    }
            }
            // Palette sizes always come from the default, replacing what the pattern carried, such
            // as the zeros written by retrieveEffectFromLayers.
            old?.paletteColors = new?.paletteColors ?: 0
            old?.paletteColorsMaxNumber = new?.paletteColorsMaxNumber ?: 0
        }
    }

    /**
     * Add the IDs and list of selected palette from ledProfile "basic" to ledProfile
     * "RGBW"
     */
    override fun addMissingRGBWPalettes(effect: CustomEffectEntity): CustomEffectEntity {
        // The copy shares the pattern objects, and addMissingRGBWPalettes changes those in place,
        // so the passed effect is updated as well.
        return effect.copy(
            patterns = addMissingRGBWPalettes(effect.patterns).toMutableList()
        )
    }


    override suspend fun generateEffectsFromPatterns(): List<CustomEffectEntity> {
        val effects = mutableListOf<CustomEffectEntity>()
        // Builds one five-second looping effect per default pattern. Setting blend to 1.0 changes
        // the stored default pattern itself, so later uses of that default also see full blend.
        defaultFxPatterns.values.toList().forEach { pattern ->
            pattern.blend?.value = 1.0

            effects.add(
                CustomEffectEntity(
                    name = pattern.type?.label ?: "",
                    duration = 5f,
                    fadeType = CustomEffectEntity.FadeType.loop,
                    patterns = listOf(pattern).toMutableList()
                )
            )
        }
        effects.map { addMissingRGBWPalettes(it) }
        return effects
    }

    override suspend fun getShaderPreview(
        currentShaders: List<ShaderEntity>,
        ledProfile: Led.Profile
    ): ShaderEntity {
        // All layers share one attribute map, so each key gets the layer id as a suffix; for
        // example, speed from layer abc becomes speed_abc.
        val attributesMap = mutableMapOf<String, EffectAttributeEntity>()
        val injectedParams = mutableListOf<String>()
        val defaultParams: MutableList<String> = mutableListOf<String>()
        var body = ""
        var functions = ""

        val effectTitle = "Preview"

        // Profiles and blend end up as those of the last layer, while palette counts are summed
        // over all layers.
        var ledProfiles: List<Led.Profile> = mutableListOf()
        val selectedPalettes = mutableListOf<EffectSelectedPaletteEntity>()
        val palettes = mutableListOf<EffectPaletteEntity>()
        var totalPaletteColors = 0
        var maxPaletteColors = 0
        var blend: EffectBlendEntity? = null

        // Everything is built inside this block; with a null class loader the result has an empty
        // script.
        ShaderDataSourceImpl::class.java.classLoader?.let { classLoader ->
            val contents =
                readFragFile("assets/native_effects/merge_template.frag") ?: ""

            currentShaders.forEachIndexed { index, old ->
                old.config?.attributes?.forEach { attr ->
                    val attribute = attr.value.copy()
                    //Update paletteIndex in EffectAttributeEntity
                    if (attribute.type == EffectAttributeEntity.Type.PALETTE) {
                        // Palette indices are shifted past the palettes gathered from earlier
                        // layers, because this layer's palettes are appended after them. With two
                        // palettes from layer 0, index 1 in layer 1 becomes 3.
                        attribute.paletteIndex =
                            attribute.paletteIndex?.run { this + palettes.size }
                    }

                    attributesMap[attr.key + "_${old.id}"] = attribute
                }

                val enabledType = old.name

                if (enabledType == EffectPatternEntity.Type.STRIPES.functionName
                    || enabledType == EffectPatternEntity.Type.GRADIENT.functionName
                    || enabledType == EffectPatternEntity.Type.SUN.functionName
                    || enabledType == EffectPatternEntity.Type.SPARKLE.functionName
                ) {
                    attributesMap[EffectAttributeEntity.ExtraType.COLORS_NO.keyword + "_${old.id}"] =
                        getColorsNoAttribute(old.config, ledProfile)
                }

                // Collect the palettes of every layer
                old.config?.palettes?.forEach { palette ->
                    palettes.add(palette)
                }

                totalPaletteColors += old.config?.paletteColors ?: 0
                maxPaletteColors += (old.config?.paletteColorsMaxNumber ?: 0)
                ledProfiles = old.config?.supportedLedProfiles ?: arrayListOf()
                blend = old.config?.blend

                // Each layer gets its own blend-alpha slider, with range 0.01 to 1 in steps of
                // 0.01, set from the layer's blend value; the mix lines below read it.
                attributesMap[EffectAttributeEntity.ExtraType.A_BLEND_ALPHA.keyword + "_${old.id}"] =
                    EffectAttributeEntity(
                        type = EffectAttributeEntity.Type.FLOAT,
                        key = EffectAttributeEntity.ExtraType.A_BLEND_ALPHA.keyword,
                        min = 0.01,
                        max = 1.0,
                        factor = 0.01,
                        floatValue = old.config?.blend?.value
                    )

                defaultParams.addAll(old.renderDefaultParameters)
                // Declarations are renamed by putting the suffix before the semicolon, so "uniform
                // float speed;" becomes "uniform float speed_abc;".
                injectedParams.addAll(old.renderInjectedParameters.map { it.replace(";", "_${old.id};") })

                // The header name(void) becomes name_id() so that several layers of the same type
                // can coexist in one program.
                var currentFunctionBody =
                    "${old.renderBody} \r\n".replace("${old.name}(void)", "${old.name}_${old.id}()")

                // tokens[2] keeps its semicolon, so only body text written as name followed by ;
                // is renamed. Each injected line needs at least three space-separated tokens, or
                // the indexing fails.
                old.renderInjectedParameters.forEach { injectedParam ->
                    val tokens = injectedParam.split(" ")
                    val paramName = tokens[2]
                    currentFunctionBody = currentFunctionBody.replace(
                        paramName,
                        paramName.replace(";", "_${old.id};")
                    )
                }

                body += currentFunctionBody

                // secondColor is declared once, ahead of the first mix line.
                if (functions.length == 0) {
                    functions += "vec4 secondColor;\r\n"
                }

                // The first layer is mixed straight into gl_FragColor. Each later layer first
                // passes through the blending function named by its blend type, unless that type
                // is NORMAL, and is then mixed in by its own alpha.
                if (index == 0) {
                    functions += "gl_FragColor = mix(gl_FragColor, ${old.name}_${old.id}(), a_blend_alpha_${old.id});\r\n"
                } else {
                    functions += "secondColor = ${old.name}_${old.id}();\r\n"

                    // blend was set from this same layer a few lines above, so each layer's own
                    // blend type picks the function.
                    if (blend?.type != EffectBlendEntity.Type.NORMAL) {
                        functions += "secondColor = ${blend?.type?.openGLFunctionName}(gl_FragColor, secondColor);\r\n"
                    }

                    functions += "gl_FragColor = mix(gl_FragColor, secondColor, a_blend_alpha_${old.id});\r\n"
                }
            }

            // distinct removes repeated lines, such as the unsuffixed default params of two layers
            // of the same type. Suffixed injected names differ per layer, so those stay.
            val parsedCode = contents.replace(
                "{INJECTED_PARAMS}",
                injectedParams.distinct().joinToString("\r\n")
            ).replace(
                "{DEFAULT_PARAMS}",
                defaultParams.distinct().joinToString("\r\n")
            )

            val blendingFunctionsFileContents =
                readFragFile("assets/native_effects/blending.frag")?.replace("\r", "") ?: ""

            val utilityFunctionsFileContents =
                readFragFile("assets/native_effects/utility.frag")?.replace("\r", "") ?: ""

            // blending.frag supplies the functions named in the blend lines, and the layer bodies
            // and mix lines fill the last two placeholders.
            body = parsedCode.replace("{INJECTED_BLENDING_FUNCTIONS}", blendingFunctionsFileContents)
                .replace("{INJECTED_UTILITY_FUNCTIONS}", utilityFunctionsFileContents)
                .replace("{INJECTED_BODY}", body)
                .replace("{INJECTED_FUNCTIONS}", functions)
        }

        // Selected palettes stay empty, because palette attributes already carry absolute indices
        // into the merged palette list.
        return ShaderEntity(
            id = generateId(10),
            name = effectTitle,
            renderScript = body,
            effectPatternType = EffectPatternEntity.Type.findByName(effectTitle),
            config = EffectPatternEntity(
                type = EffectPatternEntity.Type.GENERATED,
                paletteColors = totalPaletteColors,
                paletteColorsMaxNumber = maxPaletteColors,
                supportedLedProfiles = ledProfiles,
                selectedPalette = selectedPalettes,
                palettes = palettes,
                blend = blend,
                attributes = attributesMap
            ),
            renderInjectedParameters = injectedParams,
            renderDefaultParameters = defaultParams,
            renderBody = body,
        )
    }

    override suspend fun initDefaultPatterns(resetPatterns: Boolean, ledProfile: Led.Profile) {
        // Loads only once; later calls return early unless resetPatterns is set. The profile
        // filter is applied at load time, so switching profile needs a reset.
        if (defaultFxPatterns.isNotEmpty() && !resetPatterns) {
            return
        }

        val json = context.getJson("assets/native_effects/native_patterns.json")
        // A missing or empty JSON keeps whatever defaults were loaded before.
        if (json.isNullOrEmpty()) return
        defaultFxPatterns = retrieveConfiguration(json, ledProfile)
    }

    override suspend fun retrieveAndMapShadersList(
        names: List<String>,
        fxPattern: List<EffectPatternEntity>,
        ledProfile: Led.Profile
    ): List<ShaderEntity> {
        // Fails on an empty name list, then refreshes fxPattern metadata in place before building
        // one shader per name.
        if (names.isEmpty()) throw IllegalStateException("Shaders names list is empty.")
        updatePatternsAttributes(fxPattern)
        return retrieveShadersListThumbnailPreviews(names, fxPattern, ledProfile)
    }

    override suspend fun retrieveEffect(json: String) = with(
        customEffectMapper.toEntity(json) ?: CustomEffectEntity()
    ) {
        // A single-layer effect always gets full blend alpha.
        if (patterns.size == 1) {
            patterns[0].blend?.value = 1.0
        }

        // Adds RGBW palettes in place to the patterns of the returned entity.
        addMissingRGBWPalettes(this)

        return@with this
    }

    override suspend fun retrieveEffectFromLayers(
        previousEffect: CustomEffectEntity?,
        layers: List<ShaderEntity>,
        ledProfile: Led.Profile
    ): CustomEffectEntity {
        if (layers.isEmpty()) throw IllegalStateException("Shaders list is empty.")
        // Other fields of the previous effect are kept, while its patterns are replaced by the
        // layers.
        val customEffect = previousEffect?.copy(patterns = mutableListOf())
            ?: CustomEffectEntity()

        // Works on a deep copy of each layer's config, but also writes the selected index into the
        // layer's own config, so the passed layers change too.
        layers.forEach { layer ->
            layer.config?.deepCopy()?.run {
                // Move the palette index of each palette attribute into the selected palette
                attributes.values.forEach { attribute ->
                    if (attribute.type == EffectAttributeEntity.Type.PALETTE) {
                        layer.config?.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                            ?.let {
                                // A missing palette index means palette 0.
                                it.index = attribute.paletteIndex ?: 0
                            }

                        this.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                            ?.let {
                                it.index = attribute.paletteIndex ?: 0
                            }

                        // Cleared so that, when the pattern is built again, makeShaderModel
                        // refills it from the selected palette.
                        attribute.paletteIndex = null
                    }
                }

                // Palette sizes are zeroed here; updatePatternsAttributes restores them from the
                // defaults.
                val fxPattern = copy(
                    paletteColors = 0,
                    paletteColorsMaxNumber = 0,
                )

                (customEffect.patterns as MutableList<EffectPatternEntity>).add(fxPattern)
            }
        }

        return customEffect
    }

    override suspend fun retrieveEffectsList(json: String) = with(
        customEffectMapper.toEntities(json) ?: listOf()
    ) {
        forEach {
            // As in retrieveEffect, single-layer effects get full blend, and RGBW palettes are
            // added in place to each effect's patterns.
            if (it.patterns.size == 1) {
                it.patterns[0].blend?.value = 1.0
            }
        }
        map { addMissingRGBWPalettes(it) }

        return@with this
    }

    override suspend fun retrieveEffectsRenders(
        effects: List<CustomEffectEntity>,
        ledProfile: Led.Profile
    ) = effects.associateWith { retrieveEffectRenders(it, ledProfile) }

    override suspend fun retrieveShaderThumbnailPreview(
        effectName: String,
        effectConfig: EffectPatternEntity?,
        applyBlend: Boolean,
        ledProfile: Led.Profile
    ): ShaderEntity {
        // A blank name picks the first default in enum order, and the enum name is used only for
        // the check below. Any other name is looked up as a function-name key. Both paths need
        // defaults to be loaded.
        val (fxPattern, type) = if (effectName.isBlank()) {
            defaultFxPatterns.values.toTypedArray()[0]
                .run { Pair(this, this.type.name) }
        } else {
            Pair(defaultFxPatterns[effectName], effectName)
        }

        // A passed config takes precedence over the default. Both are deep-copied, so neither
        // changes when blend is set or when makeShaderModel writes attributes.
        val fxPatternTmp = effectConfig?.deepCopy() ?: fxPattern?.deepCopy()

        val pattern = fxPatternTmp?.apply {
            if (applyBlend) {
                blend?.value = 1.0
            }
        }

        if (type.isEmpty()) throw IllegalStateException("No name of shader passed by argument.")
        return makeShaderModel(pattern, ledProfile)
    }

    override suspend fun retrieveShadersListThumbnailPreviews(
        names: List<String>?,
        patternList: List<EffectPatternEntity>?,
        ledProfile: Led.Profile
    ): List<ShaderEntity> {
        // Null arguments fall back to all defaults. Names only set the count: shader i is built
        // from patterns[i], so patterns needs at least as many entries as names.
        val shadersNamesList = names ?: defaultFxPatterns.keys.toList()
        if (shadersNamesList.isEmpty()) throw IllegalStateException("Shaders names list is empty.")
        val patterns = patternList ?: defaultFxPatterns.values.toList()
        val shaders = mutableListOf<ShaderEntity>()

        for (i in shadersNamesList.indices) {
            shaders.add(makeShaderModel(patterns[i].deepCopy(), ledProfile))
        }

        return shaders
    }

    /**
     * Add the IDs and list of selected palette from ledProfile "basic" to ledProfile
     * "RGBW" if it is necessary
     */
    private fun addMissingRGBWPalettes(patterns: List<EffectPatternEntity>): List<EffectPatternEntity> =
        patterns.map { addMissingRGBWPalettes(it) }

    /**
     * Returns the pattern unchanged when it has no palettes or already has an RGBW one. Otherwise
     * it appends RGBW copies of every RGB palette to the same list, points the RGBW selection at
     * the copy of the selected palette, and returns the object it changed.
     */
    private fun addMissingRGBWPalettes(pattern: EffectPatternEntity): EffectPatternEntity = with(pattern) {
        val palettes = palettes.takeUnless { it.isNullOrEmpty() } ?: return@with pattern
        if (palettes.any { it.ledProfile == Led.Profile.RGBW }) return@with pattern

        val rgbPalettes = mutableListOf<EffectPaletteEntity>()
        palettes.let { safePalette ->
            safePalette.forEach {
                if (it.ledProfile == Led.Profile.RGB) {
                    rgbPalettes.add(it)
                }
            }
        }

        val deepCopiedRgbPalettes = rgbPalettes.map { palette -> palette.deepCopy() }
        val rgbwSelectedIndex = selectedPalette?.firstOrNull {
            it.ledProfile == Led.Profile.RGBW
        }?.index

        val rgbSelectedIndex = selectedPalette?.firstOrNull {
            it.ledProfile == Led.Profile.RGB
        }?.index

        // An existing RGBW selection is preferred, then the RGB one, then 0; the index points into
        // the full palette list.
        val selectedRgbPaletteIndex = rgbwSelectedIndex ?: rgbSelectedIndex ?: 0
        val selectedRgbPalette = palettes[selectedRgbPaletteIndex]

        var selectedRgbwPalette = 0

        // update palette to rgbw
        deepCopiedRgbPalettes.forEachIndexed { index, palette ->
            // check if copied is one of the selected pallette
            if (palette == selectedRgbPalette) selectedRgbwPalette = index

            // Only grey colours change: the shared x value moves into w, RGB is zeroed, and the
            // normalised values become saturation 1, hue 0 and RGBW 1 − x/255/2. Grey 255 gives
            // 0.5 and grey 0 gives 1.0; coloured entries are kept as they are.
            palette.colors = palette.colors?.map { color ->
                var newColor = color
                // check if is grey scale
                if(color.x == color.y && color.y == color.z) {
                    // convert rgb to rgbw
                    val saturationAndBright = EffectColorNormalizedValueEntity(
                        SliderTypeEntity.SAT_AND_BRIGHT, 1F
                    )
                    val hue = EffectColorNormalizedValueEntity(
                        SliderTypeEntity.HUE, 0F
                    )
                    val rgbw = EffectColorNormalizedValueEntity(
                        SliderTypeEntity.RGBW, (1 - (color.x / 255F) / 2)
                    )
                    newColor = color.copy(
                        x = 0F, y = 0F, z = 0F,
                        w = color.x,
                        normalizedValues = listOf(saturationAndBright, hue, rgbw).toMutableList()
                    )
                }
                newColor
            }
            // Marks the copy as RGBW so that profile lookups find it.
            palette.ledProfile = Led.Profile.RGBW
        }

        // add index to selected deepcopied palette
        val selectedRgbwPaletteIndex = selectedRgbwPalette + palettes.size

        // The copies land after the original palettes, so the new selection is the copy's position
        // plus the old list size. With 3 RGB palettes and RGB selection 1, the copies sit at 3 to
        // 5 and the RGBW selection becomes 4.
        palettes.addAll(deepCopiedRgbPalettes)

        if (!supportedLedProfiles.contains(Led.Profile.RGBW))
            supportedLedProfiles = supportedLedProfiles + Led.Profile.RGBW

        // Any earlier RGBW selection is replaced by the single entry computed above.
        selectedPalette?.removeAll { it.ledProfile == Led.Profile.RGBW }
        selectedPalette?.add(
            EffectSelectedPaletteEntity(
                Led.Profile.RGBW,
                selectedRgbwPaletteIndex
            )
        )

        pattern
    }
}
