/*
 * Turns the built informer retrievers into the list that is kept. When a merger is supplied,
 * LazyInformersRetrieversProvider stores only this output.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;

/**
 * Merges informers retrievers.
 */
public interface InformersRetrieverMerger {

    @NonNull
    List<InformersRetriever> mergeRetrievers(@NonNull Context context,
                                             @NonNull Collection<InformersRetriever> retrievers);
}
