/*
 * Supplies one fixed promo creative built from the library's own string and drawable resources,
 * for a fixed target package. Each call to getPromoData builds a new PromoData from the Context's
 * current resources.
 */
package ru.yandex.searchlib.promo;

import android.content.Context;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.R;

/**
 * This class provides all creatives from library internal resources.
 */
public class InternalCreativeProvider implements PromoCreativeProvider {

    @NonNull
    private PromoData buildPromoData(@NonNull Context context) {
        // Both texts are resolved through the given Context, so they follow its current locale.
        // The head text must be non-empty or build() throws.
        String headText = context.getString(R.string.searchlib_promo_searchapp_text_head);
        String subText = context.getString(R.string.searchlib_promo_searchapp_text_description);
        int imageId = R.drawable.searchlib_searchapp_promo_image;
        return new PromoData.Builder("ru.yandex.searchplugin", "=")
                .setHeadText(headText)
                .setSubText(subText)
                .setImageResId(imageId)
                .build();
    }

    @NonNull
    @Override
    public PromoData getPromoData(@NonNull Context context) {
        return buildPromoData(context);
    }
}
