/*
 * A ConstraintLayout that edits a palette of LED colors: a horizontal swatch list backed by
 * ColorsAdapter, plus up to three gradient sliders whose gradients are rebuilt in a chain, with
 * the second built from the first and, for RGBW, the third built from the second. Slider moves are
 * turned into an FxColor that carries normalized slider positions, written into the adapter's
 * selected color, and reported through listener.onColorsModified(paletteIndex). Loading a stored
 * color does the reverse: updateSliders maps its normalized values back to slider positions.
 * Setting startingPalette refills the adapter, setting config reruns initialize, and minimal mode
 * hides the list and edit buttons and reads settings only from config.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxColorNormalizedValue
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.SliderType
import com.dorvonix.fxwizard.model.uimodel.ColorUI
import com.dorvonix.fxwizard.ui.adapter.ColorsAdapter
import com.dorvonix.fxwizard.ui.widget.color_slider.ColorSlider
import com.dorvonix.fxwizard.ui.widget.color_slider.HsvColor
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.ConfigInterface
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.HorizontalItemDecoration
import kotlinx.android.synthetic.main.sd_colors_detail_layout.view.*
import java.util.UUID
import kotlin.math.roundToInt

class SDColorsDetailWidget: ConstraintLayout {

    companion object {
        const val DEFAULT_MIN_COLORS = 1
        const val DEFAULT_MAX_COLORS = 1
        /**
         * Resolution shared by the AWW first slider, the brightness-style second slider and the
         * RGBW third slider; normalized values are position divided by this count.
         */
        const val BASE_SLIDER_STEPS = 400
        const val HUE_SLIDER_STEPS = 360
        const val SATURATION_SLIDER_STEPS = 200
        const val BRIGHTNESS_SLIDER_STEPS = 200
        const val HUE_LIMIT = 360F
        const val SATURATION_LIMIT = 1F
        const val BRIGHTNESS_LIMIT = 1F
        const val ICON_ENABLED_ALPHA = 1F
        const val ICON_DISABLED_ALPHA = 0.4F
    }

    /**
     * Every constructor goes through init, which inflates the layout and runs initialize once with
     * minimal still false.
     */
    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Any of the three sliders forwards start and stop tracking, and each committed edit reports
     * paletteIndex so the host knows which palette changed.
     */
    interface SDColorsDetailListener {
        fun onColorsModified(paletteIndex: Int)
        fun onStartTracking()
        fun onStopTracking()
    }

    /**
     * Unlike maxColors, assigning minColors does not refresh the buttons; the new bound applies at
     * the next updateEditButtons call.
     */
    var minColors: Int = DEFAULT_MIN_COLORS
    var maxColors: Int = DEFAULT_MAX_COLORS
        set(value) {
            field = value
            updateEditButtons()
        }
    var listener: SDColorsDetailListener? = null
    /**
     * Assigning clears the adapter and rebuilds it from this palette; assigning null leaves the
     * list empty.
     */
    var startingPalette: ColorUI? = null
        set(value) {
            field = value
            setupAdapterData()
        }
    var paletteIndex: Int = 0
    /**
     * Assigning reruns initialize, so slider gradients, third-slider visibility and listeners pick
     * up the realTime and ledProfile that this config may now supply.
     */
    var config: ConfigInterface? = null
        set(value) {
            field = value
            initialize()
        }

    /**
     * Created on first use, so ledProfile is read once at that moment and handed to the adapter.
     */
    private val colorsAdapter: ColorsAdapter by lazy { ColorsAdapter(ledProfile, this::onColorSelected) }
    /**
     * Checked only when initialize and the edit paths run, so setting it after construction takes
     * effect at the next initialize, for example through the config setter.
     */
    var minimal = false

    /**
     * Inflating with attachToRoot true makes the synthetic view references usable before
     * initialize runs.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.sd_colors_detail_layout, this, true)

        initialize()
    }

    /**
     * When false, slider listeners ignore drag updates and commit only on the event with
     * trackingStopped. Outside minimal mode GlobalConfig wins, and config is the fallback only if
     * getConfig throws.
     */
    private val realTime: Boolean
        get() = if (minimal) config?.isRealTime() ?: false else try { GlobalConfig.getConfig().isRealTime } catch (ex: Throwable) { config?.isRealTime() ?: false }

    /**
     * Re-evaluated on every access with the same precedence as realTime, defaulting to RGB when
     * nothing is available.
     */
    private val ledProfile: FxLedProfile
        get() = if (minimal) config?.getFxLedProfile() ?: FxLedProfile.RGB else try { GlobalConfig.getConfig().ledProfile } catch (ex: Throwable) { config?.getFxLedProfile() ?: FxLedProfile.RGB }


    ////////////// UI SETUP

    fun initialize() {
        if (!minimal) {
            setupColorsDetailRecycler()
        }
        setupSliders()

        // The click listeners are reassigned on each initialize, so repeated calls replace the
        // handlers rather than stacking them.
        addColor.setOnClickListener {
            if (!minimal) {
                addNewColor()
            }
        }
        deleteColor.setOnClickListener {
            if (!minimal) {
                colorsAdapter.deleteSelectedColor()
                // Deleting changes the count, so both buttons' enabled state is recomputed against
                // minColors and maxColors.
                updateEditButtons()

                listener?.onColorsModified(paletteIndex)
            }
        }
        if (minimal) {
            colorsList.visibility = GONE
            addColor.visibility = GONE
            deleteColor.visibility = GONE
        }
        // Order matters here: the second slider's gradient is rebuilt for the new hue or blend
        // first, so reading its selected color afterwards gives the color at the same position
        // under the new first-slider value.
        firstSlider.listener = object : ColorSlider.ColorSliderInterface {
            override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                if (!realTime && !trackingStopped) return

                updateSecondarySlider()
                when (ledProfile) {
                    FxLedProfile.AWW -> {
                        colorsAdapter.editSelectedColor(getAwwCurrentColor())
                    }
                    FxLedProfile.RGBW -> {
                        // For RGBW the white gradient depends on the second slider's color, so it
                        // is rebuilt before getRgbwCurrentColor reads the third slider.
                        updateThirdSlider()
                        colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                    }
                    else -> {
                        colorsAdapter.editSelectedColor(updateFxColorNormalizedValues(ColorsUtils.getFxColorFromIntColor(secondarySlider.getSelectedIntColor())))
                    }
                }
                listener?.onColorsModified(paletteIndex)
            }

            override fun onStartTracking() {
                listener?.onStartTracking()
            }

            override fun onStopTracking() {
                listener?.onStopTracking()
            }
        }
        // The second slider never rebuilds its own gradient; in the RGB branch the color reported
        // by the slider is used directly.
        secondarySlider.listener = object : ColorSlider.ColorSliderInterface {
            override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                if (!realTime && !trackingStopped) return

                when (ledProfile) {
                    FxLedProfile.AWW -> {
                        colorsAdapter.editSelectedColor(getAwwCurrentColor())
                    }
                    FxLedProfile.RGBW -> {
                        updateThirdSlider()
                        colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                    }
                    else -> {
                        colorsAdapter.editSelectedColor(updateFxColorNormalizedValues(ColorsUtils.getFxColorFromIntColor(ColorsUtils.getIntColorFromHsv(color))))
                    }
                }
                listener?.onColorsModified(paletteIndex)
            }

            override fun onStartTracking() {
                listener?.onStartTracking()
            }

            override fun onStopTracking() {
                listener?.onStopTracking()
            }

        }
        // This slider is only made visible for RGBW, so its edits are always read as an RGBW
        // color.
        thirdSlider.listener = object : ColorSlider.ColorSliderInterface {
            override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                if (!realTime && !trackingStopped) return

                colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                listener?.onColorsModified(paletteIndex)
            }

            override fun onStartTracking() {
                listener?.onStartTracking()
            }

            override fun onStopTracking() {
                listener?.onStopTracking()
            }
        }
    }

    private fun setupSliders() {
        firstSlider.colors = getFirstSliderColors()
        // Visibility is refreshed at each initialize, because ledProfile can change with config.
        thirdSlider.visibility = if (ledProfile == FxLedProfile.RGBW) VISIBLE else GONE
    }

    private fun setupColorsDetailRecycler() {
        colorsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        colorsList.adapter = colorsAdapter
        // The guard keeps repeated initialize calls from stacking duplicate spacing decorations.
        if (colorsList.itemDecorationCount == 0) {
            colorsList.addItemDecoration(HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.color_item_margin),
                resources.getDimensionPixelSize(R.dimen.colors_detail_slider_side_smaller_margin)))
        }
    }

    private fun setupAdapterData() {
        colorsAdapter.clearList()
        setupStartingPalette()
    }

    /**
     * Each stored color is first pushed into the sliders through a throwaway ColorUI, then rebuilt
     * from the slider positions. As a result, added entries are snapped to slider resolution and
     * carry fresh normalized values for the current profile.
     */
    private fun setupStartingPalette() {
        val profile = ledProfile

        startingPalette?.colors?.forEach { color ->
            updateSliders(ColorUI(UUID.randomUUID().toString(), listOf(color), false, profile))

            when (profile) {
                FxLedProfile.AWW -> {
                    colorsAdapter.addColor(ColorUI(UUID.randomUUID().toString(), listOf(getAwwCurrentColor()), true, profile))
                }
                FxLedProfile.RGBW -> {
                    colorsAdapter.addColor(ColorUI(UUID.randomUUID().toString(), listOf(getRgbwCurrentColor()), true, profile))
                }
                else -> {
                    colorsAdapter.addColor(ColorUI(UUID.randomUUID().toString(), listOf(updateFxColorNormalizedValues(ColorsUtils.getFxColorFromIntColor(secondarySlider.getSelectedIntColor()))), true, profile))
                }
            }
        }

        // Buttons are refreshed once after the whole palette is added, so a palette of exactly
        // maxColors entries disables add.
        updateEditButtons()

        // Posting defers until the current message finishes, after the adapter has taken the new
        // list, and then loads the adapter's selected entry into the sliders.
        Handler().post {
            colorsAdapter.getSelectedColor()?.let { onColorSelected(it) }
        }
    }

    ////////////////////// COLORS OPERATION


    private fun getFirstSliderColors(): Array<HsvColor> {
        val profile = ledProfile

        val list = mutableListOf<HsvColor>()

        // AWW yields 400 blend stops from getAWWValuesFromPosition. Other profiles yield 360 fully
        // saturated hues, so position i is hue i degrees.
        when (profile) {
            FxLedProfile.AWW-> {
                for (i in 0 until BASE_SLIDER_STEPS) {
                    val awwValues = getAWWValuesFromPosition(i)
                    list.add(ColorsUtils.getHsvFromIntColor(ColorsUtils.getColorFromLedProfile(awwValues[0], awwValues[1], awwValues[2], 1F, profile)))
                }
            }
            else -> {
                var currentHue = 0F
                while (currentHue < HUE_LIMIT) {
                    list.add(HsvColor(currentHue, SATURATION_LIMIT, BRIGHTNESS_LIMIT))
                    currentHue++
                }
            }
        }

        return list.toTypedArray()
    }

    /**
     * For AWW, 400 entries dim the current blend linearly from its own brightness v down to v/400,
     * and currentHue is unused. For other profiles, about 200 entries raise saturation at full
     * brightness, then about 200 lower brightness at the saturation reached, giving roughly
     * BASE_SLIDER_STEPS positions in total.
     */
    private fun getSecondSliderColors(currentHue: Int): Array<HsvColor> {
        val list = mutableListOf<HsvColor>()
        var currentValue: Float

        val profile = ledProfile

        when (profile) {
            FxLedProfile.AWW -> {
                val awwValues = getAWWValuesFromPosition(firstSlider.getSelectedItem())
                val baseHsv = ColorsUtils.getHsvFromIntColor(ColorsUtils.getColorFromLedProfile(awwValues[0], awwValues[1], awwValues[2], 1F, FxLedProfile.AWW, false))
                var currentBrightness: Float = baseHsv.v

                // Subtracting v/400 per entry makes entry i equal v*(400-i)/400.
                val step = currentBrightness / BASE_SLIDER_STEPS

                for (i in 0 until BASE_SLIDER_STEPS) {
                    list.add(HsvColor(baseHsv.h, baseHsv.s, currentBrightness))
                    currentBrightness -= step
                }
            } else -> {
                // Saturation rises at full brightness, then brightness falls at the reached saturation
                var currentSaturation = 0F
                while (currentSaturation < SATURATION_LIMIT) {
                    list.add(HsvColor(currentHue.toFloat(), currentSaturation, BRIGHTNESS_LIMIT))
                    currentSaturation += 1F / SATURATION_SLIDER_STEPS
                }

                currentValue = BRIGHTNESS_LIMIT
                while (currentValue > 0F) {
                    currentValue -= 1F / BRIGHTNESS_SLIDER_STEPS
                    list.add(HsvColor(currentHue.toFloat(), currentSaturation, currentValue))
                }
            }
        }

        return list.toTypedArray()
    }

    /**
     * Maps a position to three weights that sum to 1 across 0..400, with halfSteps 200. Position 0
     * gives [1,0,0], 100 gives [0.5,0.5,0], 200 gives [0,1,0], 300 gives [0,0.5,0.5] and 400 gives
     * [0,0,1]. Positions above 400 are treated as 400.
     */
    private fun getAWWValuesFromPosition(positionP: Int): List<Float> {
        val position = if (positionP > BASE_SLIDER_STEPS) BASE_SLIDER_STEPS else positionP
        val halfSteps = BASE_SLIDER_STEPS / 2

        val list = mutableListOf<Float>()
        var value = (halfSteps - position) * 1f / halfSteps
        list.add(if (value < 0) 0f else value)

        value = if (position <= halfSteps) position * 1f
        else (halfSteps - (position - halfSteps)) * 1f

        list.add(value / halfSteps)

        value = (position - halfSteps) * 1f / halfSteps
        list.add(if (value < 0) 0f else value)

        return list
    }

    /**
     * Entry 0 is the fixed WARM_WHITE_HSV color; entry i mixes white amount i/400 into the given
     * color. The passed FxColor is modified in place, and its w ends at 399/400 = 0.9975.
     */
    private fun getThirdSliderColors(currentRgbColor: FxColor): Array<HsvColor> {
        val warmWhiteHsv = ColorsUtils.WARM_WHITE_HSV
        val list = mutableListOf<HsvColor>()

        for (i in 0 until BASE_SLIDER_STEPS) {
            if (i == 0) {
                list.add(HsvColor(warmWhiteHsv[0], warmWhiteHsv[1], warmWhiteHsv[2]))
            } else {
                val v = i * 1f / BASE_SLIDER_STEPS

                currentRgbColor.w = v

                val fxColor = ColorsUtils.getFxColorFromRgbwValues(v, currentRgbColor)
                list.add(ColorsUtils.getHsvFromIntColor(ColorsUtils.getColorFromLedProfile(fxColor.x, fxColor.y, fxColor.z, fxColor.w ?: 0F, ledProfile, true)))
            }
        }

        return list.toTypedArray()
    }

    ///////////////////// COLORS MODIFICATION

    fun getSelectedColor(): FxColor? {
        // Only the first FxColor of the selected entry is exposed, and null is returned when
        // nothing is selected.
        return colorsAdapter.getSelectedColor()?.colors?.firstOrNull()
    }

    fun getCreatedColors(): List<FxColor> {
        return colorsAdapter.getAllColors()
    }

    fun updateSelectedColor(fxColor: FxColor) {
        // Writes straight to the adapter; the sliders are not moved and the listener is not
        // notified.
        colorsAdapter.editSelectedColor(fxColor)
    }

    fun toggleEnabledState(active: Boolean) {
        firstSlider.isEnabled = active
        secondarySlider.isEnabled = active
        thirdSlider.isEnabled = active

        // Disabled sliders are dimmed to half opacity; the edit buttons are left unchanged.
        firstSlider.alpha = if (active) 1F else 0.5F
        secondarySlider.alpha = if (active) 1F else 0.5F
        thirdSlider.alpha = if (active) 1F else 0.5F
    }

    fun updateSelectorColor(@ColorInt color: Int) {
        firstSlider?.selectorColor = color
        secondarySlider?.selectorColor = color
        thirdSlider?.selectorColor = color
    }

    fun setCheckBounds(checkBounds: Boolean) {
        firstSlider?.checkBounds = checkBounds
        secondarySlider?.checkBounds = checkBounds
        thirdSlider?.checkBounds = checkBounds
    }

    private fun onColorSelected(color: ColorUI) {
        // The adapter calls this when a swatch is tapped: the selection is marked first, then the
        // sliders are moved to that color.
        colorsAdapter.onItemSelected(color)
        updateSliders(color)
    }

    private fun addNewColor() {
        // Nothing happens when no entry is selected. The copy gets a new id but reuses the same
        // colors list, because a data-class copy does not copy the list.
        colorsAdapter.getSelectedColor()?.let { currentColor ->
            val newColor = currentColor.copy(UUID.randomUUID().toString(), currentColor.colors, false)

            updateSliders(newColor)

            colorsAdapter.addColor(newColor)
            listener?.onColorsModified(paletteIndex)

            updateEditButtons()

            // Sliders are applied again after the adapter has processed the addition, the same
            // deferral used in setupStartingPalette.
            Handler().post {
                updateSliders(newColor)
            }
        }
    }

    /**
     * Exact equality is used: with the defaults of 1 and 1 and one color, both delete and add are
     * disabled. In minimal mode the buttons are hidden and left untouched.
     */
    private fun updateEditButtons() {
        if (!minimal) {
            if (colorsAdapter.getColorsList().size == minColors) {
                deleteColor.isEnabled = false
                deleteIcon.alpha = ICON_DISABLED_ALPHA
            } else {
                deleteColor.isEnabled = true
                deleteIcon.alpha = ICON_ENABLED_ALPHA
            }
            if (colorsAdapter.getColorsList().size == maxColors) {
                addColor.isEnabled = false
                addIcon.alpha = ICON_DISABLED_ALPHA
            } else {
                addColor.isEnabled = true
                addIcon.alpha = ICON_ENABLED_ALPHA
            }
        }
    }

    /**
     * Assumes at least one FxColor, since first() throws on an empty list. Each normalized value
     * is scaled by its slider's step count, rounded and capped at the last position: hue 0.5 gives
     * 180 of 360, and 1.0 gives 400, capped to 399. Colors without normalized values leave
     * positions as they were, and only the gradients are rebuilt.
     */
    private fun updateSliders(selectedColor: ColorUI) {
        val colorNormalizedValue = selectedColor.colors.first().normalizedValues

        colorNormalizedValue?.filter { it.type == SliderType.hue || it.type == SliderType.aww }?.forEach {
            // Update Hue
            val steps = if (it.type == SliderType.hue) HUE_SLIDER_STEPS else BASE_SLIDER_STEPS
            firstSlider.setSelection((it.value * steps).roundToInt().coerceAtMost(steps - 1))
        }

        // Update Saturation
        updateSecondarySlider()
        // The second gradient must already match the new first-slider value before this position
        // is set.
        colorNormalizedValue?.filter { it.type == SliderType.brightness || it.type == SliderType.sat_and_bright }?.forEach {
            secondarySlider.setSelection((it.value * BASE_SLIDER_STEPS).roundToInt().coerceAtMost(BASE_SLIDER_STEPS - 1))
        }

        if (ledProfile == FxLedProfile.RGBW) {
            updateThirdSlider()

            val rgbwColor = colorNormalizedValue?.filter { it.type == SliderType.rgbw }
            if (!rgbwColor.isNullOrEmpty()) {
                rgbwColor.forEach {
                    thirdSlider.setSelection((it.value * BASE_SLIDER_STEPS).roundToInt().coerceAtMost(BASE_SLIDER_STEPS - 1))
                }
            } else {
                // An RGBW color with no rgbw value puts the white slider at its last position,
                // 399.
                thirdSlider.setSelection(BASE_SLIDER_STEPS - 1)
            }
        }
    }

    private fun updateSecondarySlider() {
        val currentHue = firstSlider.getSelectedHsvColor().h
        // The hue is truncated to whole degrees before the gradient is built, so 200.7 becomes
        // 200.
        secondarySlider.colors = getSecondSliderColors(currentHue.toInt())
    }

    private fun updateThirdSlider() {
        // Built fresh from the second slider's color, because getThirdSliderColors overwrites the
        // w of the FxColor it receives.
        val currentRgbForWColor = ColorsUtils.getFxColorFromIntColor(secondarySlider.getSelectedIntColor())

        thirdSlider.colors = getThirdSliderColors(currentRgbForWColor)
    }

    private fun getAwwCurrentColor(): FxColor {
        val awwValues: List<Float> = getAWWValuesFromPosition(firstSlider.getSelectedItem())

        // Brightness is read as an inverse position: 0 gives 1, 200 gives 0.5. For example, blend
        // position 100 with brightness position 200 gives [0.25,0.25,0].
        val currentBrightness = 1F - (secondarySlider.getSelectedItem() / (BASE_SLIDER_STEPS * 1F))
        val x = awwValues[0] * currentBrightness
        val y = awwValues[1] * currentBrightness
        val z = awwValues[2] * currentBrightness

        return updateFxColorNormalizedValues(ColorsUtils.getFxColorFromAwwValues(x, y, z))
    }

    private fun getRgbwCurrentColor(): FxColor {
        // The white amount is position/400, so the top position 399 gives 0.9975 and never a full
        // 1.
        val w = thirdSlider.getSelectedItem() / (BASE_SLIDER_STEPS * 1f)
        val fxColor = ColorsUtils.getFxColorFromRgbwValues(w, ColorsUtils.getFxColorFromIntColor(secondarySlider.getSelectedIntColor()))

        return updateFxColorNormalizedValues(fxColor)
    }

    /**
     * Mutates and returns the same FxColor, storing each slider position divided by its step
     * count, the inverse of updateSliders: hue position 180 becomes 0.5 and is restored as 180.
     * Profiles outside RGB, RGBW and AWW keep whatever normalizedValues the color already had.
     */
    private fun updateFxColorNormalizedValues(fxColor: FxColor): FxColor {
        val profile = ledProfile
        when (profile) {
            FxLedProfile.RGB -> {
                fxColor.normalizedValues = listOf(
                    FxColorNormalizedValue(SliderType.hue, (firstSlider.getSelectedItem() * 1f) / HUE_SLIDER_STEPS),
                    FxColorNormalizedValue(SliderType.sat_and_bright, (secondarySlider.getSelectedItem() * 1f) / BASE_SLIDER_STEPS)
                )
            }
            FxLedProfile.RGBW -> {
                fxColor.normalizedValues = listOf(
                    FxColorNormalizedValue(SliderType.hue, (firstSlider.getSelectedItem() * 1f) / HUE_SLIDER_STEPS),
                    FxColorNormalizedValue(SliderType.sat_and_bright, (secondarySlider.getSelectedItem() * 1f) / BASE_SLIDER_STEPS),
                    FxColorNormalizedValue(SliderType.rgbw, (thirdSlider.getSelectedItem() * 1f) / BASE_SLIDER_STEPS)
                )
            }
            FxLedProfile.AWW -> {
                fxColor.normalizedValues = listOf(
                    FxColorNormalizedValue(SliderType.aww, (firstSlider.getSelectedItem() * 1f) / BASE_SLIDER_STEPS),
                    FxColorNormalizedValue(SliderType.brightness, (secondarySlider.getSelectedItem() * 1f) / BASE_SLIDER_STEPS)
                )
            }
            else -> {}
        }

        return fxColor
    }
}
