/*
 * Source-retained int constants from 0 to 5 for the values handlers return from getPriority; the
 * annotation does not survive compilation.
 */
package com.yandex.images;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NetImagePriority {
    int IMAGES_PRIORITY_DEFAULT = 0;
    int IMAGES_PRIORITY_WEATHER = 1;
    int IMAGES_PRIORITY_BAR = 2;
    int IMAGES_PRIORITY_MORDA_NON_REQUIRED = 3;
    int IMAGES_PRIORITY_AFISHA = 4;
    int IMAGES_PRIORITY_MORDA_REQUIRED = 5;
}
