/*
 * Bundle describing a chooser launch: the main intent, optional extra initial intents (null for a
 * single app), and the package names involved.
 */
package ru.yandex.searchlib.navigation;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/*package*/ interface ChooserIntents {
    @NonNull
    Intent getIntent();

    @Nullable
    Intent[] getIntents();

    @NonNull
    Collection<String> getPackageNames();
}
