/*
 * Gives the informer retrievers to use and, when one exists, the retriever serving the trend
 * informer.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * Provides informers retrievers.
 */
interface InformersRetrieversProvider {

    @NonNull
    Collection<InformersRetriever> getRetrievers();

    @Nullable
    InformersRetriever getTrendRetriever();

}
