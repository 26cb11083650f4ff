/*
 * Base fragment for preference pages that gives each page the shared preview settings and preview
 * renderer. onAttach requires the host context to implement both WidgetPreviewSettingsProvider and
 * WidgetPreviewRenderer and keeps it as the renderer; otherwise it throws. onActivityCreated
 * fetches the settings from the activity, so subclasses must call super before they use
 * previewSettings. The renderer is cleared on detach.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class PreferencesScreen extends Fragment {

    protected WidgetPreviewSettings previewSettings;
    protected WidgetPreviewRenderer previewRenderer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        previewSettings = ((WidgetPreviewSettingsProvider) getActivity()).getPreviewSettings();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof WidgetPreviewSettingsProvider && context instanceof WidgetPreviewRenderer) {
            previewRenderer = (WidgetPreviewRenderer) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement WidgetPreviewSettingsProvider and WidgetPreviewRenderer");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        previewRenderer = null;
    }

}
