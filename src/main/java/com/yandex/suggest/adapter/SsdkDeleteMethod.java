/*
 * Int constants kept only in source for the delete method: none is 0, then swipe is 1 and cross is
 * 2.
 */
package com.yandex.suggest.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SsdkDeleteMethod {
    int NONE = 0;
    int SWIPE = 1;
    int CROSS = 2;
}
