/*
 * Shows the widget's informer lines as a list inside a fragment page and lets the user open
 * settings for each line. When the fragment attaches, it hands its host activity to a
 * PreferenceScreenDelegate, which uses the activity as both the preview change listener and the
 * settings provider. setupLinesList rebuilds the adapter from the delegate's settings once the
 * view exists and again on every reported settings change. Taps on active lines open an ordering
 * activity or show a toast, taps past the visible count open AddNewLineDialog, and an OK result
 * commits the provider's changes and refreshes the preview.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.deeplinking.DefaultLaunchStrategy;
import ru.yandex.searchlib.deeplinking.LaunchStrategies;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetElementProvider;
import ru.yandex.searchlib.widget.ext.WidgetElementProviderImpl;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseDeactivateItemDecoration;
import ru.yandex.searchlib.widget.ext.preferences.PreferencesItemsListController;
import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewSettingsChangeListener;
import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewSettingsChangeObserver;
import ru.yandex.searchlib.widget.ext.preferences.informersorder.InformersOrderConfigurationActivity;

public class InformerLinesPreferencesScreen extends Fragment implements WidgetPreviewSettingsChangeListener {

    /**
     * Holds the context, listener and provider between onAttach and onDetach; its getters throw
     * IllegalStateException outside that window.
     */
    @NonNull
    final PreferenceScreenDelegate delegate = new PreferenceScreenDelegate();

    /**
     * Replaced with a new instance on every setupLinesList call.
     */
    InformerLinesPreferencesAdapter adapter;

    /**
     * Created on the first setupLinesList call and reused afterwards, so later rebuilds only move
     * the active position and swap the adapter.
     */
    private PreferencesItemsListController<InformerLinesPreferencesAdapter> itemsListController;

    /**
     * Guards against adding this listener twice or removing it when it was never added.
     */
    private boolean observerRegistered;

    /**
     * Created lazily by ensureElementProvider on the first tap that needs to check element
     * readiness.
     */
    WidgetElementProvider elementProvider;

    /**
     * Called by the host observer while registered; rebuilds the list so it matches the new
     * settings.
     */
    @Override
    public final void onSettingsChanged() {
        setupLinesList();
    }

    /**
     * Builds this screen as one page of the preferences pager, titled with the informers string.
     */
    static class Factory implements PreferencesScreenFactory {

        @Override
        public final int getTitleResId() {
            return R.string.searchlib_widget_preferences_screen_informers;
        }

        @NonNull
        @Override
        public final Fragment createFragment() {
            return new InformerLinesPreferencesScreen();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view already exists here, so setupLinesList gets past its null-view check and fills
        // the list.
        setupLinesList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a WidgetConfigurationActivity, because it is passed as both listener
        // and provider; any other host fails this cast with ClassCastException.
        WidgetConfigurationActivity activity = (WidgetConfigurationActivity) getActivity();
        delegate.attach(context, activity, activity);
    }

    private void setupLinesList() {
        final View view = getView();
        // No view means nothing to bind yet; onActivityCreated calls this again once the view
        // exists.
        if (view == null) {
            return;
        }
        //noinspection ConstantConditions
        RecyclerView linesList = (RecyclerView) ViewUtils.findChildView(view, R.id.elements_list);
        final InformerLinesPreviewSettings settings = delegate.getSettings();
        // The visible count doubles as the first inactive position: with 3 visible lines, rows 0
        // to 2 are active and row 3 onward are styled as inactive by the decoration.
        int activePosition = settings.getVisibleCount();
        if (itemsListController == null) {
            itemsListController = new PreferencesItemsListController<>(linesList, delegate.getListener(),
                    new LineItemDecoration(getContext(), activePosition), true);
        } else {
            itemsListController.setActivePosition(activePosition);
        }
        final int sourceLine = settings.sourceLine;
        // Indexed by line position, both for the adapter and for the title passed to the ordering
        // activity, so the array must cover every shown position.
        final String[] lineNames = getResources().getStringArray(R.array.searchlib_widget_preferences_line_names);
        InformerLinesPreferencesAdapter.OnElementsLineClickListener listener = new InformerLinesPreferencesAdapter.OnElementsLineClickListener() {
            @Override
            public final void onLineClick(int position) {
                // Active line: checked against the settings captured at setup, while the line
                // contents are read fresh from the delegate.
                if (position < settings.getVisibleCount()) {
                    List<WidgetElement> line = delegate.getSettings().getItems().get(position);
                    int lineSize = line.size();
                    // A line is opened for ordering when it has several elements or when its
                    // single element is not ready in the element provider; a single ready element
                    // cannot be configured.
                    if (lineSize > 1 || (lineSize > 0 && !ensureElementProvider().isElementReady(line.get(0).getId()))) {
                        InformersOrderConfigurationActivity.start(InformerLinesPreferencesScreen.this, sourceLine, position, lineNames[position]);
                    } else if (lineSize > 0) {
                        String text = getString(R.string.searchlib_widget_non_configurable_informer,
                                line.get(0).getTitle(getContext()));
                        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.error("[SL:InformerLinesPreferencesScreen]", "Line " + position + " is empty, wtf");
                    }
                } else {
                    // Any tap at or past the visible count, e.g. position 2 when 2 lines are
                    // visible, offers to add a line instead.
                    new AddNewLineDialog().show(getFragmentManager(), null);
                }
            }
        };
        adapter = new InformerLinesPreferencesAdapter(settings.getItems(), lineNames,
                //noinspection ConstantConditions
                getString(R.string.searchlib_widget_preferences_line_summary_delimiter),
                activePosition, listener);
        itemsListController.setAdapter(adapter);
    }

    /**
     * Built with an empty map plus the informers providers from SearchLibInternalCommon; only
     * isElementReady is called on it here.
     */
    private WidgetElementProvider ensureElementProvider() {
        if (elementProvider == null) {
            elementProvider = new WidgetElementProviderImpl(getContext(), Collections.emptyMap(), SearchLibInternalCommon.getInformersProviders());
        }
        return elementProvider;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only a result with request code 1 and RESULT_OK is handled; anything else goes
                // to the base class.
                if (resultCode == Activity.RESULT_OK) {
                    // Registered just around the commit and refresh, so any change notification
                    // raised during them reaches onSettingsChanged and rebuilds the list; the flag
                    // turns the call into a no-op when already registered.
                    registerSettingsObserver();
                    // Throws IllegalStateException if the fragment is detached and the provider
                    // has been cleared.
                    PreferenceScreenDelegate.requireAttached(delegate.provider);
                    delegate.provider.commitChanges();
                    delegate.getListener().onPreviewRefresh();
                    unregisterSettingsObserver();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        return inflater.inflate(R.layout.searchlib_widget_informer_lines_preferences_screen, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.detach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening only while started keeps the fragment from rebuilding its list while it is
        // stopped.
        registerSettingsObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterSettingsObserver();
    }

    private void registerSettingsObserver() {
        if (!observerRegistered) {
            Context context = getContext();
            // Registration only happens when the context implements the observer interface;
            // otherwise the flag stays false and change events are not received.
            if (context instanceof WidgetPreviewSettingsChangeObserver) {
                ((WidgetPreviewSettingsChangeObserver) context).addChangeListener(this);
                observerRegistered = true;
            }
        }
    }

    private void unregisterSettingsObserver() {
        if (observerRegistered) {
            Context context = getContext();
            if (context instanceof WidgetPreviewSettingsChangeObserver) {
                ((WidgetPreviewSettingsChangeObserver) context).removeChangeListener(this);
                observerRegistered = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView elementsList = (RecyclerView) ViewUtils.findChildView(view, R.id.elements_list);
        // Turns off the list's nested scrolling, leaving scrolling to the enclosing layout.
        elementsList.setNestedScrollingEnabled(false);
    }

    /**
     * Adds a divider under every row on top of the base class's active and inactive styling.
     */
    class LineItemDecoration extends BaseDeactivateItemDecoration {

        private final int dividerSize;
        private final int halfDividerSize;

        @NonNull
        private final Paint dividerPaint;

        LineItemDecoration(@NonNull Context context, int activePosition) {
            super(context, activePosition);
            this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_divider_size);
            // Integer half, used to centre the divider line in the gap: a 4 px divider leaves a 4
            // px gap and draws at child bottom plus 2.
            this.halfDividerSize = dividerSize / 2;
            int color = ContextCompat.getColor(context, R.color.searchlib_widget_configuration_line_divider);
            this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(color);
            dividerPaint.setStrokeWidth(dividerSize);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Extends whatever bottom offset the base class set, so the divider gap is added after
            // it.
            outRect.bottom += dividerSize;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Draws under every attached child, including inactive rows.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int bottom = child.getBottom() + halfDividerSize;
                c.drawLine(child.getLeft(), bottom, child.getRight(), bottom, dividerPaint);
            }
        }
    }

    /**
     * Kept public and static so the fragment manager can re-create the dialog through its
     * no-argument constructor after a configuration change.
     */
    public static class AddNewLineDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getContext())
                    .setTitle(R.string.searchlib_widget_preferences_add_line_dialog_title)
                    .setMessage(R.string.searchlib_widget_preferences_add_line_dialog_message)
                    .setPositiveButton(R.string.searchlib_widget_preferences_add_line_dialog_go_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The help address comes from a string resource and is launched by
                            // DefaultLaunchStrategy with the YaBroStrategyStep step added before
                            // the UriHandlerStrategyStep step.
                            Uri helpUrl = Uri.parse(getString(R.string.searchlib_widget_expand_help_url));
                            new DefaultLaunchStrategy()
                                    .addStep(new LaunchStrategies.YaBroStrategyStep(helpUrl))
                                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(helpUrl))
                                    .launch(getContext());
                        }
                    })
                    .create();
        }
    }
}
