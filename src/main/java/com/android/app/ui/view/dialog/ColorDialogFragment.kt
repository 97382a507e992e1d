/*
 * Shows a dialog for picking an LED colour with HSV sliders, a hex readout and a colour swatch,
 * and passes the chosen colour to callbacks. The builder setters store button labels and listeners
 * in fields that onViewCreated reads, so they must be called before the view is created. The
 * ColorModel given to newInstance sets the starting slider position and preview. Each slider
 * change is stored in selectedColor, rebuilt into a ColorModel by the colorModel getter, drawn by
 * setColor and sent to the change listener.
 */
package com.android.app.ui.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.android.app.entity.Led
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.ui.ext.assignNormalizedValues
import com.android.app.ui.ext.getColor
import com.android.app.ui.ext.orFalse
import com.android.app.ui.ext.sliderColor
import com.android.app.ui.model.effect.ColorModel
import com.android.app.ui.widget.HsvColorPicker
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import com.dorvonix.R
import com.dorvonix.databinding.FragmentColorDialogBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Hilt annotation names BaseDialogFragment as the superclass that the generated
 * Hilt_ColorDialogFragment extends.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class ColorDialogFragment : Hilt_ColorDialogFragment() {

  /**
   * Set only from the arguments in onViewCreated, and null when the argument is missing; the
   * colorModel getter needs it for the entity id and LED profile.
   */
  private var mColor: ColorModel? = null
  private var mDeleteButtonListener: ((dialog: DialogFragment, color: ColorModel) -> Unit)? = null
  private var mNegativeButton: String? = null
  private var mNegativeButtonListener: ((dialog: DialogFragment) -> Unit)? = null
  private var mPositiveButton: String? = null
  private var mPositiveButtonListener: ((dialog: DialogFragment, color: ColorModel) -> Unit)? =
      null
  private var mDismissListener: (() -> Unit)? = null
  private var mColorChangesListener: ((color: ColorModel) -> Unit)? = null
  /**
   * Latest picker value, which stays null until onColor fires, so colorModel is null until then.
   */
  private var selectedColor: ColorValuesEntity? = null

  lateinit var binding: FragmentColorDialogBinding

  override fun onDismiss(dialog: DialogInterface) {
    // The dismiss listener runs before the framework's own dismissal.
    mDismissListener?.invoke()
    super.onDismiss(dialog)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The safe cast yields null both when the argument is absent and when it has another type.
    mColor = arguments?.getSerializable(COLOR) as? ColorModel
    // A button whose label was never set is hidden (GONE), so it takes no layout space.
    if (mNegativeButton != null) {
      binding.negativeButton.text = mNegativeButton
      binding.negativeButton.setOnClickListener { mNegativeButtonListener?.invoke(this) }
    } else {
      binding.negativeButton.visibility = View.GONE
    }
    if (mPositiveButton != null) {
      binding.positiveButton.text = mPositiveButton
      binding.positiveButton.setOnClickListener {
        colorModel?.let { color -> mPositiveButtonListener?.invoke(this, color) }
      }
    } else {
      binding.positiveButton.visibility = View.GONE
    }
    // Without an argument the sliders start in RGB mode from a fixed EffectColorEntity. The stored
    // entity colour is applied through assignNormalizedValues before conversion to slider values.
    binding.colorsSliders.render(
        ledProfile = mColor?.ledProfile ?: Led.Profile.RGB,
        initialColor =
            (mColor?.color ?: EffectColorEntity(255f, 0f, 0f, 0f))
                .assignNormalizedValues(mColor?.ledProfile ?: Led.Profile.RGB, mColor?.entity?.color)
                .sliderColor(mColor?.ledProfile ?: Led.Profile.RGB),
    )
    binding.colorsSliders.listener = (
        object : HsvColorPicker.HsvColorPickerListener {
          override fun onStartSelectingColor(initialXOffset: Float) {
            // NOOP
          }

          override fun onStopSelectingColor(endXOffset: Float) {
            // NOOP
          }

          // trackingStopped is ignored, so the preview and the change listener update on every
          // drag step, not only on release.
          override fun onColor(newColor: ColorValuesEntity, trackingStopped: Boolean) {
            selectedColor = newColor
            colorModel?.let { model ->
              setColor(model)
              mColorChangesListener?.invoke(model)
            }
          }
        }
    )
    binding.hexContainer.setOnClickListener {
      val clipboard = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE)
      // If the service is not a ClipboardManager, the click does nothing and shows no toast.
      if (clipboard is ClipboardManager) {
        val hexText = binding.hex.getText()
        clipboard.setPrimaryClip(
            ClipData.newPlainText("Color", hexText),
        )
        Toast.makeText(
                binding.root.context,
                getString(R.string.color_editor_copy_hex_toast, hexText),
                Toast.LENGTH_SHORT,
            )
            .show()
      }
    }
    // Delete is made INVISIBLE rather than GONE for default colours, so its space stays reserved,
    // and it gets no click listener.
    val isDefaultColor = mColor?.entity?.isDefault.orFalse()
    binding.delete.visibility = if (isDefaultColor) View.INVISIBLE else View.VISIBLE
    if (!isDefaultColor) {
      binding.delete.setOnClickListener {
        colorModel?.let { color -> mDeleteButtonListener?.invoke(this, color) }
      }
    }
    // Shows the argument colour and reports it once at start, before the user has touched the
    // sliders.
    mColor?.let {
      setColor(it)
      mColorChangesListener?.invoke(it)
    }
  }

  /**
   * Null until the picker reports a color or when no color argument was given, so positive and
   * delete clicks do nothing before the sliders are touched. The result keeps the entity id and
   * always builds as a non-default colour.
   */
  private val colorModel: ColorModel?
    get() {
      return selectedColor?.let { color ->
        val (r, g, b) = color
        mColor?.let { model ->
          val effectColor =
              EffectColorFactory.fromLedProfile(
                  model.ledProfile,
                  r,
                  g,
                  b,
              )
          // If create returns null, the whole getter returns null, so the positive and delete
          // clicks do nothing.
          ColorEntity.create(
                  model.entity.id.orEmpty(),
                  effectColor.hue,
                  effectColor.saturationValue,
                  effectColor.white,
                  isRGBW = model.ledProfile == Led.Profile.RGBW,
                  isDefault = false,
              )
              ?.let { entity -> model.copy(color = effectColor, entity = entity) }
        }
      }
    }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    binding = FragmentColorDialogBinding.inflate(inflater, container, false)
    return binding.root
  }

  private fun setColor(colorModel: ColorModel) {
    val color = colorModel.color
    // The profile converts the x/y/z/w components, with a missing w counted as 0, to a packed int
    // colour used for both the text and the swatch.
    val colors = colorModel.ledProfile.getColor(color.x, color.y, color.z, color.w ?: 0f, true)
    // The mask drops the alpha byte, so 0xFF3366CC prints as "#3366CC" and six digits are always
    // shown.
    binding.hex.text = "#%06X".format(0xFFFFFF and colors)
    binding.color.apply {
      background =
          GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values give an x and a y radius for each of the four corners, all of the same
            // size.
            cornerRadii = FloatArray(8) { resources.getDimension(R.dimen.color_corner_radius) }
            setColor(colors)
          }
    }
  }

  /**
   * Like the other setters, this returns the fragment so calls can be chained after newInstance.
   */
  fun setDeleteButton(
      listener: ((dialog: DialogFragment, color: ColorModel) -> Unit)? = null,
  ): ColorDialogFragment {
    mDeleteButtonListener = listener
    return this
  }

  /**
   * Passing null text hides the negative button.
   */
  fun setNegativeButton(
      text: String?,
      listener: ((dialog: DialogFragment) -> Unit)? = null,
  ): ColorDialogFragment {
    mNegativeButton = text
    mNegativeButtonListener = listener
    return this
  }

  fun setPositiveButton(
      text: String,
      listener: ((dialog: DialogFragment, color: ColorModel) -> Unit)? = null,
  ): ColorDialogFragment {
    mPositiveButton = text
    mPositiveButtonListener = listener
    return this
  }

  fun setDismissListener(listener: () -> Unit): ColorDialogFragment {
    mDismissListener = listener
    return this
  }

  fun setColorChanges(listener: ((color: ColorModel) -> Unit)? = null): ColorDialogFragment {
    mColorChangesListener = listener
    return this
  }

  companion object {
    private const val TAG = "ColorDialogFragment"
    private const val COLOR = "color"

    @JvmStatic
    fun newInstance(color: ColorModel): ColorDialogFragment =
        ColorDialogFragment().apply { arguments = bundleOf(COLOR to color) }
  }
}
