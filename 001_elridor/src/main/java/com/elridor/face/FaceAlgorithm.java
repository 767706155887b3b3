/*
 * Loads the native face library once, when the class is first initialized, and exposes static
 * native calls for detection, quality checks, feature comparison, galleries, search engines and
 * liveness. The static block builds an ordered list of candidate directories and tries each until
 * one loads. On Windows every dependent DLL is loaded before the JNI DLL; on Linux only the shared
 * object is loaded. getDatFilePath runs a separate upward directory search for the data file.
 * Gallery and search-engine calls share a long handle returned by their create call, passed as the
 * first argument to the rest.
 */
package com.elridor.face;

import com.elridor.struct.PersonDemographic;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.RecordSearchResult;
import com.elridor.struct.SearchDemographic;
import com.elridor.struct.SearchRecordData;
import com.elridor.utils.IOUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FaceAlgorithm
{
    private static final Logger LOG = LoggerFactory.getLogger(FaceAlgorithm.class);

    /**
     * Release-layout subdirectory appended to each base directory, both for the JNI library and
     * for the data file.
     */
    private static final String ALGM_LIB_PATH = "/lib/";
    /**
     * Debug-layout subdirectory, tried right after the release one for every base directory.
     */
    private static final String DEBUG_ALGM_LIB_PATH = "/jni/lib/windows/x64/";
    private static final String DAT_FILE_NAME = "CgtFace.dat";

    // JNI library name
    private static final String JNI_LIB_NAME = "FaceAlgorithmJNI";
    /**
     * Gives "FaceAlgorithmJNI.dll"; it is the file whose presence makes a Windows directory a real
     * candidate.
     */
    private static final String JNI_LIB_DLL_NAME = JNI_LIB_NAME + ".dll";
    /**
     * Gives "libFaceAlgorithmJNI.so" for Linux.
     */
    private static final String JNI_LIB_SO_NAME = "lib" + JNI_LIB_NAME + ".so";

    /**
     * Loaded one by one in this order before the JNI DLL, so earlier entries are already in the
     * process when later ones are loaded; a missing entry is only logged.
     */
    private static final String[] DEPENDENT_DLLS = {
            "cudnn64_7.dll",
            "cublas64_75.dll",
            "cudart64_75.dll",
            "libopenblas.dll",
            "cublas64_92.dll",
            "cudart64_92.dll",
            "cudart64_100.dll",
            "cublas64_100.dll",
            "cudart64_102.dll",
            "cublasLt64_10.dll",
            "cublas64_10.dll",
            "tbb.dll",
            "inference_engine.dll",
            "MKLDNNPlugin.dll",
            "cpu_extension.dll",
            "sigar-amd64-winnt.dll",
            "HardwareInfo.dll",
            "realsense2.dll",
            "RealSenseCamera.dll",
            "CgtFaceBAX.dll",
            "CgtFaceAPI.dll",
            "FaceAlgorithm.dll"
    };

    static {
        // Collect candidate directories: the class path root, then the working directory and each of its parents
        List<String> paths = new ArrayList<String>();

        // The class path root comes first, so a library placed there wins over any directory under
        // the working directory.
        String path = FaceAlgorithm.class.getClassLoader().getResource("").getPath();
        paths.add(path);

        path = System.getProperty("user.dir");
        path = IOUtility.pathManipulation(path);
        int lastIndex = -1;

        while (true)
        {
            // Example: user.dir "/opt/app/bin" yields /opt/app/bin, /opt/app and /opt, each with
            // the release then the debug subdirectory, six candidates in all.
            paths.add(path + ALGM_LIB_PATH);
            paths.add(path + DEBUG_ALGM_LIB_PATH);

            lastIndex = path.lastIndexOf(System.getProperty("file.separator"));

            // Stops when no separator is left, or only a leading one as in "/opt", so the
            // filesystem root itself is never probed.
            if (lastIndex <= 0)
            {
                break;
            }

            path = path.substring(0, lastIndex);
        }

        // Order matters: the first directory that loads ends the search, and later ones are never
        // tried.
        for (String currentPath : paths)
        {
            LOG.info("Try load JNI library from: {}.", currentPath);
            boolean success;

            // A FileNotFoundException only means the JNI DLL is absent there, so it is skipped
            // without logging; link errors and other exceptions are logged before moving on.
            try
            {
                loadJNILibrary(currentPath);
                success = true;
            }
            catch (FileNotFoundException e)
            {
                // Ignore this exception.
                success = false;
            }
            catch (UnsatisfiedLinkError e)
            {
                LOG.error("Load JNI library failed.", e);
                success = false;
            }
            catch (Exception e)
            {
                LOG.error("Load JNI library failed.", e);
                success = false;
            }

            // If no candidate succeeds, the loop ends without an error and the class still
            // initializes; native calls then fail when invoked.
            if (success)
            {
                LOG.info("Load JNI library finished: {}.", currentPath);
                break;
            }
        }
    }

    /**
     * Private constructor: the class is used only through its static members.
     */
    private FaceAlgorithm()
    {
    }

    /**
     * Throws FileNotFoundException only on Windows, when the JNI DLL is absent, so the caller can
     * skip the directory quietly.
     */
    private static void loadJNILibrary(final String path) throws FileNotFoundException
    {
        String osName = System.getProperty("os.name");

        if (osName.indexOf("Windows") >= 0)
        {
            File jniLibFile = new File(path + JNI_LIB_DLL_NAME);

            // Only Windows checks for the file first; on Linux a missing file surfaces as an
            // UnsatisfiedLinkError from System.load, which the caller logs.
            if (!jniLibFile.exists())
            {
                // Ignore this file
                throw new FileNotFoundException(path + JNI_LIB_DLL_NAME);
            }

            // A failed dependency does not stop the loop, so success is decided only by the JNI
            // DLL load below.
            for (String dependentFile : DEPENDENT_DLLS)
            {
                try {
                    System.load(path + dependentFile);
                } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    LOG.error("could not find dependence file:" + dependentFile);
                }
            }

            try {
                // The error is rethrown so the static block logs it and moves on to the next
                // directory.
                System.load(path + JNI_LIB_DLL_NAME);
            } catch (UnsatisfiedLinkError e) {
                throw e;
            }
        }
        else if (osName.indexOf("Linux") >= 0)
        {
            System.load(path + JNI_LIB_SO_NAME);
        }
        else
        {
            // OS is not supported yet.
            LOG.error("Unsupported OS.");
            // AssertionError is an Error, not an Exception, so the static block's handlers do not
            // catch it and class initialization fails.
            throw new AssertionError("Unsupported OS");
        }
    }

    /**
     * Searches upward from the working directory for the release data file, then upward again for
     * the debug one. Example: user.dir "/opt/app/bin" checks /opt/app/bin/lib/CgtFace.dat, then
     * /opt/app/lib/, then /opt/lib/.
     */
    public static String getDatFilePath() {
        String path = null;

        String workPath = System.getProperty("user.dir");
        workPath = IOUtility.pathManipulation(workPath);
        File file = new File(workPath + ALGM_LIB_PATH + DAT_FILE_NAME);
        int lastIndex = workPath.lastIndexOf(System.getProperty("file.separator"));

        while (true) {
            // Stops at the first existing file or when no parent is left; in the second case file
            // holds the last, missing candidate.
            if (file.exists() || lastIndex <= 0)
            {
                break;
            }

            workPath = workPath.substring(0, lastIndex);
            file = new File(workPath + ALGM_LIB_PATH + DAT_FILE_NAME);
            lastIndex = workPath.lastIndexOf(System.getProperty("file.separator"));
        }

        if (file.exists()) {
            path = workPath + ALGM_LIB_PATH + DAT_FILE_NAME;
        } else {
            workPath = System.getProperty("user.dir");
            workPath = IOUtility.pathManipulation(workPath);
            file = new File(workPath + DEBUG_ALGM_LIB_PATH + DAT_FILE_NAME);
            lastIndex = workPath.lastIndexOf(System.getProperty("file.separator"));

            while (true) {
                if (file.exists() || lastIndex <= 0)
                {
                    break;
                }

                workPath = workPath.substring(0, lastIndex);
                file = new File(workPath + DEBUG_ALGM_LIB_PATH + DAT_FILE_NAME);
                lastIndex = workPath.lastIndexOf(System.getProperty("file.separator"));
            }

            // Returned even if the debug file was never found, so the result is never null but may
            // name a path that does not exist.
            path = workPath + DEBUG_ALGM_LIB_PATH + DAT_FILE_NAME;
        }

        return path;
    }

    public native static String getVersion();
    public native static String getFaceAlgName();

    // synchronize is used for multi call for this function
    public synchronized native static void initialize(final String filePath, final List<String> modelPath,final FaceConfig config) throws FaceAlgException;

    public native static void setConfig(final FaceConfig config) throws FaceAlgException;

    public native static FaceConfig getConfig();

    public native static void uninit();
    
    /**
     * Image calls take the raw buffer together with its width, height and width_step.
     */
    public native static FaceDetail[] location(byte[] imageBuffer,int width,int height,int width_step, CgtFace face) throws FaceAlgException;
    
    public native static FaceDetail locationMaxOnly(byte[] imageBuffer,int width,int height,int width_step) throws FaceAlgException;
    
    @Deprecated
    public native static FaceDetail getCFDByImage(byte[] imageBuffer,int width,int height,int width_step,CgtEye eye) throws FaceAlgException;

    public native static byte[] getCFD(byte[] imageBuffer,int width,int height,int width_step,CgtEye eye) throws FaceAlgException;

    public native static FaceQuality getFaceQualityByEye(byte[] imageBuffer,int width,int height,int width_step,CgtEye eye) throws FaceAlgException;
    
    public native static ISOQuality getISOQuality(byte[] imageBuffer,int width,int height,int width_step) throws FaceAlgException;
    
    @Deprecated
    public native static ISOQuality getISOQuality(byte[] imageBuffer,int width,int height,int width_step,CgtEye eye) throws FaceAlgException;

    public native static ISOQuality getISOQuality(byte[] imageBuffer,int width,int height,int width_step,CgtEye eye,CgtQualityEyePoint qualityEyePoint) throws FaceAlgException;

    public native static CgtFaceAttribute getFaceAttribute(byte[] imageBuffer,int width,int height,int width_step,int[] rect) throws FaceAlgException;

    /**
     * Compares two templates; nVariant is passed straight to the native side.
     */
    public native static int[] verify(byte[] tpl1, byte[] tpl2,int nVariant) throws FaceAlgException;
    
    public native static byte[] personFeatureDecode(byte[] fea) throws FaceAlgException; 
    
    public native static int[] personVerify(byte[] faceFea,List<byte[]> gallery) throws FaceAlgException;

    public native static String licenseCode(final String licensePath) throws FaceAlgException;

    /**
     * The deprecated gallery calls take no handle, unlike the handle-based overloads further down.
     */
    @Deprecated
    public native static void addGallary(byte[] faceFea) throws FaceAlgException;
    
    @Deprecated
    public native static void deleteGallary(int index);
    
    @Deprecated
    public native static void updateGallary(byte[] faceFea,int index);
    
    @Deprecated
    public native static void clearGallary();

    @Deprecated
    public native static int[] personVerify(byte[] faceFea);

    /**
     * Returns the handle that the addGallary, deleteGallary, updateGallary, clearGallary,
     * destroyGallary and personVerify overloads taking a long expect.
     */
    public native static long createGallary(final List<PersonDemographic> personList) throws FaceAlgException;

    public native static int addGallary(final long gallaryHandle, byte[] faceFea) throws FaceAlgException;

    public native static int deleteGallary(final long gallaryHandle, final int index) throws FaceAlgException;

    public native static void updateGallary(final long gallaryHandle, byte[] faceFea, final int index) throws FaceAlgException;

    public native static void clearGallary(final long gallaryHandle) throws FaceAlgException;

    public native static void destroyGallary(final long gallaryHandle) throws FaceAlgException;

    /**
     * Unlike the other handle calls, this one declares no FaceAlgException.
     */
    public native static PersonVerifyResult[] personVerify(final long gallaryHandle, byte[] faceFea,
            final List<PersonDemographicFilter> filters, final int maxRecordCount);

    public native static int addGallary(final long gallaryHandle, byte[] faceFea, final FaceModelInfo featureInfo) throws FaceAlgException;

    public native static int deleteGallary(final long gallaryHandle, final String personId) throws FaceAlgException;

    public native static void updateGallary(final long gallaryHandle, byte[] faceFea, final FaceModelInfo featureInfo, final String personId) throws FaceAlgException;

    public native static byte[] featureDecode(final byte[] faceFea) throws FaceAlgException;

    public native static void setLivenessConfig(final LivenessConfig config);

    public native static LivenessInfo livenessDetect(final List<FaceInfo> faces);

    public native static int[] livenessDetect2(CgtImage face1,CgtImage face2,CgtImage face3,final List<CgtEye> eyes);

    /**
     * Returns the engine handle used by addRecord, updateRecord, deleteRecord, clearSearchEngine,
     * destroySearchEngine, searchBySearchEngine and processBenchmark.
     */
    public native static long createSearchEngine(final List<PersonDemographic> personList) throws FaceAlgException;

    public native static int addRecord(final long engineHandle, byte[] faceFea, final SearchRecordData recordData) throws FaceAlgException;

    public native static int updateRecord(final long engineHandle, byte[] faceFea, final SearchRecordData recordData) throws FaceAlgException;

    public native static int deleteRecord(final long engineHandle, final String personId) throws FaceAlgException;

    public native static int clearSearchEngine(final long engineHandle) throws FaceAlgException;

    public native static int destroySearchEngine(final long engineHandle) throws FaceAlgException;

    public native static RecordSearchResult[] searchBySearchEngine(final long engineHandle, byte[] faceFea,
            final List<SearchDemographic> filters, final int flags, final int maxRecordCount, final int threadCount) throws FaceAlgException;

    public native static BenchmarkInfo processBenchmark(final long engineHandle, final String name,
            final byte[] featureBuffer, final int count, final int threadCount, final int processType) throws FaceAlgException;
}
