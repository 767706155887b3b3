/*
 * Lists the alert states and groups them into a confirmed set and an unconfirmed set, which
 * getStatuses and isConfirmed both read.
 */
package com.elridor.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alert status
 * 
 *
 */
public enum AlertStatus {
    PENDING,
    CONFIRMED_YES,
    CONFIRMED_NO;
    
    public static List<AlertStatus> confirmedStatus = Arrays.asList(CONFIRMED_NO, CONFIRMED_YES);
    public static List<AlertStatus> unconfirmedStatus = Arrays.asList(PENDING);
    
    /**
     * Copies one group into a new list, so callers can change the result without touching the
     * shared lists: true gives CONFIRMED_NO and CONFIRMED_YES, false gives PENDING.
     */
    public static List<AlertStatus> getStatuses(boolean confirmed){
    	ArrayList<AlertStatus> alertStatuses = new ArrayList<>();
    	if(confirmed) {
    		alertStatuses.addAll(confirmedStatus);
    	}else {
    		alertStatuses.addAll(unconfirmedStatus);
    	}
    	return alertStatuses;        
    }

    /**
     * False for PENDING and for null.
     */
    public static boolean isConfirmed(AlertStatus alertStatus) {
    	return confirmedStatus.contains(alertStatus);
    }
}
