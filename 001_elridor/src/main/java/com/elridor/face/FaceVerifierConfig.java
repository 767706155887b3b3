package com.elridor.face;

import java.io.Serializable;

/**
 * What FaceMatchingNative.createVerifierHandle builds a verifier from: the face matching handle
 * that detects and extracts, and the db source handle whose enrolled persons are searched.
 */
public class FaceVerifierConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private long faceMatchingHandle;

    private long dbSourceHandle;

    public long getFaceMatchingHandle() {
        return faceMatchingHandle;
    }

    public void setFaceMatchingHandle(long faceMatchingHandle) {
        this.faceMatchingHandle = faceMatchingHandle;
    }

    public long getDbSourceHandle() {
        return dbSourceHandle;
    }

    public void setDbSourceHandle(long dbSourceHandle) {
        this.dbSourceHandle = dbSourceHandle;
    }
}
