/*
 * Gathers text labels for performance statistics, grouped under comments by the service, bolt or
 * topology they describe. Many labels repeat across groups with identical text, such as "Request
 * Count", "Total Time" and "Insert Count", so a label alone does not tell which module it belongs
 * to. Only a few labels name their unit, always milliseconds. Two entries near the end hold a
 * database name and a key field name rather than statistic labels.
 */
package com.elridor.constant;

/**
 * Statistics attribute constant
 */

public class PerformanceKeyConstant {    
    
    /* Services */
    
    // HistoryService
    public static final String HIS_SAVEING_RECORD = "Saving record Time";
    /**
     * HIS_INSERT_COUNT has the same text as FILE_INSERT_COUNT further down.
     */
    public static final String HIS_QUERY_RECORDINFO = "Query HistoryInfo Time";
    public static final String HIS_INSERT_COUNT = "Insert Count";

    // AuditService
    public static final String AUDIT_AVG_QUERYING = "AVG Querying Time";
    /**
     * AUDIT_AVG_SAVING has the same text as FILE_AVG_SAVING, so the label text alone does not
     * separate the audit and file saving times.
     */
    public static final String AUDIT_AVG_SAVING = "AVG Saving Time";
    public static final String AUDIT_INSERT_COUNT = "Insert Audit Record Count";

    // MiscService
    public static final String MISC_SEARCH_COUNT = "Search Total Count";
    /**
     * Search and enroll each have a count label and a time label, while match has only a time
     * label.
     */
    public static final String MISC_SEARCH_AVG_TIME = "Search Time";    
    public static final String MISC_HISTORY_ENROLL_COUNT = "Enroll Total Count";
    public static final String MISC_HISTORY_ENROLL_AVG_TIME = "Enroll Time";
    public static final String MISC_MATCH_AVG_TIME = "Match Time";

    // PushService
    public static final String PUSH_REQUEST_COUNT = "Request Count";
    /**
     * The push service keeps a request count and a separate client count.
     */
    public static final String PUSH_CLIENT_COUNT = "Client Count";
    public static final String PUSH_AVG_REQUEST = "AVG Request Time";

    // FileService
    public static final String FILE_AVG_FETCHING = "AVG Fetching Time";
    public static final String FILE_AVG_SAVING = "AVG Saving Time";
    public static final String FILE_INSERT_COUNT = "Insert Count";

    // BaseDBService
    public static final String BASEDB_LOAD_TIME = "Load Time (ms)";
    /**
     * Unlike BASEDB_LOAD_TIME just above, this label names no unit.
     */
    public static final String BASEDB_AVG_NOTIFY_UPDATE = "AVG Notify Update Time";

    /* Topologies */

    // ModuleService
    public static final String RUNNING_TIME = "Running time";
    /**
     * The server and service counts sit beside the running time in this group.
     */
    public static final String RUNNING_SERVER_COUNT = "Running server count";
    public static final String RUNNING_SERVICE_COUNT = "Running service count";

    // Spout Performance Attributes
    public static final String SPOUT_FRAMES = "Frames";
    /**
     * The TRANS_SPOUT_ labels further down repeat these five texts exactly.
     */
    public static final String SPOUT_FPS = "FPS";
    public static final String SPOUT_TRACKED_FRAMES = "Tracked Frames";
    public static final String SPOUT_TRACKED_FPS = "Tracked FPS";
    public static final String SPOUT_TRACK_TIME = "Track Time (ms)";

    // ExtractBolt
    public static final String AVG_TRACK_TIME = "Average Track Time";
    /**
     * These two lack the EXTRACT_BOLT_ prefix that the rest of this group uses, and
     * EXTRACT_BOLT_EXTRACT_TIME below is a separate label, "Extract Time".
     */
    public static final String AVG_EXTRACT_TIME = "Average Extract Time";
    /**
     * "Request Count" recurs with the same text in the push, search bolt, analysis, model, search
     * topology and transaction analysis groups; "Total Time" recurs in the other bolt groups.
     */
    public static final String EXTRACT_BOLT_REQUEST_COUNT = "Request Count";
    public static final String EXTRACT_BOLT_TOTAL_TIME = "Total Time";
    public static final String EXTRACT_BOLT_FACE_QUALITY_TIME = "Quality Time";
    public static final String EXTRACT_BOLT_ISO_QUALITY_TIME = "ISOQuality Time";
    public static final String EXTRACT_BOLT_DISCARDED_COUNT = "Discarded Count";
    public static final String EXTRACT_BOLT_DETECTED_COUNT = "Detected Count";
    public static final String EXTRACT_BOLT_SUCCESS_COUNT = "Success Count";
    public static final String EXTRACT_BOLT_FAILED_COUNT = "Failed Count";
    public static final String EXTRACT_BOLT_DETECT_TIME = "Detect Time";
    public static final String EXTRACT_BOLT_EXTRACT_TIME = "Extract Time";

