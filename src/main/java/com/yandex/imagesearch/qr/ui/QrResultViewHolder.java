/*
 * Inflates one of two QR result layouts and keeps references to the views that the controller
 * binds and animates. create picks the redesign layout when the experiment flag is on and inflates
 * it without a parent. It looks up mandatory views with findRequired, and the close button and
 * description with findOptional, so those two may be null. The getters return these references
 * unchanged; the controller adds the root to its container itself.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.alicekit.core.utils.Views;
import com.yandex.imagesearch.ImageSearchFlags;
import com.yandex.imagesearch.R;

class QrResultViewHolder {

    @NonNull
    private final ViewGroup root;
    /**
     * The inner panel that the controller moves with translationY during slide in and out.
     */
    @NonNull
    private final ViewGroup popup;
    /**
     * The same object as root; the controller sets its color for dimming and its click for
     * dismissal.
     */
    @NonNull
    private final View background;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView title;
    /**
     * May be null; the controller wires close handling only when it is present.
     */
    @Nullable
    private final ImageView closeButton;
    /**
     * May be null; the controller then skips the description visibility update.
     */
    @Nullable
    private final ViewGroup description;
    @NonNull
    private final TextView primaryText;
    @NonNull
    private final TextView secondaryText;
    @NonNull
    private final RecyclerView recycler;

    private QrResultViewHolder(@NonNull final ViewGroup root,
                               @NonNull final ViewGroup popup,
                               @NonNull final View background,
                               @NonNull final ImageView icon,
                               @NonNull final TextView title,
                               @Nullable final ImageView closeButton,
                               @Nullable final ViewGroup description,
                               @NonNull final TextView primaryText,
                               @NonNull final TextView secondaryText, @NonNull final RecyclerView recycler) {
        this.root = root;
        this.popup = popup;
        this.background = background;
        this.icon = icon;
        this.title = title;
        this.closeButton = closeButton;
        this.description = description;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.recycler = recycler;
    }

    public static QrResultViewHolder create(@NonNull final Context context, @NonNull final ExperimentConfig experimentConfig) {
        // The flag is checked on each call, but the controller creates the holder only once, so
        // the value seen at the first show sticks.
        final int layoutRes = experimentConfig.isEnabled(ImageSearchFlags.qrScannerRedesignFlag)
                ? R.layout.qr_result_view_sr
                : R.layout.qr_result_view;
        // A null parent with attachToRoot false returns the layout's root unattached, leaving the
        // controller to add it; root is passed twice below, so background and root are one view.
        final ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null, false);
        return new QrResultViewHolder(root,
                Views.findRequired(root, R.id.qr_result_popup),
                root,
                Views.findRequired(root, R.id.qr_result_icon),
                Views.findRequired(root, R.id.qr_result_title),
                Views.findOptional(root, R.id.qr_result_close),
                Views.findOptional(root, R.id.qr_result_description),
                Views.findRequired(root, R.id.qr_primary_text),
                Views.findRequired(root, R.id.qr_secondary_text),
                Views.findRequired(root, R.id.qr_result_recycler));
    }

    @NonNull
    View getBackground() {
        return background;
    }

    @NonNull
    ViewGroup getRoot() {
        return root;
    }

    @Nullable
    ImageView getCloseButton() {
        return closeButton;
    }

    @Nullable
    ViewGroup getDescription() {
        return description;
    }

    @NonNull
    ImageView getIcon() {
        return icon;
    }

    @NonNull
    ViewGroup getPopup() {
        return popup;
    }

    @NonNull
    TextView getPrimaryText() {
        return primaryText;
    }

    @NonNull
    RecyclerView getRecycler() {
        return recycler;
    }

    @NonNull
    TextView getSecondaryText() {
        return secondaryText;
    }

    @NonNull
    TextView getTitle() {
        return title;
    }
}
