package com.yandex.suggest.richview.view.floating;

/**
 * Where the floating item is and how it is drawn: its adapter position, its state (0 in place,
 * 1 floating) and its vertical offset.
 */
class FloatingViewState {

    int position = -1;
    int status;
    int offset;
}
