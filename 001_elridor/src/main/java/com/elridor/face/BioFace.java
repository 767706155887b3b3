/*
 * Static facade over FaceMatchingNative for face detection, liveness checks, model building and
 * matching. A create method returns a long handle that each handle-taking call forwards to native
 * code until releaseHandle. Native failures arrive as FaceAlgException and pass through check,
 * which turns a negative code into a FaceException with an ErrorCode and the code in its message.
 * BufferedImages become CgtImage buffers via convertToCGTImage first, and one FaceConfiguration is
 * held statically for all callers.
 */
package com.elridor.face;

import com.elridor.LFISFaceMatching.struct.ErrorCode;
import com.elridor.LFISFaceMatching.struct.FaceConfiguration;
import com.elridor.LFISFaceMatching.struct.FaceDetectMode;
import com.elridor.imgprocess.ImageUtils;
import com.elridor.imgprocess.RawBuffer;
import com.elridor.imgprocess.exception.NotSupportedException;
import com.elridor.struct.ProductInfo;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

class BioFace {

    /**
     * Created at class load; Configuration() returns this same object to every caller, so changes
     * made through it are shared.
     */
    private static FaceConfiguration configuration = new FaceConfiguration();

    public static FaceConfiguration Configuration() {
        return configuration;
    }

    /**
     * A FaceException from setConfig is not caught here, so a config failure stops before any
     * handle is made. Code -2 gives FaceException(Password, "Can't find file CgtFace.dat, Error
     * Code: -2"); a non-negative code passes check and 0 is returned.
     */
    public static long createLocalHandle(String productKey, FaceConfig config) throws FaceException {
        long handle = 0;
        try {
            setConfig(config);
            handle = FaceMatchingNative.createLocalHandle(FaceMatchingNative.getDatFilePath(), productKey);
        } catch (FaceAlgException e) {
            // -2: the dat file could not be found
            String msg = e.getErrCode() == -2 ? "Can't find file CgtFace.dat" : "Init password failed";
            check(e.getErrCode(), msg, ErrorCode.Password);
        }

        return handle;
    }

    /**
     * Same config step and error mapping as createLocalHandle; the native call also gets the
     * address, port, credentials and uniqueID.
     */
    public static long createLocalhandleWithRemoteLicense(String address, int port, String userName, String password, String uniqueID, FaceConfig config)
            throws FaceException {
        long handle = 0;
        try {
            setConfig(config);
            handle = FaceMatchingNative.createLocalHandleWithRemoteLicense(address, port, userName, password, uniqueID,
                    FaceMatchingNative.getDatFilePath());
        } catch (FaceAlgException e) {

            // -2: the dat file could not be found
            String msg = e.getErrCode() == -2 ? "Can't find file CgtFace.dat" : "Init password failed";
            check(e.getErrCode(), msg, ErrorCode.Password);

        }

        return handle;
    }

    /**
     * A negative native code, e.g. from an unreachable server or wrong credentials, becomes a
     * General error.
     */
    public static long createRemoteHandle(String address, int port, String userName, String password, String uniqueID) throws FaceException {
        long handle = 0;
        try {
            handle = FaceMatchingNative.createRemoteHandle(address, port, userName, password, uniqueID);
        } catch (FaceAlgException e) {
            check(e.getErrCode(), "Create remote handle failed", ErrorCode.General);
        }

        return handle;
    }

    /**
     * Every FaceAlgException becomes a General error here, whatever its code, and the code is not
     * put in the message.
     */
    public static void setConfig(FaceConfig config) throws FaceException {
        try {
            FaceMatchingNative.setConfig(config);
        } catch (FaceAlgException e) {
            throw new FaceException(ErrorCode.General, "Set global config failed");
        }
    }

    public static void setFaceConfiguation(long faceMatchingHandle, FaceConfiguration faceConfiguration) {
        FaceMatchingNative.setFaceConfiguration(faceMatchingHandle, faceConfiguration);
    }
    
    public static void setExtractQuality(long faceMatchingHandle, boolean extractQuality){
        FaceMatchingNative.setExtractQuality(faceMatchingHandle, extractQuality);
    }
    
    /**
     * With a null config no native call is made.
     */
    public static void setLivenessConfig(long faceMatchingHandle, LivenessConfig livenessConfig){
        if(livenessConfig != null){
            FaceMatchingNative.setLivenessConfig1(faceMatchingHandle, livenessConfig);
        }

    }

