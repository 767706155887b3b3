/*
 * FaceMatching variant whose constructors store a handle made from a product key and either the
 * caller's FaceConfig or a default one.
 */
package com.elridor.face;

class FaceMatchingLocal extends FaceMatching {

    public FaceMatchingLocal(String productKey) throws FaceException {
        this.faceMatchingHandle = BioFace.createLocalHandle(productKey, GetConfig());
    }

    public FaceMatchingLocal(String productKey, FaceConfig config) throws FaceException {
        this.faceMatchingHandle = BioFace.createLocalHandle(productKey, config);
    }

    /**
     * Runs inside the constructor after the superclass field initializers, so the inherited
     * configuration already exists when its verify method is copied.
     */
    private FaceConfig GetConfig() {
        FaceConfig config = FaceConfig.getDefault();
        config.setVerifyMethod(this.Configuration().getVerifyMethod().value());
        return config;
    }
}
