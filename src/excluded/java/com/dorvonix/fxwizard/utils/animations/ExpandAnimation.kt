/*
 * Animates a view's layout width and height between three fixed sizes (collapsed, half-expanded
 * and expanded) as one reusable Animation started on that same view. setCollapsed, setExpanded and
 * setHalfExpanded choose a target through setupAnimation, which stores it as nextStatus, or as
 * pendingStatus while a run is in progress. applyTransformation then interpolates from the size
 * implied by currentStatus toward the size of nextStatus. The listener set in init marks runs in
 * progress, commits nextStatus to currentStatus when a run ends, and posts a follow-up run for any
 * pending target.
 */
package com.dorvonix.fxwizard.utils.animations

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
        const val DEFAULT_ANIM_DURATION: Long = 300
    }

    /**
     * currentStatus is the state the view last finished in, nextStatus is the target of the
     * current or next run, and pendingStatus holds a target requested during a run.
     */
    private var currentStatus: AnimationStatus = AnimationStatus.COLLAPSED
        private set
    private var nextStatus: AnimationStatus = currentStatus
    private var pendingStatus: AnimationStatus? = null

    /**
     * The listener sets this at the start of a run and clears it at the end; setupAnimation and
     * the public setters use it to decide whether to queue a target or start a run.
     */
    var isAnimInProgress = false

    enum class AnimationStatus {
        COLLAPSED, HALF_EXPANDED, EXPANDED
    }

    init {
        isFillEnabled = true
        // The duration is the shared 300 ms constant, which BaseAnimations also uses.
        duration = DEFAULT_ANIM_DURATION
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimInProgress = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Committing the target here means the next applyTransformation takes its start
                // size from the size just reached.
                currentStatus = nextStatus
                isAnimInProgress = false
                // A target asked for during the run starts its own run once this one has ended.
                if (pendingStatus != null) view.post {
                    // The value is read again inside the posted block because setupAnimation may
                    // clear or replace pendingStatus before the block runs.
                    val status = pendingStatus ?: return@post
                    setupAnimation(status)
                    if (currentStatus != status && !isAnimInProgress) {
                        view.startAnimation(this@ExpandAnimation)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // Nothing
            }
        })
    }

    private fun performAnimation(fromWidth: Int,
        fromHeight: Int,
        deltaValueWidth: Int,
        deltaValueHeight: Int,
        interpolatedTime: Float
    ) {
        // A zero delta leaves that dimension untouched, so the layout param is not overwritten
        // when start and end sizes match. For example, fromHeight 100 with delta 200 at
        // interpolatedTime 0.5 gives height 200.
        if (deltaValueHeight != 0) {
            view.layoutParams.height = (fromHeight + deltaValueHeight * interpolatedTime).toInt()
        }
        if (deltaValueWidth != 0) {
            view.layoutParams.width = (fromWidth + deltaValueWidth * interpolatedTime).toInt()
        }
    }

    private fun setupAnimation(animationStatus: AnimationStatus) {
        // A running animation keeps its target; the new one is kept until the run ends.
        if (isAnimInProgress) {
            pendingStatus = animationStatus
        } else {
            nextStatus = animationStatus
            pendingStatus = null
        }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when {
            // The start size comes from currentStatus. For a HALF_EXPANDED target, any state other
            // than COLLAPSED is treated as starting from expanded. For example, collapsed height
            // 100 to half height 300 at time 0.25 gives 150.
            nextStatus == AnimationStatus.HALF_EXPANDED && currentStatus == AnimationStatus.COLLAPSED -> performAnimation(startWidth,
                startHeight, halfExpandedWidth - startWidth, halfExpandedHeight - startHeight, interpolatedTime)
            nextStatus == AnimationStatus.HALF_EXPANDED && currentStatus != AnimationStatus.COLLAPSED -> performAnimation(expandedWidth,
                expandedHeight, halfExpandedWidth - expandedWidth, halfExpandedHeight - expandedHeight, interpolatedTime)
            nextStatus == AnimationStatus.EXPANDED && currentStatus == AnimationStatus.COLLAPSED -> performAnimation(startWidth,
                startHeight, expandedWidth - startWidth, expandedHeight - startHeight, interpolatedTime)
            nextStatus == AnimationStatus.EXPANDED && currentStatus != AnimationStatus.COLLAPSED -> performAnimation(halfExpandedWidth,
                halfExpandedHeight, expandedWidth - halfExpandedWidth, expandedHeight - halfExpandedHeight, interpolatedTime)
            nextStatus == AnimationStatus.COLLAPSED && currentStatus == AnimationStatus.HALF_EXPANDED -> performAnimation(halfExpandedWidth,
                halfExpandedHeight, startWidth - halfExpandedWidth, startHeight - halfExpandedHeight, interpolatedTime)
            nextStatus == AnimationStatus.COLLAPSED && currentStatus != AnimationStatus.HALF_EXPANDED -> performAnimation(expandedWidth,
                expandedHeight, startWidth - expandedWidth, startHeight - expandedHeight, interpolatedTime)
        }

        // Changing layoutParams fields in place does not start a layout pass, so requestLayout is
        // needed for each frame to show.
        view.requestLayout()
    }

    fun setCollapsed() {
        val collapsed = AnimationStatus.COLLAPSED
        if (isAnimInProgress && currentStatus == collapsed && nextStatus != collapsed) {
            currentStatus = nextStatus
            // Shifting startTime this way turns elapsed time e into duration minus e. For example,
            // with a duration of 300 and 100 ms elapsed, startTime becomes now minus 200.
            startTime = 2 * AnimationUtils.currentAnimationTimeMillis() - startTime - duration
        }
        setupAnimation(collapsed)
        // Nothing starts if the view is already at the target or an animation is running; in the
        // latter case the target starts once the run ends.
        if (currentStatus != collapsed && !isAnimInProgress) view.startAnimation(this)
    }

    fun setExpanded() {
        val expanded = AnimationStatus.EXPANDED
        // This follows the same pattern as setCollapsed but has no in-run adjustment, so a request
        // made during a run is only queued as pendingStatus.
        setupAnimation(expanded)
        if (currentStatus != expanded && !isAnimInProgress) view.startAnimation(this)
    }

    fun setHalfExpanded() {
        val halfExpanded = AnimationStatus.HALF_EXPANDED
        setupAnimation(halfExpanded)
        if (currentStatus != halfExpanded && !isAnimInProgress) view.startAnimation(this)
    }

}
