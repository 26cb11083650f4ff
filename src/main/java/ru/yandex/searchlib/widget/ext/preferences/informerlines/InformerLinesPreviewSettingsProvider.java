/*
 * Contract through which screens read the shared informer-lines preview settings and commit the
 * edits made to them.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import androidx.annotation.NonNull;

interface InformerLinesPreviewSettingsProvider {

    @NonNull
    InformerLinesPreviewSettings getSettings();

    void commitChanges();
}
