/*
 * Enumerates quality type options: NONE, SIMPLE and ICAO.
 */
package com.elridor.constant;

public enum QualityType {

    NONE,

    SIMPLE,

    ICAO,

}
