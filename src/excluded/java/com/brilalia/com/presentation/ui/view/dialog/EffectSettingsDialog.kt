/*
 * Builds a full-screen dialog for editing a list of effect settings, then hands the edited list
 * back through a callback. open stores the device, settings and listener, and populateSettings
 * adds a title and an input for each setting that suits the device's LED profile: a seek bar, a
 * text field or a row of color swatches. getSettings walks the same list in the same order to copy
 * widget values back into those SettingEntity objects before onApply or onApplyForNew. A nested
 * add-color dialog builds a new color option in colorListToAdd, fed by picker callbacks through
 * selectColor. Swatch selection lives in the shared fields colorOption and lastImageView, and
 * maxColors is shared state too.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorvonix.R
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.gui.widget.GradientPickerColor
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.LedProfileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.brilalia.com.domain.entity.SettingEntity
import timber.log.Timber

/**
 * One instance can be opened many times; open resets colorOption, first and isCancelled so each
 * session starts from the settings' own defaults.
 */
class EffectSettingsDialog(private val activity: FragmentActivity) {
    /**
     * onClosed receives true only when the close button cancelled the dialog. onSelectColor
     * receives each picker color converted to a Led, with first true only for the first pick since
     * open.
     */
    interface SettingsEvent {
        fun onClosed(cancel: Boolean)
        fun onApply(selectedSettings: MutableList<SettingEntity>?)
        fun onApplyForNew(selectedSettings: MutableList<SettingEntity>?, name: String?)
        fun onSelectColor(color: Led?, first: Boolean)
    }

    /**
     * Kept so that askSaveEffect can dismiss the main dialog once a name has been entered.
     */
    private var settingsDialog: Dialog? = null
    private var mSettings: MutableList<SettingEntity>? = null
    /**
     * Holds a title view followed by an input view for each shown setting; getSettings finds
     * inputs by child index, so the order of views here matters.
     */
    private var mLayoutContentEdit: LinearLayout? = null
    /**
     * Index of the selected swatch in a color-well's options. -1 means nothing has been picked
     * yet, and addColorWell then selects the setting's defaultValue. It is a single field, so
     * every color-well setting shares it.
     */
    private var colorOption = -1
    private var rootView: View? = null
    /**
     * Hex strings ("0xRRGGBB", or eight digits for RGBW) for the color option being built in the
     * add-color dialog.
     */
    private var colorListToAdd: MutableList<String>? = null
    /**
     * Index in colorListToAdd that the next picker color overwrites and that populateColorToAdd
     * highlights.
     */
    private var selectedColorToAdd = 0
    /**
     * Largest color count among the swatches drawn since populateSettings reset it to 1; it caps
     * how many colors the add-color dialog allows.
     */
    private var maxColors = 1
    private var first = true
    private var mDevice: DorvonixDevice? = null
    private var settingsEvent: SettingsEvent? = null
    private var isCancelled = false
    private var lastImageView: ImageView? = null

