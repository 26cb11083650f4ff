/*
 * Declares a holder interface typed by a BaseSuggest subtype, with a nested IconPosition
 * annotation kept only in source.
 */
package com.yandex.suggest.adapter;

import com.yandex.suggest.model.BaseSuggest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SingleViewHolder<T extends BaseSuggest> {

    @Retention(RetentionPolicy.SOURCE)
    @interface IconPosition {}
}
