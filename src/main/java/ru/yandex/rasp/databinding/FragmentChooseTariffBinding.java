/*
 * Collects typed references to the tariff-choosing screen: an app bar, a header, a pager of
 * tariffs, an email input, selling rules, a placeholder, an action button and two divider rows.
 * bind looks each one up below the given root in a fixed order and stops at the first absent view
 * with an exception naming its resource. Otherwise the private constructor fills every field. The
 * two dividers are included layouts, so they are stored as their own LayoutDividerBinding objects
 * wrapping the found view rather than as bare views.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.view.WrapContentViewPager;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.ui.tickets.view.BuyTicketHeaderView;
import ru.yandex.rasp.ui.tickets.view.SellingRulesView;

public final class FragmentChooseTariffBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Nested binding for the included divider layout, built from the view found under the
     * bottomDivider id; the divider's contents are reached through it rather than directly.
     */
    @NonNull
    public final LayoutDividerBinding bottomDivider;

    @NonNull
    public final BuyTicketHeaderView buyTicketHeaderView;

    @NonNull
    public final DataPlaceholder dataPlaceholder;

    @NonNull
    public final Group dataResultGroup;

    @NonNull
    public final TextInputEditText emailEditText;

    @NonNull
    public final TextInputLayout emailTextInputLayout;

    /**
     * Same object as rootView, exposed under its own name; bind does not search for it.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SellingRulesView sellingRulesView;

    @NonNull
    public final WrapContentViewPager tariffsPager;

    @NonNull
    public final LayoutDividerBinding topDivider;

    private FragmentChooseTariffBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton, @NonNull AppBarLayout appBarLayout, @NonNull LayoutDividerBinding bottomDivider, @NonNull BuyTicketHeaderView buyTicketHeaderView, @NonNull DataPlaceholder dataPlaceholder, @NonNull Group dataResultGroup, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailTextInputLayout, @NonNull RelativeLayout relativeLayout, @NonNull ScrollView scrollView, @NonNull SellingRulesView sellingRulesView, @NonNull WrapContentViewPager tariffsPager, @NonNull LayoutDividerBinding topDivider) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.bottomDivider = bottomDivider;
        this.buyTicketHeaderView = buyTicketHeaderView;
        this.dataPlaceholder = dataPlaceholder;
        this.dataResultGroup = dataResultGroup;
        this.emailEditText = emailEditText;
        this.emailTextInputLayout = emailTextInputLayout;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.sellingRulesView = sellingRulesView;
        this.tariffsPager = tariffsPager;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseTariffBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check below leaves id set to the view being looked for, which the code
        // after the block reports.
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            // Looked up as a plain View because the id marks an included layout; it is wrapped in
            // a binding right after the null check.
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            // Reached only when the divider view exists, so the nested bind is always given a
            // non-null view.
            LayoutDividerBinding binding_bottomDivider = LayoutDividerBinding.bind(bottomDivider);

            id = R.id.buyTicketHeaderView;
            BuyTicketHeaderView buyTicketHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (buyTicketHeaderView == null) {
                break missingId;
            }

            id = R.id.dataPlaceholder;
            DataPlaceholder dataPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (dataPlaceholder == null) {
                break missingId;
            }

            id = R.id.dataResultGroup;
            // A constraint Group, which applies visibility changes to the views it references; it
            // is still required here like any other child.
            Group dataResultGroup = ViewBindings.findChildViewById(rootView, id);
            if (dataResultGroup == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.emailTextInputLayout;
            TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailTextInputLayout == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup, since the search covers only views below
            // the root; a root of another type throws ClassCastException here.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sellingRulesView;
            SellingRulesView sellingRulesView = ViewBindings.findChildViewById(rootView, id);
            if (sellingRulesView == null) {
                break missingId;
            }

            id = R.id.tariffsPager;
            WrapContentViewPager tariffsPager = ViewBindings.findChildViewById(rootView, id);
            if (tariffsPager == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }
            // The top divider is wrapped the same way as the bottom one, after every other lookup
            // has succeeded.
            LayoutDividerBinding binding_topDivider = LayoutDividerBinding.bind(topDivider);

            return new FragmentChooseTariffBinding((RelativeLayout) rootView, actionButton,
                    appBarLayout, binding_bottomDivider, buyTicketHeaderView, dataPlaceholder,
                    dataResultGroup, emailEditText, emailTextInputLayout, relativeLayout, scrollView,
                    sellingRulesView, tariffsPager, binding_topDivider);
        }
        // With several views missing, only the first in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
