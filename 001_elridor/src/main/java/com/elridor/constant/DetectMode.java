package com.elridor.constant;

/**
 * Flag value of Extract Providing the extraction mode
 * 
 *
 */
public enum DetectMode {
    /**
     * Modes grow from least to most output; ALL gives the full ExtractResult.
     */
    FACEONLY, // Only output the detected face area information in ExtractResult
    FACEANDEYES, // Output the detection information and eye feature detection information
    FACEEYESSIMPLEQUALITY, // Output the detection/eye feature/ Simple quality detection/information in ExtractResult
    ALL // Output all information in ExtractResult
}
