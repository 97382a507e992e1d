/*
 * Animates a view's layout width and height between three sizes: start (collapsed), half expanded
 * and expanded. The setters store a target in nextStatus through setupAnimation and restart this
 * same Animation on the view. On each frame, applyTransformation takes the from-size from
 * currentStatus and the to-size from nextStatus, then writes the interpolated size into
 * layoutParams. When a run ends, the listener copies nextStatus into currentStatus. A collapse
 * requested during a run is held in pendingStatus and started after that run ends.
 */
package com.dorvonix.sceneeditor.utils.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * A height and width expand animation that works for [View]
 */
class ExpandAnimation(
    private val view: View,
    private val startWidth: Int, private val startHeight: Int,
    private val halfExpandedWidth: Int, private val halfExpandedHeight: Int,
    private val expandedWidth: Int, private val expandedHeight: Int
) : Animation() {

    companion object {
        /**
         * Duration in milliseconds, also used by BaseAnimations.
         */
        const val DEFAULT_ANIM_DURATION = 300L
    }

    enum class AnimationStatus {
        COLLAPSED, HALF_EXPANDED, EXPANDED
    }

    /**
     * currentStatus is the size the view rests at, nextStatus is the target of the current or next
     * run, and pendingStatus is a target deferred until the running animation ends.
     */
    private var currentStatus: AnimationStatus = AnimationStatus.COLLAPSED
    private var nextStatus: AnimationStatus = AnimationStatus.COLLAPSED
    private var pendingStatus: AnimationStatus? = null

    /**
     * The listener sets this on start and clears it on end; the setters use it to avoid restarting
     * a running animation.
     */
    var isAnimInProgress: Boolean = false

    init {
        isFillEnabled = true
        duration = DEFAULT_ANIM_DURATION

        this.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The target is committed before the flag is cleared. A deferred target is posted
                // so it starts after this callback returns, and it is checked again there because
                // another call may already have started a run.
                currentStatus = nextStatus
                isAnimInProgress = false
                pendingStatus?.let { status ->
                    pendingStatus = null
                    view.post {
                        if (currentStatus != status && !isAnimInProgress) {
                            setupAnimation(status)
                            view.startAnimation(this@ExpandAnimation)
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                isAnimInProgress = true
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    /**
     * Each dimension becomes current + delta * t, e.g. going from 100 to 300 at t = 0.5 gives 100
     * + 200 * 0.5 = 200. A zero delta leaves that dimension as it is.
     */
    private fun performAnimation(
        currentWidth: Int, currentHeight: Int,
        deltaWidth: Int, deltaHeight: Int,
        interpolatedTime: Float
    ) {

        if (deltaHeight != 0) {
            view.layoutParams.height = (currentHeight + (deltaHeight) * interpolatedTime).toInt()
        }

        if (deltaWidth != 0) {
            view.layoutParams.width = (currentWidth + (deltaWidth) * interpolatedTime).toInt()
        }
    }

    /**
     * Clearing pendingStatus drops any deferred target in favour of this one.
     */
    private fun setupAnimation(status: AnimationStatus) {
        pendingStatus = null
        nextStatus = status
    }

    /**
     * Each else branch handles every current status other than the one in its own if, not only the
     * status named in its comment.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when (nextStatus) {
            AnimationStatus.COLLAPSED -> {
                if (currentStatus == AnimationStatus.HALF_EXPANDED) { //Half expanded to collapse
                    performAnimation(
                        halfExpandedWidth, halfExpandedHeight,
                        startWidth - halfExpandedWidth, startHeight - halfExpandedHeight,
                        interpolatedTime
                    )
                } else { //Expanded to collapse
                    performAnimation(
                        expandedWidth, expandedHeight,
                        startWidth - expandedWidth, startHeight - expandedHeight,
                        interpolatedTime
                    )
                }
            }
            AnimationStatus.HALF_EXPANDED -> {
                if (currentStatus == AnimationStatus.COLLAPSED) { //Collapsed to Half expanded
                    performAnimation(
                        startWidth, startHeight,
                        halfExpandedWidth - startWidth, halfExpandedHeight - startHeight,
                        interpolatedTime
                    )
                } else { //Expanded to Half expanded
                    performAnimation(
                        expandedWidth, expandedHeight,
                        halfExpandedWidth - expandedWidth, halfExpandedHeight - expandedHeight,
                        interpolatedTime
                    )
                }
            }
            AnimationStatus.EXPANDED -> {
                if (currentStatus == AnimationStatus.COLLAPSED) { //Collapsed to Expanded
                    performAnimation(
                        startWidth, startHeight,
                        expandedWidth - startWidth, expandedHeight - startHeight,
                        interpolatedTime
                    )
                } else { //Half expanded to Expanded
                    performAnimation(
                        halfExpandedWidth, halfExpandedHeight,
                        expandedWidth - halfExpandedWidth, expandedHeight - halfExpandedHeight,
                        interpolatedTime
                    )
                }
            }
        }
        // Changes to layoutParams only show after a layout pass, so one is requested on every
        // frame.
        this.view.requestLayout()
    }

    fun setCollapsed() {
        val status = AnimationStatus.COLLAPSED
        // While an animation runs, no new one starts; the target is kept and started once the
        // running one ends.
        if (isAnimInProgress) {
            pendingStatus = status
            return
        }
        setupAnimation(status)
        if (this.currentStatus != status && !isAnimInProgress)
            this.view.startAnimation(this@ExpandAnimation)
    }

    fun setExpanded() {
        val status = AnimationStatus.EXPANDED
        // This target replaces nextStatus even while a run is in progress, so the listener commits
        // it when that run ends; no new run is queued.
        setupAnimation(status)
        if (this.currentStatus != status && !isAnimInProgress)
            this.view.startAnimation(this@ExpandAnimation)
    }

    fun setHalfExpanded() {
        val status = AnimationStatus.HALF_EXPANDED
        setupAnimation(status)
        if (this.currentStatus != status && !isAnimInProgress)
            this.view.startAnimation(this@ExpandAnimation)
    }

}
