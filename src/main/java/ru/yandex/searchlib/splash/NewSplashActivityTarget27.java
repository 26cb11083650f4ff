package ru.yandex.searchlib.splash;

/**
 * The same screen for apps targeting above API 26 while running on API 26 itself, where it is
 * declared in the manifest without a fixed orientation.
 */
public class NewSplashActivityTarget27 extends NewSplashActivity {
}
