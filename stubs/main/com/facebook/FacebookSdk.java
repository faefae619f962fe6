// Stand-in for the Facebook SDK's FacebookSdk (sign-in service, not rebuilt): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
