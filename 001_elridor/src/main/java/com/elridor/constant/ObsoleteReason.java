package com.elridor.constant;

/**
 * Data Obsoleting Reason
 * 
 * 
 */
public enum ObsoleteReason {
    /**
     * The constants with an _E suffix come from extraction results. The ones without it, such as
     * BLUR, are never returned by fromExtractResult.
     */
    QUALITY, // The quality is not good
    BLUR, // Too blurry
    OVER_EXPOSURE, // Too white
    UNDER_EXPOSURE, // Too black
    POSE_YAW, // The left and right skew angles are too large                         
    EYE_DISTANCE, // The distance between the two eyes is too close
    SIMILAR, // The same as other face data
    DISSIMILARITY, // Face data with large differences
    /**
     * From here on, each reason repeats the error code of the ImageProcessResult it is mapped
     * from.
     */
    EXTRACTION, // Face recognition failed, corresponding to error code 6
    LOCATION, // Unable to locate the corresponding position of face, corresponding to error code 7
    FACE_QUALITY, // The image quality of the detection is not passable, corresponding to error code 8
    ISO_QUALITY, // The data does not meet the quality standards, corresponding to error code 9
    MULTIPLE_FACE, // Identify multiple faces, corresponding to error code 10
    UPLOAD, // Failed to upload the stored data in FileDB, corresponding to error code 17
    DOWNLOAD, // Data cannot be downloaded from the specified URL, corresponding to error code 1
    CONVERTION, // Image transcoding failed, corresponding to error code 5
    NOT_SUPPORTED_SIZE, // Image size is not supported, corresponding to error code 4
    BLUR_E, // Face blur is too low, corresponding to error code 11
    OVER_EXPOSURE_E, // Over-expose failure, corresponding to error code 12
    UNDER_EXPOSURE_E, // Under-exposure failure, corresponding to error code 13
    POSE_YAW_E, // The angle of the left and right deviations is too large, corresponding to error code 14
    POSE_PITCH_E, // The angle of up and down deviation is too large, corresponding to error code 15
    EYE_DISTANCE_E, // Eye spacing is too low, corresponding to error code 16
    UNHANDLED; // Un-handled exception.        

    /**
     * Maps an extraction failure to the reason for dropping the data. The mapping renames the
     * constants: BLUR_FAILURE becomes BLUR_E, and POS_YAW_FAILURE becomes POSE_YAW_E.
     */
    public static ObsoleteReason fromExtractResult(ImageProcessResult result) {
        // The comparisons use ==, so a null result raises no exception and falls through to
        // UNHANDLED.
        if (result == ImageProcessResult.EXTRACTION_FAILURE) {
            return EXTRACTION;
        }
        else if (result == ImageProcessResult.LOCATION_FAILURE) {
            return LOCATION;
        }
        else if (result == ImageProcessResult.FACE_QUALITY_FAILURE) {
            return FACE_QUALITY;
        }
        else if (result == ImageProcessResult.ISO_QUALITY_FAILURE) {
            return ISO_QUALITY;
        }
        else if (result == ImageProcessResult.MULTIPLE_FACES) {
            return MULTIPLE_FACE;
        }
        else if (result == ImageProcessResult.BLUR_FAILURE) {
            return BLUR_E;
        }
        else if (result == ImageProcessResult.OVER_EXPOSURE_FAILURE) {
            return OVER_EXPOSURE_E;
        }
        else if (result == ImageProcessResult.UNDER_EXPOSURE_FAILURE) {
            return UNDER_EXPOSURE_E;
        }
        else if (result == ImageProcessResult.POS_YAW_FAILURE) {
            return POSE_YAW_E;
        }
        else if (result == ImageProcessResult.POS_PITCH_FAILURE) {
            return POSE_PITCH_E;
        }
        else if (result == ImageProcessResult.EYE_DISTANCE_FAILURE) {
            return EYE_DISTANCE_E;
        }
        else if (result == ImageProcessResult.UPLOAD_FAILURE) {
            return UPLOAD;
        }
        else if (result == ImageProcessResult.DOWNLOAD_FAILURE) {
            return DOWNLOAD;
        }
        else if (result == ImageProcessResult.CONVERTION_IMAGE_FAILURE) {
            return CONVERTION;
        }
        else if (result == ImageProcessResult.NOT_SUPPORTED_SIZE) {
            return NOT_SUPPORTED_SIZE;
        }
        else {
            // Covers SUCCESS, the serialization failures, UNHANDLED_EXCEPTION,
            // EYE_CONFIDENCE_FAILURE, FACE_ATTRIBUTE_FAILURE and null. A new ImageProcessResult
            // also lands here until a branch is added for it.
            return UNHANDLED;
        }
    }
}
