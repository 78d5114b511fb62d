/*
 * Wraps another dialog click listener. It dismisses the dialog, tells the service when this is its
 * selection dialog, and passes only in-range item positions on to the wrapped listener.
 */
package com.velnenor;

import android.content.DialogInterface;

import com.velnenor.utils.Log;

final class SelectionDialogClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;
    final DialogInterface.OnClickListener listener;
    final CharSequence[] items;

    SelectionDialogClickListener(VelneNor ime, CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.ime = ime;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (dialog == this.ime.selectionDialog) {
            this.ime.onSelectionDismissed();
        }
        // Button codes and out-of-range positions count as a cancel; for example, with 3 items,
        // which = 3 or which = -1 returns here without calling listener.
        if (which < 0 || which >= this.items.length) {
            Log.d("ASK", "Selection dialog popup canceled");
            return;
        }
        Log.d("ASK", "User selected '%s' at position %d", this.items[which], which);
        this.listener.onClick(dialog, which);
    }
}
