/*
 * Holds the display data for one decoded barcode: its type, a category value, main text, subtext,
 * an optional image, ordered actions and a selectable flag. Result functions fill a Builder, which
 * supplies defaults for anything they skip, and call build; the view layer reads the fields
 * through package-private getters. Each Builder action helper wraps its arguments in a QrAction
 * with a resource icon and appends it, so list order follows the order of add calls. equals and
 * hashCode cover the same fields, leaving out the image.
 */
package com.yandex.imagesearch.qr.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class QrResultData {

    /**
     * A read-only list in the order the actions were added.
     */
    @NonNull
    private final List<QrAction> actions;
    @Nullable
    private final QrResultImage image;

    private final boolean selectable;
    @NonNull
    private final QrResultText subtext;
    @NonNull
    private final QrResultText text;

    @NonNull
    private final ParsedResultType type;

    /**
     * The result functions set this to a localized category name such as the geo or ISBN label,
     * while text holds the decoded content.
     */
    @NonNull
    private final String value;

    private QrResultData(@NonNull ParsedResultType type, @NonNull String value,
                        @Nullable QrResultImage image, @NonNull QrResultText text,
                        @NonNull QrResultText subtext, @NonNull List<QrAction> actions,
                        boolean selectable) {
        this.type = type;
        this.value = value;
        this.image = image;
        this.text = text;
        this.subtext = subtext;
        this.actions = actions;
        this.selectable = selectable;
    }

    @NonNull
    List<QrAction> getActions() {
        return actions;
    }

    @Nullable
    QrResultImage getImage() {
        return image;
    }

    @NonNull
    QrResultText getText() {
        return text;
    }

    @NonNull
    ParsedResultType getType() {
        return type;
    }

    @NonNull
    QrResultText getSubtext() { return subtext; }

    /**
     * java.util.Objects exists only from Android API level 19, so the lint check is silenced here
     * and in hashCode.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QrResultData that = (QrResultData) o;
        // The type is compared by identity because ParsedResultType is an enum. deepEquals on two
        // lists uses List.equals, which compares actions pairwise in order. The image takes no
        // part in the comparison.
        return selectable == that.selectable
                && type == that.type
                && Objects.equals(value, that.value)
                && Objects.equals(text, that.text)
                && Objects.equals(subtext, that.subtext)
                && Objects.deepEquals(actions, that.actions);
    }

    @NonNull
    String getValue() {
        return value;
    }

    boolean isSelectable() {
        return selectable;
    }

    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects always produce the same hash.
        return Objects.hash(type, value, text, subtext, actions, selectable);
    }

    /**
     * Defaults are the TEXT type, an empty value, empty text and subtext, no image, not selectable
     * and no actions, so a result built without setters shows empty text.
     */
    static class Builder {

        @NonNull
        private final List<QrAction> actions = new ArrayList<>();

        private boolean selectable = false;

        @NonNull
        private QrResultText subtext = new QrResultText("");

        @NonNull
        private QrResultText text = new QrResultText("");

        @Nullable
        private QrResultImage image = null;

        @NonNull
        private ParsedResultType type = ParsedResultType.TEXT;

        @NonNull
        private String value = "";

        /**
         * Runs the consumer immediately on this builder and returns it, so a conditional step or a
         * shared helper can run inside the build sequence.
         */
        @NonNull
        Builder accept(@NonNull Consumer<Builder> consumer) {
            consumer.accept(this);
            return this;
        }

        @NonNull
        public Builder addAction(@NonNull QrAction action) {
            actions.add(action);
            return this;
        }

        /**
         * unmodifiableList is a view over the builder's own list, so actions added after build
         * would appear in the built object; use each builder for a single build.
         */
        @NonNull
        QrResultData build() {
            return new QrResultData(type, value, image, text, subtext,
                    Collections.unmodifiableList(actions), selectable);
        }

        /**
         * A null subtext leaves the current value in place instead of clearing it.
         */
        @NonNull
        public Builder setSubtext(@Nullable String subtext) {
            if (subtext != null) {
                this.subtext = new QrResultText(subtext);
            }
            return this;
        }

        @NonNull
        public Builder setText(@NonNull QrResultText text) {
            this.text = text;
            return this;
        }

        @NonNull
        public Builder setTextValue(@NonNull String text) {
            this.text = new QrResultText(text);
            return this;
        }

        @NonNull
        public Builder setValue(@NonNull String value) {
            this.value = value;
            return this;
        }

        /**
         * Copies the zxing type, so getType on the built data matches the parsed result.
         */
        @NonNull
        Builder setTypeFrom(@NonNull ParsedResult parsedResult) {
            type = parsedResult.getType();
            return this;
        }

        @NonNull
        Builder addIntentAction(@NonNull String title, @DrawableRes int icon,
                               @NonNull QrLoggingController.ActionType actionType, @NonNull Intent intent) {
            QrAction actionResult = QrAction.createIntentAction(title, new QrResultResourceImage(icon), actionType, intent);
            addAction(actionResult);
            return this;
        }

        @NonNull
        Builder addUriAction(@NonNull String title, @DrawableRes int icon,
                             @NonNull QrLoggingController.ActionType actionType, @NonNull Uri uri) {
            QrAction actionResult = QrAction.createUriAction(title, new QrResultResourceImage(icon), actionType, uri);
            addAction(actionResult);
            return this;
        }

        @NonNull
        Builder addMultiIntentAction(@NonNull String title, @DrawableRes int icon,
                                     @NonNull QrLoggingController.ActionType actionType, @NonNull MultiIntent multiIntent) {
            QrAction actionResult = QrAction.createMultiIntentAction(title, new QrResultResourceImage(icon), actionType, multiIntent);
            addAction(actionResult);
            return this;
        }

        /**
         * Uri.parse does not validate its input, so a malformed string still yields a Uri here.
         */
        @NonNull
        Builder addUriStringAction(@NonNull String title, @DrawableRes int icon,
                                   @NonNull QrLoggingController.ActionType actionType, @NonNull String uriString) {
            return addUriAction(title, icon, actionType, Uri.parse(uriString));
        }

        @NonNull
        Builder addMultiAction(@NonNull String title, @DrawableRes int icon,
                               @NonNull QrLoggingController.ActionType actionType,
                               @NonNull String[] stringArguments, @NonNull Function<String, Intent> function) {
            // The strings and the function are kept together in a MultiIntent; turning them into
            // intents is left to MultiIntent.
            return addMultiIntentAction(title, icon, actionType, new MultiIntent(stringArguments, function));
        }

        @NonNull
        Builder addCopyAction(@NonNull String title, @NonNull QrLoggingController.ActionType actionType,
                              @NonNull String value) {
            QrAction action = QrAction.createCopyTextAction(title,
                    new QrResultResourceImage(R.drawable.imagesearch_qr_action_copy), actionType, value);
            return addAction(action);
        }

        /**
         * Every copy-text action uses the COPY type and the copy icon; addCopyAction keeps the
         * icon but allows another action type.
         */
        @NonNull
        Builder addCopyTextAction(@NonNull String title, @NonNull String value) {
            return addCopyAction(title, QrLoggingController.ActionType.COPY, value);
        }
   }
}
