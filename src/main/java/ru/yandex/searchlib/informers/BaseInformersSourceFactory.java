/*
 * Base for InformersSourceFactory implementations that keeps the InformersConfig they were built
 * with for subclasses to read.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

abstract class BaseInformersSourceFactory implements InformersSourceFactory {

    @NonNull
    protected final InformersConfig config;

    protected BaseInformersSourceFactory(@NonNull final InformersConfig config) {
        this.config = config;
    }
}
