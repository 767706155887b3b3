package com.elridor.constant;

/**
 * All the Module Type
 * 
 *
 */
public enum ModuleType {
    /**
     * getValue returns the display text in parentheses, for example "Camera Spout"; the constant
     * name itself is not shown.
     */
    CAMERASPOUT("Camera Spout"),      // Camera Spout
    EXTRACTBOLT("Extract Bolt"),      // Picture analysis and face feature extraction
    MODELBOLT("Model Bolt"),          // Face model data is matched and generated.
    SEARCHDISPATCHERBOLT("Search Dispatcher Bolt"), // Live data matching
    SEARCHBOLT("Search Bolt"),        // Face model comparison
    ANALYSISBOLT("Analysis Bolt"),    // Identification results analysis.
    TRANSVIDEOSPOUT("Transaction Video Spout"),      // Transaction Video Spout
    VIDEOANALYSISBOLT("Transaction Video Analysis Bolt"),   // Transaction Video Analysis
    SEARCHTOPO("Search Topology"),    // History Topology
    EXTRACTTOPO("Extract Topology"),  // Extraction Topology
    HISTORYSERVICE("History Service"), // History Service
    DATABASESERVICE("Database Service"), // Database Service
    FILESERVICE("File Service"), // File Service
    MISCSERVICE("Misc Service"), // Misc Service
    PUSHSERVICE("Push Service"), // Push Service
    DEPLOYSERVICE("Deploy Service"), // Deploy Service
    AUDITSERVICE("Audit Service"), // Audit Service
    AUTHENTICATIONSERVICE("Authentication Service"), // Authentication Service
    /**
     * TRANSACTIONSERVICE has no trailing comment; its text is "Transaction Service".
     */
    TRANSACTIONSERVICE("Transaction Service");

    /**
     * Final, so a module's display text cannot change at runtime.
     */
    private final String value;

    ModuleType(final String text) {
        this.value = text;
    }

    public String getValue() {
        return value;
    }
}
