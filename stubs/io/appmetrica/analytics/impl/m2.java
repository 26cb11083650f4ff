// Stand-in for the AppMetrica SDK internals, which can't be had here.
package io.appmetrica.analytics.impl;

public final class m2 {
    public static final l2 a = new l2();

    private m2() {
    }
}
