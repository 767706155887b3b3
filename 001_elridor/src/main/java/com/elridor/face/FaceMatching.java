package com.elridor.face;

import com.elridor.LFISFaceMatching.struct.ErrorCode;
import com.elridor.LFISFaceMatching.struct.FaceConfiguration;
import com.elridor.LFISFaceMatching.struct.FaceDetectMode;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.ProductInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * class face matching, provide create face matching handle
 */
public abstract class FaceMatching {

    /**
     * Read by Match, which pushes it to the native handle before every comparison, so later
     * changes take effect on the next Match call.
     */
    private FaceConfiguration configuration = new FaceConfiguration();

    /**
     * Native handle set by subclass constructors; 0 means no handle was created.
     */
    protected long faceMatchingHandle = 0L;

    public FaceConfiguration Configuration() {
        return configuration;
    }

    /**
     * Pushed to the native handle together with the configuration on each Match call only.
     */
    public boolean ExtractQuality = true;

    /**
     * get instance
     * 
     * @param productKey
     * @return
     */
    public static FaceMatching GetInstance(String productKey) throws FaceException {
        // Creates a local handle using the default config with the verify method from this
        // instance's configuration.
        return new FaceMatchingLocal(productKey);
    }

    /**
     * get instance with face config
     * 
     * @param productKey
     * @param faceConfig
     * @return
     * @throws FaceException
     */
    public static FaceMatching GetInstance(String productKey, FaceConfig faceConfig) throws FaceException {
        return new FaceMatchingLocal(productKey, faceConfig);
    }

    /**
     * get instance with remote license
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param uniqueID
     * @return
     * @throws FaceException
     */
    public static FaceMatching GetRemoteLicenseInstance(String address, int port, String userName, String password, String uniqueID) throws FaceException {
        // Local matching whose license is checked against the given server.
        return new FaceMatchingLocalWithRemoteLicense(address, port, userName, password, uniqueID);
    }

    /**
     * get instance
     * 
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param uniqueID
     * @return
     */
    public static FaceMatching GetInstance(String address, int port, String userName, String password, String uniqueID)
            throws FaceException {
        // Same name as the local overloads but builds a remote handle from the server credentials.
        return new FaceMatchingRemote(address, port, userName, password, uniqueID);
    }

    /**
     * Never read by this class; SetLivenessConfig passes its argument straight to the native
     * handle instead.
     */
    protected LivenessConfig livenessConfig = new LivenessConfig();

    /**
     * set liveness config
     * @param livenessConfig
     */
    public void SetLivenessConfig(LivenessConfig livenessConfig) {
        // A null config is ignored, leaving the handle's current liveness settings in place.
        if (livenessConfig != null)
            BioFace.setLivenessConfig(faceMatchingHandle, livenessConfig);
    }
    
    /**
     * detect liveness for detected faces
     * 
     * @param faceInfos
     * @return
     */
    public LivenessInfo DetectLiveness(List<FaceInfo> faceInfos) {
        return BioFace.livenessDetect1(faceMatchingHandle, faceInfos);
    }

    /**
     * detect face locations in a image
     * 
     * @param image
     * @param mode
     * @return
     * @throws FaceException
     */
    public List<FaceInfo> FaceDetectByImage(BufferedImage image, FaceDetectMode mode) throws FaceException {
        return BioFace.faceDetectByImage(this.faceMatchingHandle, image, mode);
    }

    /**
     * build model
     * 
     * @param image
     *            - photo
     * @return
     * @throws FaceException
     */
    public FaceModel BuildModel(FaceModel model, BufferedImage image) throws FaceException {
        return BuildModel(model, Arrays.asList(image));
    }

    /**
     * build model
     * 
     * @param images
     * @return
     * @throws FaceException
     */
    public FaceModel BuildModel(FaceModel model, List<BufferedImage> images) throws FaceException {
        return BuildModel(model, images, null);
    }

