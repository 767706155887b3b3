/*
 * Receives capture state codes, then a captured image together with its chosen face.
 */
package com.elridor.face;

public interface FaceCaptureCallback
{
    void status(int state);

    void captured(CgtImage image,FaceInfo bestFace);
}
