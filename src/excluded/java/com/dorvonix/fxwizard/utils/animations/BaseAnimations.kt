/*
 * Provides view animations that share the expand animation's default duration. fadeIn and fadeOut
 * drive the view's alpha through its property animator, while slideToBottom and slideToTop run a
 * TranslateAnimation over the view's current height. Each takes an optional action that runs when
 * the animation ends: fades attach it through an AnimatorListenerAdapter, and slides attach it
 * through the private setAnimationListener helper.
 */
package com.dorvonix.fxwizard.utils.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.dorvonix.fxwizard.utils.animations.ExpandAnimation.Companion.DEFAULT_ANIM_DURATION

object BaseAnimations {

    fun fadeIn(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        // With force set, alpha is reset to 0 first so the fade covers the full range even if the
        // view is already visible; otherwise it fades from the view's current alpha.
        if (force) view.alpha = 0F
        view
            .animate()
            .alpha(1F)
            .setDuration(DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    animationEndAction?.invoke()
                }
            })
    }

    fun fadeOut(view: View, force: Boolean = false, animationEndAction: (() -> Unit)? = null) {
        if (force) view.alpha = 1F
        view
            .animate()
            .alpha(0F)
            .setDuration(DEFAULT_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    animationEndAction?.invoke()
                }
            })
    }

    private fun setAnimationListener(animation: Animation, animationEndAction: () -> Unit) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Nothing
            }

            override fun onAnimationEnd(animation: Animation?) {
                animationEndAction()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // Nothing
            }
        })
    }

    fun slideToBottom(view: View, animationEndAction: (() -> Unit)? = null) {
        // Moves from the view's own position down by its current height, so a view that has not
        // been laid out has height 0 and does not move. fillAfter keeps the view drawn at the end
        // offset, but its layout position does not change.
        val animation = TranslateAnimation(0F, 0F, 0F, view.height.toFloat()).apply {
            duration = DEFAULT_ANIM_DURATION
            fillAfter = true
        }

        view.startAnimation(animation)
        // A listener is attached only when an end action is given.
        animationEndAction?.also { setAnimationListener(animation, it) }
    }

    fun slideToTop(view: View, animationEndAction: (() -> Unit)? = null) {
        // Mirror of slideToBottom: starts one height below and returns to zero offset.
        val animation = TranslateAnimation(0F, 0F, view.height.toFloat(), 0F).apply {
            duration = DEFAULT_ANIM_DURATION
            fillAfter = true
        }

        view.startAnimation(animation)
        animationEndAction?.also { setAnimationListener(animation, it) }
    }
}
