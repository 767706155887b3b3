/*
 * FaceMatching variant whose only constructor stores a handle made from server address, port,
 * credentials and unique ID.
 */
package com.elridor.face;

class FaceMatchingRemote extends FaceMatching {

    public FaceMatchingRemote(String address, int port, String userName, String password, String uniqueID) throws FaceException {
        this.faceMatchingHandle = BioFace.createRemoteHandle(address, port, userName, password, uniqueID);
    }
}
