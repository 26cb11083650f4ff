/*
 * Activity base that passes layout id 0 to its parent and anchors a request snackbar helper to the
 * window's content view once onCreate has run.
 */
package ru.yandex.rasp.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.yandex.rasp.util.RequestSnackbarHelper;

public abstract class RequestActivity extends BaseActivity {
    private RequestSnackbarHelper snackbarHelper = new RequestSnackbarHelper();

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snackbarHelper.setAnchorView(findViewById(android.R.id.content));
    }

    protected RequestActivity() {
        super(0);
    }
}
