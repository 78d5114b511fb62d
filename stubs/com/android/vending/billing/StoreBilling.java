// Stand-in for the Play Store billing service (outside library): nothing is ever bought, so it
// answers unpaid; only a test's own setPaidForTest call changes that.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

public final class StoreBilling {
    private static volatile boolean paid;

    public static boolean isPaid(Context context) {
        return paid;
    }

    // The stand-in store completes no purchase.
    public static boolean buy(Activity activity) {
        return isPaid(activity);
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
