/*
 * Shows a voice-recognition dialog and returns the final recognised text to the caller. The result
 * is RESULT_OK with a "result" extra on success, and RESULT_CANCELED on any other exit. onCreate
 * builds a speech adapter for the language tag in the intent and finishes at once if no engine is
 * available. The presenter is attached to the layout and listens between onResume and onPause.
 */
package ru.yandex.searchlib.lamesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import ru.yandex.android.search.voice.ui.VoiceSearchLayout;
import ru.yandex.android.search.voice.ui.VoiceSearchPresenterImpl;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.speechengine.SpeechAdapter;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;

public class VoiceSearchActivity extends AppCompatActivity implements VoiceSearchLayout.RecognitionListener {
    /**
     * The language tag may be null; it is passed to the speech engine as given.
     */
    public static Intent createIntent(@NonNull Context context, @Nullable String languageTag) {
        return new Intent(context, VoiceSearchActivity.class)
                .putExtra("languageTag", languageTag);
    }

    private VoiceSearchLayout searchLayout;

    VoiceSearchPresenterImpl presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that an early finish, a tap outside or back all report a cancel.
        setResult(Activity.RESULT_CANCELED);

        SpeechAdapter speechAdapter = null;
        SpeechEngineProvider speechEngineProvider = SearchLibInternalCommon.getSpeechEngineProvider(this);
        if (speechEngineProvider != null && speechEngineProvider.isAvailable(this)) {
            // An adapter is created only when an engine provider exists and reports itself
            // available; logging follows the library's log switch.
            speechAdapter = speechEngineProvider.createAdapter(this,
                    getIntent().getStringExtra("languageTag"), Log.isEnabled(), true, SearchLibInternalCommon.getIdsProvider());
        }

        if (speechAdapter == null) {
            Log.d("VoiceSearchActivity", "Speech engine is not available");
            // Ends here before the layout is inflated or the presenter is created.
            finish();
            return;
        }

        presenter = new VoiceSearchPresenterImpl(speechAdapter);

        setContentView(R.layout.searchlib_audio_search_dialog);
        // A tap on the background outside the voice layout dismisses the dialog.
        ViewUtils.findActivityView(this, R.id.voice_search_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                finish();
            }
        });
        searchLayout = (VoiceSearchLayout) ViewUtils.findActivityView(this, R.id.voice_search_layout);
        // Registering a listener makes the layout clickable, so taps inside it are consumed and do
        // not dismiss the dialog.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                // do nothing
            }
        });
        searchLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                presenter.restartListening();
            }
        });
        searchLayout.setRecognitionListener(this);
    }

    @Override
    public void onError(@NonNull String error) {
    }

    @Override
    public void onPartialResult(@NonNull String result) {
    }

    @Override
    public void onFinalResult(@NonNull String result) {
        // The result is set before finish() so the caller receives the recognised text.
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops before the view is detached, so recognition never runs while the
        // activity is paused.
        presenter.stopListening();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached before listening starts, so the presenter has a view to update from
        // the start.
        presenter.attachView(searchLayout);
        presenter.startListening();
    }
}
