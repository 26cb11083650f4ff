/*
 * Shows a teaser message followed by an accent-colored label and reacts to taps. One listener
 * serves both the whole view and its remove icon. The icon logs a close event and asks
 * removeCallback to remove this view; a tap elsewhere opens TeaserActivity with the teaser's title
 * and content, but only if it has content. setTeaser must be called before any click, since the
 * listener reads the stored teaser.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.passport.R;

import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.ui.main.TeaserActivity;
import ru.yandex.rasp.util.AnalyticsUtil;

public class TeaserView extends FrameLayout {
    private Teaser teaser;

    private TextView messageView;

    public RemoveCallback removeCallback;

    public TeaserView(Context context) {
        this(context, null);
    }

    public TeaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Inflating with this as the root attaches the layout directly to the frame, and the
        // returned view is the frame itself.
        View view = View.inflate(context, 2131558700, this);
        bindViews(context, view);
    }

    private void bindViews(Context context, View view) {
        messageView = (TextView) view.findViewById(R.id.message);
        ImageView removeView = (ImageView) view.findViewById(2131362396);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is shared, so the clicked view's id chooses the branch: any view
                // other than the remove icon counts as opening the teaser.
                if (v.getId() != 2131362396) {
                    if (teaser.hasContent()) {
                        AnalyticsUtil.TeasersEvents.onTeaserClick();
                        TeaserActivity.start(getContext(),
                                TextUtils.isEmpty(teaser.getTitle()) ? getContext().getString(2131821465) : teaser.getTitle(),
                                teaser.getContent());
                    }
                } else {
                    AnalyticsUtil.TeasersEvents.onTeaserClose();
                    if (removeCallback != null) {
                        removeCallback.onRemove(TeaserView.this);
                    }
                }
            }
        };
        setOnClickListener(listener);
        removeView.setOnClickListener(listener);
    }

    public void setRemoveCallback(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public void setTeaser(Teaser teaser) {
        this.teaser = teaser;

        String infoId = getContext().getString(2131821466);
        String title = teaser.getMessage();
        // A null or empty message becomes "", so the label still renders on its own.
        title = TextUtils.isEmpty(title) ? "" : title;

        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // Ensures a single separator: the message "Delays" becomes "Delays " before the label,
        // while "Delays " is left as it is.
        if (!title.endsWith(" ")) {
            builder.append(" ");
        }
        builder.append(infoId);

        // Highlight the appended label in the accent color
        int color = ContextCompat.getColor(getContext(), com.squareup.timessquare.R.color.app_color_accent);
        // The span covers the last infoId.length() characters, which is the label just appended;
        // for example, message "Hi" and a four-character label give the span 3 to 7.
        builder.setSpan(new ForegroundColorSpan(color),
                builder.length() - infoId.length(),
                builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(builder);
    }

    public interface RemoveCallback {
        void onRemove(View view);
    }
}
