/*
 * Runs one-shot fade and slide animations on a view, each lasting
 * ExpandAnimation.DEFAULT_ANIM_DURATION, and calls an optional action when one ends. Fades use the
 * view's property animator and change its real alpha. Slides use view animations, which move only
 * what is drawn while the view keeps its laid-out place.
 */
package com.android.app.ui.widget.wizard.utils.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object BaseAnimations {

    fun fadeIn(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        // With force, the view first jumps to fully transparent, so the fade always covers the
        // whole range instead of starting from the current alpha.
        if (force) {
            view.alpha = 0.0f
        }
        view.animate()
            .alpha(1.0f)
            .setDuration(ExpandAnimation.DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationEndAction?.invoke()
                }
            })
    }

    fun fadeOut(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        if (force) {
            view.alpha = 1.0f
        }
        view.animate()
            .alpha(0.0f)
            .setDuration(ExpandAnimation.DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationEndAction?.invoke()
                }
            })
    }

    /**
     * Bridges the three-method listener interface to a single end action; start and repeat are
     * ignored.
     */
    private fun setAnimationListener(animation: Animation, animationEndAction: () -> Unit) {
        with(animation) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    animationEndAction.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }

    fun slideToBottom(view: View, animationEndAction: (() -> Unit)? = null) {
        // Moves down by the view's current height, so a view with height 0 does not move.
        // fillAfter keeps it drawn at the end position after the run.
        val move = TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply {
            duration = ExpandAnimation.DEFAULT_ANIM_DURATION
            fillAfter = true
        }

        view.startAnimation(move)
        animationEndAction?.let { setAnimationListener(move, it) }
    }

    fun slideToTop(view: View, animationEndAction: (() -> Unit)? = null) {
        val move = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply {
            duration = ExpandAnimation.DEFAULT_ANIM_DURATION
            fillAfter = true
        }

        view.startAnimation(move)
        animationEndAction?.let { setAnimationListener(move, it) }
    }
}
