/*
 * Scroll listener that copies the list's first visible position onto the keyboard service each
 * time the scroll state changes.
 */
package com.velnenor;

import android.widget.AbsListView;

final class ScrollPositionListener implements AbsListView.OnScrollListener {
    final VelneNor ime;

    ScrollPositionListener(VelneNor ime) {
        this.ime = ime;
    }

    /**
     * Per-scroll events are ignored, and the position is recorded only on state changes.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.ime.firstVisiblePosition = view.getFirstVisiblePosition();
    }
}
