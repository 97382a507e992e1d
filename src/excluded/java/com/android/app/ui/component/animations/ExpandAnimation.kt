/*
 * Animates a view's layout width and height between three fixed sizes given at construction:
 * collapsed, half expanded and expanded. The set* methods pick a target and start this same
 * Animation object on the view. On each frame, applyTransformation interpolates from the size of
 * currentStatus toward nextStatus and requests a layout. The listener tracks isAnimInProgress and
 * copies nextStatus into currentStatus when a run ends. A target asked for during a run is kept in
 * pendingStatus, and only the latest one is started after the run ends.
 */
package com.android.app.ui.component.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import com.android.app.ui.component.animations.ExpandAnimation.AnimationStatus.COLLAPSED
import com.android.app.ui.component.animations.ExpandAnimation.AnimationStatus.EXPANDED
import com.android.app.ui.component.animations.ExpandAnimation.AnimationStatus.HALF_EXPANDED

class ExpandAnimation(
    private val view: View,
    private val startWidth: Int,
    private val startHeight: Int,
    private val halfExpandedWidth: Int,
    private val halfExpandedHeight: Int,
    private val expandedWidth: Int,
    private val expandedHeight: Int
) : Animation() {

    enum class AnimationStatus {
        COLLAPSED,
        HALF_EXPANDED,
        EXPANDED,
    }

    /**
     * Set by the listener's start and end callbacks; setupAnimation and the set* methods read it
     * to choose between queueing a target and starting a run.
     */
    var isAnimInProgress = false

    /**
     * currentStatus is the size the view rests at; nextStatus is the size the current or last run
     * heads to. Both start as COLLAPSED, so the first run grows from the start size.
     */
    private var currentStatus = COLLAPSED
    private var nextStatus = COLLAPSED
    /**
     * Holds only the most recent target asked for during a run, and is null when none is waiting.
     */
    private var pendingStatus: AnimationStatus? = null

    init {
        fillEnabled = true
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
                    // Re-read when the runnable runs. setupAnimation clears it because no run is
                    // active now, and no run starts if the queued target equals the size just
                    // reached.
                    val status = pendingStatus ?: return@post
                    setupAnimation(status)
                    if (currentStatus != status && !isAnimInProgress) {
                        view.startAnimation(this@ExpandAnimation)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /*NO-OP*/
            }
        })
    }

    /**
     * Sets each dimension to current plus delta times interpolatedTime, truncated. For example, a
     * height going from 100 to 300 at time 0.25 becomes 100 + 200 × 0.25 = 150. Layout params are
     * changed in place, so the caller must request a layout.
     */
    private fun performAnimation(
        currentWidth: Int,
        currentHeight: Int,
        deltaWidth: Int,
        deltaHeight: Int,
        interpolatedTime: Float
    ) {
        // No differential change -> nothing to animate.
        if (deltaHeight != 0) {
            view.layoutParams.height =
                (currentHeight + deltaHeight * interpolatedTime).toInt()
        }
        // No differential change -> nothing to animate.
        if (deltaWidth != 0) {
            view.layoutParams.width =
                (currentWidth + deltaWidth * interpolatedTime).toInt()
        }
    }

    private fun setupAnimation(status: AnimationStatus) {
        // A running animation keeps its target; the new one is kept until the run ends.
        if (isAnimInProgress) {
            pendingStatus = status
        } else {
            nextStatus = status
            pendingStatus = null
        }
    }

    /**
     * The start size comes from currentStatus, and each branch folds the remaining cases into its
     * else. For example, a COLLAPSED target from anything other than HALF_EXPANDED animates from
     * the expanded size.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when (nextStatus) {
            COLLAPSED -> {
                when (currentStatus) {
                    HALF_EXPANDED -> {
                        performAnimation(
                            currentWidth = halfExpandedWidth,
                            currentHeight = halfExpandedHeight,
                            deltaWidth = startWidth - halfExpandedWidth,
                            deltaHeight = startHeight - halfExpandedHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }

                    else -> {
                        performAnimation(
                            currentWidth = expandedWidth,
                            currentHeight = expandedHeight,
                            deltaWidth = startWidth - expandedWidth,
                            deltaHeight = startHeight - expandedHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }
                }
            }

            EXPANDED -> {
                when (currentStatus) {
                    COLLAPSED -> {
                        performAnimation(
                            currentWidth = startWidth,
                            currentHeight = startHeight,
                            deltaWidth = expandedWidth - startWidth,
                            deltaHeight = expandedHeight - startHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }

                    else -> {
                        performAnimation(
                            currentWidth = halfExpandedWidth,
                            currentHeight = halfExpandedHeight,
                            deltaWidth = expandedWidth - halfExpandedWidth,
                            deltaHeight = expandedHeight - halfExpandedHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }
                }
            }

            HALF_EXPANDED -> {
                when (currentStatus) {
                    COLLAPSED -> {
                        performAnimation(
                            currentWidth = startWidth,
                            currentHeight = startHeight,
                            deltaWidth = halfExpandedWidth - startWidth,
                            deltaHeight = halfExpandedHeight - startHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }

                    else -> {
                        performAnimation(
                            currentWidth = expandedWidth,
                            currentHeight = expandedHeight,
                            deltaWidth = halfExpandedWidth - expandedWidth,
                            deltaHeight = halfExpandedHeight - expandedHeight,
                            interpolatedTime = interpolatedTime
                        )
                    }
                }
            }
        }
        view.requestLayout()
    }

    fun setCollapsed() {
        val status = COLLAPSED
        // This applies only to a run heading away from COLLAPSED. Swapping the statuses turns that
        // run back toward COLLAPSED. The new startTime mirrors the elapsed time: with 100 ms of
        // 300 gone, the run resumes at 200 ms and ends 100 ms later.
        if (isAnimInProgress && currentStatus == status && nextStatus != status) {
            currentStatus = nextStatus
            nextStatus = status
            startTime = 2 * AnimationUtils.currentAnimationTimeMillis() - startTime - duration
        }
        // During that reversed run this only queues COLLAPSED, which the end callback then finds
        // already reached.
        setupAnimation(status)
        // While an animation is running, the call does not retarget it: the new target starts once
        // the run ends.
        if (currentStatus != status && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    /**
     * Unlike setCollapsed, a request made during a run never changes that run and waits in
     * pendingStatus.
     */
    fun setExpanded() {
        val status = EXPANDED
        setupAnimation(status)
        if (currentStatus != status && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    fun setHalfExpanded() {
        val status = HALF_EXPANDED
        setupAnimation(status)
        if (currentStatus != status && !isAnimInProgress) {
            view.startAnimation(this)
        }
    }

    companion object {
        const val DEFAULT_ANIM_DURATION = 300L
    }
}
