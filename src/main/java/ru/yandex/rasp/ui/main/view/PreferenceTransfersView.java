/*
 * A preference row for choosing the transfer type. It shows a title, a subtitle that is always
 * visible, and a spinner filled by TransferTypesAdapter. A tap anywhere on the row opens the
 * spinner. On selection, the chosen row's TextView is recoloured with the theme's
 * favoriteTextColor, and the listener gets the adapter item at that position together with the
 * position.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.preferences.TransferTypesAdapter;

public class PreferenceTransfersView extends ConstraintLayout {

    @BindView(R.id.preference_spinner)
    @NonNull
    Spinner spinner;

    @BindView(R.id.preference_title)
    @NonNull
    TextView title;

    @BindView(R.id.preference_subtitle)
    @NonNull
    TextView subtitle;

    /**
     * Kept in a field so onItemSelected can read the item at the chosen position.
     */
    private ArrayAdapter adapter;

    /**
     * May stay null, and then selections are not reported.
     */
    protected TransferSpinnerListener transferListener;

    public PreferenceTransfersView(@NonNull final Context context) {
        this(context, null);
    }

    public PreferenceTransfersView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceTransfersView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout here, and the binding then finds the
        // child ids in it.
        final View view = inflater.inflate(R.layout.view_layout_preference_spinner, this);

        ButterKnife.bind(this, view);

        setupViews();
    }

    private void setupViews() {
        subtitle.setVisibility(VISIBLE);
        title.setText(R.string.transfer_preferences_title);
        subtitle.setText(R.string.transfer_preferences_subtitle);

        adapter = new TransferTypesAdapter(getContext());

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Only a TextView gets the theme colour. Any other view, or null, is left as it
                // is.
                if (view instanceof TextView) {
                    TypedValue value = new TypedValue();
                    view.getContext().getTheme().resolveAttribute(R.attr.favoriteTextColor, value, true);
                    int textColor = value.data;
                    ((TextView) view).setTextColor(textColor);
                }
                if (transferListener != null) {
                    // The adapter item, read as a String, is passed as the key along with its
                    // position.
                    transferListener.onTransferSelected((String) adapter.getItem(position), position);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
        setOnClickListener(this::onRootClick);
    }

    private void onRootClick(final View v) {
        // Passes a tap on the row to the spinner, which then opens its choices.
        spinner.performClick();
    }

    public void setTransferSpinnerListener(@Nullable final TransferSpinnerListener transferListener) {
        this.transferListener = transferListener;
    }

    /**
     * Selects by adapter position. Mapping a transfer key to a position is left to the caller.
     */
    public void setTransferType(final int position) {
        spinner.setSelection(position);
    }

    public interface TransferSpinnerListener {
        void onTransferSelected(final String key, final int position);
    }
}
