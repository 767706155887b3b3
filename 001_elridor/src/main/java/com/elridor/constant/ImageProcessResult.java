package com.elridor.constant;

/**
 * The result of processing the image
 *
 *
 */
public enum ImageProcessResult {
    /**
     * Each documented error code equals the constant's ordinal: DOWNLOAD_FAILURE is ordinal 1 and
     * UPLOAD_FAILURE is ordinal 17. Inserting or reordering constants above UPLOAD_FAILURE breaks
     * that match.
     */
    SUCCESS, // Success
    DOWNLOAD_FAILURE, // Data cannot be downloaded from the specified URL, corresponding to error code 1
    SERIALIZATION_FAILURE, // Generate a serialized data failure, corresponding to error code 2
    DESERIALIZTATION_FAILURE, // Reverse-deserialize serialization data failure, corresponding to error code 3
    NOT_SUPPORTED_SIZE, // The image size is not supported, corresponding to error code 4    
    CONVERTION_IMAGE_FAILURE, // Image transcoding failed, corresponding to error code 5
    EXTRACTION_FAILURE, // Face recognition failed, corresponding to error code 6
    LOCATION_FAILURE, // Unable to locate the corresponding position of face, corresponding to error code 7
    FACE_QUALITY_FAILURE, // The image quality of the detection is not passable, corresponding to error code 8    
    ISO_QUALITY_FAILURE, // The image quality of the detection is not reached ISO quality requirement, corresponding to error code 9    
    MULTIPLE_FACES, // Identify multiple faces, corresponding to error code 10
    BLUR_FAILURE, // Face blur is too low, corresponding to error code 11
    OVER_EXPOSURE_FAILURE, // Over-expose failure, corresponding to error code 12
    UNDER_EXPOSURE_FAILURE, // Under-exposure failure, corresponding to error code 13
    POS_YAW_FAILURE, // The angle of the left and right deviations is too large, corresponding to error code 14
    POS_PITCH_FAILURE, // The angle of up and down deviation is too large, corresponding to error code 15    
    EYE_DISTANCE_FAILURE, // Eye spacing is too low, corresponding to error code 16
    UPLOAD_FAILURE, // Failed to upload the stored data in FileDB, corresponding to error code 17
    /**
     * This constant and the two after it have no documented error code; their ordinals are 18 to
     * 20.
     */
    UNHANDLED_EXCEPTION,
    EYE_CONFIDENCE_FAILURE,
    FACE_ATTRIBUTE_FAILURE;
}
