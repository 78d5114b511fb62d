/*
 * Plays an exit animation on the keyboard view before a layout-switch key is delivered, then sets
 * the matching entry animation and sends the key once the exit ends. Animations exist only while
 * the configured suggestion level is Full. They are reloaded or dropped whenever a preference
 * changes. The key code and animation type are stored between animateOrSendKey and onAnimationEnd,
 * so a second call before an exit ends replaces both, and the end handler sends the latest key.
 */
package com.velnenor;

import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velnenor.keyboards.views.AnyKeyboardView;
import com.appstech.barcelona.R;
import com.menny.android.iconmekeyboard.AnyApplication;

public final class LayoutSwitchAnimator
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Animation.AnimationListener {
    /**
     * All six animations are loaded and cleared together, so a non-null fade-out means all of them
     * exist.
     */
    private Animation mFadeOutAnimation = null;
    private Animation mFadeInAnimation = null;
    private Animation mSlideOutLeftAnimation = null;
    private Animation mSlideInRightAnimation = null;
    private Animation mSlideOutRightAnimation = null;
    private Animation mSlideInLeftAnimation = null;
    private final VelneNor mKeyboard;
    private int mAnimationType = AnimationType.FADE;
    private int mKeyCode;

    /**
     * Registers this object with the app config and loads the animations at once, so they match
     * the current setting from the start.
     */
    LayoutSwitchAnimator(VelneNor keyboard) {
        mKeyboard = keyboard;
        AnyApplication.getConfig().addChangedListener(this);
        updateAnimations();
    }

    final void clearAnimations() {
        mFadeOutAnimation = null;
        mFadeInAnimation = null;
        mSlideOutLeftAnimation = null;
        mSlideInRightAnimation = null;
        mSlideOutRightAnimation = null;
        mSlideInLeftAnimation = null;
    }

    /**
     * Without animations or without a keyboard view, the key goes straight to onKey. Otherwise
     * only layout-switch keys wait for the exit animation to end.
     */
    final void animateOrSendKey(int animationType, int keyCode) {
        mAnimationType = animationType;
        mKeyCode = keyCode;
        AnyKeyboardView anyKeyboardView = mKeyboard.keyboardView;
        if (mFadeOutAnimation == null || anyKeyboardView == null) {
            mKeyboard.onKey(mKeyCode, null, -1, new int[]{mKeyCode}, false);
            return;
        }
        boolean isLayoutSwitchKey;
        switch (mKeyCode) {
            // These codes together with KEYCODE_MODE_CHANGE are the only keys that animate. Every
            // other key is sent at once.
            case -99:
            case -97:
            case -96:
            case -95:
            case -94:
            case Keyboard.KEYCODE_MODE_CHANGE:
                isLayoutSwitchKey = true;
                break;
            default:
                isLayoutSwitchKey = false;
                break;
        }
        if (isLayoutSwitchKey) {
            Animation animation;
            switch (mAnimationType) {
                case AnimationType.SLIDE_LEFT:
                    animation = mSlideOutLeftAnimation;
                    break;
                case AnimationType.SLIDE_RIGHT:
                    animation = mSlideOutRightAnimation;
                    break;
                default:
                    animation = mFadeOutAnimation;
                    break;
            }
            // The key is not sent here. onAnimationEnd sends it, because this class listens to
            // every exit animation.
            anyKeyboardView.startAnimation(animation);
            return;
        }
        mKeyboard.onKey(mKeyCode, null, -1, new int[]{mKeyCode}, false);
    }

    /**
     * Runs only for the three exit animations, the only ones given this listener. The entry
     * animation is the mirror of the exit: sliding out left enters from the right, sliding out
     * right enters from the left, and a fade-out pairs with a fade-in.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation entryAnimation;
        AnyKeyboardView anyKeyboardView = mKeyboard.keyboardView;
        if (anyKeyboardView != null) {
            switch (mAnimationType) {
                case AnimationType.SLIDE_LEFT:
                    entryAnimation = mSlideInRightAnimation;
                    break;
                case AnimationType.SLIDE_RIGHT:
                    entryAnimation = mSlideInLeftAnimation;
                    break;
                default:
                    entryAnimation = mFadeInAnimation;
                    break;
            }
            anyKeyboardView.setEntryAnimation(entryAnimation);
        }
        // The key is sent even when the view has gone away during the animation.
        mKeyboard.onKey(mKeyCode, null, -1, new int[]{mKeyCode}, false);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateAnimations();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Loads all six animations only if none are loaded, and clears them when the level is anything
     * but Full. Only the three exit animations get this class as their listener.
     */
    private void updateAnimations() {
        if (AnyApplication.getConfig().getSuggestionLevel() == SuggestionLevel.Full) {
            if (mFadeOutAnimation == null) {
                mFadeOutAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(), R.anim.layout_switch_fadeout);
                mFadeOutAnimation.setAnimationListener(this);
                mFadeInAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(), R.anim.layout_switch_fadein);
                mSlideOutLeftAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(),
                        R.anim.layout_switch_slide_out_left);
                mSlideOutLeftAnimation.setAnimationListener(this);
                mSlideInRightAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(),
                        R.anim.layout_switch_slide_in_right);
                mSlideOutRightAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(),
                        R.anim.layout_switch_slide_out_right);
                mSlideOutRightAnimation.setAnimationListener(this);
                mSlideInLeftAnimation = AnimationUtils.loadAnimation(mKeyboard.getApplicationContext(), R.anim.layout_switch_slide_in_left);
            }
        } else if (mFadeOutAnimation != null) {
            clearAnimations();
        }
    }
}
