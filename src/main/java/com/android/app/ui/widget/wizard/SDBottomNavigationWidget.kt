/*
 * A ConstraintLayout that shows one editing panel at a time in its top container and swaps panels
 * with fade animations, while a bottom navigation bar switches between save/undo/cancel labels and
 * confirm/cancel icons. Most navigation goes through updateMenu. It records the selected item,
 * which fires onStateChanged, then fades out the current child, picks or rebuilds the next panel
 * and slides the navigation bar to match. The sub-widgets are created in init, before the config
 * or showAdjustOnly setters can run, because both setters touch adjustMenu or updateMenu. User
 * actions are reported through SDBottomNavigationListener.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.app.entity.Led
import com.android.app.entity.wizard.ConfigInterface
import com.android.app.ui.widget.wizard.SDBottomMenuWidget.MenuItem
import com.android.app.ui.widget.wizard.SDBottomMenuWidget.SDBottomMenuListener
import com.android.app.ui.widget.wizard.utils.animations.BaseAnimations
import com.dorvonix.R
import com.dorvonix.databinding.SdBottomNavigationLayoutBinding

@StabilityInferred(parameters = 0)
class SDBottomNavigationWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent places the layout's views directly inside this widget.
     */
    private val binding: SdBottomNavigationLayoutBinding =
        SdBottomNavigationLayoutBinding.inflate(LayoutInflater.from(context), this)

    lateinit var bottomMenu: SDBottomMenuWidget
    lateinit var patternsMenu: SDPatternMenuWidget
    lateinit var adjustMenu: SDAdjustMenuWidget
    lateinit var colorsMenu: SDColorsMenuWidget
    lateinit var colorsDetailMenu: SDColorsDetailWidget
    lateinit var blendMenu: SDBlendMenuWidget

    var listener: SDBottomNavigationListener? = null
    /**
     * Any non-null item means a panel is open for editing; null reports the root bottom menu to
     * the listener.
     */
    var selectedMenuItem: MenuItem? = null
        set(value) {
            field = value
            listener?.onStateChanged(value != null)
        }

    var config: ConfigInterface? = null
        set(value) {
            field = value
            // The new config is pushed to the adjust panel, and the view is reset to the root menu
            // by updateMenu with no item.
            adjustMenu.config = config

            updateMenu()
        }

    var showAdjustOnly: Boolean = false
        set(value) {
            // Only true changes the shown panel, by opening ADJUST; setting false just stores the
            // flag.
            if (value) {
                updateMenu(MenuItem.ADJUST)
            }
            field = value
        }

    init {
        setupSubWidgets()
        binding.cancelLabel.setOnClickListener { listener?.onCancelClicked() }
        binding.saveLabel.setOnClickListener { listener?.onSaveClicked() }
        binding.undoLabel.setOnClickListener { listener?.onUndoClicked() }
        // The icons act on the open panel's edits, while the labels above act on the whole
        // session.
        binding.cancelIcon.setOnClickListener { onCancelMenuUpdates() }
        binding.confirmIcon.setOnClickListener { onSaveMenuUpdates() }
    }

    /**
     * The bar slides down, its controls are swapped while hidden, and it slides back up. In
     * adjust-only mode it shows undo and save with an empty header. Otherwise, a non-null item
     * shows cancel/confirm icons with the item's image and label, and null shows the cancel/save
     * labels.
     */
    private fun animateNavigationButtons(menuItem: MenuItem?) {
        BaseAnimations.slideToBottom(binding.navigationContainer) {
            if (showAdjustOnly) {
                binding.cancelLabel.visibility = View.GONE
                binding.undoLabel.visibility = View.VISIBLE
                binding.confirmIcon.visibility = View.GONE
                binding.cancelIcon.visibility = View.GONE
                binding.saveLabel.visibility = View.VISIBLE
                binding.sectionImage.setImageDrawable(null)
                binding.sectionText.text = null
            } else {
                binding.cancelIcon.visibility = if (menuItem != null) View.VISIBLE else View.GONE
                binding.confirmIcon.visibility = if (menuItem != null) View.VISIBLE else View.GONE
                binding.cancelLabel.visibility = if (menuItem != null) View.GONE else View.VISIBLE
                binding.saveLabel.visibility = if (menuItem != null) View.GONE else View.VISIBLE
                if (menuItem != null) {
                    binding.sectionImage.setImageResource(menuItem.image)
                    binding.sectionText.setText(menuItem.label)
                } else {
                    binding.sectionImage.setImageDrawable(null)
                    binding.sectionText.text = null
                }
            }

            BaseAnimations.slideToTop(binding.navigationContainer)
        }
    }

    private fun onCancelMenuUpdates() {
        // The item is reported before updateMenu() clears it. From COLORS_DETAIL, the reset lands
        // on COLORS rather than the root menu.
        listener?.onChangesCanceled(selectedMenuItem)
        updateMenu()
    }

    private fun onSaveMenuUpdates() {
        listener?.onChangesConfirmed(selectedMenuItem)
        updateMenu()
    }

    private fun setupSubWidgets() {
        bottomMenu = SDBottomMenuWidget(context)
        patternsMenu = SDPatternMenuWidget(context)
        adjustMenu = SDAdjustMenuWidget(context)
        colorsMenu = SDColorsMenuWidget(context)
        colorsDetailMenu = SDColorsDetailWidget(context)
        blendMenu = SDBlendMenuWidget(context)

        // Picking an entry in the root menu opens the matching panel.
        bottomMenu.listener = object : SDBottomMenuListener {
            override fun onMenuItemClicked(menuItem: MenuItem) {
                updateMenu(menuItem)
            }
        }

        binding.topContainer.addView(bottomMenu)

        if (showAdjustOnly) {
            updateMenu(MenuItem.ADJUST)
        }

        adjustMenu.config = config
    }

    @Suppress("NAME_SHADOWING")
    fun updateMenu(
        menuItem: MenuItem? = null,
        paletteIndex: Int? = null
    ) {
        // Leaving the colors detail always goes back to the colors menu
        val menuItem =
            if (selectedMenuItem == MenuItem.COLORS_DETAIL) MenuItem.COLORS else menuItem

        selectedMenuItem = menuItem

        // The top container is kept at exactly one child at index 0. The fade-out callback removes
        // it and adds exactly one replacement.
        val child = binding.topContainer.getChildAt(0)
        BaseAnimations.fadeOut(child, true) {
            binding.topContainer.removeViewAt(0)
            // A null selection falls to the else branch, but that widget is then ignored and
            // bottomMenu is added instead.
            val newWidget: ConstraintLayout = when (selectedMenuItem) {
                MenuItem.PATTERN -> {
                    patternsMenu.updateAdapter()
                    patternsMenu
                }

                MenuItem.COLORS -> colorsMenu
                MenuItem.COLORS_DETAIL -> {
                    // The detail panel is rebuilt on each entry, so min/max colors and the
                    // listener are copied from the old instance to survive the rebuild.
                    val minColors = colorsDetailMenu.minColors
                    val maxColors = colorsDetailMenu.maxColors
                    val listener = colorsDetailMenu.listener

                    colorsDetailMenu = SDColorsDetailWidget(context)
                    // Falls back to RGB when there is no config or it has no profile.
                    val profile = config?.ledProfile ?: Led.Profile.RGB

                    colorsDetailMenu.init(
                        profile,
                        config?.isRealTime == true, null, null, null,
                        resources.getDimensionPixelSize(R.dimen.colors_detail_slider_side_margin)
                    )
                    colorsDetailMenu.startingPalette = colorsMenu.getCurrentSelectedColor()
                    colorsDetailMenu.paletteIndex = paletteIndex ?: 0
                    colorsDetailMenu.minColors = minColors
                    colorsDetailMenu.maxColors = maxColors
                    colorsDetailMenu.listener = listener

                    // The listener is told which palette entry is being edited only when an index
                    // was passed.
                    paletteIndex?.let {
                        listener?.onColorsModified(it)
                    }

                    colorsDetailMenu
                }

                MenuItem.ADJUST -> adjustMenu
                else -> blendMenu
            }

            if (selectedMenuItem != null) {
                binding.topContainer.addView(newWidget)
            } else {
                binding.topContainer.addView(bottomMenu)
            }

            BaseAnimations.fadeIn(binding.topContainer.getChildAt(0), true)
        }
        // Runs outside the fade-out callback, so the bar is driven directly by the just-assigned
        // selection.
        animateNavigationButtons(selectedMenuItem)
    }

    /**
     * This replaces the undo click listener set in init. While disabled, the label is greyed out
     * and taps do nothing.
     */
    fun updateUndoState(enabled: Boolean) {
        binding.undoLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) R.color.secondaryTextColor
                else R.color.grey70
            )
        )
        binding.undoLabel.setOnClickListener {
            if (enabled) {
                listener?.onUndoClicked()
            }
        }
    }

    /**
     * The confirm/cancel callbacks carry the open panel's item, or null at the root menu.
     * onStateChanged receives true whenever a panel is selected.
     */
    interface SDBottomNavigationListener {
        fun onChangesConfirmed(menuItem: MenuItem?)

        fun onChangesCanceled(menuItem: MenuItem?)

        fun onSaveClicked()
        fun onUndoClicked()
        fun onCancelClicked()

        fun onStateChanged(isEdit: Boolean)
    }
}
