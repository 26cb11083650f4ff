/*
 * Replaces every combinable retriever in a collection with one combined retriever per group key
 * and passes all other retrievers through unchanged. A single pass buckets retrievers into
 * builders keyed by group, then each builder becomes a CombinedRetriever.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CombinableInformersRetrieverMerger implements InformersRetrieverMerger {

    @NonNull
    @Override
    public final List<InformersRetriever> mergeRetrievers(@NonNull final Context context,
                                                          @NonNull final Collection<InformersRetriever> retrievers) {
        List<InformersRetriever> result = new ArrayList<>();
        Map<String, CombinedRetriever.Builder> groupToBuilder = new HashMap<>();
        for (InformersRetriever retriever : retrievers) {
            // Non-combinable retrievers go to the result straight away in input order; combinable
            // ones are held back in their group's builder.
            if (retriever instanceof CombinableInformersRetriever) {
                CombinableInformersRetriever combinableRetriever = (CombinableInformersRetriever) retriever;
                String informersGroup = combinableRetriever.getGroupKey();
                CombinedRetriever.Builder builder = groupToBuilder.get(informersGroup);
                // A builder is created only when a retriever is about to be added, so each one
                // holds at least one member, which CombinedRetriever.create needs because it reads
                // the first.
                if (builder == null) {
                    builder = new CombinedRetriever.Builder(context);
                    groupToBuilder.put(informersGroup, builder);
                }

                builder.retrievers.add(combinableRetriever);
            } else {
                result.add(retriever);
            }
        }

        if (!groupToBuilder.isEmpty()) {
            // Combined retrievers come after all pass-through ones, in HashMap order. Example:
            // inputs A (group g), B (plain), C (group g) give [B, combined(A, C)].
            for (Map.Entry<String, CombinedRetriever.Builder> entry : groupToBuilder.entrySet()) {
                CombinedRetriever.Builder builder = entry.getValue();
                result.add(CombinedRetriever.create(builder.context, builder.retrievers));
            }
        }

        return result;
    }

}
