/*
 * Three detection modes. The trailing comma after the last constant is legal Java.
 */
package com.elridor.LFISFaceMatching.struct;

public enum FaceDetectMode {
    FaceOnly,
    FaceAndEyes,
    All,
}
