/*
 * Floating bell button with a pop-up menu card for one subscription, driven by two inputs:
 * setFabState, through which an outside caller pushes the subscription status, and clicks bound
 * through ButterKnife. Both write the shared fields viewState, hasUnreadChanges and
 * notificationsAvailable. Those fields decide the bell icon, whether the menu card shows and how
 * the read-notifications item looks. Clicks are forwarded to a SubscriptionFabListener and logged
 * to analytics, and setVisibility reports real visibility changes to an optional listener. Icons
 * and the highlight color are theme attributes resolved at runtime, so the active theme picks the
 * actual resources.
 */
package ru.yandex.rasp.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.yandex.rasp.R;
import ru.yandex.rasp.model.SubscriptionFabViewState;
import ru.yandex.rasp.model.helpers.SubscriptionFabState;
import ru.yandex.rasp.ui.main.search.OnVisibilityListener;
import ru.yandex.rasp.ui.main.search.SubscriptionFabListener;
import ru.yandex.rasp.util.AnalyticsUtil;

public class NotificationFabView extends FrameLayout {

    @BindView(R.id.subscriptionFab)
    FloatingActionButton subscriptionFab;

    @BindView(R.id.subscriptionMenuCardView)
    CardView subscriptionMenuCardView;

    @BindView(R.id.readNotificationTextView)
    TextView readNotificationTextView;

    @BindView(R.id.editSubscriptionTextView)
    TextView editSubscriptionTextView;

    /**
     * Set only by setFabState, and true only after HAS_UNREAD_CHANGES; it picks the bell icon when
     * the menu closes and is sent to analytics.
     */
    private boolean hasUnreadChanges;
    /**
     * Gate for the read-notifications item: ENABLE and HAS_UNREAD_CHANGES set it true,
     * HAS_EMPTY_CHANGES sets it false, and DISABLE leaves it unchanged.
     */
    private boolean notificationsAvailable;

    @Nullable
    private SubscriptionFabListener clickListener;

    /**
     * Assigned only by setFabState and onBellClicked, so setFabState has to run before the first
     * bell click switches on this value.
     */
    @NonNull
    private SubscriptionFabViewState viewState;

    @Nullable
    private OnVisibilityListener visibilityListener;

