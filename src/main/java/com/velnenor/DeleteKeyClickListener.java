package com.velnenor;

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
            // Sends key code -5 through onKey, and only while an editor is connected.
            if (keyboard.getCurrentInputConnection() != null)
                keyboard.onKey(-5, null, -1, new int[]{-5}, false);
        }
    }
