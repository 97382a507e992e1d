/*
 * Animates a view's layout size between three states (collapsed, half expanded and expanded), each
 * given as a width and height. currentStatus holds the state last reached and nextStatus the
 * target of the run. On each frame, applyTransformation interpolates the layout params between
 * those two states and requests a new layout. The set methods record a target through
 * setupAnimation and start this same instance only when it is idle and not already there. A target
 * asked for during a run waits in pendingStatus and is started from the end listener.
 */
package com.android.app.ui.widget.wizard.utils.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation

class ExpandAnimation(

    private val view: View,

    private val startWidth: Int,

    private val startHeight: Int,

    private val halfExpandedWidth: Int,

    private val halfExpandedHeight: Int,

    private val expandedWidth: Int,

    private val expandedHeight: Int

) : Animation() {

    companion object {
        const val DEFAULT_ANIM_DURATION = 300L
    }

    /**
     * Set true by the start callback and false by the end callback, not by startAnimation itself.
     */
    var isAnimInProgress = false

    private var currentStatus = AnimationStatus.COLLAPSED
    private var nextStatus = AnimationStatus.COLLAPSED
    /**
     * Latest target asked for during a run; each new request overwrites it.
     */
    private var pendingStatus: AnimationStatus? = null

    init {
        isFillEnabled = true
        duration = DEFAULT_ANIM_DURATION
        setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimInProgress = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                currentStatus = nextStatus
                isAnimInProgress = false
                // A target asked for during the run starts its own run once this one has ended.
                if (pendingStatus != null) view.post {
                    val status = pendingStatus ?: return@post
                    setupAnimation(status)
                    if (currentStatus != status && !isAnimInProgress) {
                        view.startAnimation(this@ExpandAnimation)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun performAnimation(startWidth: Int, startHeight: Int, deltaWidth: Int,
                                 deltaHeight: Int, cTime: Float) {
        // A dimension whose two sizes are equal keeps whatever value the params already hold.
        // Interpolated values are truncated toward zero.
        if (deltaHeight != 0) {
            view.layoutParams.height = (startHeight + deltaHeight * cTime).toInt()
        }
        if (deltaWidth != 0) {
            view.layoutParams.width = (startWidth + deltaWidth * cTime).toInt()
        }
    }

    private fun setupAnimation(newStatus: AnimationStatus) {
        // A running animation keeps its target; the new one is kept until the run ends.
        if (isAnimInProgress) {
            pendingStatus = newStatus
        } else {
            nextStatus = newStatus
            pendingStatus = null
        }
    }

    /**
     * The start size comes from currentStatus and the end size from nextStatus. For example,
     * collapsed height 100 and half-expanded height 300 at cTime 0.5 give 100 + 200 × 0.5 = 200. t
     * is unused, because the change is made on the layout params.
     */
    override fun applyTransformation(cTime: Float, t: Transformation) {
        when (nextStatus) {
            AnimationStatus.HALF_EXPANDED -> {
                if (currentStatus == AnimationStatus.COLLAPSED) {
                    performAnimation(startWidth, startHeight, halfExpandedWidth - startWidth,
                        halfExpandedHeight - startHeight, cTime)
                } else {
                    performAnimation(expandedWidth, expandedHeight, halfExpandedWidth - expandedWidth,
                        halfExpandedHeight - expandedHeight, cTime)
                }
            }

            AnimationStatus.EXPANDED -> {
                if (currentStatus == AnimationStatus.COLLAPSED) {
                    performAnimation(startWidth, startHeight, expandedWidth - startWidth,
                        expandedHeight - startHeight, cTime)
                }

                else {
                    performAnimation(halfExpandedWidth, halfExpandedHeight, expandedWidth - halfExpandedWidth,
                        expandedHeight - halfExpandedHeight, cTime)
                }
            }

            AnimationStatus.COLLAPSED -> {
                if (currentStatus == AnimationStatus.HALF_EXPANDED) {
                    performAnimation(halfExpandedWidth, halfExpandedHeight, startWidth - halfExpandedWidth,
                        startHeight - halfExpandedHeight, cTime)
                } else {
                    performAnimation(expandedWidth, expandedHeight, startWidth - expandedWidth,
                        startHeight - expandedHeight, cTime)
                }
            }
        }

        view.requestLayout()
    }

    fun setCollapsed() {
        // Reverses a run that is leaving the collapsed state: the run's target becomes its start,
        // and startTime moves so that the elapsed time becomes duration minus the old elapsed
        // time. With duration 300 and 100 ms elapsed, startTime becomes now − 200, so the fraction
        // goes from 1/3 to 2/3.
        if (isAnimInProgress && currentStatus == AnimationStatus.COLLAPSED
            && nextStatus != AnimationStatus.COLLAPSED) {
            currentStatus = nextStatus
            nextStatus = AnimationStatus.COLLAPSED
            startTime = 2 * AnimationUtils.currentAnimationTimeMillis() - startTime - duration
        }
        // After a reversal the run is still in progress, so COLLAPSED goes to pendingStatus. When
        // the run ends, it finds the view already collapsed and starts nothing.
        setupAnimation(AnimationStatus.COLLAPSED)

        // Does not start when already collapsed or while a run is in progress; in that case the
        // target starts once the run ends.
        if (currentStatus != AnimationStatus.COLLAPSED
            && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    fun setExpanded() {
        setupAnimation(AnimationStatus.EXPANDED)

        if (currentStatus != AnimationStatus.EXPANDED
            && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    fun setHalfExpanded() {
        setupAnimation(AnimationStatus.HALF_EXPANDED)

        if (currentStatus != AnimationStatus.HALF_EXPANDED
            && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    enum class AnimationStatus {
        COLLAPSED,
        HALF_EXPANDED,
        EXPANDED
    }
}