    /**
     * build model
     * 
     * @param images
     * @param infos
     * @return
     * @throws FaceException
     */
    public FaceModel BuildModel(FaceModel model, List<BufferedImage> images, List<FaceInfo> infos)
            throws FaceException {
        // Collects per-image failures; the build fails as a whole only if every image failed.
        List<FaceException> exceptions = new ArrayList<FaceException>();
        FaceModel m = BuildModel(model, images, infos, false, exceptions);
        // Throws only when the failure count equals the image count, e.g. 3 images with 3
        // failures; with 3 images and 2 failures the model is returned. An empty list records no
        // failure, so the engine's own answer stands.
        if (!exceptions.isEmpty() && exceptions.size() == images.size()) {
            throw new FaceException(exceptions.get(0).getErrCode(), exceptions.get(0).getMessage());
        }
        return m;
    }

    /**
     * build model
     * 
     * @param model
     * @param images
     * @param infos
     * @param qualityCheck
     * @param exceptions
     * @return
     * @throws FaceException
     */
    public FaceModel BuildModel(FaceModel model, List<BufferedImage> images, List<FaceInfo> infos,
            boolean qualityCheck, List<FaceException> exceptions) throws FaceException {
        // The exceptions list is not passed on here, so it stays empty unless an override fills
        // it.
        return BioFace.buildModel(faceMatchingHandle, model, images, infos, qualityCheck);
    }

    public int Match(FaceModel model1, FaceModel model2) throws FaceException {
        // Checked before touching the handle so null models fail with a General error code.
        if (model1 == null || model2 == null)
            throw new FaceException(ErrorCode.General, "model cannot be null");

        // Configuration and quality flag are resent each time so the native side matches the
        // current Java settings.
        BioFace.setFaceConfiguation(faceMatchingHandle, Configuration());
        BioFace.setExtractQuality(faceMatchingHandle, ExtractQuality);
        return BioFace.match(faceMatchingHandle, model1, model2);
    }

    public int Match(BufferedImage image1, BufferedImage image2) throws FaceException {
        return Match(Arrays.asList(image1), Arrays.asList(image2));
    }

    public int Match(List<BufferedImage> images1, List<BufferedImage> images2) throws FaceException {
        List<FaceException> exp1 = new ArrayList<FaceException>();
        List<FaceException> exp2 = new ArrayList<FaceException>();
        int score = Match(images1, images2, false, false, exp1, exp2);
        // As in BuildModel, each side throws only when all of its images failed; the first
        // recorded error is rethrown.
        if (!exp1.isEmpty() && exp1.size() == images1.size()) {
            throw new FaceException(exp1.get(0).getErrCode(), exp1.get(0).getMessage());
        }
        if (!exp2.isEmpty() && exp2.size() == images2.size()) {
            throw new FaceException(exp2.get(0).getErrCode(), exp2.get(0).getMessage());
        }
        return score;
    }

    /**
     * match
     * 
     * @param images1
     * @param images2
     * @param qualityCheck1
     * @param qualityCheck2
     * @param exceptions1
     * @param exceptions2
     * @return
     * @throws FaceException
     */
    public int Match(List<BufferedImage> images1, List<BufferedImage> images2, boolean qualityCheck1,
            boolean qualityCheck2, List<FaceException> exceptions1, List<FaceException> exceptions2)
            throws FaceException {
        // Both models are built from scratch; a null model on either side yields -1 instead of a
        // score.
        FaceModel model1 = BuildModel(null, images1, null, qualityCheck1, exceptions1);
        FaceModel model2 = BuildModel(null, images2, null, qualityCheck2, exceptions2);
        if (model1 != null && model2 != null) {
            return Match(model1, model2);
        }
        return -1;
    }

    /**
     * encode model
     * 
     * @param model
     * @return
     * @throws IOException
     */
    public byte[] EncodeModel(FaceModel model) throws IOException {
        // Models are encoded as JSON with Jackson; DecodeModel reads the same form back.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsBytes(model);
    }

