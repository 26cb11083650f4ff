/*
 * Fetches one informer's data of type D in a single blocking call, throwing interruption, network,
 * HTTP status and parse errors as separate checked exceptions so a caller such as
 * InformerDataUpdater can log each one apart.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InterruptedIOException;

import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.Parser;

interface InformerDataRetriever<D extends InformerData> {
    /**
     * @return informer data or null if not retrieved
     */
    @Nullable
    D retrieve() throws InterruptedException, InterruptedIOException, IOException, HttpRequestExecutor.BadResponseCodeException, Parser.IncorrectResponseException;
}
