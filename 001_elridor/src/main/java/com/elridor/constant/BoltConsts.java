/*
 * Names the spouts and bolts of the processing topologies as string constants, grouped by
 * topology: recognition, history search, history update, benchmark, face detect, face match, auto
 * identify, video blur and video frame grab.
 */
package com.elridor.constant;

/**
 * Internal Bolt name
 * 
 *
 */
public class BoltConsts {
    public static final String IP_CAMERA_SPOUT = "IPCameraSpout";    

    // Recognition Topo
    public static final String EXTRACT_BOLT = "FaceExtractBolt";
    /**
     * Most values are the constant name in camel case, but MODEL_GENERATOR_BOLT maps to
     * "ModelGenerateBolt" and MODEL_SEARCH_BOLT to "SearchBolt", so a value cannot always be
     * derived from its constant name.
     */
    public static final String MODEL_GENERATOR_BOLT = "ModelGenerateBolt";
    public static final String SEARCH_DISPATCHER_BOLT = "SearchDispatcherBolt";
    public static final String GROUP_DISPATCHER_BOLT = "GroupDispatcherBolt";
    public static final String MODEL_SEARCH_BOLT = "SearchBolt";
    public static final String MERGE_RESULTS_BOLT = "MergeResultsBolt";
    public static final String GROUP_MERGE_BOLT = "GroupMergeBolt";
    public static final String ANALYSIS_BOLT = "AnalysisBolt";
    
    /**
     * The transaction video bolts sit in the recognition group, while VIDEO_TRANS_SPOUT is listed
     * with the spouts below.
     */
    public static final String VIDEO_TRANS_ANALYSIS_BOLT = "VideoTransAnalysisBolt";
    public static final String VIDEO_TRANS_EXTRACT_RESULT_BOLT="VideoTransExtractResultBolt";
    
    // Search topo
    public static final String HISTORY_SEARCH_BOLT = "HistorySearchBolt";
    public static final String HISTORY_GROUP_BOLT = "HistoryGroupBolt";
    
    /**
     * Unlike every other entry here, its value begins with a double underscore and does not echo
     * the constant name.
     */
    public static final String SPOUT_STATE = "__acker";
    
    // Spouts
    public static final String VIDEO_INFO_SPOUT = "VideoInfoSpout";
    /**
     * Every spout value in this group is its constant name in camel case, ending in Spout.
     */
    public static final String FACE_ALGORITHM_INFO_SPOUT = "FaceAlgorithmInfoSpout";
    public static final String VIDEO_SEGMENT_SPOUT = "VideoSegmentSpout";
    public static final String FACE_LIVENESS_SPOUT = "FaceLivenessSpout";
    public static final String SEARCH_SPOUT = "SearchSpout";
    public static final String EXTRACTOR_SPOUT = "ExtractorSpout";
    public static final String MOBILE_SPOUT = "MobileSpout";
    public static final String MODEL_SPOUT = "ModelSpout";
    public static final String SEARCH_HISTORY_SPOUT = "SearchHistorySpout";
    public static final String VIDEO_TRANS_SPOUT = "VideoTransSpout";
    // Update Topology
    public static final String HISTORY_UPDATE_SPOUT = "HistoryUpdateSpout";    

    // Benchmark Topology
    public static final String BENCHMARK_SPOUT = "BenchmarkSpout";
    public static final String BENCHMARK_BOLT = "BenchmarkBolt";

    // Face Detect
    public static final String DETECT_SPOUT = "FaceDetectSpout";
    /**
     * The detect and match values add a Face prefix that the DETECT_ and MATCH_ constant names
     * leave out.
     */
    public static final String DETECT_BOLT = "FaceDetectBolt";

    // Face Match
    public static final String MATCH_SPOUT = "FaceMatchSpout";
    public static final String MATCH_BOLT = "FaceMatchBolt";

    // Auto Identify
    public static final String AUTO_ID_SPOUT = "AutoIDSpout";
    /**
     * Auto identify has two bolts, a prepare bolt and a main one, while the blur and frame groups
     * each pair one spout with one bolt.
     */
    public static final String AUTO_ID_PREPARE_BOLT = "AutoIDPrepareBolt";
    public static final String AUTO_ID_BOLT = "AutoIDBolt";

    // Video Blur
    public static final String VIDEO_BLUR_SPOUT = "VideoBlurSpout";
    public static final String VIDEO_BLUR_BOLT = "VideoBlurBolt";

    // Video Frame Grab
    public static final String VIDEO_FRAME_SPOUT = "VideoFrameSpout";
    public static final String VIDEO_FRAME_BOLT = "VideoFrameBolt";
}
