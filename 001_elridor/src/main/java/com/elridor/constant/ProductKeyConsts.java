/*
 * Numeric codes for platform and product types. Each value is a distinct power of two, so several
 * can be combined into one int with bitwise OR and tested with AND.
 */
package com.elridor.constant;

/**
 * Product key related
 * 
 * 
 */
public interface ProductKeyConsts {
    // types of platform
    public interface PLATFORM {
        public static final int STANDARD = 1;
        public static final int LITE = 2;
        public static final int MOBILE = 4;
    }

    // types of product
    public interface ProductType {
        public static final int LFIS_WATCH = 1;
        public static final int LFIS_VERIFY = 2;
        public static final int LFIS_SDK = 4;
        public static final int LFIS_SDK_PRO = 8;
    }
}
