/*
 * Provides fade and slide animations for a single View, all timed with
 * ExpandAnimation.DEFAULT_ANIM_DURATION (300 ms). Fades go through the view's
 * ViewPropertyAnimator, while slides build a TranslateAnimation and start it on the view. Every
 * method takes an optional callback that runs when its animation ends.
 */
package com.dorvonix.sceneeditor.utils.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object BaseAnimations {


    /**
     * Fades a view in
     */
    fun fadeIn(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        // With force the fade always starts from fully transparent; without it the fade starts
        // from the current alpha, so a view already at 1 shows no change.
        if (force) {
            view.alpha = 0f
        }

        // The view's animator is shared, so setListener replaces any listener from an earlier
        // fade; the adapter is attached even when no action is given.
        view.animate().alpha(1f).setDuration(ExpandAnimation.DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    animationEndAction?.invoke()
                }
            })
    }


    /**
     * Fades a view out
     */
    fun fadeOut(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        // With force the fade always starts from fully opaque rather than from the current alpha.
        if (force) {
            view.alpha = 1f
        }

        view.animate().alpha(0f).setDuration(ExpandAnimation.DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    animationEndAction?.invoke()
                }
            })
    }

    /**
     * Adapts a plain callback to Animation.AnimationListener; only the end event is forwarded.
     */
    private fun setAnimationListener(animation: Animation, animationEndAction: () -> Unit) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEndAction()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
    }

    /**
     * Moves a view to the bottom with a std duration
     */
    fun slideToBottom(view: View, animationEndAction: (() -> Unit)? = null) {
        // Shifts the drawing down by the view's own height (e.g. 200 px tall ends 200 px lower);
        // fillAfter keeps that offset after the end, while the layout position is unchanged.
        val animation =
            TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply {
                duration = ExpandAnimation.DEFAULT_ANIM_DURATION
                fillAfter = true
            }
        view.startAnimation(animation)
        animationEndAction?.let {
            setAnimationListener(animation, it)
        }
    }

    /**
     * Moves a view to the top with a std duration
     */
    fun slideToTop(view: View, animationEndAction: (() -> Unit)? = null) {
        // Starts drawn one height below and ends at offset 0, which reverses slideToBottom.
        val animation =
            TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply {
                duration = ExpandAnimation.DEFAULT_ANIM_DURATION
                fillAfter = true
            }
        view.startAnimation(animation)

        animationEndAction?.let {
            setAnimationListener(animation, it)
        }
    }


}
