package com.elridor.face;

import com.elridor.LFISFaceMatching.struct.FaceConfiguration;
import com.elridor.struct.FaceImage;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.ProductInfo;
import com.elridor.utils.IOUtility;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Face Matching Native
 */
public final class FaceMatchingNative {
    /**
     * Logs each candidate directory tried while loading the native library.
     */
    private final static Logger LOG = LoggerFactory.getLogger(FaceMatchingNative.class);
    private final static String ALGM_LIB_PATH_WINDOWS = "/bin/x64/";
    private final static String ALGM_LIB_PATH_CENTOS = "/lib/centos/";
    private final static String ALGM_LIB_PATH = "/lib/";
    private final static String STORM_LIB_PATH = "/../Apache-storm/lib/";
    private final static String DEBUG_ALGM_BIN_PATH = "/bin/x64";
    private final static String DEBUG_ALGM_LIB_PATH = "/jni/lib/windows/x64/";
    private final static String DAT_FILE_NAME = "CgtFace.dat";

    private final static String JNI_LIB_NAME = "FaceMatchingJNI";
    private final static String JNI_LIB_DLL_NAME_4_WINDOWS = JNI_LIB_NAME + ".dll";
    /**
     * Loaded in this order before the JNI library so its native dependencies are already in the
     * process; missing ones are only logged.
     */
    private final static String[] DEPENDENT_DLLS_4_WINDOWS = {
            "cublas64_92.dll",
            "cudart64_92.dll",
            "cublas64_75.dll",
            "cudart64_75.dll",
            "cudart64_100.dll",
            "cublas64_100.dll",
            "libopenblas.dll",
            "tbb.dll",
            "inference_engine.dll",
            "cpu_extension.dll",
            "cudnn64_7.dll",
            "MKLDNNPlugin.dll",
            "sigar-amd64-winnt.dll",
            "HardwareInfo.dll",
            "realsense2.dll",
            "RealSenseCamera.dll",
            "CUDART64_102.DLL",
            "CUBLASLT64_10.DLL",
            "CUBLAS64_10.DLL",
            "CgtFaceBAX.dll",
            "CgtFaceAPI.dll",
            "FaceAlgorithm.dll",
            "LIBCURL.DLL",
            "ProductKeyVerifier.dll",
            "sqlite3.dll",
            "FaceMatching.dll"};

    /**
     * On Linux nothing is preloaded, so the shared object must resolve its own dependencies.
     */
    private final static String JNI_LIB_DLL_NAME_4_CENTOS = "libFaceMatchingNativeJNI.so";
    private final static String[] DEPENDENT_DLLS_4_CENTOS = {
    };

    static {
        // Search order: classpath root first, then the user dir and each parent, each with the OS
        // lib, generic lib and debug lib subpaths.
        List<String> paths = new ArrayList<String>();
        ClassLoader classLoader = FaceMatchingNative.class.getClassLoader();
        if (null != classLoader) {
            URL uri = classLoader.getResource("");
            if (null != uri) {
                paths.add(uri.getPath());
            }
        }

        // collect candidate paths from the user dir and all its parents
        String userDir = getUserDir();
        // Walks up by trimming the last separator segment; stops when none remains past position
        // 0, e.g. /opt/app/bin goes to /opt/app, then /opt.
        while (true) {
            paths.add(userDir + "/");
            paths.add(userDir + getAlgLibPath());
            paths.add(userDir + ALGM_LIB_PATH);
            paths.add(userDir + DEBUG_ALGM_LIB_PATH);

            int index = userDir.lastIndexOf(System.getProperty("file.separator"));
            if (index > 0) {
                userDir = userDir.substring(0, index);
                continue;
            }

            // Null on unsupported OSes, which makes every candidate file name end in "null" so
            // nothing loads.
            String jniLibDllName = getJNILibDllName();

            for (String path : paths) {
                LOG.info("Try load JNI library from: {}.", path);

                File file = new File(path + jniLibDllName);
                // Directories without the JNI file are skipped without trying their dependencies.
                if (!file.exists()) {
                    LOG.info("Can't find JNI library from: {}.", path);
                    continue;
                }

                boolean loaded = true;
                try {
                    loadJNILibrary(path);
                } catch (UnsatisfiedLinkError e) {
                    LOG.error("Load JNI library failed.", e);
                    loaded = false;
                } catch (Exception e) {
                    LOG.error("Load JNI library failed.", e);
                    loaded = false;
                }

                if (loaded) {
                    LOG.info("Load JNI library finished: {}.", path);
                    // Stops at the first directory that loads; if none does, the class still
                    // initializes and native calls fail later with UnsatisfiedLinkError.
                    break;
                }
            }

            // Leaves the loop once the paths are collected and tried.
            break;
        }
    }

