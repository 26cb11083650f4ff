/*
 * Produces the label recorded for a suggestion in statistics. getStatisticsType tries
 * getNormalizedText when normalization is allowed, and that yields text only for URL-like
 * suggestions with non-empty text. When it yields null, the label falls back to a short type name
 * from a fixed table.
 */
package com.yandex.suggest.helpers;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.utils.StringUtils;

public class SuggestStatisticsHelper {

    /**
     * Suggest type codes mapped to names; getTypeName reports any code absent from this table as
     * "Text".
     */
    private static final SparseArray<String> typeNames;

    static {
        typeNames = new SparseArray<>();
        typeNames.put(1, "Nav");
        typeNames.put(2, "Fact");
        typeNames.put(4, "Uwyt");
        typeNames.put(3, "Text");
        typeNames.put(6, "App");
        typeNames.put(0, "Word");
    }

    @Nullable
    private static String getNormalizedText(@NonNull final BaseSuggest suggest) {
        String normalizedText = null;
        final String text = suggest.getText();
        final boolean textNotEmpty = !StringUtils.isNullOrEmpty(text);
        final boolean isUrlLike =
                SuggestHelper.isUrlSuggest(suggest) ||
                        SuggestHelper.isNavigation(suggest) ||
                        SuggestHelper.isUrlWhatYouTypeSuggest(suggest);
        // A non-URL suggestion or empty text leaves the result null, which makes the caller fall
        // back to the type name.
        if (isUrlLike && textNotEmpty) {
            normalizedText = SuggestHelper.normalizeText(text);
        }
        return normalizedText;
    }

    @NonNull
    private static String getTypeName(@NonNull final BaseSuggest suggest) {
        final String typeName;
        // SparseArray.get returns null for a missing key, which selects the default below.
        final String candidate = typeNames.get(suggest.getSuggestType());
        if (candidate == null) {
            typeName = "Text";
        } else {
            typeName = candidate;
        }
        return typeName;
    }

    @NonNull
    public static String getStatisticsType(@NonNull BaseSuggest suggest, boolean allowNormalized) {
        final String normalizedText;

        if (allowNormalized) {
            normalizedText = SuggestStatisticsHelper.getNormalizedText(suggest);
        } else {
            normalizedText = null;
        }

        if (normalizedText == null) {
            return SuggestStatisticsHelper.getTypeName(suggest);
        } else {
            return normalizedText;
        }
    }
}
