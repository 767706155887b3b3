/*
 * Where trigger data is sent: a WEBSOCKET or an EXTERNALAPP.
 */
package com.elridor.constant;

public enum TriggerDataDestination {

    WEBSOCKET,

    EXTERNALAPP,

}
