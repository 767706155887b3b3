/*
 * Maps liveness error codes to names. The codes 1, 2, 4 and 8 are distinct powers of two, and
 * allNotChanged is 0.
 */
package com.elridor.struct;

public enum LivenessErrorType {
    allNotChanged(0),
    eyeNotChanged(1),
    mouthNotChanged(2),
    poseNotChanged(4),
    noEnoughInfos(8),
    ;

    private int value = 0;

    private LivenessErrorType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup. It matches only exact codes: a
     * combined value such as 3 (1 | 2), or any code not listed, falls to the default and returns
     * allNotChanged, the same as 0.
     */
    public static LivenessErrorType valueOf(int value) {
        switch (value) {
            case 0:
                return allNotChanged;
            case 1:
                return eyeNotChanged;
            case 2:
                return mouthNotChanged;
            case 4:
                return poseNotChanged;
            case 8:
                return noEnoughInfos;
            default:
                return allNotChanged;
        }
    }
}
