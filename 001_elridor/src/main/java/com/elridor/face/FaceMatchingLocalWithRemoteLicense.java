package com.elridor.face;

/**
 * Local matching whose license is validated by a remote server given in the constructor.
 */
public class FaceMatchingLocalWithRemoteLicense extends FaceMatching {
    /**
     * construct a Face Matching with remote license
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param uniqueID
     */
    public FaceMatchingLocalWithRemoteLicense(String address, int port, String userName, String password, String uniqueID) throws FaceException {
        this.faceMatchingHandle = BioFace.createLocalhandleWithRemoteLicense(address, port, userName, password, uniqueID, GetConfig());
    }

    /**
     * default config with the configured verify method
     */
    private FaceConfig GetConfig() {
        FaceConfig config = FaceConfig.getDefault();
        config.setVerifyMethod(this.Configuration().getVerifyMethod().value());
        return config;
    }
}
