/*
 * Slides a panel view horizontally: slideIn moves it in from one view width to the right and
 * leaves it in place, while slideOut moves it back out to the right, optionally fading it, and
 * then hides it. The static animating flag is true only while a slideOut animation is running, and
 * animDuration sets the length of both.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ViewAnimator {

    /**
     * Only the slideOut listener changes this: true when the animation starts, false after the
     * view is hidden.
     */
    public static boolean animating = false;


    /**
     * Length in milliseconds for every animation in both sets.
     */
    private static int animDuration = 450;


    public static boolean slideIn(Context mContext, final View animatedView, boolean trueWhenBackAndForth) {
        //从右边到左侧页面弹出
        AnimationSet set = new AnimationSet(true);
        // A start X of 1f relative to itself puts the view one full width to the right; the end X
        // of 0f is its laid-out position, and Y stays at 0.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f);


        set.setDuration(animDuration);

        // Keeps the view at its final position after the set finishes instead of snapping back.
        set.setFillAfter(true);
        set.addAnimation(anim);

        if (animatedView != null) {
            // The view is made visible first, because slideOut leaves it GONE.
            animatedView.setVisibility(View.VISIBLE);
            animatedView.startAnimation(set);

            return true;
        } else {
            return false;
        }
    }

    public static boolean slideOut(Context mContext, final View animatedView, boolean trueWhenBackAndForth) {
        AnimationSet set = new AnimationSet(true);

        //收回到右侧
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f);

        set.setDuration(animDuration);
        // Applies the start transformation before the set begins, so the view starts from its
        // laid-out position.
        set.setFillBefore(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            //动画结束后会调用，在这进行隐藏。
            public void onAnimationEnd(Animation animation) {
                // Hiding the view here removes it from the screen; without this, it would return
                // to its laid-out position once the slide ends.
                animatedView.setVisibility(View.GONE);
                animating = false;
            }
        });
        set.addAnimation(anim);
        //添加渐变透明效果
        if (trueWhenBackAndForth) {
            // Runs in the same set and over the same duration as the slide, taking alpha from
            // opaque to fully transparent.
            set.addAnimation(new AlphaAnimation(1f, 0f));
        }
        // With a null view no animation starts, so the listener never runs and animating is left
        // unchanged.
        if (animatedView != null) {
            animatedView.startAnimation(set);
            return true;
        } else {
            return false;
        }
    }
}
