/*
 * Adds no members to BaseResponseWithRequestStat; suggest responses share it as a common base.
 */
package com.yandex.suggest;

import com.yandex.searchlib.network2.BaseResponseWithRequestStat;

public abstract class AbstractSuggestResponse extends BaseResponseWithRequestStat {
}
