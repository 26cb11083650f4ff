/*
 * Lets an adapter mark which of its positions holds the floating item.
 */
package com.yandex.suggest.richview.view.floating;

public interface HasFloatingViewHolder {
    boolean isFloatingPosition(int position);
}
