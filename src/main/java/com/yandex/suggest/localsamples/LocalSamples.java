/*
 * Supplies the built-in list of sample strings used to seed a samples storage.
 */
package com.yandex.suggest.localsamples;

import androidx.annotation.NonNull;

import java.util.List;

public interface LocalSamples {
    @NonNull
    List<String> getSamples();
}
