/*
 * Checked exception thrown when a search bar notification cannot be rendered.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

public class NotificationRenderingException extends Exception {

    public NotificationRenderingException(@NonNull String message) {
        super(message);
    }

}
