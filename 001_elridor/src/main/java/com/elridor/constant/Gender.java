/*
 * Gender choices, with NONE listed first so it has ordinal 0.
 */
package com.elridor.constant;

/**
 * Gender information
 * 
 *
 */
public enum Gender {
    NONE,
    MALE,
    FEMALE
}