    private FaceMatchingNative() {
    }

    private static String getAlgLibPath() {
        // OS is picked by substring of os.name; anything other than Windows or Linux gets an empty
        // subpath.
        if (System.getProperty("os.name").indexOf("Windows") >= 0) {
            return ALGM_LIB_PATH_WINDOWS;
        } else if (System.getProperty("os.name").indexOf("Linux") >= 0) {
            return ALGM_LIB_PATH_CENTOS;
        } else {
            System.out.println("Unsupported OS.");
            return "";
        }
    }

    private static String[] getDepedentDllFileNames() {
        if (System.getProperty("os.name").indexOf("Windows") >= 0) {
            return DEPENDENT_DLLS_4_WINDOWS;
        } else if (System.getProperty("os.name").indexOf("Linux") >= 0) {
            return DEPENDENT_DLLS_4_CENTOS;
        } else {
            System.out.println("Unsupported OS.");
            return new String[0];
        }
    }

    private static String getJNILibDllName() {
        if (System.getProperty("os.name").indexOf("Windows") >= 0) {
            return JNI_LIB_DLL_NAME_4_WINDOWS;
        } else if (System.getProperty("os.name").indexOf("Linux") >= 0) {
            return JNI_LIB_DLL_NAME_4_CENTOS;
        } else {
            System.out.println("Unsupported OS.");
            return null;
        }
    }

    private static void loadJNILibrary(String fullPath) {
        String[] depedentDllNames = getDepedentDllFileNames();
        for (String dependentFile : depedentDllNames) {
            try {
                // Each dependency is attempted on its own; a missing one is logged and skipped.
                System.load(fullPath + dependentFile);
            } catch (UnsatisfiedLinkError e) {
                LOG.error("could not find dependence file:" + dependentFile);
            }
        }
        String jniLibDllName = getJNILibDllName();
        try {
            System.load(fullPath + jniLibDllName);
        } catch (UnsatisfiedLinkError e) {
            // Rethrown so the caller can log it and try the next candidate directory.
            throw e;
        }
    }

    private static String getUserDir() {
        // The CGTFace_LIBRARY_PATH system property overrides user.dir as the search start.
        String userDir = System.getProperty("CGTFace_LIBRARY_PATH");
        if (null == userDir) {
            userDir = System.getProperty("user.dir");
        }
        return IOUtility.pathManipulation(userDir);
    }

    /**
     * get the data file path
     *
     * @return
     */
    public static String getDatFilePath() {
        // For each directory, subpaths are checked in this order, with "/" meaning the directory
        // itself.
        List<String> subPaths = new ArrayList<String>();

        subPaths.add(getAlgLibPath());
        subPaths.add(ALGM_LIB_PATH);
        subPaths.add(DEBUG_ALGM_LIB_PATH);
        subPaths.add(STORM_LIB_PATH);
        subPaths.add("/");

        // search the user dir and all its parents
        String userDir = getUserDir();
        // Same upward walk as the library search; returns an empty string when no data file exists
        // anywhere.
        while (true) {
            for (String subPath : subPaths) {
                String fullName = userDir + subPath + DAT_FILE_NAME;
                File datFile = new File(fullName);
                if (datFile.exists()) {
                    return fullName;
                }
            }

            int index = userDir.lastIndexOf(System.getProperty("file.separator"));
            if (index > 0) {
                userDir = userDir.substring(0, index);
                continue;
            } else {
                LOG.error("No data file found.");
                return "";
            }
        }
    }

    /**
     * create local face matching handle
     * 
     * @param uniqueID
     * @param faceConfig
     * @return
     */
    public native static long createLocalHandle(String uniqueID, String faceConfig) throws FaceAlgException;

    /**
     * create local face matching handle with remote license
     * 
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param productKey
     * @param faceConfig
     * @return
     */
    public native static long createLocalHandleWithRemoteLicense(String address, int port, String userName, String password, String productKey, String faceConfig)
            throws FaceAlgException;

    /**
     * create remote face matching handle
     *
     * @param address
     * @param port
     * @param userName
     * @param password
     * @param uniqueID
     * @return
     */
    public native static long createRemoteHandle(String address, int port, String userName, String password, String uniqueID) throws FaceAlgException;

