/*
 * Persists a train reminder with its uid, train number, name and departure time. The action
 * string, built from the uid and trip date, sits in a unique column, so there can be at most one
 * reminder for each uid and day.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import ru.yandex.rasp.util.TimeUtil;

@DatabaseTable(tableName = "reminder")
public class Reminder implements Serializable {

    public static final String DATABASE_FIELD_ACTION = "action";

    /**
     * Assigned by ORMLite on insert; it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String uid;
    /**
     * Unique key made by buildAction; inserting a second reminder with the same uid and day fails
     * on this constraint.
     */
    @DatabaseField(unique = true, columnName = DATABASE_FIELD_ACTION)
    private String action;
    @DatabaseField
    private String trainNumber;
    @DatabaseField
    private String trainName;
    @DatabaseField
    private String departureTime;

    public Reminder() {
        // For ORMLITE
    }

    public Reminder(String uid, Date tripDate, String trainNumber, String trainName, String departureTime) {
        this.uid = uid;
        this.action = buildAction(uid, tripDate);
        this.trainNumber = trainNumber;
        this.trainName = trainName;
        this.departureTime = departureTime;
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getAction() {
        return action;
    }

    /**
     * Joins the uid, a space and the date formatted as yyyy-MM-dd, so uid ab gives "ab " followed
     * by that date. Only the day part of tripDate counts, so two times on one day give the same
     * action, and callers can rebuild the key to find an existing reminder.
     */
    public static String buildAction(String uid, Date tripDate) {
        return uid + ' ' + TimeUtil.dateToString(tripDate, "yyyy-MM-dd");
    }
}
