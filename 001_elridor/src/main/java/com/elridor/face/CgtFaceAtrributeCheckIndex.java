/*
 * Integer check indices for gender, race and age: 200, 201 and 202.
 */
package com.elridor.face;

public class CgtFaceAtrributeCheckIndex {

    public static final int GENDER = 200;
    public static final int RACE = 201;
    public static final int AGE = 202;
}
