// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.support.api.a;

import android.content.Context;

/** Creates the location kit's API clients; named as the callers name it. */
public final class a_2 {
    private a_2() {
    }

    public static b_2 b(Context context, Object options) {
        return new b_2();
    }

    public static h c(Context context, Object options) {
        return new h();
    }
}
