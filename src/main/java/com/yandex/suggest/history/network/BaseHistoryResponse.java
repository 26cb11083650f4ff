/*
 * Abstract suggest response type with no members of its own, shared by history responses.
 */
package com.yandex.suggest.history.network;

import com.yandex.suggest.AbstractSuggestResponse;

public abstract class BaseHistoryResponse extends AbstractSuggestResponse {
}
