/*
 * Static checks that throw IncorrectDataException when a parsed model object lacks a required text
 * field or holds a negative coordinate or code. Each method stops at its first failed check, so
 * the message names only that field. Several methods descend into nested objects: a trip checks
 * each segment, a trip thread each RtStation, an RtStation its state and arrival and departure
 * info, and a zone each settlement. Optional nested parts such as a null state or a null transfer
 * list are skipped, while the required lists must be non-null and non-empty.
 */
package ru.yandex.rasp.model.adapters;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.Settlement;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.model.TripsResponse;
import ru.yandex.rasp.model.TripsResponseAllDays;

/**
 * Declared abstract with only static members, so it is never instantiated; the type adapters call
 * its methods after an object is fully built.
 */
abstract class DataValidator {

    /**
     * Title is required. A null state ends the check successfully, but a present state must carry
     * a key, and each present StateInfo must have a type.
     */
    public static void validateRtStation(RtStation rtStation) {
        if (TextUtils.isEmpty(rtStation.getTitle())) {
            throw new IncorrectDataException(RtStation.class, "Title is missing");
        }

        RtStation.State state = rtStation.getState();
        if (state == null) {
            return;
        }

        if (TextUtils.isEmpty(state.getKey())) {
            throw new IncorrectDataException(RtStation.State.class, "Key is missing");
        }

        RtStation.StateInfo arrival = state.getArrival();
        if (arrival != null) {
            validateStateInfo(arrival);
        }

        RtStation.StateInfo departure = state.getDeparture();
        if (departure != null) {
            validateStateInfo(departure);
        }
    }

    /**
     * Rejects an empty title and any negative latitude or longitude, while zero passes.
     * SettlementTypeAdapter leaves a coordinate at -1 when it is absent, so a settlement missing
     * either coordinate fails here.
     */
    public static void validateSettlement(Settlement settlement) {
        if (TextUtils.isEmpty(settlement.getTitle())) {
            throw new IncorrectDataException(Settlement.class, "Title is missing");
        }

        if (settlement.getLatitude() < 0) {
            throw new IncorrectDataException(Station.class, "incorrect Longitude");
        }

        if (settlement.getLongitude() < 0) {
            throw new IncorrectDataException(Station.class, "incorrect Latitude");
        }
    }

    /**
     * Requires id, title, esr and titleSearch to be non-empty, checked in that order, and raspCode
     * to be zero or more.
     */
    public static void validateStation(Station station) {
        if (TextUtils.isEmpty(station.getId())) {
            throw new IncorrectDataException(Station.class, "Id is missing");
        }

        if (TextUtils.isEmpty(station.getTitle())) {
            throw new IncorrectDataException(Station.class, "Title is missing");
        }

        if (TextUtils.isEmpty(station.getEsr())) {
            throw new IncorrectDataException(Station.class, "Esr is missing");
        }

        if (TextUtils.isEmpty(station.getTitleSearch())) {
            throw new IncorrectDataException(Station.class, "TitleSearch is missing");
        }

        if (station.getRaspCode() < 0) {
            throw new IncorrectDataException(Station.class, "incorrect RaspCode");
        }
    }

    /**
     * Title and uid are required. Arrival and departure states are optional, but a present one
     * goes through validateTrainState, so a state with an empty key or type rejects the whole
     * thread.
     */
    public static void validateStationThread(StationThread element) {
        if (TextUtils.isEmpty(element.getTitle())) {
            throw new IncorrectDataException(StationThread.class, "Title is missing");
        }

        if (TextUtils.isEmpty(element.getUid())) {
            throw new IncorrectDataException(StationThread.class, "Uid is missing");
        }

        TrainState arrivalState = element.getArrivalState();
        if (arrivalState != null) {
            validateTrainState(arrivalState);
        }

        TrainState departureState = element.getDepartureState();
        if (departureState != null) {
            validateTrainState(departureState);
        }
    }

    /**
     * Both key and type must be non-empty; TextUtils.isEmpty treats null as empty, so a missing
     * field fails the same way as "".
     */
    public static void validateTrainState(TrainState trainState) {
        if (TextUtils.isEmpty(trainState.getKey())) {
            throw new IncorrectDataException(TrainState.class, "Key is missing");
        }

        if (TextUtils.isEmpty(trainState.getType())) {
            throw new IncorrectDataException(TrainState.class, "Type is missing");
        }
    }

    /**
     * A trip needs at least one segment. Segments are checked in list order, and the first bad one
     * aborts the whole trip.
     */
    public static void validateTrip(Trip trip) {
        List<TripSegment> segments = trip.getSegments();
        if (segments == null || segments.isEmpty()) {
            throw new IncorrectDataException(Trip.class, "Segments are missing");
        }

        for (TripSegment segment : segments) {
            validateTripSegment(segment);
        }
    }

