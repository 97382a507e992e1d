/*
 * Provides view animations that each last 300 ms. Fades run through the view's property animator
 * and change its real alpha. Slides use a TranslateAnimation that only moves where the view is
 * drawn, and fillAfter keeps it drawn there after the run ends. Each animation can run an optional
 * callback when it ends.
 */
package com.android.app.ui.component.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object BaseAnimations {
    fun fadeIn(
        view: View,
        force: Boolean = false,
        animationEndAction: (() -> Unit)? = null
    ) {
        // With force, the fade starts from fully transparent rather than the current alpha, so a
        // view already at alpha 1 still visibly fades in.
        if (force) {
            view.alpha = 0f
        }
        // The listener is set even when the action is null, which replaces any listener an earlier
        // animate() call left on this view's animator.
        view.animate().alpha(1f).setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationEndAction?.invoke()
                }
            })
    }

    fun fadeOut(
        view: View,
        force: Boolean = false,
        animationEndAction: (() -> Unit)? = null
    ) {
        if (force) {
            view.alpha = 1f
        }
        view.animate().alpha(0f).setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationEndAction?.invoke()
                }
            })
    }

    /**
     * Only the end callback does work; slides call this helper only when they have an action to
     * run.
     */
    private fun setAnimationListener(animation: Animation, animationEndAction: () -> Unit) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                /*NO-OP*/
            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEndAction()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /*NO-OP*/
            }
        })
    }

    fun slideToBottom(
        view: View,
        animationEndAction: (() -> Unit)? = null
    ) {
        // Moves the view down by its own current height; a view not yet laid out has height 0, so
        // nothing visibly moves.
        val animation = TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply {
            duration = 300L
            fillAfter = true
        }
        view.startAnimation(animation)
        animationEndAction?.let {
            setAnimationListener(animation, animationEndAction)
        }
    }

    fun slideToTop(
        view: View,
        animationEndAction: (() -> Unit)? = null
    ) {
        val animation = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply {
            duration = 300L
            fillAfter = true
        }
        view.startAnimation(animation)
        animationEndAction?.let {
            setAnimationListener(animation, animationEndAction)
        }
    }
}
