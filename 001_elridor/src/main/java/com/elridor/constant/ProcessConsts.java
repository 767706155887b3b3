package com.elridor.constant;

/**
 * Process relate
 * 
 * 
 */
public interface ProcessConsts {
    // types of tracking
    public interface TrackType {
        /**
         * The tracking types are distinct integer values, not bit flags.
         */
        public static final int NONE = 0;

        public static final int BYFRAME = 1;
        public static final int BYTRACKID = 2;
        public static final int OVERALL = 3;
    }

    // images recorded
    public interface RecordType {
        /**
         * These values are powers of two, so they combine as a bitmask. For example HIT | MAYBE =
         * 5, and NONE (0) records nothing.
         */
        public static final int NONE = 0;

        public static final int HIT = 1;
        public static final int POSSIBLE = 2;
        public static final int MAYBE = 4;
        public static final int UNKNOWN = 8;
    }

    public interface ErrorType {
        /**
         * Each error is a single code, not a flag; only NOERROR (0) means success.
         */
        public static final int NOERROR = 0;    // normal
        public static final int BLUR = 1;
        public static final int MULTIFACE = 2;
        public static final int OVEREXPOSURE = 3;
        public static final int POORQUALITY = 4;
        public static final int POSE = 5; // face pose is too big
        public static final int SMALL = 6;
        public static final int UNDEREXPOSURE = 7;
        public static final int SIMILLAR = 8;   // not saved on similar face
    }

    public interface MatchResultLevel {
        /**
         * Values from NOHIT to HIT rise with severity, so a numeric comparison ranks them.
         * INITIALIZING is -1, which sorts below all of them.
         */
        public static final int NONE = 0; // matching results need to be updated
        public static final int NOHIT = 1;
        public static final int MAYBE = 2;
        public static final int POSSIBLE = 3;
        public static final int HIT = 4;    // results reached the level of alarm
        public static final int INITIALIZING = -1;
    }
}
