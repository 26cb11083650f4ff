package com.yandex.suggest;

/**
 * The factory a configuration gets when its builder is given none.
 */
public class SuggestSearchContextFactory implements SearchContextFactory {
}
