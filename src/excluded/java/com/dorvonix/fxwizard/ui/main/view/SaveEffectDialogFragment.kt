/*
 * Shows a dialog that cannot be cancelled by back or outside taps and collects an effect name, a
 * fade mode and a duration, then passes them to SaveEffectDialogListener on confirm. onAttach
 * takes the listener from the attaching context. onViewCreated fills the fields from the fragment
 * arguments, picks a fade mode (loop if none is given) and wires the buttons and slider. The
 * duration lives on the slider as an integer in tenths, and the label and the confirmed value are
 * both read back from it.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jem.rubberpicker.RubberSeekBar
import com.dorvonix.R
import com.dorvonix.databinding.FragmentSaveEffectDialogBinding
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import timber.log.Timber
import kotlin.math.roundToInt

class SaveEffectDialogFragment: DialogFragment() {

    lateinit var binding: FragmentSaveEffectDialogBinding

    /**
     * Always assigned by selectFadeMode in onViewCreated before the confirm button can be clicked,
     * so reading it there cannot hit an uninitialized lateinit.
     */
    lateinit var selectedFadeMode: FxEffect.FxEffectFadeType

    var listener: SaveEffectDialogListener? = null

    /**
     * Tracks the chosen mode and repaints the options: every TextView in the container gets the
     * unselected colours, then the chosen one gets the colours swapped.
     */
    private fun selectFadeMode(effectFadeType: FxEffect.FxEffectFadeType) {
        selectedFadeMode = effectFadeType
        // reset every option to the unselected colors, then highlight the chosen one
        binding.fadeModeContainer.children.forEach {
            if (it is TextView) {
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            }
        }
        // Any fade type other than none and loop highlights fadeBlack, and loop maps to the
        // fadeStart view.
        val targetedView: TextView = when (effectFadeType) {
            FxEffect.FxEffectFadeType.none -> binding.fadeNone
            FxEffect.FxEffectFadeType.loop -> binding.fadeStart
            else -> binding.fadeBlack
        }
        targetedView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        targetedView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
    }

    /**
     * The slider stores tenths, so a slider value of 53 gives 5.3.
     */
    private fun getDurationFromSlider(): Float {
        return binding.effectDurationSlider.currentValue.toFloat() / 10F
    }

    /**
     * Rounds to one decimal before storing on the slider: 5f becomes 50, and 2.34 becomes 23, so
     * the label then shows 2.3.
     */
    private fun setDuration(effectDuration: Float) {
        val valueX10 = (effectDuration * 10).roundToInt()
        binding.effectDurationSlider.currentValue = valueX10
        binding.effectDuration.text = String.format(getString(R.string.fx_effect_apply_duration_title), getDurationFromSlider())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context does not implement the interface, the failure is only logged and listener
        // keeps its current value, so confirm then just dismisses.
        try {
            listener = context as SaveEffectDialogListener
        }
        catch (e: ClassCastException) {
            Timber.d("Activity doesn't implement the SaveEffectDialogListener interface")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the default window background so only the inflated layout draws.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // show the keyboard when the dialog opens
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaveEffectDialogBinding.inflate(inflater, container, false)
        // Back presses and outside taps no longer dismiss; only the cancel and confirm buttons do.
        this.isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, the name stays empty and setDuration is skipped. If arguments exist
        // without a duration, DEFAULT_DURATION of 5 puts 50 on the slider.
        val retrievedFadeMode: FxEffect.FxEffectFadeType? = arguments?.let {
            binding.effectNameEdit.setText(it.getString(EFFECT_NAME_KEY))
            val fadeType = it.getSerializable(EFFECT_FADE_MODE_KEY) as FxEffect.FxEffectFadeType?
            setDuration(it.getFloat(EFFECT_DURATION_KEY, DEFAULT_DURATION))
            fadeType
        }

        selectFadeMode(retrievedFadeMode ?: FxEffect.FxEffectFadeType.loop)

        binding.fadeNone.setOnClickListener { this.selectFadeMode(FxEffect.FxEffectFadeType.none) }
        binding.fadeStart.setOnClickListener { this.selectFadeMode(FxEffect.FxEffectFadeType.loop) }
        binding.fadeBlack.setOnClickListener { this.selectFadeMode(FxEffect.FxEffectFadeType.black) }

        binding.effectDurationSlider.setOnRubberSeekBarChangeListener(object: RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                // Ignores the value parameter and reads the slider again, so the label always
                // matches what confirm will report.
                binding.effectDuration.text = String.format(getString(R.string.fx_effect_apply_duration_title), getDurationFromSlider())
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) {
                // do nothing
            }
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) {
                // do nothing
            }
        })

        binding.cancel.setOnClickListener { dismiss() }
        // Sends the name text, the fade mode set at least once above and the slider duration, then
        // closes the dialog.
        binding.confirm.setOnClickListener {
            listener?.onConfirmClicked(binding.effectNameEdit.text.toString(), selectedFadeMode, getDurationFromSlider())
            dismiss()
        }
        // Focuses the name field so that, with the soft input state set in onCreateDialog, the
        // keyboard opens on it.
        binding.effectNameEdit.requestFocus()
    }

    /**
     * Commits allowing state loss, so showing after the host saved its state does not throw, but
     * the dialog may be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * listener for the success of the dialog
     */
    interface SaveEffectDialogListener {
        fun onConfirmClicked(effectName: String, fadeType: FxEffect.FxEffectFadeType, duration: Float)
    }

    companion object {
        const val DEFAULT_DURATION = 5f

        /**
         * Bundle keys a caller uses to prefill the name, the fade mode (as a Serializable) and the
         * duration (as a Float).
         */
        const val EFFECT_NAME_KEY = "effectName"
        const val EFFECT_FADE_MODE_KEY = "effectFadeMode"
        const val EFFECT_DURATION_KEY = "effectDuration"
    }

}