    public NotificationFabView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationFabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationFabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this frame before binding because ButterKnife finds the
        // bound views among these children.
        inflate(context, R.layout.view_subscription_fab, this);
        ButterKnife.bind(this);
    }

    /**
     * The flag chooses only the label and the color (gray when false, theme colorPrimary when
     * true); the icon is resolved separately from the attribute passed in, so a caller can pair
     * any icon with either style.
     */
    private void updateReadNotificationText(@AttrRes int icon, boolean hasUnreadChanges) {
        String label;
        int color;
        if (!hasUnreadChanges) {
            label = getResources().getString(R.string.subscription_menu_read_notification_empty_changes_text);
            color = getResources().getColor(R.color.text_gray_color_99);
        } else {
            label = getResources().getString(R.string.subscription_menu_read_notification_text);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, resolveAttribute yields the referenced color resource
            // id, which getColor then loads.
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = getResources().getColor(typedValue.resourceId);
        }
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(icon, typedValue, true);
        Drawable drawable = getResources().getDrawable(typedValue.resourceId);
        readNotificationTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        readNotificationTextView.setText(label);
        readNotificationTextView.setTextColor(color);
    }

    private void setIconFab(@AttrRes int iconRes) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(iconRes, typedValue, true);
        subscriptionFab.setImageResource(typedValue.resourceId);
    }

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

    @OnClick(R.id.subscriptionFab)
    public void onBellClicked() {
        // Three-state cycle: without a subscription the click only reaches the listener and the
        // state stays the same; with a subscription each click toggles the menu card between open,
        // showing the close icon, and closed.
        switch (viewState) {
            case NOT_EXIST_SUBSCRIPTION:
                if (clickListener != null) {
                    clickListener.onSubscribeClicked();
                }
                break;
            case EXIST_SUBSCRIPTION:
                subscriptionMenuCardView.setVisibility(VISIBLE);
                setIconFab(R.attr.closeIcon);
                viewState = SubscriptionFabViewState.MENU_OPENED;
                break;
            case MENU_OPENED:
                subscriptionMenuCardView.setVisibility(GONE);
                // On close the icon reflects unread changes. For example, if HAS_UNREAD_CHANGES
                // arrived while the menu was open, closing it shows the with-notifications bell.
                int icon = hasUnreadChanges ? R.attr.subscribeNotificationChangesWithNotifications : R.attr.subscribeNotificationChangesEnableIcon;
                setIconFab(icon);
                viewState = SubscriptionFabViewState.EXIST_SUBSCRIPTION;
                break;
            default:
                break;
        }
        // Logged after the switch, so analytics receives the new state, e.g. MENU_OPENED for the
        // click that opened the menu.
        AnalyticsUtil.SubscriptionEvents.logBellClick(viewState, hasUnreadChanges);
    }

    @OnClick(R.id.editSubscriptionTextView)
    public void onSubscriptionEditSubscriptionClick() {
        if (clickListener != null) {
            clickListener.onEditSubscriptionClicked();
        }
        AnalyticsUtil.SubscriptionEvents.logEditSubscriptionClick();
    }

    @OnClick(R.id.readNotificationTextView)
    public void onSubscriptionReadNotificationClick() {
        // After HAS_EMPTY_CHANGES the click is ignored completely, and neither the listener nor
        // analytics is called.
        if (!notificationsAvailable) return;
        if (clickListener != null) {
            clickListener.onReadNotificationsClicked();
        }
        // With the menu open, this toggles it closed and also logs a bell click in addition to the
        // read event; hasUnreadChanges is not reset here, so the logged flag keeps its earlier
        // value.
        onBellClicked();
        AnalyticsUtil.SubscriptionEvents.logReadNotificationClick(hasUnreadChanges);
    }

    public void setFabState(@NonNull SubscriptionFabState subscriptionFabState) {
        switch (subscriptionFabState) {
            // DISABLE does not touch notificationsAvailable.
            case DISABLE:
                hasUnreadChanges = false;
                viewState = SubscriptionFabViewState.NOT_EXIST_SUBSCRIPTION;
                subscriptionMenuCardView.setVisibility(GONE);
                setIconFab(R.attr.subscribeNotificationFabDisableBell);
                break;
            case ENABLE:
                notificationsAvailable = true;
                hasUnreadChanges = false;
                viewState = SubscriptionFabViewState.EXIST_SUBSCRIPTION;
                subscriptionMenuCardView.setVisibility(GONE);
                setIconFab(R.attr.subscribeNotificationChangesEnableIcon);
                // Passes true, so the item gets the active label and primary color even though
                // hasUnreadChanges was just cleared.
                updateReadNotificationText(R.attr.subscribeNotificationChangesEnableIcon, true);
                break;
            case HAS_UNREAD_CHANGES:
                // An open menu stays open: the icon and state are left alone so the close icon
                // remains, and the unread bell appears when the menu closes.
                if (viewState != SubscriptionFabViewState.MENU_OPENED) {
                    setIconFab(R.attr.subscribeNotificationChangesWithNotifications);
                    viewState = SubscriptionFabViewState.EXIST_SUBSCRIPTION;
                }
                notificationsAvailable = true;
                hasUnreadChanges = true;
                updateReadNotificationText(R.attr.subscribeNotificationChangesWithNotifications, true);
                break;
            case HAS_EMPTY_CHANGES:
                notificationsAvailable = false;
                hasUnreadChanges = false;
                viewState = SubscriptionFabViewState.EXIST_SUBSCRIPTION;
                subscriptionMenuCardView.setVisibility(GONE);
                setIconFab(R.attr.subscribeNotificationChangesEnableIcon);
                // False selects the gray empty-changes label, which matches notificationsAvailable
                // being false.
                updateReadNotificationText(R.attr.subscribeNotificationChangesWithoutNotificationsBell, false);
                break;
        }
    }

    public void setOnClickBellListener(@NonNull SubscriptionFabListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnVisibleChangedListener(@Nullable OnVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super so a change can be detected. The listener fires only on a real change
        // and gets true only for VISIBLE, so INVISIBLE and GONE both report false.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (oldVisibility != visibility && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

}
