/*
 * Supplies a RecyclerView item animator that applies every layout change at once with no visual
 * transition. Each animate callback finishes its holders on the spot and returns false. Because of
 * this, the pending, end and running hooks have no state to track and stay empty.
 */
package com.android.app.ui.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * isRunning is always false, so RecyclerView never waits on this animator. Each animate method
 * reports its holders finished at once and returns false, so no animation is left pending.
 */
class ItemAnimatorNoAnimation : RecyclerView.ItemAnimator() {

    override fun animateAppearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo?,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        dispatchAnimationFinished(viewHolder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        dispatchAnimationFinished(oldHolder)
        // During an in-place change, old and new can be the same holder, so a holder is finished
        // only once.
        if (newHolder !== oldHolder) dispatchAnimationFinished(newHolder)
        return false
    }

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        dispatchAnimationFinished(viewHolder)
        return false
    }

    override fun animatePersistence(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        dispatchAnimationFinished(viewHolder)
        return false
    }

    /**
     * Nothing is ever left running, so there is nothing to stop here or in endAnimations.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {}

    override fun endAnimations() {}

    override fun isRunning() = false

    /**
     * Every animate method returns false, so no animation is queued for this call to start.
     */
    override fun runPendingAnimations() {}
}
