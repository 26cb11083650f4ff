package com.yandex.suggest;

import com.yandex.searchlib.network2.RequestBuilder;

public interface SuggestRequestBuilder extends RequestBuilder<SuggestResponse> {
}
