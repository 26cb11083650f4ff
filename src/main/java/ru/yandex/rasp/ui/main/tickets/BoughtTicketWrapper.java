/*
 * Wraps a BoughtTicket together with a changeable display state and exposes the ticket's data in a
 * form ready for display. Most string getters turn a null from the ticket into an empty string, so
 * callers can bind the result straight to views. The trip date is shown without its year when the
 * trip and the expiration fall in the same calendar year, and with the year otherwise.
 */
package ru.yandex.rasp.ui.main.tickets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;

import ru.yandex.rasp.data.model.BoughtTicket;

public class BoughtTicketWrapper {

    /**
     * State of one ticket in the list. It starts as whatever the constructor receives and changes
     * only through setState.
     */
    public enum TicketState {
        SUCCESS, PROGRESS, FAILED
    }
    @NonNull
    private BoughtTicket ticket;
    @NonNull
    private TicketState state;

    public BoughtTicketWrapper(@NonNull BoughtTicket ticket, @NonNull TicketState state) {
        this.ticket = ticket;
        this.state = state;
    }

    @NonNull
    public TicketState getState(){
        return state;
    }

    public void setState(@NonNull TicketState state){
        this.state = state;
    }

    public int getId(){
        return ticket.getId();
    }

    @NonNull
    public String getOrderUid(){
        return ticket.getOrderUid();
    }

    public int getTripCount(){
        return ticket.getTripCount();
    }

    /**
     * Example: a trip and an expiration in the same year give the year-less string. A missing
     * expiration, or one in another year, gives the full string. If the chosen string is null, the
     * result is an empty string.
     */
    @NonNull
    public String getTripDateStr(){
        return isSameYear() ?
                ticket.getDefaultLocaleTripDateWithoutYearStr() != null ?
                        ticket.getDefaultLocaleTripDateWithoutYearStr() : "" :
                ticket.getDefaultLocaleTripDateStr() != null ?
                        ticket.getDefaultLocaleTripDateStr() : "";
    }

    @NonNull
    public String getRoute(){
        return ticket.getRoute() != null ? ticket.getRoute() : "";
    }

    @NonNull
    public String getExpirationDateStr(){
        return ticket.getDefaultLocaleExpirationDateStr() != null ?
                ticket.getDefaultLocaleExpirationDateStr() : "";
    }

    @NonNull
    public String getPassengerFirstName(){
        return ticket.getPassengerFirstName() != null ? ticket.getPassengerFirstName() : "";
    }

    @NonNull
    public String getPassengerSurname(){
        return ticket.getPassengerSurname() != null ? ticket.getPassengerSurname() : "";
    }

    @Nullable
    public Date getExpirationDate(){
        return ticket.getExpirationStrToDate();
    }

    public double getPrice(){
        return ticket.getPrice();
    }

    public boolean isUsed(){
        return ticket.isUsed();
    }
    /**
     * This writes through to the wrapped ticket, so the change is visible to anything else that
     * holds the same BoughtTicket.
     */
    public void setUsed(boolean used){
        ticket.setUsed(used);
    }

    @NonNull
    public String getTariff(){
        return ticket.getTariff() != null ? ticket.getTariff() : "";
    }

    @NonNull
    public String getTicketStatus(){
        // Unlike most other string getters, this one passes the ticket's value through without a
        // null-to-empty substitution.
        return ticket.getTicketStatus();
    }

    @NonNull
    public String getQrCodeUrl(){
        return ticket.getQrCodeUrl() != null ? ticket.getQrCodeUrl() : "";
    }

    private boolean isSameYear(){
        // Calendar.getInstance uses the default time zone and locale, so the year comparison
        // follows the device's settings.
        Calendar calendarTrip = Calendar.getInstance();
        Calendar calendarExpiration = Calendar.getInstance();
        Date expirationDate = ticket.getExpirationStrToDate();
        if (expirationDate == null) {
            // With no expiration date, the trip date keeps its year.
            return false;
        }
        calendarTrip.setTime(ticket.getTripStrToDate());
        calendarExpiration.setTime(expirationDate);
        // Only the YEAR field is compared. A trip on 31 December with expiration on 1 January
        // therefore counts as different years and shows the full date.
        return calendarTrip.get(Calendar.YEAR) == calendarExpiration.get(Calendar.YEAR);
    }
}
