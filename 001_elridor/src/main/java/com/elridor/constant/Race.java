/*
 * Enumerates the two Race options, NONE and CHINESE.
 */
package com.elridor.constant;

public enum Race {

    NONE,

    CHINESE,

}
