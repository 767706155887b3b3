package com.elridor.constant;

/**
 * Face in-vivo check result
 * 
 * 
 */
public enum LivenessResult {
    /**
     * Here the stored value equals the ordinal, from 0 to 3. getValue keeps the number stable even
     * if the constants are reordered.
     */
    LIVENONE(0), // No in-vivo verification                                  
    UNKNOWN(1), // If not successful or unable to determine if it is a living body
    FAKE(2), // Not a living body
    LIVE(3); // Live body

    /**
     * stores liveness value
     */
    private int value;

    /**
     * The constructor
     */
    LivenessResult(int value) {
        this.value = value;
    }

    /**
     * Get the value of liveness
     * 
     *@return the value of liveness
     */
    public int getValue() {
        return this.value;
    }
}
