/*
 * Represents one button under a QR result: a label, an optional image, a logging action type and a
 * performer that does the work. The static factories choose the performer kind: launch an intent,
 * open a Uri, choose among intents, copy text, or return a value to the calling activity. perform
 * only forwards to that performer. describe gives the string used for logging. equals and hashCode
 * compare actions by label, subtitle, type and the performer's class.
 */
package com.yandex.imagesearch.qr.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.UriHandler;

import java.util.Objects;

public class QrAction {

    @NonNull
    private final String label;
    @Nullable
    private final QrResultImage image;
    @NonNull
    private final String subtitle;
    @NonNull
    private final QrLoggingController.ActionType actionType;
    @NonNull
    private final QrActionPerformer performer;

    private QrAction(@NonNull String label,
                     @Nullable QrResultImage image,
                     @NonNull QrLoggingController.ActionType actionType,
                     @NonNull QrActionPerformer performer) {
        // Every factory goes through this constructor, so subtitle is always the empty string for
        // actions built here.
        this(label, image, "", actionType, performer);
    }

    private QrAction(@NonNull String label,
                     @Nullable QrResultImage image,
                     @NonNull String subtitle,
                     @NonNull QrLoggingController.ActionType actionType,
                     @NonNull QrActionPerformer performer) {
        this.label = label;
        this.image = image;
        this.subtitle = subtitle;
        this.actionType = actionType;
        this.performer = performer;
    }

    @NonNull
    static QrAction createIntentAction(@NonNull String label,
                                       @Nullable QrResultImage image,
                                       @NonNull QrLoggingController.ActionType actionType,
                                       @NonNull Intent intent) {
        return new QrAction(
                label,
                image,
                actionType,
                new QrActionPerformer.IntentPerformer(intent));
    }

    @NonNull
    static QrAction createUriAction(@NonNull String label,
                                    @Nullable QrResultImage image,
                                    @NonNull QrLoggingController.ActionType actionType,
                                    @NonNull Uri uri) {
        return new QrAction(
                label,
                image,
                actionType,
                new QrActionPerformer.UriPerformer(uri));
    }

    @NonNull
    static QrAction createMultiIntentAction(@NonNull String label,
                                            @Nullable QrResultImage image,
                                            @NonNull QrLoggingController.ActionType actionType,
                                            @NonNull MultiIntent intents) {
        return new QrAction(
                label,
                image,
                actionType,
                new QrActionPerformer.MultiIntentPerformer(intents));
    }

    @NonNull
    static QrAction createCopyTextAction(@NonNull String label,
                                         @Nullable QrResultImage image,
                                         @NonNull QrLoggingController.ActionType actionType,
                                         @NonNull String valueToCopy) {
        return new QrAction(
                label,
                image,
                actionType,
                new QrActionPerformer.CopyTextPerformer(valueToCopy));
    }

    @NonNull
    static QrAction createReturnValueAction(@NonNull String label,
                                            @NonNull String value) {
        // Has no image and uses the RETURN_VALUE type; performing it finishes the activity with
        // value as its result instead of starting anything.
        return new QrAction(
                label,
                null,
                QrLoggingController.ActionType.RETURN_VALUE,
                new QrActionPerformer.ReturnActivityResult(value));
    }

    @NonNull
    String getLabel() {
        return label;
    }

    /**
     * Only performers that override perform, such as the Uri one, use uriHandler; the others
     * ignore it and run performAction on the activity.
     */
    public void perform(@NonNull Activity activity, @NonNull UriHandler uriHandler) {
        performer.perform(activity, uriHandler);
    }

    @NonNull
    String describe() {
        // With the empty subtitle that every factory sets, this yields just the enum name, e.g.
        // "RETURN_VALUE"; a subtitle "x" would give "RETURN_VALUE(x)".
        if (subtitle.isEmpty()) {
            return actionType.toString();
        } else {
            return actionType + "(" + subtitle + ")";
        }
    }

    @Nullable
    QrResultImage getImage() {
        return image;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a QrAction.
        if (obj == null || QrAction.class != obj.getClass()) {
            return false;
        }

        final QrAction action = (QrAction) obj;
        // The image and the performer's payload are not compared. Two copy actions with the same
        // label and type but different text are equal, because only the performer class is
        // checked.
        return Objects.equals(label, action.label)
                && Objects.equals(subtitle, action.subtitle)
                && Objects.equals(actionType, action.actionType)
                && Objects.equals(performer.getClass(), action.performer.getClass());
    }

    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal actions get equal hash codes.
        return Objects.hash(label, subtitle, actionType, performer.getClass());
    }
}
