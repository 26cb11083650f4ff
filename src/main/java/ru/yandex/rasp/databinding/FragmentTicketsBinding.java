/*
 * Holds typed references to a tickets screen: a tab layout and ViewPager2 for ticket pages, a
 * placeholder, a snackbar container, and an aeroexpress hint with a title, subtitle and three
 * direction buttons. bind looks up nine required children below a ConstraintLayout root in a fixed
 * order and returns a filled object only when every one is found. If any is absent, it throws a
 * NullPointerException whose message carries the resource name of the first missing id, so callers
 * never receive a binding with null fields.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.yandex.rasp.R;

public final class FragmentTicketsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView aeroexpressHintSubtitle;

    @NonNull
    public final TextView aeroexpressHintTitle;

    /**
     * Field names drop the aeroexpress_ prefix and _direction suffix of the ids they are filled
     * from, so search the layout by id, not by field name.
     */
    @NonNull
    public final Button moscowDomodedovoButton;

    @NonNull
    public final Button moscowSheremetevoButton;

    @NonNull
    public final Button moscowVnukovoButton;

    /**
     * A CoordinatorLayout inside the screen, held separately from the ConstraintLayout root.
     */
    @NonNull
    public final CoordinatorLayout snackbarContainer;

    @NonNull
    public final LinearLayout ticketDataPlaceholder;

    @NonNull
    public final TabLayout ticketsTabLayout;

    @NonNull
    public final ViewPager2 ticketsViewPager;

    private FragmentTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aeroexpressHintSubtitle, @NonNull TextView aeroexpressHintTitle, @NonNull Button moscowDomodedovoButton, @NonNull Button moscowSheremetevoButton, @NonNull Button moscowVnukovoButton, @NonNull CoordinatorLayout snackbarContainer, @NonNull LinearLayout ticketDataPlaceholder, @NonNull TabLayout ticketsTabLayout, @NonNull ViewPager2 ticketsViewPager) {
        this.rootView = rootView;
        this.aeroexpressHintSubtitle = aeroexpressHintSubtitle;
        this.aeroexpressHintTitle = aeroexpressHintTitle;
        this.moscowDomodedovoButton = moscowDomodedovoButton;
        this.moscowSheremetevoButton = moscowSheremetevoButton;
        this.moscowVnukovoButton = moscowVnukovoButton;
        this.snackbarContainer = snackbarContainer;
        this.ticketDataPlaceholder = ticketDataPlaceholder;
        this.ticketsTabLayout = ticketsTabLayout;
        this.ticketsViewPager = ticketsViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTicketsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names the view that was
        // missing.
        missingId: {
            id = R.id.aeroexpress_hint_subtitle;
            TextView aeroexpressHintSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (aeroexpressHintSubtitle == null) {
                break missingId;
            }

            id = R.id.aeroexpress_hint_title;
            TextView aeroexpressHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (aeroexpressHintTitle == null) {
                break missingId;
            }

            // The three direction buttons are looked up in the same order as the constructor's
            // parameters, and each is required.
            id = R.id.aeroexpress_moscow_domodedovo_direction;
            Button moscowDomodedovoButton = ViewBindings.findChildViewById(rootView, id);
            if (moscowDomodedovoButton == null) {
                break missingId;
            }

            id = R.id.aeroexpress_moscow_sheremetevo_direction;
            Button moscowSheremetevoButton = ViewBindings.findChildViewById(rootView, id);
            if (moscowSheremetevoButton == null) {
                break missingId;
            }

            id = R.id.aeroexpress_moscow_vnukovo_direction;
            Button moscowVnukovoButton = ViewBindings.findChildViewById(rootView, id);
            if (moscowVnukovoButton == null) {
                break missingId;
            }

            id = R.id.snackbarContainer;
            CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            id = R.id.ticket_data_placeholder;
            LinearLayout ticketDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ticketDataPlaceholder == null) {
                break missingId;
            }

            id = R.id.tickets_tablayout;
            TabLayout ticketsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticketsTabLayout == null) {
                break missingId;
            }

            id = R.id.tickets_viewpager;
            ViewPager2 ticketsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (ticketsViewPager == null) {
                break missingId;
            }

            // The root is cast, not looked up, since lookups search only its descendants; a root
            // of another type throws ClassCastException.
            return new FragmentTicketsBinding((ConstraintLayout) rootView, aeroexpressHintSubtitle,
                    aeroexpressHintTitle, moscowDomodedovoButton, moscowSheremetevoButton,
                    moscowVnukovoButton, snackbarContainer, ticketDataPlaceholder, ticketsTabLayout,
                    ticketsViewPager);
        }
        // Reached only when a lookup returned null; an id unknown to the resources would make
        // getResourceName itself throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
