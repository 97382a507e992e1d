/*
 * Lets the user name an effect, pick a fade type and set a duration, then reports all three
 * through SaveEffectDialogListener. onAttach takes the listener from the hosting context.
 * onViewCreated fills the fields from arguments, selects a fade (loop by default) and wires the
 * fade buttons, slider label, cancel and confirm. The slider holds tenths, so setDuration
 * multiplies by 10 and durationFromSlider divides by 10. The dialog is not cancelable, so only
 * cancel or confirm closes it.
 */
package com.android.app.ui.view.dialog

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

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.ui.ext.setDoubleValue
import com.google.android.material.slider.Slider
import com.dorvonix.R
import com.dorvonix.databinding.FragmentSaveEffectDialogBinding

import timber.log.Timber

@StabilityInferred(parameters = 0)
class SaveEffectDialogFragment : DialogFragment() {

  lateinit var binding: FragmentSaveEffectDialogBinding
  /**
   * Always assigned by the selectFadeMode call in onViewCreated, before any click listener is set,
   * so confirm can read it.
   */
  lateinit var selectedFadeMode: CustomEffectEntity.FadeType
  /**
   * Stays null when the host context does not implement the interface; confirm then only
   * dismisses.
   */
  var listener: SaveEffectDialogListener? = null

  /**
   * A raw slider value of 55 gives 5.5.
   */
  private val durationFromSlider: Float
    get() = binding.effectDurationSlider.value / 10F

  companion object {
    const val DEFAULT_DURATION = 5F
    const val EFFECT_NAME_KEY = "effectName"
    const val EFFECT_FADE_MODE_KEY = "effectFadeMode"
    const val EFFECT_DURATION_KEY = "effectDuration"

    private const val TAG = "SaveEffectDialog"
  }

  interface SaveEffectDialogListener {
    fun onConfirmClicked(effectName: String, fadeType: CustomEffectEntity.FadeType, duration: Float)
  }

  /**
   * Every TextView child is first reset to accent text on a dark background, then the chosen view
   * gets the colours swapped, so only one option looks selected.
   */
  private fun selectFadeMode(fadeType: CustomEffectEntity.FadeType) {
    selectedFadeMode = fadeType
    // Unmark all fade options before
    binding.fadeModeContainer.children.forEach {
      if (it is TextView) {
        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
      }
    }
    // mark checked fade mode
    val fadeView = when(fadeType) {
      CustomEffectEntity.FadeType.none -> binding.fadeNone
      // The loop type is shown on the fadeStart view, and any type other than none and loop
      // highlights fadeBlack.
      CustomEffectEntity.FadeType.loop -> binding.fadeStart
      else -> binding.fadeBlack
    }
    fadeView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    fadeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
  }

  private fun setDuration(duration: Float) {
    // A duration of 5F becomes slider value 50.0; the label is then built from the value read back
    // from the slider, not from the argument.
    binding.effectDurationSlider.setDoubleValue(duration * 10.0)
    binding.effectDuration.text =
        String.format(getString(R.string.fx_effect_apply_duration_title), durationFromSlider)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A failed cast is logged and swallowed, leaving listener null.
    try {
      listener = context as SaveEffectDialogListener
    } catch (e: ClassCastException) {
      Timber.tag(TAG).d("Activity doesn't implement the SaveEffectDialogListener interface")
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // A transparent window lets the layout's own shape show, and the input mode asks for the
    // keyboard to open for the name field.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentSaveEffectDialogBinding.inflate(inflater, container, false)
    // Back presses and touches outside do not dismiss the dialog.
    isCancelable = false

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without arguments the block yields null: name and duration keep the layout's values and the
    // fade falls back to loop below.
    val currentFadeMode: CustomEffectEntity.FadeType? = arguments?.let {
      binding.effectNameEdit.setText(it.getString(EFFECT_NAME_KEY))
      // A missing duration key gives DEFAULT_DURATION, so the slider gets 50.
      setDuration(it.getFloat(EFFECT_DURATION_KEY, DEFAULT_DURATION))
      // Checked fade type
      it.getSerializable(EFFECT_FADE_MODE_KEY) as CustomEffectEntity.FadeType?
    }

    selectFadeMode(currentFadeMode ?: CustomEffectEntity.FadeType.loop)

    binding.apply {

      // Create listeners for each fade mode text view
      fadeNone.setOnClickListener {
        selectFadeMode(CustomEffectEntity.FadeType.none)
      }
      fadeStart.setOnClickListener {
        selectFadeMode(CustomEffectEntity.FadeType.loop)
      }
      fadeBlack.setOnClickListener {
        selectFadeMode(CustomEffectEntity.FadeType.black)
      }

      effectDurationSlider.apply {
        // 300 tenths caps the reported duration at 30.
        valueTo = 300f
        // The label is rebuilt on every slider change so it tracks durationFromSlider.
        addOnChangeListener(Slider.OnChangeListener { _, _, _ ->
          effectDuration.text =
              String.format(getString(R.string.fx_effect_apply_duration_title), durationFromSlider)
        })
      }

      cancel.setOnClickListener {
        dismiss()
      }

      confirm.setOnClickListener {
        // The duration passed is the slider value divided by 10.
        listener?.onConfirmClicked(
                effectNameEdit.text.toString(),
                selectedFadeMode,
                durationFromSlider)
        dismiss()
      }

      effectNameEdit.requestFocus()
    }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    val ft = manager.beginTransaction()
    ft.add(this, tag)
    // Committing with state loss allowed avoids an exception when show is called after the host
    // has saved its state, at the cost of the dialog not being restored.
    ft.commitAllowingStateLoss()
  }
}
