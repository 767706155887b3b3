package com.elridor.struct;

import com.elridor.constant.AlertStatus;

import java.util.Calendar;

/**
 * One alert raised for a record: the person it names, its confirmation status and when it was
 * raised.
 */
public class AlertInfo {
    private String personId;

    private AlertStatus status = AlertStatus.PENDING;

    private Calendar alertTime;

    public String getPersonId() {
        return personId;
    }

    public AlertInfo setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public AlertStatus getStatus() {
        return status;
    }

    public AlertInfo setStatus(AlertStatus status) {
        this.status = status;
        return this;
    }

    public Calendar getAlertTime() {
        return alertTime;
    }

    public AlertInfo setAlertTime(Calendar alertTime) {
        this.alertTime = alertTime;
        return this;
    }
}
