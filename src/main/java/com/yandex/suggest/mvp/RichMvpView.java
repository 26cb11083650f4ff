package com.yandex.suggest.mvp;

/**
 * The view of the rich suggest: an omnibox that shows texts and full suggests, and the suggest
 * list.
 */
public interface RichMvpView extends OmniboxMvpView, SuggestMvpView {
}
