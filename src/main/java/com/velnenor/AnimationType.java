/*
 * Integer codes naming a switch animation; VelneNor.onKey sends SLIDE_LEFT for key code -99 and
 * FADE for every other key.
 */
package com.velnenor;

/**
 * The animation a layout switch plays. Constants, so LayoutSwitchAnimator can switch on them.
 */
final class AnimationType {
    static final int FADE = 0;
    static final int SLIDE_LEFT = 1;
    static final int SLIDE_RIGHT = 2;
}