    /**
     * The six endpoint and identity strings must all be non-empty. The transfer list is treated
     * differently from the other lists here: null means no transfers and passes, while a present
     * but empty list is rejected, and every transfer point needs a title.
     */
    public static void validateTripSegment(TripSegment tripSegment) {
        if (TextUtils.isEmpty(tripSegment.getArrival())) {
            throw new IncorrectDataException(TripSegment.class, "Arrival is missing");
        }

        if (TextUtils.isEmpty(tripSegment.getFrom())) {
            throw new IncorrectDataException(TripSegment.class, "From is missing");
        }

        if (TextUtils.isEmpty(tripSegment.getUid())) {
            throw new IncorrectDataException(TripSegment.class, "Uid is missing");
        }

        if (TextUtils.isEmpty(tripSegment.getTitle())) {
            throw new IncorrectDataException(TripSegment.class, "Title is missing");
        }

        if (TextUtils.isEmpty(tripSegment.getDeparture())) {
            throw new IncorrectDataException(TripSegment.class, "Departure is missing");
        }

        if (TextUtils.isEmpty(tripSegment.getTo())) {
            throw new IncorrectDataException(TripSegment.class, "To is missing");
        }

        List<TripSegment.TransferPoint> transferPoints = tripSegment.getTransferPoints();
        if (transferPoints != null) {
            if (transferPoints.isEmpty()) {
                throw new IncorrectDataException(TripSegment.class, "TransferPoints is empty");
            }

            for (TripSegment.TransferPoint transferPoint : transferPoints) {
                if (TextUtils.isEmpty(transferPoint.getTitle())) {
                    throw new IncorrectDataException(TripSegment.TransferPoint.class, "Title is missing");
                }
            }
        }
    }

    /**
     * Days and title are required, and the thread must list at least one station; every station is
     * then run through validateRtStation.
     */
    public static void validateTripThread(TripThread trip) {
        if (TextUtils.isEmpty(trip.getDays())) {
            throw new IncorrectDataException(TripThread.class, "Days is missing");
        }

        if (TextUtils.isEmpty(trip.getTitle())) {
            throw new IncorrectDataException(TripThread.class, "Title is missing");
        }

        List<RtStation> stations = trip.getStations();
        if (stations == null || stations.isEmpty()) {
            throw new IncorrectDataException(TripThread.class, "Stations are missing");
        }

        for (RtStation station : stations) {
            validateRtStation(station);
        }
    }

    /**
     * Name, timezone and code must be non-empty, and at least one settlement is required. Each
     * settlement is then checked, so one settlement with a negative coordinate invalidates the
     * whole zone.
     */
    public static void validateZone(Zone zone) {
        if (TextUtils.isEmpty(zone.getName())) {
            throw new IncorrectDataException(Zone.class, "Title is missing");
        }

        if (TextUtils.isEmpty(zone.getTimezone())) {
            throw new IncorrectDataException(Zone.class, "SettlementTitle is missing");
        }

        if (TextUtils.isEmpty(zone.getCode())) {
            throw new IncorrectDataException(Zone.class, "Code is missing");
        }

        List<Settlement> settlements = zone.getSettlements();
        if (settlements == null || settlements.isEmpty()) {
            throw new IncorrectDataException(Zone.class, "Settlements are missing");
        }

        for (Settlement settlement : settlements) {
            validateSettlement(settlement);
        }
    }

    /**
     * Each key must be non-empty, and a null value list is allowed and skipped, but every string
     * inside a present list must be non-empty. For example, {"a": null} passes, {"a": [""]}
     * throws, and an empty map passes.
     */
    public static void validateSupTags(TripsResponse.SupTags supTags) {
        for (Map.Entry<String, List<? extends String>> entry : supTags.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                throw new IncorrectDataException(TripsResponse.SupTags.class, "Key is missing");
            }

            if (entry.getValue() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                if (TextUtils.isEmpty(value)) {
                    throw new IncorrectDataException(TripsResponse.SupTags.class, "Value is missing");
                }
            }
        }
    }

    /**
     * Only checks that segments is non-null, so an empty segment collection is accepted, unlike in
     * validateTrip.
     */
    public static void validateTripsResponseAllDays(TripsResponseAllDays tripsResponseAllDays) {
        if (tripsResponseAllDays.getSegments() == null) {
            throw new IncorrectDataException(TripsResponseAllDays.class, "Segments are missing");
        }
    }

    /**
     * A StateInfo needs only a non-empty type.
     */
    public static void validateStateInfo(RtStation.StateInfo stateInfo) {
        if (TextUtils.isEmpty(stateInfo.getType())) {
            throw new IncorrectDataException(RtStation.StateInfo.class, "Type is missing");
        }
    }
}