    /**
     * Adds a scrollable row holding one circular swatch per option that is a list of color
     * strings, followed by an add button. The swatch at colorOption is highlighted, or at
     * defaultValue while colorOption is negative; highlighting also stores the index. Example:
     * colorOption -1 and defaultValue 2 highlight the third swatch and set colorOption to 2, so
     * rebuilds keep that choice.
     */
    private fun addColorWell(settings: MutableList<SettingEntity>, parent: LinearLayout, layoutParams: LinearLayout.LayoutParams, px: Int, setting: SettingEntity) {
        val scrollView = HorizontalScrollView(activity)
        scrollView.isHorizontalScrollBarEnabled = false

        val linearLayout = with(LinearLayout(activity)) {
            orientation = LinearLayout.HORIZONTAL
            this
        }

        // A copy of the options; openAddColorDialog appends to this copy and then assigns it back
        // to setting.options.
        val list = setting.options?.toMutableList()

        val s = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics).toInt() }
        val defaultValue = setting.defaultValue
        val option = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        list?.forEachIndexed { idx, item ->
            val imageView = ImageView(activity)
            if (colorOption == idx || (colorOption < 0 && idx == defaultValue)) {
                imageView.setBackgroundResource(R.drawable.color_option_selected)
                lastImageView = imageView
                colorOption = idx
            }

            (item as? MutableList<String>)?.let {
                // The 45° rotation turns the swatch's vertical color stripes diagonal.
                imageView.setImageBitmap(generateBitmapColor(it))
                imageView.rotation = 45f
                imageView.setPadding(s, s, s, s)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                // Tapping moves the highlight from the previous swatch to this one; getSettings
                // later saves colorOption as the setting's defaultValue.
                imageView.setOnClickListener { _ ->
                    lastImageView?.background = null
                    colorOption = idx
                    imageView.setBackgroundResource(R.drawable.color_option_selected)
                    lastImageView = imageView
                }

                // The same params object is shared by every swatch and by the scroll view below;
                // px is the 8dp gap passed in by populateSettings.
                option.setMargins(0, 0, px, 0)
                linearLayout.addView(imageView, option)
            }
        }

        val margin = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics).toInt() }

        val imageDrawView = ImageView(activity)
        imageDrawView.setImageResource(R.drawable.edit_add_color)
        imageDrawView.setPadding(margin, margin, margin, margin)
        // The add-color dialog gets this setting and its options copy, so a new color is appended
        // here and the whole settings layout is rebuilt.
        imageDrawView.setOnClickListener {
            openAddColorDialog(setting, list, settings, parent)
        }

        linearLayout.addView(imageDrawView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))

        scrollView.addView(linearLayout, option)
        parent.addView(scrollView, layoutParams)
    }

    /**
     * SeekBar progress always starts at 0, so the range is shifted by min. Example: min 10, max
     * 50, default 30 gives max 40 and progress 20, and getSettings adds min back. The listener is
     * empty; the value is read only when settings are applied.
     */
    private fun addSlider(parent: LinearLayout, layoutParams: LinearLayout.LayoutParams, settings: SettingEntity) {
        val seekBar = SeekBar(activity)
        val min = settings.minValue
        val max = settings.maxValue

        seekBar.max = max - min
        seekBar.progress = settings.defaultValue - min
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        parent.addView(seekBar, layoutParams)
    }

    /**
     * The single-line field starts with defaultStringValue; getSettings copies its text back when
     * settings are applied.
     */
    private fun addText(parent: LinearLayout, layoutParams: LinearLayout.LayoutParams, settings: SettingEntity) {
        val text = EditText(activity)
        text.setTextColor(Color.WHITE)
        text.setText(settings.defaultStringValue)
        text.setSingleLine()
        text.setLines(1)
        parent.addView(text, layoutParams)
    }

    /**
     * The label text comes from TUtils.getLabel for the setting's title; it takes the narrower
     * title layout params.
     */
    private fun addTitle(parent: LinearLayout, layoutParams: LinearLayout.LayoutParams, settings: SettingEntity) {
        val textView = TextView(activity)
        textView.text = TUtils.getLabel(activity.applicationContext, settings.title)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.textSize = 16f
        textView.setTextColor(activity.resources.getColor(R.color.colorWhite, null));

        parent.addView(textView, layoutParams)
    }

    /**
     * Asks for a name for a new effect. On OK with a non-null name it reports the current widget
     * values through onApplyForNew and closes the main dialog. The name prompt itself is dismissed
     * in every case.
     */
    private fun askSaveEffect(fragmentManager: FragmentManager) {
        activity?.let {
            val message = it.getString(R.string.please_insert_a_title_for_your_effect)
            InputDialogFragment.newInstance(message = message)
                .setPositiveButton(it.getString(R.string.global_ok)) { df: DialogFragment, name: String? ->
                    name?.let {
                        settingsEvent?.onApplyForNew( getSettings(mSettings, mLayoutContentEdit), name)
                        settingsDialog?.dismiss()
                    }
                    df.dismiss()
                }.setNegativeButton(it.getString(R.string.global_cancel)) { df: DialogFragment ->
                    df.dismiss()
                }.showDialogOnUi(it, fragmentManager)
        }
    }

    /**
     * Draws the colors as equal vertical stripes across a 38dp square, then masks them into a
     * circle. Example: 76px wide with 3 colors gives a step of 25, so the stripes cover x 0–75 and
     * the last column stays transparent. It also raises maxColors to the list size.
     */
    private fun generateBitmapColor(mutableList: MutableList<String>): Bitmap? {
        val width = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, displayMetrics).toInt() }
        val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)
        val lastSize = mutableList.size

        if (maxColors < lastSize) {
            maxColors = lastSize
        }

        val paint = Paint()
        val step = width / lastSize
        var startX = 0
        // The device's LED color space decides how each stored value is turned into a screen
        // color.
        val canvasColor = DeviceManager.getInstance().getLedColorSpace(activity)

        mutableList.forEach {
            // Color.parseColor needs "#". With eight hex digits it reads them as alpha, red,
            // green, blue. So for RGBW the converter receives the string's fourth, first, second
            // and third bytes, in that order. Six-digit values (length 8 with "0x") skip that
            // conversion.
            var color = Color.parseColor(it.replace("0x".toRegex(), "#"))

            when (canvasColor) {
                Led.LedColorSpace.RGBW -> {
                    if (it.length > 8){
                        color = LedProfileUtils.getUIColorRGBW(Color.blue(color), Color.alpha(color), Color.red(color), Color.green(color))
                    }
                }
                Led.LedColorSpace.AWW -> {
                    color = LedProfileUtils.getUIColorAWW(Color.red(color), Color.green(color), Color.blue(color))
                }
                Led.LedColorSpace.RBW -> {
                    color = LedProfileUtils.getUIColorRBW(Color.red(color), Color.green(color), Color.blue(color))
                }
            }

            paint.color = color
            val rect = Rect(startX, 0, startX + step, width)
            canvas.drawRect(rect, paint)
            startX += step
        }

        // A second, blank bitmap receives the masked result. If ARGB_8888 allocation throws,
        // RGB_565 is tried, and failing that null is returned.
        val mutableBitmap = try {
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            try {
                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
            } catch (e: Throwable) {
                TLog.log(this, "error while fetching color", Exception(e.message, e))
                null
            }
        }

        try {
            // With no bitmap the following draws go to an unbacked Canvas, and the method returns
            // null.
            canvas = if (mutableBitmap != null) {
                Canvas(mutableBitmap)
            } else {
                Canvas()
            }
        } catch (e: Throwable) {
            TLog.log(this, "Error while updating the canvas", Exception(e.message, e))
        }

        val tmpBp = bitmap

        val mPaint = Paint()
        val rect = Rect(0, 0, width, width)
        mPaint.isAntiAlias = true
        // The circle's color only acts as a mask: with SRC_IN, the stripe bitmap drawn next keeps
        // its pixels only where the circle was painted.
        canvas.drawARGB(0, 0, 0, 0)
        mPaint.color = -0xcccccd
        canvas.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), (width / 2).toFloat(), mPaint)
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(tmpBp, rect, rect, mPaint)

        return mutableBitmap
    }

    /**
     * Copies widget values back into the settings list and returns it, changing the same objects
     * in place. It must follow populateSettings exactly: same order, same compatibility filter and
     * two children per setting. Example: compatible [slider, text] gives children title 0, seek
     * bar 1, title 2, field 3. i starts at 0, reads child 1, moves to 2, then reads child 3.
     */
    private fun getSettings(settings: MutableList<SettingEntity>?, layoutContentEdit: LinearLayout?): MutableList<SettingEntity>? {
        return settings?.let {
            // Each compatible setting occupies a title view followed by its input view
            var i = 0
            it.forEach {
                if (isCompatibleProfile(it)) {
                    val type = it.type
                    val title: String? = it.paramName
                    // ++i steps from the title to the seek bar, and the trailing i++ moves to the
                    // next setting's title; progress plus min restores the real value.
                    if (type.equals("slider", true)) {
                        val min: Int = it.minValue
                        (layoutContentEdit!!.getChildAt(++i) as SeekBar?)?.let { seekBar ->
                            it.defaultValue = min + seekBar.progress
                            i++
                        }
                    }

                    if (type.equals("text", true)) {
                        (layoutContentEdit!!.getChildAt(++i) as EditText?)?.let { editText ->
                            it.defaultStringValue = editText.text.toString()
                            i++
                        }
                    }
                    // The swatch row is not read back; both children are skipped and the shared
                    // colorOption becomes the value.
                    if (type.equals("color-well", true)) {
                        i++
                        it.defaultValue = colorOption
                        i++
                    }
                }
            }

            it
        }
    }

    /**
     * A setting is hidden only when the device has a non-empty ledProfile and the setting lists
     * non-empty compatibleProfiles, none of which matches case-insensitively. Missing or empty
     * lists, or a thrown error, count as compatible.
     */
    private fun isCompatibleProfile(s: SettingEntity): Boolean {
        try {
            val deviceProfile = mDevice?.ledProfile
            if (deviceProfile?.isNotEmpty() == true) {
                if (s.compatibleProfiles?.isNotEmpty() == true) {
                    return s.compatibleProfiles?.any { deviceProfile.equals(it, true) } ?: false
                }
            }
        } catch (t: Throwable) {
            Timber.w(t)
        }
        return true
    }

    /**
     * Opens a second full-screen dialog for building one new color option. Picker changes
     * overwrite the selected entry through selectColor. The add button appends another entry and
     * selects it. Create appends the list as a new option, selects it and rebuilds the settings
     * layout. Only the Cancel and Create buttons close it.
     */
    private fun openAddColorDialog(colorSetting: SettingEntity, options: MutableList<Any?>?,
                           settings: MutableList<SettingEntity>, layoutContentEdit: LinearLayout) {
        val mEffectsColorDialog = Dialog(activity, R.style.DialogTheme)
        // Stored in a field because selectColor redraws the color row through rootView after
        // picker changes.
        rootView = activity.layoutInflater.inflate(R.layout.dialog_edit_effect_add_color, null, false)
        mEffectsColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mEffectsColorDialog.setContentView(rootView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        mEffectsColorDialog?.window?.let { window -> window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        rootView!!.findViewById<GradientPickerColor>(R.id.gradientPickerColor).setOnSelectedColor(object : GradientPickerColor.OnSelectedColor {
            @SuppressLint("StaticFieldLeak")
            override fun onColor(bytes: IntArray) {
                selectColor(bytes)
            }

            override fun onStartSelectingColor() {

            }

            override fun onStopSelectingColor() {
            }
        })

        // Each opening starts over with one white entry, which is selected.
        colorListToAdd = mutableListOf()
        colorListToAdd?.add("0xFFFFFF")
        selectedColorToAdd = 0

        populateColorToAdd(rootView)

        val addColorButton = rootView!!.findViewById<View>(R.id.buttonAddColor)

        // A second color is allowed only if some drawn swatch already had more than one color;
        // otherwise the add button stays hidden.
        if (maxColors > 1) {
            addColorButton.setOnClickListener{
                // The size before appending is the new entry's index, so the new entry becomes the
                // one the picker edits.
                selectedColorToAdd = colorListToAdd!!.size
                // The RGBW default has eight hex digits, so generateBitmapColor sends it through
                // the RGBW conversion.
                when (DeviceManager.getInstance().getLedColorSpace(activity)) {
                    Led.LedColorSpace.RBW ->
                        colorListToAdd!!.add("0x00FF00")
                    Led.LedColorSpace.RGBW ->
                        colorListToAdd!!.add("0xFF000000")
                    else ->
                        colorListToAdd!!.add("0xFFFFFF")

                }
                populateColorToAdd(rootView)
                // Example: with maxColors 3 the row starts with one entry, and after two taps it
                // holds 3 and the button hides.
                if(colorListToAdd!!.size >= maxColors)
                    addColorButton.visibility = View.INVISIBLE
            }
        }else {
            addColorButton.visibility = View.INVISIBLE
        }

        rootView!!.findViewById<View>(R.id.buttonAddColorCancel).setOnClickListener { mEffectsColorDialog.dismiss() }
        rootView!!.findViewById<View>(R.id.buttonAddColorCreate).setOnClickListener {
            // colorOption is set to the old size, which is the new entry's index, so the rebuilt
            // row highlights the new swatch.
            options!!.apply {
                colorOption = size
                add(colorListToAdd)
            }

            colorSetting.options = options
            mEffectsColorDialog.dismiss()
            // The rebuild resets maxColors to 1 and recomputes it from the updated options.
            populateSettings(settings, layoutContentEdit)
        }
        mEffectsColorDialog.setCancelable(false)
        mEffectsColorDialog.setCanceledOnTouchOutside(false)
        mEffectsColorDialog.show()
    }

    /**
     * Clears and redraws the color row from colorListToAdd, one single-color circular swatch per
     * entry, highlighting selectedColorToAdd. Tapping an entry selects it and redraws the whole
     * row instead of moving a background.
     */
    private fun populateColorToAdd(view: View?) {
        val padding = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics).toInt() }
        val option = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val linearLayout = view!!.findViewById<LinearLayout>(R.id.layoutContentAddColor)
        linearLayout.removeAllViews()

        // i is captured per entry, so each click handler selects its own index.
        for (i in 0..colorListToAdd!!.size - 1) {
            val value = colorListToAdd!![i]
            val imageView = ImageView(activity)
            var mutableList = mutableListOf<String>()

            mutableList.add(value)
            imageView.setImageBitmap(generateBitmapColor(mutableList))
            imageView.setPadding(padding, padding, padding, padding)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            imageView.setOnClickListener {
                selectedColorToAdd = i
                populateColorToAdd(view)
            }

            option.setMargins(0, 0, padding, 0)
            if (i == selectedColorToAdd)
                imageView.setBackgroundResource(R.drawable.color_option_selected)
            imageView.invalidate()
            linearLayout.addView(imageView, option)
        }
        linearLayout.invalidate()
    }

    /**
     * Clears the container and rebuilds it from scratch: for each compatible setting a title, then
     * an input for "slider", "text" or "color-well", compared case-insensitively. Other types get
     * only a title. Nothing is added when settings is null.
     */
    private fun populateSettings(settings: MutableList<SettingEntity>?, layoutContentEdit: LinearLayout?) {
        layoutContentEdit!!.removeAllViews()

        settings?.let { settingList ->
            val triangleLayout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val margin = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics).toInt() }
            // Titles get 8dp side and bottom margins; inputs below get the same sides and a 48dp
            // bottom margin.
            triangleLayout.setMargins(margin, 0, margin, margin)

            val effectLayout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val marginBottom = activity.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, displayMetrics).toInt() }
            effectLayout.setMargins(margin, 0, margin, marginBottom)

            // Reset before the swatches are drawn, so maxColors reflects only the options now on
            // screen.
            maxColors = 1

            settingList.forEach {
                if (isCompatibleProfile(it)) {
                    addTitle(layoutContentEdit, triangleLayout, it)
                    val type: String = it.type

                    if (type.equals("slider", true))
                        addSlider(layoutContentEdit, effectLayout, it)
                    else if (type.equals("text", true))
                        addText(layoutContentEdit, effectLayout, it)
                    else if (type.equals("color-well", true))
                        addColorWell(settingList, layoutContentEdit, effectLayout, margin, it)
                }
            }
        }
    }

    /**
     * The first block turns the picker values into a Led for the current color space and reports
     * it with the first flag, which is true only on the first call since open. The second block
     * stores the values as hex in the selected entry and redraws the row on the UI thread.
     * Example: [255, 128, 0] becomes "0xFF8000".
     */
    @SuppressLint("StaticFieldLeak")
    private fun selectColor(b: IntArray) {
        GeneralUtils.doAsync<Unit?>(doOnBackground = {
            val isFirst = first
            first = false
            val led: Led = when (DeviceManager.getInstance().getLedColorSpace(activity)) {
                Led.LedColorSpace.AWW -> Led.newAWWLed(b[0], b[1], b[2])
                Led.LedColorSpace.RBW -> Led.newRBWLed(b[0], b[1], b[2])
                Led.LedColorSpace.RGBW -> Led.newRGBWLed(b[0], b[1], b[2], b[3])
                else -> Led.newRGBLed(b[0], b[1], b[2])
            }

            settingsEvent!!.onSelectColor(led, isFirst)
        }, doOn = {
            if (DeviceManager.getInstance().getLedColorSpace(activity) == Led.LedColorSpace.RGBW && b.size > 3) {
                // RGBW with at least four values stores eight digits; otherwise exactly three
                // values store six. Other sizes leave the entry unchanged.
                colorListToAdd?.set(selectedColorToAdd, String.format("0x%02X%02X%02X%02X", b[0], b[1], b[2], b[3]))
            } else if(b.size == 3) {
                colorListToAdd?.set(selectedColorToAdd, String.format("0x%02X%02X%02X", b[0], b[1], b[2]))
            }
            GeneralUtils.runOnUiThread(activity) { populateColorToAdd(rootView) }
        })
    }

    /**
     * Resets per-session state and shows the main dialog. The close button cancels it, so onClosed
     * reports true; closing any other way reports false. The edit button asks whether to save a
     * copy: yes leads to the name prompt in askSaveEffect, and no dismisses the dialog and passes
     * the values from getSettings to onApply.
     */
    fun open(fragmentManager: FragmentManager, device: DorvonixDevice, settings: MutableList<SettingEntity>?, settingsEvent: SettingsEvent) {
        colorOption = -1
        first = true
        this.mDevice = device
        this.mSettings = settings
        this.isCancelled = false
        this.settingsEvent = settingsEvent

        // If the activity is finishing, nothing is built or shown, though the state above has
        // already been reset.
        if (activity != null && !activity.isFinishing) {
            val mSubjectEditDialog = Dialog(activity, R.style.DialogTheme)
            val rootContentView = activity.layoutInflater.inflate(R.layout.dialog_edit_effect, null, false)
            rootContentView.findViewById<View>(R.id.buttonCloseDialogEdit).setOnClickListener { mSubjectEditDialog.cancel() }
            mSubjectEditDialog.setOnCancelListener {
                isCancelled = true
            }
            mSubjectEditDialog.setOnDismissListener {
                settingsEvent.onClosed(isCancelled)
            }

            mLayoutContentEdit = rootContentView.findViewById(R.id.layoutContentEdit)
            populateSettings(settings, mLayoutContentEdit)

            val buttonEdit = rootContentView.findViewById<Button>(R.id.buttonEditEffect)
            buttonEdit.setOnClickListener {
                activity?.let { activity ->
                    val title = activity.getString(R.string.save_copy_effect_title)

                    TitleDialogFragment.newInstance(title = title)
                        .setPositiveButton(activity.getString(R.string.save_copy_effec_yes_button_title)) { df: DialogFragment ->
                            askSaveEffect(fragmentManager)
                            df.dismiss()
                        }
                        .setNegativeButton(activity.getString(R.string.save_copy_effec_no_title)) { df: DialogFragment ->
                            mSubjectEditDialog.dismiss()
                            settingsEvent.onApply(getSettings(settings, mLayoutContentEdit))
                            df.dismiss()
                        }
                        .showDialogOnUi(activity, fragmentManager)
                } ?: run {
                    mSubjectEditDialog.dismiss()
                    settingsEvent.onApply(getSettings(settings, mLayoutContentEdit))
                }
            }

            mSubjectEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mSubjectEditDialog.setContentView(rootContentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            mSubjectEditDialog?.window?.let {
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // Back and outside touches are ignored, so cancelling happens only through the close
            // button.
            mSubjectEditDialog.setCancelable(false)
            mSubjectEditDialog.setCanceledOnTouchOutside(false)
            // Stored only after setup so that askSaveEffect can close this dialog.
            settingsDialog = mSubjectEditDialog
            mSubjectEditDialog.show()
        }
    }
}
