/*
 * Toggles whether an EditText shows its password when a checkable view is clicked: it flips the
 * view's checked state and swaps the field's transformation method, keeping the cursor where it
 * was.
 */
package com.yandex.passport.internal.ui.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

public class ShowHidePasswordClickListener implements View.OnClickListener {

    private final EditText editText;

    public ShowHidePasswordClickListener(EditText editText) {
        this.editText = editText;
    }

    private void updatePasswordVisibility(Checkable checkable, boolean shouldShow) {
        checkable.setChecked(shouldShow);
        // The selection is read before the transformation swap and restored after it, so the caret
        // stays at the same offset.
        int position = editText.getSelectionStart();
        if (!checkable.isChecked()) {
            // hide password
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // show password
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        editText.setSelection(position);
    }

    @Override
    public void onClick(View v) {
        // The clicked view must implement Checkable, or this cast throws ClassCastException.
        Checkable checkable = (Checkable) v;
        boolean newChecked = !checkable.isChecked();
        updatePasswordVisibility(checkable, newChecked);
    }
}
