/*
 * Gives typed access to the views of a tickets page: a swipe-to-refresh wrapper, a list, a
 * progress bar and a placeholder with its title text. bind finds five required children under a
 * CoordinatorLayout root and builds the object only when all of them exist. Otherwise it throws
 * with the missing id's resource name. The root itself is cast, not searched, and is what getRoot
 * returns.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class FragmentPageTicketsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final LinearLayout ticketsDataPlaceholder;

    @NonNull
    public final TextView ticketsDataPlaceholderTitleText;

    @NonNull
    public final RecyclerView ticketsList;

    @NonNull
    public final ProgressBar ticketsProgressBar;

    private FragmentPageTicketsBinding(@NonNull CoordinatorLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout ticketsDataPlaceholder, @NonNull TextView ticketsDataPlaceholderTitleText, @NonNull RecyclerView ticketsList, @NonNull ProgressBar ticketsProgressBar) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.ticketsDataPlaceholder = ticketsDataPlaceholder;
        this.ticketsDataPlaceholderTitleText = ticketsDataPlaceholderTitleText;
        this.ticketsList = ticketsList;
        this.ticketsProgressBar = ticketsProgressBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPageTicketsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup shares one id variable, so when a break leaves the block, id still
        // identifies the view that was not found.
        missingId: {
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.ticketsDataPlaceholder;
            LinearLayout ticketsDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ticketsDataPlaceholder == null) {
                break missingId;
            }

            id = R.id.ticketsDataPlaceholderTitleText;
            TextView ticketsDataPlaceholderTitleText = ViewBindings.findChildViewById(rootView, id);
            if (ticketsDataPlaceholderTitleText == null) {
                break missingId;
            }

            // The lookup uses the underscored id tickets_list while the field is ticketsList, so
            // renaming the id in the layout means changing this line too.
            id = R.id.tickets_list;
            RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
            if (ticketsList == null) {
                break missingId;
            }

            id = R.id.ticketsProgressBar;
            ProgressBar ticketsProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ticketsProgressBar == null) {
                break missingId;
            }

            // The cast assumes the bound root is a CoordinatorLayout; any other type throws
            // ClassCastException rather than the missing-view error below.
            return new FragmentPageTicketsBinding((CoordinatorLayout) rootView, swipeRefreshLayout,
                    ticketsDataPlaceholder, ticketsDataPlaceholderTitleText, ticketsList,
                    ticketsProgressBar);
        }
        // Reached only by a break, never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
