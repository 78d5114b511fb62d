package com.velnenor;

import android.inputmethodservice.Keyboard;
import android.view.View;

/**
     * Listener for delete key.
     */
    final
    class DeleteKeyClickListener implements View.OnClickListener {
        final VelneNor keyboard;

        DeleteKeyClickListener(VelneNor keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public final void onClick(View v) {
            // Sends the delete key code through onKey, and only while an editor is connected.
            if (keyboard.getCurrentInputConnection() != null)
                keyboard.onKey(Keyboard.KEYCODE_DELETE, null, -1, new int[]{Keyboard.KEYCODE_DELETE}, false);
        }
    }
