/*
 * A RecyclerView adapter that shows each QrAction as a Button with the action's label and sends
 * the clicked action to the given consumer. The list comes from getActions in the QrActionAdapter
 * base class. The appearance chooses which button layout is inflated for every row.
 */
package com.yandex.imagesearch.qr.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.imagesearch.ImageSearchAppearance;
import com.yandex.imagesearch.R;

class QrActionAdapterImpl extends QrActionAdapter<QrActionAdapterImpl.ViewHolder> {

    @NonNull
    private final Consumer<QrAction> actionConsumer;
    @NonNull
    private final ImageSearchAppearance appearance;

    QrActionAdapterImpl(@NonNull ImageSearchAppearance appearance, @NonNull Consumer<QrAction> actionConsumer) {
        this.actionConsumer = actionConsumer;
        this.appearance = appearance;
    }

    @LayoutRes
    private int getLayoutRes() {
        // Only EXTERNAL and ALICE have layouts; any other appearance makes onCreateViewHolder
        // throw IllegalArgumentException.
        switch (appearance) {
            case EXTERNAL:
                return R.layout.qr_result_action_button_black;
            case ALICE:
                return R.layout.qr_result_action_button;
            default:
                throw new IllegalArgumentException("Unknown appearance: " + appearance);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QrAction action = getActions().get(position);
        holder.bind(action, actionConsumer);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout root must be a Button or this cast throws ClassCastException. attachToRoot is
        // false because RecyclerView attaches the view itself.
        Button btn = (Button) LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return new ViewHolder(btn);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final Button button;

        public ViewHolder(@NonNull Button button) {
            super(button);
            this.button = button;
        }

        void bind(@NonNull QrAction action, @NonNull Consumer<QrAction> actionConsumer) {
            button.setText(action.getLabel());
            // Each bind sets a new listener, so a recycled holder reports the action it is bound
            // to now, not an earlier one.
            button.setOnClickListener(view -> actionConsumer.accept(action));
        }
    }
}
