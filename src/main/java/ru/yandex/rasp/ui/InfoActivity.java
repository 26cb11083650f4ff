/*
 * Shows one message on a full-screen activity. start puts the message under the "EXTRA.text" key
 * and launches the activity for a result with the caller's request code. onCreate shows the text,
 * and the OK button closes the screen.
 */
package ru.yandex.rasp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.rasp.R;

public class InfoActivity extends AppCompatActivity {

    private TextView infoText;

    public static void start(Activity activity, String message, int requestCode) {
        Intent i = new Intent(activity, InfoActivity.class);
        i.putExtra("EXTRA.text", message);
        // No result code is ever set here, so finishing through OK delivers the default canceled
        // result to the caller, with this request code.
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        infoText = findViewById(R.id.info_text);
        infoText.setText(getIntent().getStringExtra("EXTRA.text"));
        findViewById(R.id.info_ok).setOnClickListener(this::onOkClicked);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        infoText.setText(getIntent().getStringExtra("EXTRA.text"));
    }

    private void onOkClicked(View view) {
        finish();
    }
}
