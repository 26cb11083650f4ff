package com.yandex.auth.exceptions;

/**
 * Thrown when an account has no x-token to act with; such an account has to sign in again.
 */
public class EmptyXTokenException extends Exception {

    public EmptyXTokenException(String accountName) {
        super("Empty x-token for account " + accountName);
    }
}
