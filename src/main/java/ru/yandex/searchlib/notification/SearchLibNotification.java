/*
 * Builds platform Notification objects through one Builder interface; createBuilder picks the
 * implementation by SDK level: BuilderO on O and later, BuilderM on M up to O, and BuilderPreM
 * below M. Callers chain setters and finish with build(). The important and public flags are only
 * recorded by their setters and become priority, visibility or channel importance inside build().
 * NoCompatBuilder holds that shared flag state and forwards the plain setters to the
 * Notification.Builder its subclass returns from getNotificationBuilder(). On O and later, build()
 * also registers the channel and its group with NotificationManager before building.
 */
package ru.yandex.searchlib.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import ru.yandex.searchlib.common.R;

public class SearchLibNotification {

    /**
     * Shared base for the framework-builder variants: every plain setter forwards to
     * getNotificationBuilder(), so a subclass only has to supply that builder, build() and
     * setCustomBigContentView().
     */
    @TargetApi(Build.VERSION_CODES.M)
    abstract static class NoCompatBuilder implements Builder {
        @NonNull
        private final Context mContext;

        /**
         * Starts as public here, while BuilderPreM starts as not public, so the same call sequence
         * without setPublic yields different results across SDK levels.
         */
        private boolean mIsPublic = true;
        private boolean mIsImportant = false;

        NoCompatBuilder(@NonNull Context context) {
            // Keeps the application context rather than the caller's, so holding a builder does
            // not hold on to an activity; BuilderO uses it at build time for strings and the
            // NotificationManager.
            mContext = context.getApplicationContext();
        }

        @NonNull
        @Override
        public Builder setWhen(long when) {
            getNotificationBuilder().setWhen(when);
            return this;
        }

        @NonNull
        @Override
        public Builder setSortKey(@Nullable String key) {
            getNotificationBuilder().setSortKey(key);
            return this;
        }

        @NonNull
        @Override
        public Builder setSmallIcon(@DrawableRes int icon) {
            getNotificationBuilder().setSmallIcon(icon);
            return this;
        }

        @NonNull
        @Override
        public Builder setOngoing(boolean ongoing) {
            getNotificationBuilder().setOngoing(ongoing);
            return this;
        }

        @NonNull
        @Override
        public Builder setContentIntent(@Nullable PendingIntent contentIntent) {
            getNotificationBuilder().setContentIntent(contentIntent);
            return this;
        }

        @NonNull
        @Override
        public Builder setImportant(boolean important) {
            // Only recorded; subclasses read it through isImportant() when build() runs.
            mIsImportant = important;
            return this;
        }

        @NonNull
        @Override
        public Builder setPublic(boolean isPublic) {
            // Writes visibility (and minimum priority when not public) into the builder at once;
            // BuilderM.build() later overwrites both priority and visibility, so on M the final
            // values come from build().
            if (isPublic) {
                getNotificationBuilder().setVisibility(Notification.VISIBILITY_PUBLIC);
            } else {
                getNotificationBuilder()
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setPriority(Notification.PRIORITY_MIN);
            }
            mIsPublic = isPublic;
            return this;
        }

        @NonNull
        @Override
        public Builder setContent(@Nullable RemoteViews contentView) {
            getNotificationBuilder().setContent(contentView);
            return this;
        }

        @NonNull
        protected Context getContext() {
            return mContext;
        }

        protected boolean isImportant() {
            return mIsImportant;
        }

        protected boolean isPublic() {
            return mIsPublic;
        }

        /**
         * Each subclass returns its single Notification.Builder instance, so every forwarded
         * setter and the final build() act on the same builder.
         */
        @NonNull
        protected abstract Notification.Builder getNotificationBuilder();

    }

    /**
     * Builder for M up to O: uses the framework Notification.Builder without channels, and handles
     * the big content view differently below and above N.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static final class BuilderM extends NoCompatBuilder {

        @NonNull
        private final Notification.Builder mBuilder;

        /**
         * Kept so the big view can still be attached below N, where the builder method is not
         * called.
         */
        @Nullable
        private RemoteViews mBigContentView;

        BuilderM(@NonNull Context context) {
            super(context);
            mBuilder = new Notification.Builder(context);
        }

