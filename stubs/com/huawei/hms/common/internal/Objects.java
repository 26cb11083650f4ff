// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