    /**
     * decode model
     * 
     * @param data
     * @return
     * @throws IOException
     */
    public FaceModel DecodeModel(byte[] data) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(data, FaceModel.class);
    }

    /**
     * get engine version
     * 
     * @return
     * @throws FaceException
     */
    public String GetAlgVersion() throws FaceException {
        return BioFace.getAlgVersion(faceMatchingHandle);
    }

    /**
     * get engine name
     * 
     * @return
     * @throws FaceException
     */
    public String GetAlgName() throws FaceException {
        return BioFace.getAlgName(faceMatchingHandle);
    }

    /**
     * detect liveness for color, depth and ir images
     * 
     * @param colorImage
     *            - color image
     * @param depthImage
     *            - depth image
     * @param irImage
     *            - ir image
     * @param irEyes
     * @return
     * @throws FaceException
     */
    public int[] LivenessDetect2(BufferedImage colorImage, BufferedImage depthImage, BufferedImage irImage,
            List<CgtEye> irEyes) throws FaceException {
        return BioFace.livenessDetect2(faceMatchingHandle, colorImage, depthImage, irImage, irEyes);
    }

    /**
     * get the product information
     * 
     * @param productInfo
     */
    public int GetProductInfo(ProductInfo productInfo) {
        return BioFace.getProductInfo(faceMatchingHandle, productInfo);
    }

    /**
     * search in db source
     *
     * @param dbSourceHandle
     * @param model
     * @param filters
     * @param topCount
     * @return
     * @throws FaceException
     */
    public PersonVerifyResult[] Search(long dbSourceHandle, FaceModel model, List<PersonDemographicFilter> filters, int topCount) throws FaceException {
        PersonVerifyResult[] personVerifyResults = null;
        try {
            // Native algorithm errors are turned into a FaceException by BioFace.check; if check
            // returns instead, null is returned.
            personVerifyResults = FaceMatchingNative.search(faceMatchingHandle, dbSourceHandle, model, filters, topCount);
        } catch (FaceAlgException e) {
            BioFace.check(e.getErrCode(), "", ErrorCode.General);
        }
        return personVerifyResults;
    }

    /**
     * create an empty or local LFIS db source
     *
     * @param isPersistence
     * @param LFISPath
     * @return
     */
    public long CreateFaceDBSource(boolean isPersistence, String LFISPath) {
        return FaceMatchingNative.createLocalLFISDBSource(isPersistence, LFISPath);
    }

    /**
     * create server LFIS db source
     *
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param uniqueID
     * @param isPersistence
     * @param LFISPath
     * @param enableSync
     * @param deviceID
     * @return
     */
    public long CreateFaceDBSource(String address, int port, String userName, String password, String uniqueID, boolean isPersistence, String LFISPath,
            boolean enableSync, String deviceID) {
        return FaceMatchingNative.createLFISDBSource(address, port, userName, password, uniqueID, isPersistence, LFISPath, enableSync, deviceID);
    }

    /**
     * close LFIS db source
     *
     * @param dbSourceHandle
     */
    public void CloseFaceDBSource(long dbSourceHandle) {
        FaceMatchingNative.closeLFISDBSource(dbSourceHandle);
    }

    /**
     * enroll into db source
     *
     * @param dbSourceHandle
     * @param modelInfo
     * @param model
     * @return
     */
    public int DBSourceEnroll(long dbSourceHandle, FaceModelInfo modelInfo, FaceModel model) {
        return FaceMatchingNative.LFISDBSourceEnroll(dbSourceHandle, modelInfo, model);
    }

    /**
     * delete from db source
     *
     * @param dbSourceHandle
     * @param name
     * @return
     */
    public int DBSourceDelete(long dbSourceHandle, String name) {
        return FaceMatchingNative.LFISDBSourceDelete(dbSourceHandle, name);
    }

    /**
     * release handle
     */
    public void Dispose() {
        // After this the handle must not be used again by this instance.
        BioFace.releaseHandle(faceMatchingHandle);
    }
}
