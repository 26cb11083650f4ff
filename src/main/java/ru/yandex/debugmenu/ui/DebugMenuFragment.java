/*
 * Base screen for picking a backend host; subclasses supply the view model, the value-change
 * listener and optional content. The host list is drawn as radio buttons, and a tap records the
 * pending host and tells the listener. The apply action hands off to the view model, which either
 * asks for confirmation, shown as a dialog that commits or reverts, or reports whether the host
 * changed, which goes to the listener's boolean callback. createViewModel must not return null,
 * and the listener is called without a null check.
 */
package ru.yandex.debugmenu.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Objects;

import ru.yandex.debugmenu.OnDebugValueChangeListener;
import ru.yandex.debugmenu.R;

public abstract class DebugMenuFragment extends Fragment {

    /**
     * Receives both the tapped host title and the outcome of applying.
     */
    private OnDebugValueChangeListener listener;
    private DebugMenuViewModel viewModel;
    private RadioGroup hostRadioGroup;
    /**
     * Set only when the app bar is hidden, so onDestroyView restores the activity title in that
     * case alone.
     */
    private CharSequence originalTitle;

    private void onConfirmationRequested(Boolean aBoolean) {
        showConfirmationDialog();
    }

    private void onDebugValueChanged(Boolean aBoolean) {
        // The view model posts true only after a commit, and false when the pending host equals
        // the current one.
        listener.onBooleanValueChanged(aBoolean);
    }

    private void onHostRadioClicked(View view) {
        onHostSelected((CompoundButton) view);
    }

    private static void onNavigateBack(AppCompatActivity activity, View view) {
        activity.onBackPressed();
    }

    private void onConfirmPositive(DialogInterface dialog, int which) {
        // Persisting the pending host also posts valueChanged true, which reaches the listener.
        viewModel.commitHost();
    }

    private void onConfirmNegative(DialogInterface dialog, int which) {
        // Restores the current host and re-posts the list, which re-renders the radio buttons.
        viewModel.revertSelection();
    }

    /**
     * Override to provide view model
     * @return an instance of view model
     */
    protected abstract DebugMenuViewModel createViewModel();

    /**
     * Override to provide the change listener
     * @return an instance of the change listener
     */
    protected abstract OnDebugValueChangeListener createValueChangeListener();

    /**
     * Override to provide custom content
     * @param inflater the layout inflater
     * @param container the parent view group
     * @return the content view
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Override to show/hide the back navigation. If hidden, the fragment title
     *  will be displayed on the app bar
     * @return true if the back navigation is to be shown
     */
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for the activity's
        // menu.
        setHasOptionsMenu(true);

        // Initialize the view model
        viewModel = createViewModel();
        // These observers use the fragment lifecycle, so they stay attached while the view is
        // recreated.
        viewModel.getConfirmation().observe(this, this::onConfirmationRequested);
        viewModel.getValueChanged().observe(this, this::onDebugValueChanged);

        listener = createValueChangeListener();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_debug, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug_menu, container, false);

        setupToolbar(rootView.findViewById(R.id.layout_appbar));

        hostRadioGroup = rootView.findViewById(R.id.debugmenu_host_radio_group);

        // The view lifecycle owner drops this observer in onDestroyView, so a recreated view gets
        // one fresh subscription and hostRadioGroup never refers to a stale view.
        viewModel.getHosts().observe(getViewLifecycleOwner(), this::renderHosts);

        View content = createContentView(inflater, container);

        if (content != null) {
            ViewGroup contentContainer = rootView.findViewById(R.id.debugmenu_container);
            contentContainer.addView(content);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (originalTitle != null) {
            requireActivity().setTitle(originalTitle);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Reached from the activity options menu and, when the toolbar is shown, through the
        // toolbar's menu click listener.
        if (item.getItemId() == R.id.menu_apply) {
            viewModel.applyChanges();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void renderHosts(List<CheckableItem> itemList) {
        // Clearing first keeps re-deliveries, such as after revertSelection, from stacking
        // duplicate buttons.
        hostRadioGroup.removeAllViews();

        for (CheckableItem item: itemList) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(requireContext(), R.style.DebugCompoundButtonStyle);
            AppCompatRadioButton radioButton = new AppCompatRadioButton(wrapper);
            // RadioGroup tracks the checked child by id, so each button needs its own generated id
            // for exclusive checking.
            radioButton.setId(ViewCompat.generateViewId());
            radioButton.setText(item.getTitle());
            radioButton.setChecked(item.isChecked());
            radioButton.setOnClickListener(this::onHostRadioClicked);

            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.list_item_one_line_height)
            );

            hostRadioGroup.addView(radioButton, lp);

            if (item.isChecked()) {
                // Each render tells the listener the checked host, so it also hears the current
                // one on first display and after a revert.
                listener.onStringValueChanged(item.getTitle());
            }
        }
    }

    private void onHostSelected(CompoundButton radioButton) {
        // Only a checked button counts; its text is the host string itself and is passed on
        // unchanged.
        if (radioButton.isChecked()) {
            // Update the view model
            String value = radioButton.getText().toString();
            viewModel.setSelectedHost(value);

            listener.onStringValueChanged(value);
        }
    }

    private void setupToolbar(AppBarLayout appbarlayout) {
        final String title = getString(R.string.fragment_title);
        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();

        Objects.requireNonNull(activity);

        if (shouldShowToolbar()) {
            Toolbar toolbar = appbarlayout.findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            toolbar.inflateMenu(R.menu.menu_debug);
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(view -> onNavigateBack(activity, view));
        } else {
            // With the app bar gone, the title moves to the activity and the old one is kept for
            // onDestroyView.
            originalTitle = activity.getTitle();
            activity.setTitle(title);
            appbarlayout.setVisibility(View.GONE);
        }
    }

    private void showConfirmationDialog() {
        // Dismissing without a button calls neither handler, so the pending host stays selected
        // but uncommitted.
        new AlertDialog.Builder(requireContext())
                .setTitle("Confirmation required")
                .setMessage("Changing environment will require a relogin. Continue?")
                .setPositiveButton(android.R.string.yes, this::onConfirmPositive)
                .setNegativeButton(android.R.string.no, this::onConfirmNegative)
                .show();
    }
}