    /**
     * Native code receives mode.ordinal(), so reordering FaceDetectMode constants changes the mode
     * used. A null image is passed on as a null CgtImage.
     */
    public static List<FaceInfo> faceDetectByImage(long faceMatchingHandle, BufferedImage image, FaceDetectMode mode) throws FaceException {
        CgtImage cgtImage = convertToCGTImage(image);
        return FaceMatchingNative.faceDetectByImage(faceMatchingHandle, cgtImage, mode.ordinal());
    }

    /**
     * Null in, null out. Otherwise a new CgtImage is filled from the RawBuffer's buffer, width,
     * height and getClrInBytes(), and a format ImageUtils cannot handle becomes a General error.
     */
    private static CgtImage convertToCGTImage(BufferedImage image) throws FaceException {
        if (image == null)
            return null;
        RawBuffer raw = null;
        try {
            raw = ImageUtils.bufferedImageToRaw(image);
        } catch (NotSupportedException e) {
            throw new FaceException(ErrorCode.General, "Get image buffer failed");
        }
        CgtImage cgtImage = new CgtImage();
        cgtImage.setRawBuffer(raw.getBuffer());
        cgtImage.setW(raw.getWidth());
        cgtImage.setH(raw.getHeight());
        cgtImage.setC(raw.getClrInBytes());
        return cgtImage;
    }

    public static String getAlgVersion(long faceMatchingHandle) {
        return FaceMatchingNative.getAlgVersion(faceMatchingHandle);
    }

    public static String getAlgName(long faceMatchingHandle) {
        return FaceMatchingNative.getAlgName(faceMatchingHandle);
    }

    public static LivenessInfo livenessDetect1(long faceMatchingHandle, List<FaceInfo> faceInfos) {
        return FaceMatchingNative.livenessDetect1(faceMatchingHandle, faceInfos);
    }

    /**
     * Null images are dropped, so three images with one null pass two CgtImages on. Code -5 throws
     * with message ", Error Code: -5" since the prefix is empty; a non-negative code leaves null
     * as the result.
     */
    public static FaceModel buildModel(long faceMatchingHandle, FaceModel model, List<BufferedImage> images, List<FaceInfo> infos, boolean qualityCheck)
            throws FaceException {
        List<CgtImage> cgtImages = new ArrayList<CgtImage>();
        for (BufferedImage image : images) {
            CgtImage cgtImage = convertToCGTImage(image);
            if (cgtImage != null)
                cgtImages.add(cgtImage);
        }

        FaceModel faceModel = null;
        try {
            faceModel = FaceMatchingNative.buildModel(faceMatchingHandle, model, cgtImages, infos, qualityCheck);
        } catch (FaceAlgException e) {
            check(e.getErrCode(), "", ErrorCode.General);
        }
        return faceModel;
    }

    public static int[] livenessDetect2(long faceMatchingHandle, BufferedImage color, BufferedImage depth, BufferedImage ir, List<CgtEye> irEyes)
            throws FaceException {
        CgtImage colorImage = convertToCGTImage(color);
        CgtImage depthImage = convertToCGTImage(depth);
        CgtImage irImage = convertToCGTImage(ir);
        return FaceMatchingNative.livenessDetect2(faceMatchingHandle, colorImage, depthImage, irImage, irEyes);
    }

    /**
     * score stays 0 if a non-negative code is caught; a negative one throws a General error.
     */
    public static int match(long faceMatchingHandle, FaceModel model1, FaceModel model2) throws FaceException {
        int score = 0;
        try {
            score = FaceMatchingNative.match(faceMatchingHandle, model1, model2);
        } catch (FaceAlgException e) {
            check(e.getErrCode(), "", ErrorCode.General);
        }
        return score;
    }

    public static int getProductInfo(long faceMatchingHandle, ProductInfo productInfo) {
        return FaceMatchingNative.getProductInfo(faceMatchingHandle, productInfo);
    }

    public static void releaseHandle(long faceMatchingHandle) {
        FaceMatchingNative.releaseHandle(faceMatchingHandle);
    }

    /**
     * Only codes below 0 throw. Example: check(-3, "Create remote handle failed",
     * ErrorCode.General) throws with message "Create remote handle failed, Error Code: -3".
     */
    public static void check(int code, String message, ErrorCode err) throws FaceException {
        if (code < 0) {
            throw new FaceException(err, String.format("%s, Error Code: %d", message, code));
        }
    }
}
