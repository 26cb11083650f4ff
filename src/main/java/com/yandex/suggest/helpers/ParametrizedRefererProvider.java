package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;

/**
 * A referer provider that also names the url parameter the referer goes into.
 */
public interface ParametrizedRefererProvider extends RefererProvider {
    @NonNull
    String getParamName();
}
