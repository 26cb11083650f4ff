/*
 * Supplies DocumentJsonParser instances, each built by newInstance around the DocumentJsonProvider
 * that the stored Dagger provider returns at the moment get is called.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

import flex.parser.DocumentJsonProvider;

public final class DocumentJsonParser_Factory implements Factory<DocumentJsonParser> {
    private final Provider<DocumentJsonProvider> documentJsonProvider;

    private DocumentJsonParser_Factory(Provider<DocumentJsonProvider> documentJsonProvider) {
        this.documentJsonProvider = documentJsonProvider;
    }

    @Override
    public DocumentJsonParser get() {
        return newInstance(documentJsonProvider.get());
    }

    /**
     * This is the only way to obtain the factory because the constructor is private; the provider
     * is stored here and not queried until get runs.
     */
    public static DocumentJsonParser_Factory create(Provider<DocumentJsonProvider> documentJsonProvider) {
        return new DocumentJsonParser_Factory(documentJsonProvider);
    }

    public static DocumentJsonParser newInstance(DocumentJsonProvider documentJsonProvider) {
        return new DocumentJsonParser(documentJsonProvider);
    }
}
