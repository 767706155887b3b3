/*
 * Holds string labels for audit operation categories, and each value is spelled exactly like its
 * constant name.
 */
package com.elridor.constant;

public class AuditOPTypeConstant
{
    public static final String SYSTEM = "SYSTEM";
    public static final String DATABASE = "DATABASE";
    public static final String HISTORY = "HISTORY";
    public static final String ALERT = "ALERT";
    public static final String SECURITY = "SECURITY";
    public static final String CONFIGURATION = "CONFIGURATION";
    public static final String MDM = "MDM";
    public static final String CAMERA = "CAMERA";
    public static final String AUTHENTICATION = "AUTHENTICATION";
    public static final String TRANSACTION="TRANSACTION";
    public static final String IDENTIFICATION = "IDENTIFICATION";
    
    /**
     * The private constructor blocks instances, so the labels are reached only through the static
     * fields.
     */
    private AuditOPTypeConstant()
    {
        
    }
}
