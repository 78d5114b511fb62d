/*
 * Dialog click handler that ignores every click, because its onClick body is empty.
 */
package com.velnenor;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final VelneNor ime;

    NoOpDialogClickListener(VelneNor ime) {
        this.ime = ime;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
