/*
 * Android FrameLayout that draws the voice search screen: a speak panel with wait and prompt
 * texts, a partial-result line and a sound-level ripple, plus an error panel that starts hidden. A
 * presenter drives it through the VoiceSearchView methods, which map to integer states in
 * setState. Recognition text and error names are echoed to an optional RecognitionListener. Its
 * height is a fraction of the available space taken from XML attributes, and the ripple is
 * remeasured inside a share of that height.
 */
package ru.yandex.android.search.voice.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ru.yandex.android.search.voice.ui.widget.CircleView;
import ru.yandex.android.search.voice.ui.widget.SoundCircleViewAdapter;
import ru.yandex.android.ui.R;

public class VoiceSearchLayout extends FrameLayout implements View.OnClickListener, VoiceSearchView {

    /**
     * Optional observer given the same partial and final text the layout shows, plus an error
     * name, which is "not_recognized" or "network".
     */
    public interface RecognitionListener {

        void onPartialResult(@NonNull String partialResult);

        void onFinalResult(@NonNull String finalResult);

        void onError(@NonNull String error);
    }

    /**
     * Fraction applied in onMeasure to the available height in portrait, or to the available width
     * in landscape; defaults to 0.4.
     */
    private float heightCoeff;
    /**
     * Fraction of the measured height given to the ripple view, read from a dimension resource.
     */
    private float circleHeightCoeff;
    /**
     * 0 makes the landscape width equal to the available height; any other value keeps the full
     * available width.
     */
    private int landscapeWidthMode;
    private View speakContainer;
    private View errorContainer;
    private TextView partialResultText;
    private TextView errorText;
    private TextView waitText;
    private TextView speakText;
    private SoundCircleViewAdapter rippleAnimator;
    private CircleView rippleView;
    @Nullable
    private View.OnClickListener retryListener = null;
    @Nullable
    private RecognitionListener recognitionListener = null;

    public VoiceSearchLayout(@NonNull final Context context) {
        this(context, null);
    }

    public VoiceSearchLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceSearchLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        heightCoeff = 0.4f;
        landscapeWidthMode = 0;

        // Attributes are read only when the view is inflated from XML; without attrs the defaults
        // set above stay.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchlibVoiceSearchLayout, defStyleAttr, 0);

            heightCoeff = typedArray.getFloat(
                R.styleable.SearchlibVoiceSearchLayout_voice_layout_heightCoeff,
                0.4f
            );

            final int landscapeWidthModeAttr = R.styleable.SearchlibVoiceSearchLayout_voice_layout_landscapeWidthMode;
            // hasValue guards the read, so an absent attribute keeps the default 0 set above.
            if (typedArray.hasValue(landscapeWidthModeAttr)) {
                landscapeWidthMode = typedArray.getInt(landscapeWidthModeAttr, 0);
            }

