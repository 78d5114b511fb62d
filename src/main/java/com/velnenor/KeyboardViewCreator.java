/*
 * Inflates the main keyboard layout and stores it as the keyboard's view, wrapped as a
 * GCUtils.MemRelatedOperation so it can be run through GCUtils.
 */
package com.velnenor;

import com.velnenor.base.utils.GCUtils;
import com.velnenor.keyboards.views.AnyKeyboardView;
import com.appstech.barcelona.R;

final class KeyboardViewCreator implements GCUtils.MemRelatedOperation {
        final VelneNor keyboard;

        KeyboardViewCreator(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void operation() {
            // The view is inflated without a parent and cast, so the layout's root must be an
            // AnyKeyboardView.
            keyboard.keyboardView = (AnyKeyboardView) keyboard.getLayoutInflater().inflate(R.layout.main_keyboard_layout, null);
        }
    }