        @NonNull
        @Override
        public final Builder setCustomBigContentView(@NonNull RemoteViews contentView) {
            mBigContentView = contentView;
            // On N and later the builder takes the big view directly; below N it is attached to
            // the built Notification in build().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setCustomBigContentView(contentView);
            }
            return this;
        }

        @NonNull
        @Override
        public final Notification build() {
            final Notification notification;
            // Important or non-public both lead to minimum priority with private visibility; for
            // example setImportant(true) with setPublic(true) still gives PRIORITY_MIN and
            // VISIBILITY_PRIVATE, and only important=false with public=true gives PRIORITY_DEFAULT
            // and VISIBILITY_PUBLIC.
            if (isImportant() || !isPublic()) {
                mBuilder
                    .setPriority(Notification.PRIORITY_MIN)
                    .setVisibility(Notification.VISIBILITY_PRIVATE);
            } else {
                mBuilder
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notification = mBuilder.build();
            // Must run after mBuilder.build(), because bigContentView is a field of the built
            // Notification, not of the builder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //noinspection deprecation
                notification.bigContentView = mBigContentView;
            }
            return notification;
        }

        @NonNull
        @Override
        protected final Notification.Builder getNotificationBuilder() {
            return mBuilder;
        }
    }

    /**
     * Builder for O and later, where appearance is controlled by a notification channel that
     * build() creates from the stored id, name and description.
     */
    @TargetApi(Build.VERSION_CODES.O)
    static final class BuilderO extends NoCompatBuilder {
        @NonNull
        private final Notification.Builder mBuilder;

        @Nullable
        private CharSequence mTitle;

        @Nullable
        private String mChannelId;

        @Nullable
        private String mChannelName;

        @Nullable
        private String mChannelDescription;

        BuilderO(@NonNull Context context,
                 @NonNull String channelId,
                 @Nullable String channelName,
                 @Nullable String channelDescription) {

            super(context);
            mBuilder = new Notification.Builder(context, channelId);
            // Groups every notification from this builder under one fixed group key.
            mBuilder.setGroup("searchlib_group");

            mChannelId = channelId;
            mChannelName = channelName;
            mChannelDescription = channelDescription;
        }

        @NonNull
        @Override
        public final Builder setCustomBigContentView(@NonNull RemoteViews contentView) {
            mBuilder.setCustomBigContentView(contentView);
            return this;
        }

        @NonNull
        @Override
        public final Notification build() {
            // Null name or description falls back to the library's string resources, as happens
            // for createDefaultBuilder, which passes null for both.
            final CharSequence channelName = mChannelName != null
                ? mChannelName
                : getContext().getString(R.string.searchlib_notification_channel_name);
            final String channelDescription = mChannelDescription != null
                ? mChannelDescription
                : getContext().getString(R.string.searchlib_notification_channel_description);

            // The important flag maps to channel importance: true gives IMPORTANCE_MIN, false
            // gives IMPORTANCE_LOW; neither value is higher than low.
            final NotificationChannel channel = new NotificationChannel(
                mChannelId,
                channelName,
                isImportant()
                    ? NotificationManager.IMPORTANCE_MIN
                    : NotificationManager.IMPORTANCE_LOW
            );

            channel.setDescription(channelDescription);
            // The public flag sets lock-screen visibility on the channel: public shows the
            // notification there, otherwise it is secret.
            channel.setLockscreenVisibility(
                isPublic() ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
            // The channel is made silent and unobtrusive: no vibration, lights, sound or badge,
            // and it does not bypass Do Not Disturb.
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            channel.setBypassDnd(false);

            final NotificationManager notificationManager = (NotificationManager) getContext().
                getSystemService(Context.NOTIFICATION_SERVICE);

            final String channelGroupName = getContext().getString(
                R.string.searchlib_notification_channel_group_name);
            // The group is created before the channel is assigned to it and registered below, so
            // the channel's group id already exists when the channel is created.
            notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(
                    "searchlib_channel_group",
                    channelGroupName));

            channel.setGroup("searchlib_channel_group");
            // Runs on every build(); registering an existing channel id again is allowed by the
            // platform and can update its name and description.
            notificationManager.createNotificationChannel(channel);

            // Without an explicit title, the channel name becomes the notification's content
            // title.
            mBuilder.setContentTitle(mTitle != null ? mTitle : channelName);
            return mBuilder.build();
        }

        @NonNull
        @Override
        protected final Notification.Builder getNotificationBuilder() {
            return mBuilder;
        }
    }

    /**
     * Builder for SDK levels below M, backed by NotificationCompat.Builder; the channel arguments
     * of createBuilder are not used here.
     */
    static final class BuilderPreM implements Builder {

        @NonNull
        private final NotificationCompat.Builder mBuilder;

        /**
         * Defaults to not public, so unless setPublic(true) is called, build() produces minimum
         * priority with private visibility.
         */
        private boolean mIsPublic = false;
        private boolean mIsImportant = false;

        BuilderPreM(@NonNull Context context) {
            mBuilder = new NotificationCompat.Builder(context);
            setGroup("searchlib_group");
        }

        private void setGroup(@Nullable String groupName) {
            // The group is applied only when running on N or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setGroup(groupName);
            }
        }

        @NonNull
        @Override
        public final Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        @NonNull
        @Override
        public final Builder setSortKey(@Nullable String key) {
            mBuilder.setSortKey(key);
            return this;
        }

        @NonNull
        @Override
        public final Notification build() {
            // Same priority and visibility rule as BuilderM.build(): only important=false with
            // public=true gives default priority and public visibility.
            if (mIsImportant || !mIsPublic) {
                mBuilder
                    .setPriority(Notification.PRIORITY_MIN)
                    .setVisibility(Notification.VISIBILITY_PRIVATE);
            } else {
                mBuilder
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            return mBuilder.build();
        }

        @NonNull
        @Override
        public final Builder setSmallIcon(@DrawableRes int smallIcon) {
            mBuilder.setSmallIcon(smallIcon);
            return this;
        }

        @NonNull
        @Override
        public final Builder setCustomBigContentView(@NonNull RemoteViews contentView) {
            mBuilder.setCustomBigContentView(contentView);
            return this;
        }

        @NonNull
        @Override
        public final Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        @NonNull
        @Override
        public final Builder setContentIntent(@Nullable PendingIntent contentIntent) {
            mBuilder.setContentIntent(contentIntent);
            return this;
        }

        @NonNull
        @Override
        public final Builder setImportant(boolean important) {
            mIsImportant = important;
            return this;
        }

        @NonNull
        @Override
        public final Builder setPublic(boolean isPublic) {
            mIsPublic = isPublic;
            return this;
        }

        @NonNull
        @Override
        public final Builder setContent(@Nullable RemoteViews contentView) {
            mBuilder.setContent(contentView);
            return this;
        }
    }

    /**
     * Chainable builder contract: each setter returns the builder, and build() produces the
     * Notification.
     */
    public interface Builder {

        @NonNull
        Builder setSortKey(@Nullable String key);

        @NonNull
        Builder setSmallIcon(@DrawableRes int smallIcon);

        @NonNull
        Builder setCustomBigContentView(@NonNull RemoteViews contentView);

        @NonNull
        Builder setOngoing(boolean ongoing);

        @NonNull
        Builder setContentIntent(@Nullable PendingIntent contentIntent);

        @NonNull
        Builder setImportant(boolean important);

        @NonNull
        Builder setPublic(boolean isPublic);

        @NonNull
        Builder setWhen(long when);

        @NonNull
        Builder setContent(@Nullable RemoteViews contentView);

        @NonNull
        Notification build();

    }

    /**
     * Uses the fixed channel id "searchlib_channel" and null name and description, so on O and
     * later the channel name and description come from string resources.
     */
    @NonNull
    public static Builder createDefaultBuilder(@NonNull Context context) {
        return SearchLibNotification.createBuilder(
            context,
            "searchlib_channel",
            null,
            null
        );
    }

    @NonNull
    public static Builder createBuilder(@NonNull Context context,
                                        @NonNull String channelId,
                                        @Nullable String channelName,
                                        @Nullable String channelDescription) {
        // Checked from the newest level down, so exactly one branch applies; for example SDK 26
        // takes BuilderO, SDK 24 takes BuilderM, and SDK 22 takes BuilderPreM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new BuilderO(context, channelId, channelName, channelDescription);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new BuilderM(context);
        } else {
            return new BuilderPreM(context);
        }
    }

}
