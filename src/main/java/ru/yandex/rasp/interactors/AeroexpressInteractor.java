/*
 * Places Aeroexpress ticket orders and follows each one to completion by polling the order
 * service. buyTicket combines the trip's station codes with an optional key from App into a
 * request and posts it with a signature. It then polls the new order every 3 seconds until a
 * payment URL appears, stores the passenger's details and inserts the order row. awaitOrderInfo
 * polls an existing order until its status is DONE and fails on FAILED. It then writes the order's
 * tickets and status and clears all stored personal data. Both polls fail with a TimeoutException
 * once the tick counter passes timeoutSeconds.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.yandex.rasp.App;
import ru.yandex.rasp.api.aeroexpress.AeroexpressOrderStatus;
import ru.yandex.rasp.api.aeroexpress.AeroexpressRequest;
import ru.yandex.rasp.api.aeroexpress.AeroexpressService;
import ru.yandex.rasp.api.aeroexpress.OrderDetailInfo;
import ru.yandex.rasp.api.aeroexpress.OrderInfoResponse;
import ru.yandex.rasp.api.aeroexpress.PassengerInfoResponse;
import ru.yandex.rasp.api.aeroexpress.TicketInfoResponse;
import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.Dao.TicketDao;
import ru.yandex.rasp.data.model.BoughtTicket;
import ru.yandex.rasp.data.model.OrderInfo;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.model.StationFromStationToRaspCodes;
import ru.yandex.rasp.model.aeroexpress.AeroexpressOrder;
import ru.yandex.rasp.model.aeroexpress.AeroexpressRequestData;
import ru.yandex.rasp.model.aeroexpress.PersonalInfo;
import ru.yandex.rasp.model.aeroexpress.UserInfo;
import ru.yandex.rasp.model.helpers.CryptHelper;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.rx.Optional;

import timber.log.Timber;

public class AeroexpressInteractor {

    /**
     * This is compared with the interval's tick index, not with elapsed seconds. Ticks arrive
     * every 3 seconds starting at 3 s, so tick 41 is the first to exceed 40, and it fires about
     * 126 seconds after polling starts.
     */
    private final int timeoutSeconds = 40;
    private final int retryCount = 3;

    @NonNull
    private final PersonalDataInteractor personalDataInteractor;

    @NonNull
    private final Context context;

    @NonNull
    private final TicketDao ticketDao;

    @NonNull
    private final PersonalDataDao personalDataDao;

    @NonNull
    private final TripsInteractor tripsInteractor;

    public AeroexpressInteractor(@NonNull Context context,
                                 @NonNull TicketDao ticketDao,
                                 @NonNull PersonalDataDao personalDataDao) {
        this.context = context;
        tripsInteractor = new TripsInteractor(context);
        this.ticketDao = ticketDao;
        this.personalDataDao = personalDataDao;
        // The CryptHelper is used only to build personalDataInteractor, which shares the same
        // personalDataDao that this class also reads and writes directly.
        CryptHelper cryptHelper = CryptHelper.create(context);
        personalDataInteractor = new PersonalDataInteractor(cryptHelper, personalDataDao);
    }

    /**
     * The steps run strictly in order. Both zipped sources must succeed before createRequest runs,
     * then the order is posted, then it is polled. An error in any step, including a
     * TimeoutException from polling, reaches the subscriber and skips the later steps, so a failed
     * purchase saves neither personal data nor an order row.
     */
    @NonNull
    public Single<OrderInfo> buyTicket(@NonNull Tariff tariff,
                                       @NonNull final BuyTicketCredentials data,
                                       @NonNull String uid) {
        return Single.zip(tripsInteractor.getStationCodes(uid), App.getInstance(context).getSingleOptional(),
                (codes, optOneStorePaymentPublicKey) -> createRequest(tariff, data, codes, optOneStorePaymentPublicKey))
                .flatMap(this::sendOrderRequest)
                .flatMap(order -> awaitOrderCompletion(order, data));
    }

    @NonNull
    private Single<AeroexpressOrder> sendOrderRequest(@NonNull AeroexpressRequest request) {
        AeroexpressService aeroexpressService = RetrofitFactory.getInstance().getAeroexpressService();
        // The signature is computed from the request's optional value alone and sent alongside the
        // request body.
        String signature = StringUtil.toSignature(request.getOptionalValue());

        // singleOrError turns the create call into a Single that errors if the service emits no
        // response or more than one. The payment URL and order number, which
        // CreateOrderResponseAdapter reads from the "uid" and "order_link" keys, become the
        // AeroexpressOrder.
        return aeroexpressService.createOrder(request, signature)
                .subscribeOn(Schedulers.b())
                .map(it -> new AeroexpressOrder(it.getPaymentUrl(), it.getOrderNumber()))
                .singleOrError();
    }

    /**
     * Each tick issues a fresh getOrderInfo request through flatMap, so slow responses can
     * overlap. takeUntil lets through, and stops at, the first response that carries a payment
     * URL, and lastOrError yields that response. The conversion keeps only the status, URL and
     * order number, with no tickets.
     */
    @NonNull
    private Single<OrderInfo> awaitOrderCompletion(@NonNull AeroexpressOrder order,
                                                   @NonNull BuyTicketCredentials data) {
        AeroexpressService aeroexpressService = RetrofitFactory.getInstance().getAeroexpressService();
        // Poll the order every 3 seconds until it gets a payment url
        return Observable.interval(3, TimeUnit.SECONDS)
                .takeWhile(it -> {
                    // Throwing inside the predicate ends the stream with this exception, which
                    // lastOrError passes on in place of a result.
                    if (it > timeoutSeconds) {
                        throw new TimeoutException("Timeout expired");
                    }

                    return true;
                })
                .observeOn(Schedulers.b())
                .flatMap(it -> aeroexpressService.getOrderInfo(order.getOrderId()))
                .takeUntil(it -> it.getPaymentUrl() != null)
                .lastOrError()
                .map(orderInfo -> toOrderInfoFromOrder(order, orderInfo))
                .flatMap(orderInfo -> {
                    // Personal data is stored only on API 18 (JELLY_BEAN_MR2) and above. On older
                    // devices the order row is still inserted.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        savePersonalData(data);
                    }
                    // savePersonalData catches its own KeyStoreException, so a failure to store
                    // personal data does not stop this insert.
                    ticketDao.insertOrderInfo(orderInfo);
                    return Single.just(orderInfo);
                });
    }

    /**
     * Trims every text field, hands the record to personalDataInteractor.save, then replaces any
     * earlier row with the same names and document fields, so repeat purchases by one person leave
     * a single row. A KeyStoreException is logged and swallowed. If save throws it, the old row is
     * neither deleted nor replaced.
     */
    private void savePersonalData(@NonNull BuyTicketCredentials data) {
        PersonalData personalData = new PersonalData(
                data.getFirstName().trim(),
                data.getLastName().trim(),
                data.getMiddleName().trim(),
                data.getBirthDate(),
                data.getDocumentNumber().trim(),
                data.getLogin().trim(),
                data.getPassword().trim(),
                false);

        try {
            personalDataInteractor.save(personalData);
            PersonalData personal = personalDataDao.findPersonalData(
                    personalData.getFirstName(),
                    personalData.getLastName(),
                    personalData.getMiddleName(),
                    personalData.getDocumentType(),
                    personalData.getDocumentNumber());
            if (personal != null) {
                personalDataDao.deletePersonalData(personal);
            }
            personalDataDao.insertPersonalData(personalData);
        } catch (KeyStoreException e) {
            Timber.e(e);
        }
    }

    /**
     * Copies login, password, passenger identity, tariff and departure date into the request's
     * nested parts without trimming them, unlike savePersonalData. The optional key is forwarded
     * as it arrives, whether empty or present.
     */
    @NonNull
    private AeroexpressRequest createRequest(@NonNull Tariff tariff,
                                             @NonNull BuyTicketCredentials data,
                                             @NonNull StationFromStationToRaspCodes codes,
                                             @NonNull Optional<String> oneStorePaymentPublicKey) {
        return new AeroexpressRequest(
                codes.getStationFromCode(),
                codes.getStationToCode(),
                new UserInfo(
                        data.getLogin(),
                        data.getPassword()
                ),
                new PersonalInfo(
                        data.getFirstName(),
                        data.getLastName(),
                        data.getMiddleName(),
                        data.getDocumentType(),
                        data.getDocumentNumber()
                ),
                new AeroexpressRequestData(
                        tariff.getId(),
                        tariff.getType(),
                        data.getDepartureDate()
                ),
                oneStorePaymentPublicKey
        );
    }

    /**
     * Works on an order that already exists, identified by orderDetailInfo's id. It polls like
     * awaitOrderCompletion but stops only at status DONE. Once done, the order status is updated,
     * its tickets are inserted, and clearPersonalData then removes all stored personal data.
     */
    @NonNull
    public Single<OrderInfo> awaitOrderInfo(@NonNull OrderDetailInfo orderDetailInfo) {
        AeroexpressService aeroexpressService = RetrofitFactory.getInstance().getAeroexpressService();
        // Poll the order every 3 seconds until it is done or has failed
        return Observable.interval(3, TimeUnit.SECONDS)
                .takeWhile(it -> {
                    if (it > timeoutSeconds) {
                        throw new TimeoutException("Timeout expired");
                    }

                    return true;
                })
                .observeOn(Schedulers.b())
                .flatMap(it -> aeroexpressService.getOrderInfo(orderDetailInfo.getOrderId()))
                .takeUntil(it -> {
                    // FAILED is checked before DONE, so the throw ends the poll with an error. Any
                    // other status keeps polling until the timeout.
                    if (it.getStatus() == AeroexpressOrderStatus.FAILED) {
                        throw new IllegalStateException("Order status is failed");
                    } else {
                        return isOrderDone(it);
                    }
                })
                .lastOrError()
                .map(orderInfo -> toOrderInfo(orderDetailInfo, orderInfo))
                .flatMap(orderInfo -> {
                    saveOrder(orderInfo);
                    personalDataDao.clearPersonalData();
                    return Single.just(orderInfo);
                });
    }

    /**
     * Combines the locally known order id and code with the server's status and fields. Each
     * passenger becomes one BoughtTicket that carries its ticket fields plus the passenger's name
     * and document number, all tagged with orderDetailInfo's order id.
     */
    @NonNull
    private OrderInfo toOrderInfo(@NonNull OrderDetailInfo orderDetailInfo,
                                  @NonNull OrderInfoResponse orderInfoResponse) {
        OrderInfo orderInfo = new OrderInfo(
                orderDetailInfo.getOrderId(),
                orderDetailInfo.getOrderCode(),
                orderInfoResponse.getStatus().name(),
                orderInfoResponse.getPaymentUrl(),
                orderInfoResponse.getOrderNumber(),
                orderInfoResponse.getStationFrom(),
                orderInfoResponse.getStationTo()
        );

        List<BoughtTicket> tickets = new ArrayList<>();
        // When passengers is null the order still gets an empty, non-null ticket list.
        if (orderInfoResponse.getPassengers() != null) {
            for (PassengerInfoResponse infoResponse : orderInfoResponse.getPassengers()) {
                TicketInfoResponse ticketResponse = infoResponse.getTicket();
                tickets.add(new BoughtTicket(
                        orderDetailInfo.getOrderId(),
                        ticketResponse.getName(),
                        ticketResponse.getDescription(),
                        ticketResponse.getFromStation(),
                        ticketResponse.getToStation(),
                        ticketResponse.getTrainNumber(),
                        ticketResponse.getPrice(),
                        ticketResponse.getCount(),
                        ticketResponse.getCurrency(),
                        ticketResponse.getTicketType(),
                        infoResponse.getFirstName(),
                        infoResponse.getLastName(),
                        infoResponse.getDocumentNumber()
                ));
            }
        }
        orderInfo.setTickets(tickets);

        return orderInfo;
    }

    /**
     * Unlike toOrderInfo this sets no tickets. Its second identifier comes from
     * order.getOrderToken().
     */
    @NonNull
    private OrderInfo toOrderInfoFromOrder(@NonNull AeroexpressOrder order,
                                           @NonNull OrderInfoResponse orderInfoResponse) {
        return new OrderInfo(
                order.getOrderId(),
                order.getOrderToken(),
                orderInfoResponse.getStatus().name(),
                orderInfoResponse.getPaymentUrl(),
                orderInfoResponse.getOrderNumber(),
                orderInfoResponse.getStationFrom(),
                orderInfoResponse.getStationTo()
        );
    }

    /**
     * The stored order's status is updated by its uid first, then each ticket is inserted. A null
     * ticket list inserts nothing.
     */
    private void saveOrder(@NonNull OrderInfo orderInfo) {
        ticketDao.updateTicketStatus(orderInfo.getUid(), orderInfo.getOrderStatus());
        if (orderInfo.getTickets() != null) {
            for (BoughtTicket ticket : orderInfo.getTickets()) {
                ticketDao.insertTicket(ticket);
            }
        }
    }

    /**
     * Only DONE ends the poll in awaitOrderInfo. Every status other than DONE and FAILED keeps it
     * running.
     */
    private boolean isOrderDone(OrderInfoResponse orderInfoResponse) {
        return orderInfoResponse.getStatus() == AeroexpressOrderStatus.DONE;
    }

}
