/*
 * A button whose caption can be changed at runtime. The constructor inflates its layout as a child
 * of this FrameLayout and binds the title TextView, which setButtonText then updates.
 */
package ru.yandex.rasp.ui.info.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AeroexpressButtonView extends FrameLayout {
    @BindView(2131361967)
    TextView mBuyTicketTitle;

    public AeroexpressButtonView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent and added afterward, so the layout root's own layout_
        // attributes are not applied inside this frame.
        addView(inflate(getContext(), 2131558689, null));
        ButterKnife.bind(this);
    }

    public void setButtonText(@Nullable String buttonText) {
        mBuyTicketTitle.setText(buttonText);
    }
}
