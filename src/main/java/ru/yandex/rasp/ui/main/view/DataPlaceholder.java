/*
 * Shows a centered placeholder made of an image, title, subtitle, action button and progress bar,
 * switching between numbered states. Each State holds four resource ids, and StatesConfig maps
 * integer ids to States. showState looks up the state, shows each part whose id is positive and
 * hides the rest; showDefault uses the state read from XML attributes, and showProgress shows only
 * the progress bar. currentState, isDefaultShown and hasAction record what is on screen and are
 * passed to the optional Callback after each change, and to onRetry when the button is tapped.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.rasp.R;
import java.util.Optional;

public class DataPlaceholder extends LinearLayout {

    /**
     * Resource ids set only in create; a value of 0 or less hides that part.
     */
    public static class State {

        private int imageRes;

        private int titleRes;

        private int subtitleRes;

        private int buttonRes;

        private State() {
        }

        static int getButtonRes(State state) {
            return state.buttonRes;
        }

        static int getImageRes(State state) {
            return state.imageRes;
        }

        static int getSubtitleRes(State state) {
            return state.subtitleRes;
        }

        static int getTitleRes(State state) {
            return state.titleRes;
        }

        public static State create(int imageRes, int titleRes, int subtitleRes, int buttonRes) {
            State state = new State();

            state.imageRes = imageRes;
            state.titleRes = titleRes;
            state.subtitleRes = subtitleRes;
            state.buttonRes = buttonRes;

            return state;
        }
    }

    public static class StatesConfig {

        /**
         * A later addState with the same id replaces the earlier entry.
         */
        private SparseArray<State> states = new SparseArray<>();

        public StatesConfig addState(int id, State state) {
            states.put(id, state);

            return this;
        }

        public State getState(int id) {
            State state = states.get(id);

            if (state == null) {
                // An id that was never added throws here instead of returning null.
                throw new IllegalStateException("State is not found: " + id);
            }

            return state;
        }
    }

    public interface Callback {

        /**
         * state is -1 for the default and progress views.
         */
        void onStateShown(int state, boolean isDefault, boolean hasAction);

        void onRetry(int state, boolean isDefault);

        void onHide();
    }

    @BindView(R.id.placeholder_image)
    ImageView image;

    @BindView(R.id.placeholder_title)
    TextView title;

    @BindView(R.id.placeholder_subtitle)
    TextView subtitle;

    @BindView(R.id.placeholder_button)
    Button button;

    @BindView(R.id.placeholder_progress)
    ProgressBar progressBar;

    private Optional<Callback> callbackHolder = Optional.empty();

    private State defaultState;

    /**
     * -1 while the default or progress view is shown, otherwise the id passed to showState.
     */
    private int currentState;

    private boolean isDefaultShown;

    /**
     * Set true only by showState, when its state has a button; showDefault clears it.
     */
    private boolean hasAction;

    private StatesConfig statesConfig;

    public DataPlaceholder(Context context) {
        this(context, null);
    }

    public DataPlaceholder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflates with this view as parent and attachToRoot true, so the layout's children become
        // children of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_data_palceholder, this, true);
        ButterKnife.bind(this, view);

        // Without attributes, as when the view is created in code, defaultState stays null and
        // showDefault throws.
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DataPlaceholder, 0, 0);

            try {
                // Attribute indices map to image 1, title 3, subtitle 2 and button 0; a missing
                // attribute gives 0, which hides that part.
                defaultState = State.create(
                        ta.getResourceId(1, 0),
                        ta.getResourceId(3, 0),
                        ta.getResourceId(2, 0),
                        ta.getResourceId(0, 0)
                );

                isDefaultShown = true;

                applyState(defaultState, null, null, null);

            } finally {
                // Recycled in finally so the TypedArray is returned even if reading fails.
                ta.recycle();
            }
        }
    }

    private void notifyShown(Callback callback) {
        callback.onStateShown(currentState, isDefaultShown, hasAction);
    }

    private void notifyDefaultShown(Callback callback) {
        callback.onStateShown(currentState, isDefaultShown, hasAction);
    }

    private void notifyProgressShown(Callback callback) {
        callback.onStateShown(currentState, isDefaultShown, hasAction);
    }

    private void notifyRetry(Callback callback) {
        callback.onRetry(currentState, isDefaultShown);
    }

    /**
     * Reports the state the button belongs to, as recorded in currentState and isDefaultShown.
     */
    private void onButtonClicked(View view) {
        callbackHolder.ifPresent(this::notifyRetry);
    }

    // Shows each part of the state whose resource id is set and hides the rest
    private void applyState(State state, String[] titleParams, String[] subtitleParams,
            String[] actionParams) {
        Context context = getContext();

        // Any progress bar shown earlier is hidden whenever a state is applied.
        progressBar.setVisibility(GONE);

        if (State.getImageRes(state) > 0) {
            image.setImageResource(State.getImageRes(state));
            image.setVisibility(VISIBLE);

        } else {
            image.setImageDrawable(null);
            image.setVisibility(GONE);
        }

        if (State.getTitleRes(state) > 0) {
            // titleParams fill the string's format arguments.
            title.setText(context.getString(State.getTitleRes(state), titleParams));
            title.setVisibility(VISIBLE);

        } else {
            title.setText(null);
            title.setVisibility(GONE);
        }

        if (State.getSubtitleRes(state) > 0) {
            subtitle.setText(context.getString(State.getSubtitleRes(state), subtitleParams));
            subtitle.setVisibility(VISIBLE);

        } else {
            subtitle.setText(null);
            subtitle.setVisibility(GONE);
        }

        if (State.getButtonRes(state) > 0) {
            button.setText(context.getString(State.getButtonRes(state), actionParams));
            button.setVisibility(VISIBLE);
            // The click listener is attached only while the button is visible and is removed
            // otherwise.
            button.setOnClickListener(this::onButtonClicked);

        } else {
            button.setText(null);
            button.setVisibility(GONE);
            button.setOnClickListener(null);
        }
    }

    /**
     * Hides the whole view without changing currentState, then notifies onHide.
     */
    public void hide() {
        setVisibility(GONE);

        callbackHolder.ifPresent(Callback::onHide);
    }

    public void show(int state) {
        showState(state, null, null, null);
    }

    public void showState(int state) {
        show(state);
    }

    public void showStateWithArgs(int state, String[] titleParams, String[] subtitleParams,
            String[] actionParams) {
        showState(state, titleParams, subtitleParams, actionParams);
    }

    public void showState(int state, String[] titleParams, String[] subtitleParams,
            String[] actionParams) {
        // setStatesConfig has to be called before any showState or show call.
        if (statesConfig == null) {
            throw new IllegalStateException("StateConfig is null, initialize StateConfig before "
                    + "calling show() method");
        }

        currentState = state;
        isDefaultShown = false;
        // getState throws for an id that was never added, before any view is changed; hasAction is
        // computed first so the callback sees it.
        hasAction = State.getButtonRes(statesConfig.getState(state)) > 0;

        applyState(statesConfig.getState(state), titleParams, subtitleParams, actionParams);

        setVisibility(VISIBLE);

        // Notified last, after the view is visible, so the callback sees the final state.
        callbackHolder.ifPresent(this::notifyShown);
    }

    public void showDefault() {
        if (defaultState == null) {
            throw new IllegalStateException("Default sate is missing");
        }

        currentState = -1;
        isDefaultShown = true;
        hasAction = false;

        applyState(defaultState, null, null, null);

        setVisibility(VISIBLE);

        callbackHolder.ifPresent(this::notifyDefaultShown);
    }

    public void showProgress() {
        currentState = -1;

        // Hides the four content views directly rather than through applyState, keeping their text
        // and image for a later state.
        image.setVisibility(GONE);
        title.setVisibility(GONE);
        subtitle.setVisibility(GONE);
        button.setVisibility(GONE);

        // Restored to full opacity before showing.
        progressBar.setAlpha(1);
        progressBar.setVisibility(VISIBLE);

        setVisibility(VISIBLE);

        callbackHolder.ifPresent(this::notifyProgressShown);
    }

    public void setCallback(@Nullable Callback callback) {
        // null clears the callback, so later changes notify nobody.
        callbackHolder = Optional.ofNullable(callback);
    }

    public void setStatesConfig(@NonNull StatesConfig statesConfig) {
        this.statesConfig = statesConfig;
    }

    /**
     * Overrides the title and subtitle text directly, without touching the state fields; a null
     * subtitle hides it.
     */
    public void setText(@NonNull String titleText, @Nullable String subtitleText) {
        title.setText(titleText);
        title.setVisibility(View.VISIBLE);

        subtitle.setText(subtitleText);
        subtitle.setVisibility(subtitleText != null ? View.VISIBLE : View.GONE);
    }
}
