/*
 * Hosts the image search screen: it locks portrait orientation, sets up a toolbar with an up
 * button, parses the launch intent into parameters, and builds a dependency component whose
 * ImageSearchController it keeps until onDestroy. Lifecycle callbacks, back presses, permission
 * results and activity results are passed on to that controller, and an optional listener sees key
 * events before normal dispatch. The controller field is set only in onCreate and cleared in
 * onDestroy, and the callbacks that forward to it go through getController() so that calls outside
 * that span fail at once. IntentBuilder assembles the launch Intent, writing its settings as
 * extras under fixed keys.
 */
package com.yandex.imagesearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yandex.alicekit.core.annotations.PublicApi;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@PublicApi
public class ImageSearchActivity
        extends AppCompatActivity {

    /**
     * Null before onCreate and after onDestroy; it is read through getController(), so misuse
     * during those periods throws an IllegalStateException instead of a later
     * NullPointerException.
     */
    @Nullable
    private ImageSearchController controller;

    // It's initialized in onCreate()
    @Nullable
    private ImageSearchIntentParameters intentParameters;

    /**
     * Holds at most one listener: setting a new one replaces the old one, and setting null removes
     * it.
     */
    @Nullable
    private KeyEventListener keyEventListener;

    /**
     * Loads an optional host class by name, constructs it with this activity and asks it for the
     * configuration. If the class or one of its dependencies is absent, or the constructor is
     * missing or throws (wrapped as InvocationTargetException), the default builder output is used
     * instead. A ClassCastException from a host class that does not implement ImageSearchHostSpec,
     * or a runtime exception thrown by createConfiguration itself, is not caught and propagates.
     */
    @NonNull
    private ImageSearchConfiguration buildConfiguration() {
        try {
            return ((ImageSearchHostSpec) Class.forName("com.yandex.imagesearch.ImageSearchHost")
                    .getConstructor(Activity.class).newInstance(this)).createConfiguration();
        } catch (NoClassDefFoundError | ReflectiveOperationException ignored) {
            // dependencies are not there - use default configuration
            return new ImageSearchConfiguration.Builder().build();
        }
    }

    @NonNull
    private ImageSearchController getController() {
        if (controller == null) {
            throw new IllegalStateException(
                    "Trying to access ImageSearchController before onCreate() or after onDestroy()");
        }
        return controller;
    }

    /**
     * Adds FLAG_SHOW_WHEN_LOCKED so the window can appear over the lock screen; onCreate calls
     * this only when the parsed parameters request lockscreen mode.
     */
    private void enableSecureWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * Throws if called before onCreate has parsed the intent; after onNewIntent it returns the
     * parameters of the latest intent.
     */
    @NonNull
    public ImageSearchIntentParameters getIntentParameters() {
        if (intentParameters == null) {
            throw new IllegalStateException("Internal error: intent parameters are not ready as expected");
        }

        return intentParameters;
    }

    public void setKeyEventListener(@Nullable KeyEventListener keyEventListener) {
        this.keyEventListener = keyEventListener;
    }

    /**
     * Sends the result back to the caller with RESULT_OK: the image URL goes under its own key
     * next to the whole result object, and the activity then finishes.
     */
    public void returnResult(@NonNull final ImageSearchResult result) {
        final Intent data = new Intent();
        data.putExtra("intent.params.url", result.getImageUrl());
        data.putExtra("intent.params.result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * The listener sees each key event first; if it returns true the event is consumed and the
     * default dispatch never runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventListener != null && keyEventListener.onKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getController().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The default back handling runs only when the controller reports that it did not handle the
     * press itself.
     */
    @Override
    public void onBackPressed() {
        if (!getController().isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before any other creation step runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_search);

        Toolbar toolbar = findViewById(R.id.image_search_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, hence the check; the title is cleared and the up
        // arrow shown, and onOptionsItemSelected turns that arrow into a back press.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Parsed here so getIntentParameters() works from this point on, and so the lockscreen
        // window flag can be applied immediately.
        intentParameters = ImageSearchIntentParameters.parse(getIntent());
        if (intentParameters.isLockscreen()) {
            enableSecureWindow();
        }

        // A new component is built on each onCreate, so objects in ImageSearchActivityScope live
        // as long as this activity instance; the configuration comes from buildConfiguration and
        // may be the default one.
        final ImageSearchActivityComponent.Builder builder = DaggerImageSearchActivityComponent.builder();
        builder.setConfiguration(buildConfiguration());
        builder.bindActivity(this);
        final ImageSearchActivityComponent component = builder.build();
        controller = component.getController();

        controller.onResume();
        controller.onStop();
    }

    /**
     * The null check makes this a no-op when no controller exists; otherwise the controller is
     * destroyed and cleared, so later forwarding calls throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /**
     * Only the stored parameters change; the component and controller built in onCreate remain as
     * they are.
     */
    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        intentParameters = ImageSearchIntentParameters.parse(intent);
    }

    /**
     * The toolbar's up button is treated as a back press, so the controller can intercept it in
     * the same way.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        getController().pause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getController().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        getController().settle();
    }

    /**
     * Returning true stops dispatchKeyEvent from passing the event on.
     */
    public interface KeyEventListener {

        boolean onKeyEvent(@NonNull KeyEvent event);
    }

    /**
     * Gathers launch options through chained setters and turns them into an Intent aimed at
     * ImageSearchActivity. Defaults: QR, front camera and mode switching on; lockscreen and
     * returning the QR value off; appearance taken from
     * ImageSearchIntentParameters.defaultAppearance.
     */
    public static class IntentBuilder {

        @NonNull
        private final Context context;

        @Nullable
        private String cameraMode;
        @Nullable
        private String requestId;
        private boolean qrEnabled = true;
        private boolean frontCameraEnabled = true;
        private boolean lockscreen = false;
        private boolean switchModesEnabled = true;
        @Nullable
        private String captureDescription;
        private boolean shouldReturnQrValue = false;
        @Nullable
        private Uri imageUri;
        @Nullable
        private Integer maxImageSide;
        @NonNull
        private ImageSearchAppearance appearance = ImageSearchIntentParameters.defaultAppearance;

        public IntentBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Camera mode, max image side and capture description are written only when non-null, so
         * their keys are absent otherwise, while request id and image URI are written even when
         * null. SINGLE_TOP with CLEAR_TOP means that if an instance is already in the task, the
         * activities above it are closed and that instance receives the intent in onNewIntent
         * instead of a new one being created.
         */
        @NonNull
        public Intent build() {
            final Intent intent = new Intent(context, ImageSearchActivity.class);

            intent.putExtra("external.params.is_qr_enabled", qrEnabled);
            intent.putExtra("external.params.is_front_camera_enabled", frontCameraEnabled);
            if (cameraMode != null) {
                intent.putExtra("external.params.camera_mode", cameraMode);
            }
            intent.putExtra("external.params.is_lockscreen", lockscreen);
            if (maxImageSide != null) {
                intent.putExtra("external.params.max_image_side", maxImageSide);
            }
            intent.putExtra("external.params.appearance", appearance);
            intent.putExtra("external.params.request_id", requestId);
            intent.putExtra("external.params.switch_modes_enabled", switchModesEnabled);
            if (captureDescription != null) {
                intent.putExtra("external.params.capture_description", captureDescription);
            }
            intent.putExtra("external.params.should_return_qr_value", shouldReturnQrValue);
            intent.putExtra("external.params.image_uri", imageUri);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

        @NonNull
        public IntentBuilder setAppearance(@NonNull ImageSearchAppearance appearance) {
            this.appearance = appearance;
            return this;
        }

        @NonNull
        public IntentBuilder setCaptureDescription(@NonNull String captureDescription) {
            this.captureDescription = captureDescription;
            return this;
        }

        @NonNull
        public IntentBuilder setFrontCameraEnabled(final boolean frontCameraEnabled) {
            this.frontCameraEnabled = frontCameraEnabled;
            return this;
        }

        @NonNull
        public IntentBuilder setSwitchModesEnabled(final boolean switchModesEnabled) {
            this.switchModesEnabled = switchModesEnabled;
            return this;
        }

        @NonNull
        public IntentBuilder setQrEnabled(final boolean qrEnabled) {
            this.qrEnabled = qrEnabled;
            return this;
        }
    }

    enum Mode {
        CAMERA,
        CROP,
    }
}
