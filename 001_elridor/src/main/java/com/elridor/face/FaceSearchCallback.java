/*
 * Callback that receives search status codes and each search hit.
 */
package com.elridor.face;

import com.elridor.struct.HitInfo;

public interface FaceSearchCallback {
    public void status(int status);

    public void searchResult(CgtImage faceImg, FaceInfo faceInfo, HitInfo hitInfo);
}
