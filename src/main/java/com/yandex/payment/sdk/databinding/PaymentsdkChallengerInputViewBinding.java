/*
 * Holds typed references to the views of the paymentsdk_challenger_input_view layout. These are a
 * blur view, eight code text views, seven cursor views, an edit field and a wrapper layout. Unlike
 * the other bindings, inflate places the layout's children straight into the given parent and
 * binds that parent, so the parent becomes the root returned by getRoot. bind looks up each child
 * in a fixed order. It either returns a binding with every field set or throws an exception naming
 * the first id it could not find.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkChallengerInputViewBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller passed in, not a view
     * created from this layout.
     */
    private final View rootView;

    public final View blur;

    public final TextView code1;

    public final TextView code2;

    public final TextView code3;

    public final TextView code4;

    public final TextView code5;

    public final TextView code6;

    public final TextView code7;

    public final TextView code8;

    /**
     * bind requires exactly seven cursor ids, for indexes 0 to 4, 7 and 8, while the code text
     * views run from 1 to 8.
     */
    public final View cursor0;

    public final View cursor1;

    public final View cursor2;

    public final View cursor3;

    public final View cursor4;

    public final View cursor7;

    public final View cursor8;

    public final EditText editCodeReal;

    public final LinearLayout llCodeWrapper;

    private PaymentsdkChallengerInputViewBinding(@NonNull View rootView, @NonNull View blur,
            @NonNull TextView code1, @NonNull TextView code2, @NonNull TextView code3,
            @NonNull TextView code4, @NonNull TextView code5, @NonNull TextView code6,
            @NonNull TextView code7, @NonNull TextView code8, @NonNull View cursor0,
            @NonNull View cursor1, @NonNull View cursor2, @NonNull View cursor3,
            @NonNull View cursor4, @NonNull View cursor7, @NonNull View cursor8,
            @NonNull EditText editCodeReal, @NonNull LinearLayout llCodeWrapper) {
        this.rootView = rootView;
        this.blur = blur;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.code6 = code6;
        this.code7 = code7;
        this.code8 = code8;
        this.cursor0 = cursor0;
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.cursor3 = cursor3;
        this.cursor4 = cursor4;
        this.cursor7 = cursor7;
        this.cursor8 = cursor8;
        this.editCodeReal = editCodeReal;
        this.llCodeWrapper = llCodeWrapper;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Needs a non-null parent: the layout is inflated into it, and the parent is then passed to
     * bind as the root.
     */
    @NonNull
    public static PaymentsdkChallengerInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
        // parent fail at once with the message "parent" instead of failing later inside inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent.
        // Its return value is not kept because the parent is the view to bind.
        inflater.inflate(R.layout.paymentsdk_challenger_input_view, parent);
        // Binding parent rather than an inflated view means the lookups search every child of
        // parent, including any it held before this call.
        return bind(parent);
    }

    @NonNull
    public static PaymentsdkChallengerInputViewBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the missing view.
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            // Eighteen lookups follow in declaration order, and the first one that returns null
            // skips all the rest.
            id = R.id.blur;
            View blur = ViewBindings.findChildViewById(rootView, id);
            if (blur == null) {
                break missingId;
            }

            id = R.id.code1;
            TextView code1 = ViewBindings.findChildViewById(rootView, id);
            if (code1 == null) {
                break missingId;
            }

            id = R.id.code2;
            TextView code2 = ViewBindings.findChildViewById(rootView, id);
            if (code2 == null) {
                break missingId;
            }

            id = R.id.code3;
            TextView code3 = ViewBindings.findChildViewById(rootView, id);
            if (code3 == null) {
                break missingId;
            }

            id = R.id.code4;
            TextView code4 = ViewBindings.findChildViewById(rootView, id);
            if (code4 == null) {
                break missingId;
            }

            id = R.id.code5;
            TextView code5 = ViewBindings.findChildViewById(rootView, id);
            if (code5 == null) {
                break missingId;
            }

            id = R.id.code6;
            TextView code6 = ViewBindings.findChildViewById(rootView, id);
            if (code6 == null) {
                break missingId;
            }

            id = R.id.code7;
            TextView code7 = ViewBindings.findChildViewById(rootView, id);
            if (code7 == null) {
                break missingId;
            }

            id = R.id.code8;
            TextView code8 = ViewBindings.findChildViewById(rootView, id);
            if (code8 == null) {
                break missingId;
            }

            id = R.id.cursor0;
            View cursor0 = ViewBindings.findChildViewById(rootView, id);
            if (cursor0 == null) {
                break missingId;
            }

            id = R.id.cursor1;
            View cursor1 = ViewBindings.findChildViewById(rootView, id);
            if (cursor1 == null) {
                break missingId;
            }

            id = R.id.cursor2;
            View cursor2 = ViewBindings.findChildViewById(rootView, id);
            if (cursor2 == null) {
                break missingId;
            }

            id = R.id.cursor3;
            View cursor3 = ViewBindings.findChildViewById(rootView, id);
            if (cursor3 == null) {
                break missingId;
            }

            id = R.id.cursor4;
            View cursor4 = ViewBindings.findChildViewById(rootView, id);
            if (cursor4 == null) {
                break missingId;
            }

            id = R.id.cursor7;
            View cursor7 = ViewBindings.findChildViewById(rootView, id);
            if (cursor7 == null) {
                break missingId;
            }

            id = R.id.cursor8;
            View cursor8 = ViewBindings.findChildViewById(rootView, id);
            if (cursor8 == null) {
                break missingId;
            }

            id = R.id.editCodeReal;
            EditText editCodeReal = ViewBindings.findChildViewById(rootView, id);
            if (editCodeReal == null) {
                break missingId;
            }

            id = R.id.llCodeWrapper;
            LinearLayout llCodeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (llCodeWrapper == null) {
                break missingId;
            }

            // Every field is non-null here, and the root stored is the same view that was
            // searched.
            return new PaymentsdkChallengerInputViewBinding(rootView, blur, code1, code2, code3, code4, code5, code6, code7, code8, cursor0, cursor1, cursor2, cursor3, cursor4, cursor7, cursor8, editCodeReal, llCodeWrapper);
        }
        // getResourceName turns the int id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
