/*
 * A three-tab control bar in which each tab view has its own selection indicator view. A click or
 * a direct selectTab call marks the new tab, notifies the single listener, then clears and reports
 * the previous tab. The selected tab is saved as its position number, and restoring it marks the
 * views again without notifying anyone.
 */
package com.android.app.ui.view.controlcentre

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorvonix.databinding.ViewControlsTabsBinding

@StabilityInferred(parameters = 0)
class ControlsTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The position is what gets saved and matched again on restore, so each constant needs a
     * distinct value.
     */
    enum class ControlsTab(
        val position: Int
    ) {
        COLOR(0), ANIMATION(1), MUSIC(2)
    }

    /**
     * fromClick is true for taps on a tab view; otherwise it is whatever the caller of selectTab
     * passes.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(tab: ControlsTab, fromClick: Boolean)
        fun onTabUnselected(tab: ControlsTab)
        fun onTabReselected(tab: ControlsTab, fromClick: Boolean)
    }

    class SavedState : BaseSavedState {
        /**
         * The default -1 means nothing was selected; it matches no ControlsTab, so restoring it
         * selects nothing.
         */
        var position = -1

        constructor(superState: Parcelable?) : super(superState)

        private constructor(source: Parcel) : super(source) {
            position = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private val binding =
        ViewControlsTabsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is null until a tab is selected or restored; only this class can change it.
     */
    var selectedTab: ControlsTab? = null
        private set
    private var mSelectedListener: OnTabSelectedListener? = null

    /**
     * Every tab and indicator starts unselected, and tapping a tab view selects that tab with
     * fromClick set to true.
     */
    init {
        binding.colorSelection.isSelected = false
        binding.color.isSelected = false
        binding.color.setOnClickListener { selectTab(ControlsTab.COLOR, true) }
        binding.effectSelection.isSelected = false
        binding.effect.isSelected = false
        binding.effect.setOnClickListener { selectTab(ControlsTab.ANIMATION, true) }
        binding.musicSelection.isSelected = false
        binding.music.isSelected = false
        binding.music.setOnClickListener { selectTab(ControlsTab.MUSIC, true) }
    }

    private fun getSelection(tab: ControlsTab): View = when (tab) {
        ControlsTab.COLOR -> binding.colorSelection
        ControlsTab.ANIMATION -> binding.effectSelection
        ControlsTab.MUSIC -> binding.musicSelection
    }

    /**
     * Returns null for a position that no tab has, such as the SavedState default of -1.
     */
    private fun getTabAt(position: Int): ControlsTab? {
        return ControlsTab.values().find {
            it.position == position
        }
    }

    private fun getView(tab: ControlsTab): View = when (tab) {
        ControlsTab.COLOR -> binding.color
        ControlsTab.ANIMATION -> binding.effect
        ControlsTab.MUSIC -> binding.music
    }

    fun getTab(tab: ControlsTab): View {
        return getView(tab)
    }

    /**
     * Only a SavedState carries a position; any other state goes unchanged to the superclass, and
     * restoring calls no listener.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            getTabAt(state.position)?.let { tab ->
                selectedTab = tab
                getView(tab).isSelected = true
                getSelection(tab).isSelected = true
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = SavedState(super.onSaveInstanceState())
        selectedTab?.let {
            state.position = it.position
        }
        return state
    }

    fun removeOnTabSelectedListener() {
        mSelectedListener = null
    }

    /**
     * Shows or hides the music tab and its indicator together, and leaves selectedTab as it is.
     */
    fun render(isMusicVisible: Boolean) {
        binding.music.isVisible = isMusicVisible
        binding.musicSelection.isVisible = isMusicVisible
    }

    /**
     * For example, with COLOR selected, selectTab(MUSIC, false) marks MUSIC, calls
     * onTabSelected(MUSIC, false), then unmarks COLOR and calls onTabUnselected(COLOR).
     */
    fun selectTab(tab: ControlsTab, fromClick: Boolean) {
        if (tab != selectedTab) {
            val unselectTab = selectedTab
            selectedTab = tab
            getView(tab).isSelected = true
            getSelection(tab).isSelected = true
            mSelectedListener?.onTabSelected(tab, fromClick)
            // This is skipped on the first selection, when no previous tab exists.
            if (unselectTab != null) {
                getView(unselectTab).isSelected = false
                getSelection(unselectTab).isSelected = false
                mSelectedListener?.onTabUnselected(unselectTab)
            }
        } else {
            mSelectedListener?.onTabReselected(tab, fromClick)
        }
    }

    /**
     * Only one listener is held, so a new one replaces the old.
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        mSelectedListener = listener
    }
}
