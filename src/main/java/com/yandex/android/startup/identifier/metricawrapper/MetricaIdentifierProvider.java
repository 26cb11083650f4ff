/*
 * Same behavior as its parent; the constructor initializes the library through the parent.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;

public class MetricaIdentifierProvider extends MetricaStartupClientIdentifierProvider {
    public MetricaIdentifierProvider(Context context) {
        super(context);
    }
}
