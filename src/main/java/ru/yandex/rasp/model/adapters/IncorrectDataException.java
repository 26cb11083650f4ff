/*
 * Unchecked exception whose message puts the offending model class's fully qualified name before
 * the reason.
 */
package ru.yandex.rasp.model.adapters;

public class IncorrectDataException extends RuntimeException {
    public IncorrectDataException(Class c, String reason) {
        super(c.getName() + ": " + reason);
    }
}
