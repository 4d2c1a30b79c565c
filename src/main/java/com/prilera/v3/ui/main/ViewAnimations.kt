/*
 * Rotates a view, such as a floating action button, to 135 degrees over 200 ms using its
 * ViewPropertyAnimator.
 */
package com.prilera.v3.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewAnimations {
    companion object {
        fun rotateFab(v: View) {
            v.animate()
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                    }
                })
                .rotation(135f)
        }
    }
}