    // Search Bolt
    public static final String SEARCH_BOLT_REQUEST_COUNT = "Request Count";
    public static final String SEARCH_BOLT_TOTAL_TIME = "Total Time";
    public static final String SEARCH_BOLT_MODEL_COUNT = "Basedb Model Count";
    public static final String SEARCH_BOLT_HIT_COUNT = "Hit Count";
    /**
     * Both load-time labels state their unit and the store the data comes from, FileDB or BaseDB.
     */
    public static final String SEARCH_BOLT_LOAD_FILEDB_MODELS_DATA_TIME = "Load Models Data Time (ms) From FileDB";
    public static final String SEARCH_BOLT_LOAD_BASEDB_MODELS_INFO_TIME = "Load Models Info Time (ms) From BaseDB";

    // Analysis Bolt    
    public static final String ANALYSIS_BOLT_REQUEST_COUNT = "Request Count";
    public static final String ANALYSIS_BOLT_TOTAL_TIME = "Total Time";
    public static final String ANALYSIS_BOLT_ALARMED_COUNT = "Alarmed Count";

    // Model Bolt
    public static final String MODEL_BOLT_REQUEST_COUNT = "Request Count";
    public static final String MODEL_BOLT_TOTAL_TIME = "Total Time";    
    /**
     * This label text is shared with SEARCH_TOPO_SEARCH_MODEL_TIME.
     */
    public static final String MODEL_BOLT_GENERATE_MODEL_TIME = "Generate Model Time";
    public static final String MODEL_BOLT_MERGE_PERSON_TIME = "Merge Person Time";

    // Search Dispatcher Bolt
    public static final String SEARCH_DISPATCHER_BOLT_LIVE_REQUEST_COUNT = "Live Request Count";
    /**
     * Live and task requests are counted under separate labels.
     */
    public static final String SEARCH_DISPATCHER_BOLT_TOTAL_TIME = "Total Time";
    public static final String SEARCH_DISPATCHER_BOLT_TASK_REQUEST_COUNT = "Task Request Count";


    // Module Performance Attribute
    public static final String MODULE_UPTIME = "Uptime";

    // Search Topo
    public static final String SEARCH_TOPO_REQUEST_COUNT = "Request Count";
    public static final String SEARCH_TOPO_SEARCH_TOTAL_TIME = "Search Total Time";
    public static final String SEARCH_TOPO_SEARCH_MODEL_TIME = "Generate Model Time";
    public static final String SEARCH_TOPO_SEARCH_DOWNLOAD_TIME = "Download Template Time";
    public static final String SEARCH_TOPO_SPOUT_TOTAL_TIME = "Spout Total Time";

    // Extract Topo
    public static final String EXTRACT_TOPO_REQUEST_COUNT = "Request Count For Extract Topo";
    /**
     * Most extract topology labels end in "For Extract Topo" to stay apart from the search labels,
     * but the download label has the same text as SEARCH_TOPO_SEARCH_DOWNLOAD_TIME.
     */
    public static final String EXTRACT_TOPO_TOTAL_TIME = "Total Time For Extract Topo";
    public static final String EXTRACT_TOPO_DOWNLOAD_TIME = "Download Template Time";

    // Video trans topo
    public static final String AVG_SAVE_TIME = "Average Save Time";
    public static final String AVG_IDENTIFY_TIME = "Average Identify Time";
    public static final String TRANS_SPOUT_FRAMES =   "Frames";
    public static final String TRANS_SPOUT_FPS = "FPS";
    public static final String TRANS_SPOUT_TRACKED_FRAMES = "Tracked Frames";
    public static final String TRANS_SPOUT_TRACKED_FPS = "Tracked FPS";
    public static final String TRANS_SPOUT_TRACK_TIME = "Track Time (ms)";
    public static final String TRANS_ANALYSIS_BOLT_REQUEST_COUNT = "Request Count";
    public static final String TRANS_ANALYSIS_BOLT_TOTAL_TIME = "Total Time";
    /**
     * These two entries name a database and its primary key field, not statistics.
     */
    public static final String TRANS_DATABASE_NAME = "MMM_LFIS_TRANSACTION";
    public static final String TRABS_DATABASE_PRIMARY_KEY = "_id";
    
    /**
     * The label states milliseconds as the unit.
     */
    public static final String SPOUT_RESPONSE_TIME = "Response Time (ms)";

    /**
     * A pair of keys, one for the source id and one for the source name.
     */
    public static final String SPOUT_SOURCE_ID = "SouceId";
    public static final String SPOUT_SOURCE_NAME = "SourceName";
    
    /**
     * System-wide error and CPU, memory and disk labels, followed by a per-module error label.
     */
    public static final String SYSTEM_ERROR="System Error";    
    public static final String CPU_PERC="CPU usage";  
    public static final String MEM_PERC="Memory usage";
    public static final String DISK_PERC="Disk usage";    
    public static final String DISK_SIZE="Disk size";   
    public static final String MODULE_ERROR="Module Error";  
}
