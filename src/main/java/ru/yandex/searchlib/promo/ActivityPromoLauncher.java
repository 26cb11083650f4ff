/*
 * Starts PromoActivity with the promo passed as the "promo_data" parcelable extra, which is the
 * key PromoActivity reads. FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an
 * Activity.
 */
package ru.yandex.searchlib.promo;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

public class ActivityPromoLauncher implements PromoLauncher {

    @NonNull
    private final Context context;

    public ActivityPromoLauncher(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void launch(@NonNull PromoData promoData) {
        final Intent intent = new Intent(context, PromoActivity.class)
                .putExtra("promo_data", promoData)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
