package com.yandex.suggest.mvp;

/**
 * A view an {@link MvpPresenter} is attached to.
 */
public interface MvpView {
}
