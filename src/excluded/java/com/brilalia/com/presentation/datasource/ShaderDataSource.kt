/*
 * Builds ShaderModel objects from GLSL fragment sources that are read as classpath resources under
 * assets/native_effects, and turns effect JSON into FxEffect objects. makeShaderModel cuts one
 * .frag file into its injected-parameter, default-parameter and body sections using comment tags.
 * getShaderPreview then joins several such models into one program through merge_template.frag,
 * adding a per-model id suffix to every uniform, attribute and body function so that they stay
 * distinct. defaultFxPatterns is the shared state: initDefaultPatterns has to fill it before
 * generateEffectsFromPatterns or updatePatternsAttributes can find anything in it. Many methods
 * change the FxPattern and FxEffect objects they receive in place; only some callers pass deep
 * copies.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.fxwizard.model.shader.ShaderUtils
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType
import com.dorvonix.fxwizard.model.shader.obj.FxBlend
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxColorNormalizedValue
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxEffect.FxEffectFadeType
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
import it.sysdata.ktandroidarchitecturecore.exception.Failure
import it.sysdata.ktandroidarchitecturecore.functional.Either
import java.lang.reflect.Type
import java.util.Random
import javax.inject.Inject

class ShaderDataSource @Inject constructor () {

    companion object {
        /**
         * Pool of 36 characters for generateId, so a 10-character id has 36^10 possible values.
         */
        private const val ALLOWED_ID_CHARACTERS =
            "0123456789qwertyuiopasdfghjklzxcvbnm"
    }

    private val FLOAT_ATTRIBUTE_TYPE = "float"
    private val UNIFORM_ATTRIBUTE_TYPE = "uniform"
    /**
     * Each START/END pair marks a section of a .frag file; makeShaderModel keeps the text that
     * lies between the end of the start tag and the beginning of the end tag.
     */
    private val START_INJECTED_PARAMETERS_TAG = "// START INJECTED PARAMS"
    private val END_INJECTED_PARAMETERS_TAG = "// END INJECTED PARAMS"
    private val START_DEFAULT_PARAMETERS_TAG = "// START DEFAULT PARAMS"
    private val END_DEFAULT_PARAMETERS_TAG = "// END DEFAULT PARAMS"
    /**
     * In a single-pattern .frag file this tag is replaced by the whole of utility.frag, while the
     * merge template uses the {INJECTED_UTILITY_FUNCTIONS} placeholder instead.
     */
    private val INJECTED_UTILITY_FUNCTIONS_TAG = "// INJECTED UTILITY FUNCTIONS"
    private val START_BODY_TAG = "// START BODY"
    private val END_BODY_TAG = "// END BODY"

    /**
     * Maps a pattern type name to its default FxPattern. It stays empty until initDefaultPatterns
     * runs, and both generateEffectsFromPatterns and updatePatternsAttributes read from it.
     */
    var defaultFxPatterns : Map<String, FxPattern> = mutableMapOf()

    /**
     * New ids are not compared with existing ones; the id only has to make names unique inside one
     * merged shader.
     */
    private fun generateId(sizeOfRandomString: Int): String {
        val random = Random()
        val sb = StringBuilder(
            sizeOfRandomString
        )
        for (i in 0 until sizeOfRandomString) sb.append(
            ALLOWED_ID_CHARACTERS[random.nextInt(
                ALLOWED_ID_CHARACTERS.length
            )]
        )
        return sb.toString()
    }

    /**
     * The context parameter is not read here, so the patterns must already have been loaded with
     * initDefaultPatterns.
     */
    fun generateEffectsFromPatterns(context: Context) : Either<Failure, List<FxEffect>> {
        return try{

            val effects = mutableListOf<FxEffect>()
            // These are the same objects held in defaultFxPatterns, not copies, so the blend value
            // and the RGBW palettes set below stay in the default patterns as well.
            val patterns = defaultFxPatterns.values.toList()
            for(pattern in patterns){
                // Every generated effect has a single layer, so its blend is set to full strength
                // (1.0).
                pattern.blend?.value = 1.0
                effects.add(FxEffect(
                    name = pattern.type?.label ?: "",
                    duration = 5.0f,
                    fadeType = FxEffectFadeType.loop,
                    patterns = mutableListOf(pattern))
                )
            }
            for(effect in effects){
                addMissingRGBWPalettes(effect)
            }
            Either.Right(effects)
        }catch (e : Exception){
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Function to 'make' the shader model by retrieving the shader from assets folder using its name as reference.
     * No Open GL will be involved so also the id of the handle is set to an unique random string.
     */
    fun makeShaderModel(name: String, initParameters: FxPattern?, ledProfile: FxLedProfile? = null) : ShaderModel {
        // readFragFile returns null when the resource is missing; each later step then falls back
        // to an empty string and the empty defaults shown.
        var parameters = readFragFile("assets/native_effects/$name.frag")
        // Carriage returns are stripped so that the sections split cleanly on "\n".
        parameters = parameters?.replace("\r", "")

        // When the file is read but a tag is absent, indexOf gives -1 and the substring call
        // throws. Callers that use try turn this into an Either.Left.
        var startInjectedIndex : Int = parameters?.indexOf(START_INJECTED_PARAMETERS_TAG) ?: 0
        var endInjectedIndex : Int = parameters?.indexOf(END_INJECTED_PARAMETERS_TAG) ?: 0
        // For example, with "// START INJECTED PARAMS\nuniform float speed;\n// END INJECTED
        // PARAMS", the lines kept are just "uniform float speed;".
        var injectedParams : String = parameters?.substring(startInjectedIndex + START_INJECTED_PARAMETERS_TAG.length, endInjectedIndex) ?: ""
        var injectedParamsLines : MutableList<String> = injectedParams.split("\n").filter { s -> s.isNotEmpty() }.toMutableList()
        // The blend alpha uniform is added to every model that was read, so getShaderPreview can
        // give each layer its own a_blend_alpha_<id>.
        if (parameters != null) {
            injectedParamsLines.add("$UNIFORM_ATTRIBUTE_TYPE $FLOAT_ATTRIBUTE_TYPE ${ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME};")
        }

        var startDefaultIndex : Int = parameters?.indexOf(START_DEFAULT_PARAMETERS_TAG) ?: 0
        var endDefaultIndex : Int = parameters?.indexOf(END_DEFAULT_PARAMETERS_TAG) ?: 0
        var defaultParams : String = parameters?.substring(startDefaultIndex + START_DEFAULT_PARAMETERS_TAG.length, endDefaultIndex) ?: ""
        var defaultParamsLines : MutableList<String> = defaultParams.split("\n").filter { s -> s.isNotEmpty() }.toMutableList()

        var startBodyIndex : Int = parameters?.indexOf(START_BODY_TAG) ?: 0
        var endBodyIndex : Int = parameters?.indexOf(END_BODY_TAG) ?: 0
        // The body holds the shader function that getShaderPreview renames to name_id() when
        // several models are merged.
        var body : String = parameters?.substring(startBodyIndex + START_BODY_TAG.length, endBodyIndex) ?: ""


        //get the utility functions
        var UTILITIES = readFragFile("assets/native_effects/utility.frag")
        UTILITIES = UTILITIES?.replace("\r", "")
        // The code keeps every section of the file, tags included; only the utility tag is
        // expanded.
        var code = parameters?.replace(INJECTED_UTILITY_FUNCTIONS_TAG, UTILITIES ?: "")

        // Only these four pattern types take a colour-count attribute, and it is written into
        // initParameters itself.
        if(name == FxPatternType.stripes.name
            || name == FxPatternType.gradient.name
            || name == FxPatternType.sun.name
            || name == FxPatternType.sparkle.name){
            initParameters?.attributes?.put(ShaderUtils.COLORS_NO_ATTRIBUTE_NAME, getColorsNoAttribute(initParameters, ledProfile))
        }
        // The selected palette is the one matching the given ledProfile, or the global config
        // profile when none is given. Palette attributes that already have an index keep it.
        var paletteToUse : Int? = initParameters?.selectedPalette?.firstOrNull { p -> p.ledProfile == (ledProfile ?: GlobalConfig.config.ledProfile) }?.index
        initParameters?.attributes?.forEach {
            if(it.value.value is FxPaletteValue && (it.value.value as FxPaletteValue).paletteIndex == null){
                (it.value.value as FxPaletteValue).paletteIndex = paletteToUse
            }
        }
        // The config is initParameters as changed above, not a copy.
        return ShaderModel(generateId(10), name, code ?: "", initParameters, injectedParamsLines, defaultParamsLines, body)
    }

    private fun getColorsNoAttribute(fxPattern: FxPattern?, ledProfile: FxLedProfile?): FxAttribute {
        // If no selected palette matches the profile, index 0 is used.
        val paletteIndex = fxPattern?.selectedPalette?.firstOrNull{p -> p.ledProfile == (ledProfile ?: GlobalConfig.config.ledProfile)}?.index ?: 0
        // The value is the colour count of the selected palette, so a palette with 4 colours gives
        // 4.0. It is passed together with paletteColorsMaxNumber, and an index past the end of
        // palettes throws.
        return FxAttribute(
            FLOAT_ATTRIBUTE_TYPE,
            ShaderUtils.COLORS_NO_ATTRIBUTE_NAME,
            fxPattern?.palettes?.get(paletteIndex ?: 0)?.colors?.size?.toDouble(),
            1f.toDouble(),
            fxPattern?.paletteColorsMaxNumber?.toDouble(),
            1f.toDouble())
    }

    /**
     * Reads the file relative to the given path.
     */
    private fun readFragFile(path: String) : String? {
        // The result is null when the resource cannot be found, and stays "" when reading throws
        // before the assignment.
        var s : String? = ""
        try {
            val ins = javaClass.classLoader?.getResourceAsStream(path)
            // The bytes are decoded with the platform default charset.
            s = ins?.readBytes()?.let { String(it) }
            ins?.close()
        }catch (e : Exception){
            e.printStackTrace()
        }
        return s
    }

    /**
     * retrieve the configuration from assets which include the shader name, the parameters and default params
     */
    private fun retrieveConfiguration(json: String) : Map<String, FxPattern> {
        return try{
            val pattern: Type = object : TypeToken<List<FxPattern>>() {}.type
            val patterns: List<FxPattern> = JsonUtils.instance.gson.fromJson(json, pattern)
            // Patterns that lack the current LED profile, have no type, or are sparkle are
            // dropped, and the rest are keyed by type name in enum order. When two entries share a
            // type, the later one wins.
            patterns.filter { it.supportedLedProfiles.contains(GlobalConfig.config.ledProfile) }.filter { it.type != null && it.type != FxPatternType.sparkle }.sortedBy { it.type?.ordinal }.associateBy { it.type!!.name }
        }catch (e : Exception){
           mapOf<String, FxPattern>()
        }
    }

    /**
     * The map is reloaded only when it is empty or a reset is asked for. A null or empty JSON
     * leaves the previous map unchanged.
     */
    fun initDefaultPatterns(context: Context, resetPatterns : Boolean){
        if(defaultFxPatterns.isEmpty() || resetPatterns){
            val json = JsonUtils.instance.getJson(context, "assets/native_effects/native_patterns.json")
            if(json != null){
                if(json.isNotEmpty()){
                    defaultFxPatterns = this.retrieveConfiguration(json)
                }
            }
        }
    }

    /**
     * updatePatternsAttributes changes the given patterns in place, and only after that are deep
     * copies handed to the models.
     */
    fun retrieveAndMapShadersList(names: List<String>, fxPattern: List<FxPattern?>): Either<Failure, List<ShaderModel>> {
        return if(names.isEmpty()) Either.Left(Failure.InternalError("Shaders names list is empty."))
        else{
            updatePatternsAttributes(fxPattern)
            retrieveShadersListThumbnailPreviews(names, fxPattern)
        }
    }

    fun retrieveShadersListThumbnailPreviews(names : List<String>, fxPattern : List<FxPattern?>) : Either<Failure, List<ShaderModel>> {
        return if(names.isEmpty()) Either.Left(Failure.InternalError("Shaders names list is empty."))
        else{
            val results = mutableListOf<ShaderModel>()
            // fxPattern is indexed by position in names, so it must be at least as long as names
            // or an IndexOutOfBoundsException is thrown. No try catches it here.
            names.forEachIndexed { i, s ->
                var pattern = fxPattern[i]
                results.add(makeShaderModel(s, pattern?.deepCopy()))
            }
            Either.Right(results)
        }
    }

    fun retrieveShaderThumbnailPreview(name : String, fxPattern: FxPattern?) : Either<Failure, ShaderModel> {
        return if(name.isEmpty()) Either.Left(Failure.InternalError("No name of shader passed by argument."))
        else{
            try{
                // The pattern is not copied, so the changes makeShaderModel makes reach the
                // caller's object.
                val result = makeShaderModel(name, fxPattern)
                Either.Right(result)
            }catch (e : Exception){
                Either.Left(Failure.InternalError(e.message))
            }
        }
    }

    fun retrieveShaderPreview(currentShaders : List<ShaderModel>) : Either<Failure, ShaderModel> {
       return  try{
           Either.Right(getShaderPreview(currentShaders))
       }catch (e : Exception) {
           Either.Left(Failure.InternalError(e.message))
       }
    }

    /**
     * Each pattern is deep-copied before use, and the ledProfile chooses the palettes for both the
     * single models and the merge.
     */
    fun getEffectShader(patterns: List<FxPattern>, ledProfile: FxLedProfile?): ShaderModel {
        try {
            val shaderModels = mutableListOf<ShaderModel>()
            patterns.forEach {
                shaderModels.add(makeShaderModel(it.type?.name ?: "", it.deepCopy(), ledProfile))
            }
            return getShaderPreview(shaderModels, ledProfile)
        } catch (e: Exception){
            // Exceptions are rethrown unchanged, so callers see the original failure.
            throw e
        }
    }

    /**
     * Utility function that will render the shader for the given list of shaders given as input.
     * The "merged" shader will call all the other fragment shader called with a "body" call so
     * for example "gradient_xxx()" -> name_id()
     */
    fun getShaderPreview(currentShaders: List<ShaderModel>, ledProfile: FxLedProfile? = null) : ShaderModel{
        val actualAttributes = mutableMapOf<String, FxAttribute>()
        val actualInjectedParams = mutableListOf<String>()
        val actualDefaultParams = mutableListOf<String>()
        // Colour counts are summed over all layers; the LED profiles and the blend come from
        // whichever layer is processed last.
        var paletteColors = 0;
        var paletteColorsMaxNumber = 0;
        var supportedLedProfiles = mutableListOf<FxLedProfile>()
        val selectedPalettes = mutableListOf<FxSelectedPalette>()
        val palettes = mutableListOf<FxPalette>()
        var blend : FxBlend? = null
        // When no class loader is available the merged code is empty, but the attribute maps are
        // still left empty in that case.
        var code = if(javaClass.classLoader == null) ""
                else{
                    var parameters = ""
                    parameters = readFragFile("assets/native_effects/merge_template.frag") ?: ""

                    var body = ""
                    var blendCode = ""
                    // The order of the layers matters: layer 0 is mixed over the template's
                    // gl_FragColor, and each later layer is blended over the result of the earlier
                    // ones.
                    for (i in 0 until currentShaders.size){
                        var id = currentShaders[i].id
                        // append the to id to the attributes so they will be unique
                        currentShaders[i].config?.attributes?.forEach {
                            // The attribute is copied so that the id suffix and the index shift do
                            // not change the layer's own config.
                            val attr = it.value.copy()
                            if(attr.value is FxPaletteValue){
                                val value = (attr.value as FxPaletteValue).copy()
                                attr.value = value
                                // Palettes from every layer go into one list, so a layer's palette
                                // indices are shifted by the palettes already added. If layer 0
                                // has 3 palettes, index 1 in layer 1 becomes 4.
                                value.paletteIndex = value.paletteIndex?.plus(palettes.size)
                            }
                            actualAttributes[it.key + "_${id}"] = attr
                        }

                        // in case of stripes, gradient, sun or sparkle we need the colors no variable
                        // so we add it manually to the list
                        val name = currentShaders[i].name
                        if(name == FxPatternType.stripes.name
                            || name == FxPatternType.gradient.name
                            || name == FxPatternType.sun.name
                            || name == FxPatternType.sparkle.name){
                            // Here the colour count is recomputed from each layer's config,
                            // overwriting any count that was copied from its attributes under the
                            // same key.
                            actualAttributes[ShaderUtils.COLORS_NO_ATTRIBUTE_NAME + "_${id}"] = getColorsNoAttribute(currentShaders[i].config, ledProfile)
                        }

                        currentShaders[i].config?.palettes?.forEach{ palettes.add(it)}
                        paletteColors += currentShaders[i].config?.paletteColors ?: 0
                        paletteColorsMaxNumber += currentShaders[i].config?.paletteColorsMaxNumber ?: 0
                        supportedLedProfiles = currentShaders[i].config?.supportedLedProfiles ?: arrayListOf<FxLedProfile>()
                        // The blend is read before blendCode is built below, so each layer is
                        // blended with its own type.
                        blend = currentShaders[i].config?.blend

                        // we append the blend alpha parameter for each shader,
                        // appended with the id to be sure it will be unique
                        actualAttributes[ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME + "_" + id] =
                            FxAttribute(
                                FLOAT_ATTRIBUTE_TYPE,
                                ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME,
                                currentShaders[i]?.config?.blend?.value,
                                0.01,
                                1.0,
                                0.01)

                        // Default parameters get no suffix, so identical lines from layers of the
                        // same type are merged by distinct() later.
                        actualDefaultParams.addAll(currentShaders[i].renderDefaultParameters)
                        // append the to id to the injected params so they will be unique
                        actualInjectedParams.addAll(currentShaders[i].renderInjectedParameters.map { p -> p.replace(";", "_" + id + ";") })

                        // body for this specific shader with replaced id (secondary)
                        var shaderBody = (currentShaders[i].renderBody + " \r\n").replace("$name" + "(void)", "$name" + "_" + id + "()")
                        currentShaders[i].renderInjectedParameters.forEach {
                            // The third space-separated token, such as "speed;", is taken, and
                            // only places in the body where the name is directly followed by a
                            // semicolon are renamed. A line with fewer than three tokens throws.
                            val name : String = (it.split(" ")[2]).toString()
                            shaderBody = shaderBody.replace(name, name.replace(";", "_" + id + ";"))
                        }

                        // add the body now
                        body += shaderBody
                        // secondColor is declared once, before the code of the first layer.
                        if(blendCode.isEmpty()){
                            blendCode = blendCode + "vec4 secondColor;\r\n"
                        }
                        if(i == 0){
                            // The first layer is mixed straight into gl_FragColor, weighted by its
                            // own alpha.
                            blendCode = blendCode + "gl_FragColor = mix(gl_FragColor, ${"$name" + "_" + id}(), a_blend_alpha_${id});\r\n"
                        }else{
                            blendCode += "secondColor = ${"$name" + "_" + id}();\r\n"
                            // Blend types other than normal call the GLSL function named by the
                            // type, taken from blending.frag, before the mix.
                            if(blend?.type != FxBlendType.normal){
                                blendCode += "secondColor = ${blend?.type?.openGLFunctionName}(gl_FragColor, secondColor);\r\n"
                            }
                            blendCode += "gl_FragColor = mix(gl_FragColor, secondColor, a_blend_alpha_${id});\r\n"
                        }
                    }
                    // Duplicate lines are dropped so that the same declaration never appears twice
                    // in the template.
                    parameters = parameters?.replace("{INJECTED_PARAMS}", actualInjectedParams.distinct().joinToString("\r\n"))
                    parameters = parameters?.replace("{DEFAULT_PARAMS}", actualDefaultParams.distinct().joinToString("\r\n"))
                    val blendCodeFunc = readFragFile("assets/native_effects/blending.frag")?.replace("\r", "")
                    val utilityCodeFunc = readFragFile("assets/native_effects/utility.frag")?.replace("\r", "")
                    parameters = parameters?.replace("{INJECTED_BLENDING_FUNCTIONS}", blendCodeFunc ?: "")
                    parameters = parameters?.replace("{INJECTED_UTILITY_FUNCTIONS}", utilityCodeFunc ?: "")
                    // The renamed functions of all layers go in here, and the mixing calls for
                    // them go into {INJECTED_FUNCTIONS}.
                    parameters = parameters?.replace("{INJECTED_BODY}", body)
                    parameters = parameters?.replace("{INJECTED_FUNCTIONS}", blendCode)

                    parameters ?: ""
        }

        // The merged config has no type and an empty selected-palette list, and the whole merged
        // code is also passed as the body argument.
        val id = generateId(10)
        return ShaderModel(id,
                "Preview",
                code,
                FxPattern(null, paletteColors, paletteColorsMaxNumber, supportedLedProfiles, selectedPalettes, palettes, blend, actualAttributes),
                actualInjectedParams,
                actualDefaultParams,
                code)
    }

    /**
     * Function to copy, for each pattern, the non palette attributes fields and the palette colors counts
     * from the default pattern of the same type.
     */
    fun updatePatternsAttributes(fxPattern: List<FxPattern?>) {
        fxPattern.forEach {
            // The default pattern is found by type, so a pattern whose type is not in
            // defaultFxPatterns gets no attribute updates.
            val originalPattern = this.defaultFxPatterns.values.firstOrNull { pat -> pat.type == it?.type }
            // update the non palette attributes from the default pattern
            it?.attributes?.let { att ->
                val attrClone = mutableMapOf<String, FxAttribute>()
                // Palette attributes are skipped, which keeps their chosen palette data untouched.
                att.forEach{ entry ->
                    if(entry.value.type != AdjustUI.AdjustSubItemType.PALETTE.label){
                        attrClone[entry.key] = entry.value
                    }
                }
                // Only the descriptive fields come from the default; the attribute's current value
                // is left as it is.
                attrClone.forEach { entry ->
                    var attr = originalPattern?.attributes?.get(entry.key)
                    if(attr != null){
                        updateFxAttributeFields(
                            entry.value,
                            attr.factor,
                            attr.gesture,
                            attr.iconType,
                            attr.min,
                            attr.max
                        )
                    }
                }
            }
            // With no matching default pattern, both colour counts are reset to 0.
            it?.paletteColors = originalPattern?.paletteColors ?: 0
            it?.paletteColorsMaxNumber = originalPattern?.paletteColorsMaxNumber ?: 0
        }
    }

    /**
     * Function to set factor, gesture, icon type, min and max of the given attribute.
     */
    private fun updateFxAttributeFields(attributeToMap: FxAttribute, factor: Double?, gesture: FxAttributeGestureType?, iconType: String?, min: Double?, max: Double?) {
        attributeToMap.factor = factor
        attributeToMap.gesture = gesture
        attributeToMap.iconType = iconType
        attributeToMap.min = min
        attributeToMap.max = max
    }

    /**
     * Function to parse the list of effects from json and add missing RGBW palettes.
     */
    fun retrieveEffectsList(json: String): Either<Failure, List<FxEffect>> {
        return try {
            val list: Type = object : TypeToken<List<FxEffect>>() {}.type
            val listEffects: List<FxEffect> = JsonUtils.instance.gson.fromJson(json, list)

            // make sure the blend is one
            listEffects.forEach {
                // Only single-layer effects get a forced blend of 1.0; multi-layer blends keep
                // their JSON values.
                it.patterns.let {
                    if(it.size == 1){
                        it.get(0).blend?.value = 1.0
                    }
                }
            }

            listEffects.forEach { effect ->
               addMissingRGBWPalettes(effect)
            }

            Either.Right(listEffects)
        }catch (e : Exception){
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * For each pattern present in the effect, if missing, adds an RGBW palette
     */
    fun addMissingRGBWPalettes(effect: FxEffect) {
        // Patterns with a null or empty palette list are left as they are, and so are patterns
        // that already have any RGBW palette.
        effect.patterns.forEach { pattern ->
            pattern.palettes?.let { palettes ->
                if (palettes.isNotEmpty()) {
                    if (!palettes.any { p -> p.ledProfile == FxLedProfile.RGBW }) {
                        // The RGBW palettes are made from deep copies of the RGB palettes, so the
                        // original RGB entries are not changed.
                        val newRgbwPalettes = palettes.filter { p ->
                            p.ledProfile == FxLedProfile.RGB
                        }.map { p -> p.deepCopy() }
                        // The chosen RGBW palette is an existing RGBW selection if there is one,
                        // otherwise the RGB selection, otherwise index 0. That index is looked up
                        // in the list of copies, which throws when it is out of range, for example
                        // when there are no RGB palettes at all.
                        val rgbwSelection = pattern.selectedPalette?.firstOrNull{p -> p.ledProfile == FxLedProfile.RGBW }?.index
                        val rgbSelection = pattern.selectedPalette?.firstOrNull{p -> p.ledProfile == FxLedProfile.RGB }?.index
                        var paletteIndex = newRgbwPalettes[rgbwSelection ?: rgbSelection ?: 0]
                        var fxPaletteSelection : Int = 0
                        // fxPaletteSelection records the position, within the copies, of the
                        // palette that was selected.
                        newRgbwPalettes.forEachIndexed { i, p ->
                            if(p == paletteIndex){
                                fxPaletteSelection = i
                            }
                            p.colors?.forEach {
                                // Only grey colours, where the r, g and b values are equal, are
                                // moved to the white channel; coloured entries keep their RGB
                                // values.
                                if(it.x == it.y && it.y == it.z){
                                    // The rgbw slider value is 1 - x/255/2, so x=255 gives 0.5 and
                                    // x=0 gives 1.0.
                                    val normalizedValues =
                                        mutableListOf(
                                            FxColorNormalizedValue(SliderType.sat_and_bright, 1.0f),
                                            FxColorNormalizedValue(SliderType.hue, 0.0f),
                                            FxColorNormalizedValue(SliderType.rgbw, 1 - (it.x / 255 / 2))
                                        )
                                    it.w = it.x
                                    it.x = 0.0f
                                    it.y = 0.0f
                                    it.z = 0.0f
                                    it.normalizedValues = normalizedValues
                                }
                            }
                            p.ledProfile = FxLedProfile.RGBW
                        }
                        // The copies are appended after the existing palettes, so with 3 RGB
                        // palettes and RGB selection 1, the copies sit at 3 to 5 and the RGBW
                        // selection becomes 4.
                        val rgbwSelectedIndex = fxPaletteSelection + palettes.size
                        palettes.addAll(newRgbwPalettes)
                        if(!pattern.supportedLedProfiles.contains(FxLedProfile.RGBW)){
                            pattern.supportedLedProfiles.add(FxLedProfile.RGBW)
                        }
                        // Any stale RGBW selection is removed first, so only one RGBW entry
                        // remains.
                        pattern.selectedPalette?.removeAll{p -> p.ledProfile == FxLedProfile.RGBW }
                        pattern.selectedPalette?.add(FxSelectedPalette(FxLedProfile.RGBW, rgbwSelectedIndex))
                    }
                }
            }
        }
    }

    /**
     * Renders the merged shader of each effect.
     */
    fun retrieveEffectsRenders(effects: List<FxEffect>): Either<Failure, Map<FxEffect, ShaderModel>> {
        return try {
            // make sure we add any rgbw palette if missing for the effects
            effects.forEach { addMissingRGBWPalettes(it) }

            // The patterns are not copied here, so updatePatternsAttributes and makeShaderModel
            // change each effect's own patterns.
            val renders = mutableMapOf<FxEffect, ShaderModel>()
            effects.forEach{ effect ->
                val currentShaders = mutableListOf<ShaderModel>()
                updatePatternsAttributes(effect.patterns)

                effect.patterns.forEach{pattern ->
                    currentShaders.add(makeShaderModel(pattern?.type?.name ?: "", pattern))
                }

                val shader = getShaderPreview(currentShaders)
                renders[effect] = shader
            }

            Either.Right(renders)
        }catch (e : Exception){
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Renders the merged shader of a single effect, using copies of its patterns.
     */
    fun retrieveEffectRender(effect: FxEffect): Either<Failure, ShaderModel> {
        return try {
            addMissingRGBWPalettes(effect)
            val currentShaders = mutableListOf<ShaderModel>()
            updatePatternsAttributes(effect.patterns)
            // Unlike retrieveEffectsRenders, this method gives deep copies to makeShaderModel; the
            // effect itself is still changed by the two calls above.
            effect.patterns.forEach{pattern ->
                currentShaders.add(makeShaderModel(pattern.type?.name ?: "", pattern.deepCopy()))
            }
            Either.Right(getShaderPreview(currentShaders))
        }catch (e : Exception){
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * get the effect from json
     */
    fun retrieveEffect(json: String): Either<Failure, FxEffect> {
        return try {
            val effect: FxEffect = JsonUtils.instance.gson.fromJson(json, FxEffect::class.java)

            // make sure the blend is one if just one layer.
            effect.patterns.let {
                // The blend is forced to 1.0 only when there is exactly one layer, as in
                // retrieveEffectsList.
                if(it.size == 1){
                    it.get(0).blend?.value = 1.0
                }
            }
            addMissingRGBWPalettes(effect)
            Either.Right(effect)
        }catch (e : Exception){
            Either.Left(Failure.InternalError(e.message))
        }
    }

    /**
     * Function to build an effect from the given layers, keeping name, duration and fade type of the previous effect.
     */
    fun retrieveEffectFromLayers(previousEffect: FxEffect?, layers: List<ShaderModel>): Either<Failure, FxEffect> {
        return if(layers.isEmpty()) Either.Left(Failure.InternalError("Shaders list is empty."))
        else{
            // The fade type defaults to none here, while generateEffectsFromPatterns uses loop.
            val effect = FxEffect()
            effect.name = previousEffect?.name ?: ""
            effect.duration = previousEffect?.duration ?: 5.0f
            effect.fadeType = previousEffect?.fadeType ?: FxEffectFadeType.none

            for(shader in layers){
                // Layers without a config are skipped, so the effect can end up with fewer
                // patterns than there are layers.
                var pattern = shader.config?.deepCopy()
                if(pattern != null){

                    // before we add the pattern we need to check if there is / are some "palette attributes". This can be removed
                    // with just leaving the chosen index... we don't need anything else from this.
                    for(attr in pattern.attributes.values){
                        // The palette index of the attribute becomes the selected index for the
                        // current global LED profile, in both the layer's config and the copy.
                        // When there are several palette attributes, the last one wins.
                        if(attr.value is FxPaletteValue){
                            // set the palette index "selected" to the used palette.
                            shader.config?.selectedPalette?.firstOrNull { fxSelectedPalette -> fxSelectedPalette.ledProfile == GlobalConfig.config.ledProfile }?.let { fxSelectedPalette ->
                                fxSelectedPalette.index = (attr.value as FxPaletteValue).paletteIndex ?: 0
                            }
                            pattern.selectedPalette?.firstOrNull { fxSelectedPalette -> fxSelectedPalette.ledProfile == GlobalConfig.config.ledProfile }?.let { fxSelectedPalette ->
                                fxSelectedPalette.index = (attr.value as FxPaletteValue).paletteIndex ?: 0
                            }
                            // we set the index to null so it will be saved as nothing in the json
                            (attr.value as FxPaletteValue).paletteIndex = null
                        }
                    }
                    // reset the palette colors counts.
                    pattern.paletteColors = 0
                    // The counts are reset to 0 because updatePatternsAttributes fills them in
                    // again from the defaults when the effect is next loaded.
                    pattern.paletteColorsMaxNumber = 0
                    effect?.patterns?.add(pattern)
                }
            }
            Either.Right(effect)
        }
    }



}
