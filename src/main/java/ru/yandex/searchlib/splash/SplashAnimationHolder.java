/*
 * Starts, stops and resets an animation on the splash screen.
 */
package ru.yandex.searchlib.splash;

public interface SplashAnimationHolder {

    void start();

    void stop();

    void reset();
}
