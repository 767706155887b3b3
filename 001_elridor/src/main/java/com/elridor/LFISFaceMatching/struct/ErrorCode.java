/*
 * Lists eleven named result codes, starting with None.
 */
package com.elridor.LFISFaceMatching.struct;

public enum ErrorCode {
    None,
    Password,
    NoFace,
    MultiFace,
    Blur,
    Pose,
    Size,
    Similar,
    ImageTooLarge,
    Config,
    General
}
