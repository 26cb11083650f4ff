/*
 * Int constants kept only in source that name four action kinds: delete by swipe, delete by cross,
 * use and insert.
 */
package com.yandex.suggest.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SsdkActionType {
    int DELETE_BY_SWIPE = 1;
    int DELETE_BY_CROSS = 2;
    int USE = 3;
    int INSERT = 4;
}