    /**
     * set config
     * 
     * @param config
     */
    public native static void setConfig(FaceConfig config) throws FaceAlgException;

    /**
     * set config for face matching
     * 
     * @param handle
     * @param config
     */
    public native static void setFaceConfiguration(long handle, FaceConfiguration config);

    /**
     * set extract quality value
     * 
     * @param handle
     * @param extractQuality
     */
    public native static void setExtractQuality(long handle, boolean extractQuality);

    /**
     * get engine name
     * 
     * @param handle
     * @return
     */
    public native static String getAlgName(long handle);

    /**
     * get engine version
     * 
     * @param handle
     * @return
     */
    public native static String getAlgVersion(long handle);

    /**
     * detect face from image
     * 
     * @param handle
     * @param image
     * @return
     */
    public native static List<FaceInfo> faceDetectByImage(long handle, CgtImage image, int cropSizeType);

    /**
     * detect liveness for detected faces
     * 
     * @param handle
     * @param faceInfos
     * @return
     */
    public native static LivenessInfo livenessDetect1(long handle, List<FaceInfo> faceInfos);

    /**
     * detect liveness for color, depth and ir images
     * 
     * @param handle
     * @param colorImage
     * @param depthImage
     * @param irImage
     * @param irEyes
     * @return
     */
    public native static int[] livenessDetect2(long handle, CgtImage colorImage, CgtImage depthImage,
            CgtImage irImage, List<CgtEye> irEyes);

    /**
     * build model
     * 
     * @param handle
     * @param faceModel
     * @param images
     * @param infos
     * @param qualityCheck
     * @return
     */
    public native static FaceModel buildModel(long handle, FaceModel faceModel, List<CgtImage> images,
            List<FaceInfo> infos, boolean qualityCheck) throws FaceAlgException;

    /**
     * match
     * 
     * @param handle
     * @param model1
     * @param model2
     * @return
     */
    public native static int match(long handle, FaceModel model1, FaceModel model2) throws FaceAlgException;

    /**
     * search in db source
     *
     * @param handle
     * @param dbSourceHandle
     * @param model
     * @param filters
     * @param topCount
     * @return
     * @throws FaceAlgException
     */
    public native static PersonVerifyResult[] search(long handle, long dbSourceHandle, FaceModel model, List<PersonDemographicFilter> filters, int topCount) throws FaceAlgException;

    /**
     * set liveness config
     * 
     * @param handle
     * @param livenessConfig
     */
    public native static void setLivenessConfig1(long handle, LivenessConfig livenessConfig);

    /**
     * release handle
     * 
     * @param handle
     */
    public native static void releaseHandle(long handle);

    public native static int getProductInfo(long handle, ProductInfo productInfo);

    public native static long createLFISDBSource(String address, int port, String userName, String password,
            String uniqueID, boolean isPersistence, String dbPath, boolean enableSync, String deviceID);

    public native static long createLocalLFISDBSource(boolean isPersistence, String dbPath);

    public native static int LFISDBSourceEnroll(long dbSourceHandle, FaceModelInfo faceModelInfo,
            FaceModel faceModel);

    public native static int LFISDBSourceDelete(long dbSourceHandle, String name);

    public native static void closeLFISDBSource(long dbSourceHandle);

    /**
     * Create Verifier Handle with FaceVerifierConfig
     *
     * @param config
     * @return
     */
    public native static long createVerifierHandle(FaceVerifierConfig config);

    /**
     * Search with image
     *
     * @param handle
     *            - Face Verifier Handle
     * @param image
     * @param topCount
     * @return
     */
    public static native PersonVerifyResultEx[] search(long handle, CgtImage image, int topCount);

    /**
     * Verify with image
     *
     * @param handle
     *            - Face Verifier Handle
     * @param image
     * @param topCount
     * @param groupId
     * @param personId
     * @return
     */
    public static native PersonVerifyResultEx verify(long handle, CgtImage image, int topCount, String groupId,
            String personId);

    /**
     * Search with face image
     *
     * @param handle
     *            - Face Verifier Handle
     * @param faceImage
     * @return
     */
    public static native PersonVerifyResultEx[] search(long handle, FaceImage faceImage);

    /**
     * Verify with face image
     *
     * @param handle
     *            - Face Verifier Handle
     * @param faceImage
     * @param groupId
     * @param personId
     * @return
     */
    public static native PersonVerifyResultEx verify(long handle, FaceImage faceImage, String groupId,
            String personId);

    /**
     * Close Verifier Handle
     *
     * @param handle
     */
    public static native void closeVerifierHandle(long handle);
}