            typedArray.recycle();
        }

        final TypedValue typedValue = new TypedValue();
        // resolveRefs true follows resource references, so getFloat reads the final float value.
        getResources().getValue(R.dimen.searchlib_newysk_circle_height_coeff, typedValue, true);
        circleHeightCoeff = typedValue.getFloat();

        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated with attachToRoot false and then added explicitly, so speakContainer holds the
        // inflated root and its children can be looked up before it joins the layout.
        speakContainer = layoutInflater.inflate(R.layout.searchlib_newysk_fragment_speak, this, false);
        waitText = speakContainer.findViewById(R.id.wait_a_second_text);
        partialResultText = speakContainer.findViewById(R.id.partial_result_text);
        rippleView = speakContainer.findViewById(R.id.speak_ripple);
        speakText = speakContainer.findViewById(R.id.speak_text);
        rippleAnimator = new SoundCircleViewAdapter(rippleView);
        addView(speakContainer);

        errorContainer = layoutInflater.inflate(R.layout.searchlib_newysk_fragment_error, this, false);
        // The error panel starts hidden; only setState(4) shows it.
        errorContainer.setVisibility(GONE);
        errorText = errorContainer.findViewById(R.id.error_text);
        addView(errorContainer);
        errorContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Only a view with id error_container forwards to retryListener, so tapping the error
        // panel retries only if the inflated error layout's root carries that id. A null listener
        // makes the tap do nothing.
        if (v.getId() == R.id.error_container) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int orientation = getResources().getConfiguration().orientation;

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int finalHeight;
        final int finalWidth;
        // Example with heightCoeff 0.4: portrait 1080x1920 gives 1080 wide and 768 high. Landscape
        // 1920x1080 gives 768 high, and 1080 wide in mode 0 or 1920 wide in any other mode.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            finalHeight = (int) (height * heightCoeff);
            finalWidth = width;
        } else {
            finalHeight = (int) (width * heightCoeff);
            if (landscapeWidthMode == 0) {
                finalWidth = height;
            } else {
                finalWidth = width;
            }
        }

        final int heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.getMode(heightMeasureSpec));
        final int widthSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec, heightSpec);

        // After the normal pass the ripple is measured again with all but circleHeightCoeff of the
        // height treated as used. For example, finalHeight 768 with a coefficient of 0.5 leaves it
        // 384 pixels.
        final int usedHeight = (int) (finalHeight * (1.0f - circleHeightCoeff));
        measureChildWithMargins(rippleView, widthSpec, 0, heightSpec, usedHeight);
    }

    public void setOnRetryListener(@Nullable final View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setRecognitionListener(@Nullable final RecognitionListener recognitionListener) {
        this.recognitionListener = recognitionListener;
    }

    /**
     * States: 0 idle with wait text, 1 listening prompt, 2 speaking with partial text and ripple,
     * 3 speech ended with partial text only, 4 error panel; other values change nothing. States 1
     * to 3 leave the panels' visibility alone, so after an error, state 0 must run first to bring
     * the speak panel back.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                errorContainer.setVisibility(GONE);
                speakContainer.setVisibility(VISIBLE);
                partialResultText.setVisibility(GONE);
                rippleAnimator.setVisibility(GONE);
                speakText.setVisibility(GONE);
                waitText.setVisibility(VISIBLE);
                break;
            case 1:
                partialResultText.setVisibility(GONE);
                rippleAnimator.setVisibility(GONE);
                speakText.setVisibility(VISIBLE);
                waitText.setVisibility(GONE);
                break;
            case 2:
                partialResultText.setVisibility(VISIBLE);
                rippleAnimator.setVisibility(VISIBLE);
                speakText.setVisibility(GONE);
                waitText.setVisibility(GONE);
                break;
            case 3:
                partialResultText.setVisibility(VISIBLE);
                rippleAnimator.setVisibility(GONE);
                speakText.setVisibility(GONE);
                waitText.setVisibility(GONE);
                break;
            case 4:
                errorContainer.setVisibility(VISIBLE);
                speakContainer.setVisibility(GONE);
                break;
        }
    }

    @Override
    public final void setRmsLevel(final float rmsLevel) {
        // Passes the level straight to the ripple adapter; the presenter has already converted it
        // from decibels.
        rippleAnimator.setSoundLevel(rmsLevel);
    }

    @Override
    public final void showIdle() {
        setState(0);
    }

    @Override
    public final void showListening() {
        setState(1);
    }

    @Override
    public final void showSpeaking() {
        setState(2);
    }

    @Override
    public final void showSpeechEnd() {
        setState(3);
    }

    @Override
    public final void showPartialResult(@NonNull final String partialResult) {
        // The text is set before the listener is told, and the listener is told even while the
        // text view is hidden.
        partialResultText.setText(partialResult);
        if (recognitionListener != null) {
            recognitionListener.onPartialResult(partialResult);
        }
    }

    @Override
    public final void showFinalResult(@NonNull final String finalResult) {
        // The final result reuses the partial-result view and replaces the last partial text.
        partialResultText.setText(finalResult);
        if (recognitionListener != null) {
            recognitionListener.onFinalResult(finalResult);
        }
    }

    @Override
    public final void showNoMatch() {
        // The error name string is what RecognitionListener.onError receives, not a message shown
        // on screen.
        showError(R.string.searchlib_ysk_gui_no_match, "not_recognized");
    }

    @Override
    public final void showNetworkError() {
        showError(R.string.searchlib_ysk_gui_connection_error, "network");
    }

    private void showError(@StringRes final int messageId, @NonNull final String errorName) {
        // Switches to the error panel and clears the partial text so a later retry does not show
        // the old result.
        setState(4);
        partialResultText.setText(null);
        errorText.setText(messageId);
        if (recognitionListener != null) {
            recognitionListener.onError(errorName);
        }
    }
}
