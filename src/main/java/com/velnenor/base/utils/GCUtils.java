/*
 * Runs an operation that may run out of memory, and retries it after asking for a garbage
 * collection. A single shared instance is used through getInstance.
 */
package com.velnenor.base.utils;

import com.velnenor.utils.Log;

/**
 * Runs memory-heavy operations, retrying after a GC when they run out of memory.
 */
public final class GCUtils {
    public interface MemRelatedOperation {
        void operation();
    }

    private static final int MAX_TRIES = 5;
    private static final GCUtils INSTANCE = new GCUtils();

    public static GCUtils getInstance() {
        return INSTANCE;
    }

    public void performOperation(String tag, MemRelatedOperation op) {
        // i counts tries from 1. Failures 1 to 4 each log and request a GC; the fifth
        // OutOfMemoryError is rethrown. Any other exception escapes at once, with no retry.
        for (int i = 1; ; i++) {
            try {
                op.operation();
                return;
            } catch (OutOfMemoryError e) {
                // The last try's error goes to the caller.
                if (i == MAX_TRIES) throw e;
                Log.w(tag, "Out of memory on try %d; running GC and retrying", i);
                System.gc();
            }
        }
    }
}
