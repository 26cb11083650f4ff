/*
 * Retrofit interface with one call: it POSTs a SellingTicketRequest body to
 * v3/suburban/search_train_tariffs and emits a SellingTicketResponse.
 */
package ru.yandex.rasp.api.selling.ticket;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SellingTicketService {

    @POST("v3/suburban/search_train_tariffs")
    Observable<SellingTicketResponse> searchTrainTariffs(@Body SellingTicketRequest body);
}
