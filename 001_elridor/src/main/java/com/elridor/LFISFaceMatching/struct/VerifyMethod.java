/*
 * Maps two verification methods to the integer codes 0 and 16, and back.
 */
package com.elridor.LFISFaceMatching.struct;

public enum VerifyMethod {
    MToN(0),
    Max(16);

    private int value;

    VerifyMethod(int value) {
        this.value = value;
    }

    /**
     * Reverses value(). Any other code gives null, so valueOf(5) returns null. This overloads, and
     * does not replace, the built-in valueOf(String).
     */
    public static VerifyMethod valueOf(int value) {
        switch (value) {
            case 0:
                return VerifyMethod.MToN;
            case 16:
                return VerifyMethod.Max;

            default:
                return null;
        }

    }

    public int value() {
        return this.value;
    }
}
