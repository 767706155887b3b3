/*
 * String names of backend service nodes, one constant per service. They are compile-time
 * constants, so other classes inline them and must be recompiled when a value changes.
 */
package com.elridor.constant;

public interface ServerNodeName {

    public static final String BASEDB_SRV = "basedbsrv";

    public static final String CONF_SRV = "confsrv";

    public static final String HISTORY_SRV = "historysrv";

    public static final String FILE_SRV = "filesrv";

    /**
     * Unlike the other values, this one carries a path segment after the node name.
     */
    public static final String PUSH_SRV = "pushsrv/rs";

    public static final String PERF_SRV = "performancesrv";

    public static final String TRANSACTION_SRV = "transsrv";

    public static final String FACEV_SRV = "facevsrv";

    public static final String MISC_SRV = "miscsrv";
    
    /**
     * Holds the same string as MISC_SRV, so both constants resolve to one node.
     */
    public static final String MISC_SRV_FACE_API = "miscsrv";

    public static final String AUDIT_SRV = "auditsrv";

    public static final String PRODUCTKEY_SRV = "productkeysrv";

    public static final String GENETEC_SRV = "genetecsrv";

    public static final String AUTH_SRV = "authenticationsrv";
}
