/*
 * Edits a palette of LED colors with up to three ColorSlider controls and a horizontal row of
 * color swatches held by ColorsAdapter. When a slider moves, the widget rebuilds the gradients of
 * the sliders that depend on it and builds the current EffectColorEntity from the slider
 * positions. It tags that color with those positions as normalized values, writes it into the
 * adapter's selected swatch and reports paletteIndex to the listener. Choosing a swatch, adding
 * one or assigning startingPalette runs the other way, turning stored normalized values back into
 * slider selections. Call init before assigning startingPalette: init fixes ledProfile, which the
 * lazy adapter captures on first use, and it gives the first slider its colors.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectColorNormalizedValueEntity
import com.android.app.entity.wizard.effect.SliderTypeEntity
import com.android.app.ui.ext.getColor
import com.android.app.ui.ext.hsv
import com.android.app.ui.ext.intColor
import com.android.app.ui.view.createeffect.wizard.adapter.ColorsAdapter
import com.android.app.ui.widget.HsvColor
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import com.android.app.ui.widget.wizard.utils.HorizontalItemDecoration
import com.dorvonix.R
import com.dorvonix.databinding.SdColorsDetailLayoutBinding
import java.util.UUID
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * The view inflates its own layout into itself, so the sliders, list and buttons are reached
 * through binding.
 */
class SDColorsDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives onColorsModified after slider, add or delete changes to the palette, plus the start
     * and stop tracking events forwarded unchanged from any of the three sliders.
     */
    interface SDColorsDetailListener {
        fun onColorsModified(paletteIndex: Int)
        fun onStartTracking()
        fun onStopTracking()
    }

    private val binding: SdColorsDetailLayoutBinding =
        SdColorsDetailLayoutBinding.inflate(LayoutInflater.from(context), this)

    var listener: SDColorsDetailListener? = null

    /**
     * When true, the swatch list is not set up and the add and delete buttons are hidden;
     * initialize reads it for that setup, while the click handlers check it again at click time.
     */
    var minimal: Boolean = false

    /**
     * Slider height in pixels; stays 0 until init supplies a value or the dimension default.
     */
    private var heightPalette: Int = 0
    /**
     * Layout options from init; a null horizontal margin or selector radius becomes 0 in
     * setupSliders.
     */
    private var sliderMarginTop: Int? = null
    private var sliderMarginHorizontal: Int? = null
    private var indicatorRadius: Float? = null

    /**
     * Passed unchanged to every onColorsModified callback so the listener can tell which palette
     * changed.
     */
    var paletteIndex = 0
    /**
     * Every assignment, even of the same palette, clears the swatch list and rebuilds it from the
     * palette's colors; null only clears it.
     */
    var startingPalette: ColorUI? = null
        set(value) {
            field = value
            setupAdapterData()
        }

    /**
     * Built on first access with the ledProfile current at that moment, so later changes to
     * ledProfile do not reach the adapter.
     */
    private val colorsAdapter: ColorsAdapter by lazy {
        ColorsAdapter(ledProfile, ::onColorSelected)
    }

    /**
     * Bounds checked by updateEditButtons; only assigning maxColors refreshes the buttons at once.
     */
    var minColors: Int = DEFAULT_MIN_COLORS
    var maxColors: Int = DEFAULT_MAX_COLORS
        set(value) {
            field = value
            updateEditButtons()
        }
    /**
     * Selects the slider set and color conversion used throughout; setupSliders reads it for
     * gradients and third-slider visibility, so a new value reaches those only when initialize
     * runs.
     */
    var ledProfile: Led.Profile = Led.Profile.RGB
    /**
     * When false, slider moves change the palette only once tracking stops; when true, every
     * intermediate position is applied.
     */
    var isRealTime: Boolean = false

    /**
     * Duplicates the selected swatch under a fresh id and marks the copy unselected, so selection
     * stays on the original; with nothing selected it does nothing and the listener is not called.
     */
    private fun addNewColor() {
        val colorUI = colorsAdapter.getSelectedColor()?.let {
            it.copy(
                id = UUID.randomUUID().toString(),
                selected = false
            )
        }
        colorUI?.let {
            updateSliders(it) //update sliders with the new color's colors
            colorsAdapter.addColor(it)
            listener?.onColorsModified(paletteIndex)
            updateEditButtons()
            Handler(Looper.getMainLooper()).post {
                // Update the sliders again on the next main-loop pass
                updateSliders(it)
            }
        }
    }

    /**
     * Maps a position on the 400-step AWW slider to amber, white and blue weights in 0..1: amber
     * fades out over the first 200 steps, white peaks at 1 on step 200 and falls again, blue rises
     * from 200 on. Example: position 100 gives [0.5, 0.5, 0] and position 300 gives [0, 0.5, 0.5].
     * Positions above 400 are clamped for white and blue only.
     */
    private fun getAWWValuesFromPosition(position: Int): MutableList<Float> {
        val amberPosition = position
        val wPosition = if (position > BASE_SLIDER_STEPS) BASE_SLIDER_STEPS else position
        val berPosition = wPosition - 200
        return mutableListOf(
            max((200 - amberPosition) / 200f, 0f),
            if (wPosition <= 200) wPosition / 200f else (BASE_SLIDER_STEPS - wPosition) / 200f,
            max(berPosition / 200f, 0f)
        )
    }

    /**
     * Scales the first slider's blend by a brightness that falls as the second slider moves right:
     * brightness = 1 - item/400, so item 0 keeps full weights and item 100 scales them by 0.75.
     * The result carries the slider positions as normalized values.
     */
    private fun getAwwCurrentColor(): EffectColorEntity {
        val (amber, white, blue) = getAWWValuesFromPosition(binding.firstSlider.selectedItem)
        val selectedItem = binding.secondarySlider.selectedItem
        val brightness = 1 - selectedItem / 400f
        return updateEffectColorNormalizedValueEntitys(
            EffectColorFactory.fromAwwValues(
                amber * brightness,
                white * brightness,
                blue * brightness
            )
        )
    }

    /**
     * Gradient for the first slider: 400 AWW blends at full weight, or for other profiles 360
     * fully saturated hues one degree apart, so a selected item equals the hue in degrees.
     */
    private fun getFirstSliderColors(): Array<HsvColor> = mutableListOf<HsvColor>().apply {
        when (ledProfile) {
            Led.Profile.AWW -> {
                repeat(BASE_SLIDER_STEPS) { index ->
                    val (amber, white, blue) = getAWWValuesFromPosition(index)
                    add(ledProfile.getColor(amber, white, blue, 1f).hsv)
                }
            }

            else -> {
                for (i in 0 until HUE_SLIDER_STEPS) {
                    add(HsvColor(i + 0f, 1f, 1f))
                }
            }
        }
    }.toTypedArray()

    /**
     * RGBW color built from the color under the second slider, with the third slider position
     * divided by 400 passed as the white level (item 200 gives 0.5).
     */
    private fun getRgbwCurrentColor(): EffectColorEntity {
        val rgbwColor = EffectColorFactory.fromIntColor(binding.secondarySlider.selectedIntColor)
        val selected = binding.thirdSlider.selectedItem
        val brightness = selected / 400f
        return updateEffectColorNormalizedValueEntitys(
            EffectColorFactory.fromRgbwValues(brightness, rgbwColor)
        )
    }

    /**
     * Gradient for the second slider, rebuilt whenever the first slider moves. For AWW it takes
     * the first slider's blend and darkens its HSV value linearly in 400 steps; with v = 1, each
     * step subtracts 0.0025. For other profiles it is a saturation ramp from white to the full
     * hue, followed by a value ramp down toward black. currentHue is used only in that second
     * branch.
     */
    private fun getSecondSliderColors(currentHue: Int): Array<HsvColor> = mutableListOf<HsvColor>().apply {
        when (ledProfile) {
            Led.Profile.AWW -> {
                val base = getAWWValuesFromPosition(binding.firstSlider.selectedItem).run {
                    Led.Profile.AWW.getColor(get(0), get(1), get(2), 1f, false).hsv
                }
                val h = base.h
                val s = base.s
                val v = base.v
                var currentV = v
                val step = v / BASE_SLIDER_STEPS
                repeat(BASE_SLIDER_STEPS) {
                    add(HsvColor(h, s, currentV))
                    currentV -= step
                }
            }

            else -> {
                // Steps of 0.005 give roughly 200 entries per ramp, about the 400 positions that
                // updateSliders and the normalized values work with.
                val step = 0.005f
                var s = 0f
                while (s < 1f) {
                    add(HsvColor(currentHue.toFloat(), s, 1f))
                    s += step
                }
                // From top to bottom, the change will dim the color
                var v = 1f
                // v is lowered before each add, so this ramp starts just below full value; s keeps
                // the value the saturation loop ended on.
                while (v > 0f) {
                    v -= step
                    add(HsvColor(currentHue.toFloat(), s, v))
                }
            }
        }
    }.toTypedArray()

    /**
     * Gradient for the third, RGBW slider: position 0 is the fixed warm-white HSV, and each later
     * position i uses white level i/400 combined with the given RGB color. The passed entity's w
     * is overwritten on every pass; updateThirdSlider hands in an entity built from the second
     * slider's color.
     */
    private fun getThirdSliderColors(currentRgbColor: EffectColorEntity): Array<HsvColor> {
        val warmWhite = EffectColorFactory.WARM_WHITE_HSV
        return mutableListOf<HsvColor>().apply {
            repeat(BASE_SLIDER_STEPS) { index ->
                if (index == 0) {
                    add(HsvColor(warmWhite[0], warmWhite[1], warmWhite[2]))
                } else {
                    // Example: index 100 gives w = 0.25.
                    val w = index / BASE_SLIDER_STEPS.toFloat()
                    currentRgbColor.w = w
                    val fxColor = EffectColorFactory.fromRgbwValues(w, currentRgbColor)
                    add(ledProfile.getColor(fxColor.x, fxColor.y, fxColor.z, fxColor.w ?: 0f, true).hsv)
                }
            }
        }.toTypedArray()
    }

    val createdColors: List<EffectColorEntity>
        get() {
            return colorsAdapter.getAllColors()
        }

    /**
     * First color entity of the selected swatch, or null if nothing is selected or its color list
     * is empty.
     */
    val selectedColor: EffectColorEntity?
        get() {
            return colorsAdapter.getSelectedColor()?.colors?.firstOrNull()
        }

    /**
     * Handler given to ColorsAdapter for swatch taps: marks the swatch selected, then moves the
     * sliders to its stored positions.
     */
    private fun onColorSelected(colorUI: ColorUI) {
        colorsAdapter.onItemSelected(colorUI)
        updateSliders(colorUI)
    }

    private fun setupAdapterData() {
        colorsAdapter.clearList()
        setupStartingPalette()
    }

    /**
     * Stores the profile and layout options, taking height and top margin from dimension resources
     * when they are null, then runs initialize.
     */
    fun init(
        ledProfile: Led.Profile,
        isRealTime: Boolean,
        minimal: Boolean? = null,
        heightInPx: Int? = null,
        sliderMarginTop: Int? = null,
        sliderMarginHorizontal: Int? = null,
        indicatorRadius: Float? = null
    ) {
        this.ledProfile = ledProfile
        this.isRealTime = isRealTime
        this.minimal = minimal ?: false
        this.heightPalette =
            heightInPx ?: resources.getDimensionPixelSize(R.dimen.colors_detail_slider_height)
        this.sliderMarginTop =
            sliderMarginTop ?: resources.getDimensionPixelSize(R.dimen.sliders_top_margin)
        this.sliderMarginHorizontal = sliderMarginHorizontal
        this.indicatorRadius = indicatorRadius
        initialize()
    }

    /**
     * Wires the recycler (unless minimal), slider sizes, the first gradient, the button handlers
     * and one listener per slider. Each slider listener ignores movement unless isRealTime is set
     * or tracking has stopped.
     */
    fun initialize() {
        binding.apply {
            if (!minimal) {
                setupColorsDetailRecycler()
            }
            setupSliders()
            Timber.tag(TAG).d("TEST_SLIDER >> DetailWidget: initialize")
            addColor.setOnClickListener {
                if (!minimal) {
                    addNewColor()
                }
            }
            deleteColor.setOnClickListener {
                if (!minimal) {
                    colorsAdapter.deleteSelectedColor()
                    updateEditButtons()
                    listener?.onColorsModified(paletteIndex)
                }
            }
            if (minimal) {
                colorsList.visibility = GONE
                addColor.visibility = GONE
                deleteColor.visibility = GONE
            }

            // The first slider drives the others: its position sets the second gradient, and for
            // RGBW also the third, so those are rebuilt before the current color is read back from
            // them.
            firstSlider.setListener(object : ColorSlider.ColorSliderInterface {
                override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                    Timber.tag(TAG).d(
                        "TEST_SLIDER >>\n\tposition: $position\n\ttrackingStopped: $trackingStopped\n\trealTime: $isRealTime"
                    )
                    if (isRealTime || trackingStopped) {
                        updateSecondarySlider()
                        // For RGB and other profiles, the color is read from the second slider's
                        // new gradient at its unchanged position.
                        when (ledProfile) {
                            Led.Profile.AWW -> colorsAdapter.editSelectedColor(getAwwCurrentColor())
                            Led.Profile.RGBW -> {
                                updateThirdSlider()
                                colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                            }
                            else -> colorsAdapter.editSelectedColor(
                                updateEffectColorNormalizedValueEntitys(
                                    EffectColorFactory.fromIntColor(secondarySlider.selectedIntColor)
                                )
                            )
                        }
                        listener?.onColorsModified(paletteIndex)
                    }
                }

                override fun onStartTracking() {
                    listener?.onStartTracking()
                }

                override fun onStopTracking() {
                    listener?.onStopTracking()
                }
            })

            // The second slider only changes the RGBW third gradient; for profiles other than AWW
            // and RGBW, the callback's own color is used instead of reading the slider back.
            secondarySlider.setListener(object : ColorSlider.ColorSliderInterface {
                override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                    if (isRealTime || trackingStopped) {
                        when (ledProfile) {
                            Led.Profile.AWW -> colorsAdapter.editSelectedColor(getAwwCurrentColor())
                            Led.Profile.RGBW -> {
                                updateThirdSlider()
                                colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                            }
                            else -> colorsAdapter.editSelectedColor(
                                updateEffectColorNormalizedValueEntitys(
                                    EffectColorFactory.fromIntColor(color.intColor)
                                )
                            )
                        }
                        listener?.onColorsModified(paletteIndex)
                    }
                }

                override fun onStartTracking() {
                    listener?.onStartTracking()
                }

                override fun onStopTracking() {
                    listener?.onStopTracking()
                }
            })

            // The third slider is shown only for RGBW, so it always rebuilds an RGBW color.
            thirdSlider.setListener(object : ColorSlider.ColorSliderInterface {
                override fun onColorChanged(position: Int, color: HsvColor, trackingStopped: Boolean) {
                    Timber.tag(TAG).d("TEST_SLIDER >> $paletteIndex")
                    if (isRealTime || trackingStopped) {
                        colorsAdapter.editSelectedColor(getRgbwCurrentColor())
                        listener?.onColorsModified(paletteIndex)
                    }
                }

                override fun onStartTracking() {
                    listener?.onStartTracking()
                }

                override fun onStopTracking() {
                    listener?.onStopTracking()
                }
            })
        }
    }

    /**
     * Horizontal, non-reversed swatch list, spaced by HorizontalItemDecoration with margins from
     * dimension resources.
     */
    private fun setupColorsDetailRecycler() {
        binding.colorsList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SDColorsDetailWidget.colorsAdapter
            addItemDecoration(
                HorizontalItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.color_item_margin),
                    resources.getDimensionPixelSize(R.dimen.colors_detail_slider_side_smaller_margin)
                )
            )
        }
    }

    /**
     * All three sliders get the same selector radius, the same margins (horizontal on both sides,
     * top from init, no bottom) and the same height. Only the first slider gets its gradient here;
     * updateSecondarySlider and updateThirdSlider fill the others later.
     */
    private fun setupSliders() {
        binding.firstSlider.apply {
            setSelectorRadius(indicatorRadius ?: 0f)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    sliderMarginHorizontal ?: 0,
                    sliderMarginTop ?: 0,
                    sliderMarginHorizontal ?: 0,
                    0
                )
                height = heightPalette
            }
            setColors(getFirstSliderColors())
        }

        binding.secondarySlider.apply {
            setSelectorRadius(indicatorRadius ?: 0f)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    sliderMarginHorizontal ?: 0,
                    sliderMarginTop ?: 0,
                    sliderMarginHorizontal ?: 0,
                    0
                )
                height = heightPalette
            }
        }

        binding.thirdSlider.apply {
            setSelectorRadius(indicatorRadius ?: 0f)
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    sliderMarginHorizontal ?: 0,
                    sliderMarginTop ?: 0,
                    sliderMarginHorizontal ?: 0,
                    0
                )
                height = heightPalette
            }
            // The third slider is visible only for the RGBW profile.
            isVisible = ledProfile == Led.Profile.RGBW
        }

        updateSelectorColor(resources.getColor(R.color.colorSliderSelector, null))
    }

    /**
     * Rebuilds the swatches by sending each stored color through the sliders: its normalized
     * values set the slider positions, then the swatch is made from what the sliders now read.
     * Stored colors are therefore replaced by slider-quantized versions. A color without
     * normalized values keeps the positions the sliders already held.
     */
    private fun setupStartingPalette() {
        startingPalette?.colors?.forEach {
            updateSliders(
                ColorUI(
                    id = UUID.randomUUID().toString(),
                    selected = false,
                    colors = listOf(it),
                    ledProfile = ledProfile
                )
            )
            // Each swatch is added with selected = true; which one ends up reported as selected is
            // up to ColorsAdapter.
            when (ledProfile) {
                Led.Profile.AWW -> colorsAdapter.addColor(
                    ColorUI(
                        id = UUID.randomUUID().toString(),
                        selected = true,
                        colors = listOf(getAwwCurrentColor()),
                        ledProfile = ledProfile
                    )
                )

                Led.Profile.RGBW -> colorsAdapter.addColor(
                    ColorUI(
                        id = UUID.randomUUID().toString(),
                        selected = true,
                        colors = listOf(getRgbwCurrentColor()),
                        ledProfile = ledProfile
                    )
                )

                else -> colorsAdapter.addColor(
                    ColorUI(
                        id = UUID.randomUUID().toString(),
                        selected = true,
                        colors = listOf(
                            updateEffectColorNormalizedValueEntitys(
                                EffectColorFactory.fromIntColor(binding.secondarySlider.selectedIntColor)
                            )
                        ),
                        ledProfile = ledProfile
                    )
                )
            }
        }
        updateEditButtons()
        // After 250 ms on the main thread, the swatch the adapter reports as selected is selected
        // again so the sliders show it.
        Handler(Looper.getMainLooper()).postDelayed({
            colorsAdapter.getSelectedColor()?.let {
                onColorSelected(it)
            }
        }, 250)
    }

    /**
     * Moves the sliders to the positions stored in the swatch's first color; first() throws if the
     * swatch has no colors. The order matters: the first slider is set, then the second gradient
     * is rebuilt for it, and only then is the second position chosen, so that index refers to the
     * new gradient.
     */
    private fun updateSliders(selectedColor: ColorUI) {
        val colorValues = selectedColor.colors.first().normalizedValues
        colorValues?.filter { it.type == SliderTypeEntity.HUE || it.type == SliderTypeEntity.AWW }?.forEach {
            // The normalized value is multiplied by the step count it was divided by, rounded and
            // kept on the last step. Example: hue 0.5 selects 180 (0.5 × 360).
            val steps = if (it.type == SliderTypeEntity.HUE) HUE_SLIDER_STEPS else BASE_SLIDER_STEPS
            binding.firstSlider.setSelection((it.value.toFloat() * steps).roundToInt().coerceAtMost(steps - 1))
        }
        updateSecondarySlider()
        colorValues?.filter { it.type == SliderTypeEntity.BRIGHTNESS || it.type == SliderTypeEntity.SAT_AND_BRIGHT }?.forEach {
            // Example: brightness 0.25 selects 100; a value of 1.0 would give 400 and is held at
            // 399.
            binding.secondarySlider.setSelection((BASE_SLIDER_STEPS * it.value.toFloat()).roundToInt().coerceAtMost(BASE_SLIDER_STEPS - 1))
        }
        // The RGBW third gradient depends on the second slider's color, so it is rebuilt after the
        // second slider is set; with no stored RGBW value, the white level moves to the last
        // position.
        if (ledProfile == Led.Profile.RGBW) {
            updateThirdSlider()
            val rgbwValues = colorValues?.filter { it.type == SliderTypeEntity.RGBW }
            if (!rgbwValues.isNullOrEmpty()) {
                rgbwValues.forEach {
                    binding.thirdSlider.setSelection((BASE_SLIDER_STEPS * it.value.toFloat()).roundToInt().coerceAtMost(BASE_SLIDER_STEPS - 1))
                }
            } else {
                binding.thirdSlider.setSelection(BASE_SLIDER_STEPS - 1)
            }
        }
    }

    /**
     * Forwards the same bound-check flag to all three sliders.
     */
    fun setCheckBounds(checkBounds: Boolean) {
        binding.firstSlider.setCheckBounds(checkBounds)
        binding.secondarySlider.setCheckBounds(checkBounds)
        binding.thirdSlider.setCheckBounds(checkBounds)
    }

    /**
     * Disabled sliders are also drawn at half opacity.
     */
    fun toggleEnabledState(enabled: Boolean) {
        binding.firstSlider.isEnabled = enabled
        binding.secondarySlider.isEnabled = enabled
        binding.thirdSlider.isEnabled = enabled

        binding.firstSlider.alpha = if (enabled) 1f else 0.5f
        binding.secondarySlider.alpha = if (enabled) 1f else 0.5f
        binding.thirdSlider.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Writes the given color straight into the selected swatch without adding normalized values,
     * moving the sliders or calling the listener.
     */
    fun updateSelectedColor(fxColor: EffectColorEntity) {
        colorsAdapter.editSelectedColor(fxColor)
    }

    /**
     * Regenerates the second gradient from the first slider's selected hue, truncated to whole
     * degrees; the AWW branch ignores that hue and reads the first slider's position instead.
     */
    private fun updateSecondarySlider() {
        binding.apply {
            val firstSliderHsvColor = firstSlider.selectedHsvColor
            secondarySlider.setColors(getSecondSliderColors(firstSliderHsvColor.h.toInt()))
        }
    }

    /**
     * Regenerates the third gradient from the second slider's current color.
     */
    private fun updateThirdSlider() {
        binding.thirdSlider.setColors(getThirdSliderColors(EffectColorFactory.fromIntColor(binding.secondarySlider.selectedIntColor)))
    }

    fun updateSelectorColor(@ColorInt targetColor: Int) {
        binding.firstSlider.setSelectorColor(targetColor)
        binding.secondarySlider.setSelectorColor(targetColor)
        binding.thirdSlider.setSelectorColor(targetColor)
    }

    /**
     * Replaces the color's normalized values with the current slider positions in 0..1 so
     * updateSliders can restore them: hue items are divided by 360 and the other sliders by 400.
     * Example: RGB first item 180 and second item 200 give HUE 0.5 and SAT_AND_BRIGHT 0.5.
     * Profiles other than RGB, AWW and RGBW get the color back unchanged.
     */
    private fun updateEffectColorNormalizedValueEntitys(fxColor: EffectColorEntity): EffectColorEntity {
        val colors = when (ledProfile) {
            Led.Profile.RGB -> {
                fxColor.copy(
                    normalizedValues = listOf(
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.HUE,
                            value = binding.firstSlider.selectedItem / (HUE_SLIDER_STEPS.toFloat())
                        ),
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.SAT_AND_BRIGHT,
                            value = binding.secondarySlider.selectedItem / (BASE_SLIDER_STEPS.toFloat())
                        )
                    )
                )
            }

            Led.Profile.AWW -> {
                fxColor.copy(
                    normalizedValues = listOf(
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.AWW,
                            value = binding.firstSlider.selectedItem / (BASE_SLIDER_STEPS.toFloat())
                        ),
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.BRIGHTNESS,
                            value = binding.secondarySlider.selectedItem / (BASE_SLIDER_STEPS.toFloat())
                        )
                    )
                )
            }

            Led.Profile.RGBW -> {
                fxColor.copy(
                    normalizedValues = listOf(
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.HUE,
                            value = binding.firstSlider.selectedItem / (HUE_SLIDER_STEPS.toFloat())
                        ),
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.SAT_AND_BRIGHT,
                            value = binding.secondarySlider.selectedItem / (BASE_SLIDER_STEPS.toFloat())
                        ),
                        EffectColorNormalizedValueEntity(
                            type = SliderTypeEntity.RGBW,
                            value = binding.thirdSlider.selectedItem / (BASE_SLIDER_STEPS.toFloat())
                        )
                    )
                )
            }

            else -> {
                fxColor
            }
        }
        return colors
    }

    /**
     * Uses exact equality: delete turns off when the swatch count equals minColors, and add when
     * it equals maxColors. With the default bounds of 1 and 1, both are off at one swatch. Minimal
     * mode leaves the buttons untouched.
     */
    private fun updateEditButtons() {
        binding.apply {
            if(!minimal) {
                if (colorsAdapter.colorsList.size == minColors) {
                    deleteColor.isEnabled = false
                    deleteIcon.alpha = ICON_DISABLED_ALPHA
                } else {
                    deleteColor.isEnabled = true
                    deleteIcon.alpha = ICON_ENABLED_ALPHA
                }
                if (colorsAdapter.colorsList.size == maxColors) {
                    addColor.isEnabled = false
                    addIcon.alpha = ICON_DISABLED_ALPHA
                } else {
                    addColor.isEnabled = true
                    addIcon.alpha = ICON_ENABLED_ALPHA
                }
            }
        }
    }

    companion object {
        private const val TAG = "SDColorsDetailWidget"
        /**
         * Position counts: 360 for hue sliders, one per degree, and 400 for the other sliders.
         */
        const val HUE_SLIDER_STEPS = 360
        const val BASE_SLIDER_STEPS = 400
        const val SATURATION_SLIDER_STEPS = 200
        const val BRIGHTNESS_SLIDER_STEPS = 200
        const val HUE_LIMIT = 360f
        const val SATURATION_LIMIT = 1f
        const val BRIGHTNESS_LIMIT = 1f

        /**
         * Default swatch-count bounds, so a palette holds exactly one color unless the bounds are
         * changed.
         */
        const val DEFAULT_MIN_COLORS = 1
        const val DEFAULT_MAX_COLORS = 1

        const val ICON_DISABLED_ALPHA = 0.4f
        const val ICON_ENABLED_ALPHA = 1.0f
    }
}
