/*
 * Drives FaceMatching and FaceMatchingNative against the native engine through licensing,
 * detection, model building, matching, liveness, name and version, DB sources and the verifier.
 * Before each test, remote() opens a remote handle in fm. After each test, dispose() releases it
 * and ignores the exception raised when a test already disposed it. The faces come from face(),
 * which paints 96x96 BGR images. A and B differ in eye height, eye gap and mouth width, so they
 * match each other lower than either matches itself. Tests that set CGTFace_LIBRARY_PATH clear it
 * in finally so later tests see no dat file.
 */
package com.elridor.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elridor.LFISFaceMatching.struct.ErrorCode;
import com.elridor.LFISFaceMatching.struct.FaceDetectMode;
import com.elridor.struct.FaceImage;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.ProductInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FaceMatching and BioFace on the native engine's stand-in (stubs/faceengine, loaded by
 * FaceMatchingNative's own loader from the classpath root): licence and remote handle, face
 * detection, models, matching, liveness, name and version, DB sources and the verifier.
 */
public class FaceMatchingTest {

    /**
     * Each test gets its own empty folder, deleted afterwards; it holds the CgtFace.dat folders
     * and the file-backed DB source.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FaceMatching fm;

    /** A face: skin oval on grey, dark eyes at eyeY, eyeGap apart, and a mouth mouthW wide. */
    static BufferedImage face(int eyeY, int eyeGap, int mouthW) {
        // TYPE_3BYTE_BGR keeps the raster as one byte array of 96*96*3 bytes in B,G,R order, the
        // layout pixels() hands to the engine.
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(200, 200, 200));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(170, 120, 90));
        g.fillOval(18, 10, 60, 76);
        g.setColor(new Color(30, 30, 30));
        // Eye centres sit at 48 minus and plus eyeGap/2, and the 10-pixel ovals start 5 before the
        // centre. For A (gap 22) that gives x 37 and 59 at y 34, which the detection test expects.
        g.fillOval(48 - eyeGap / 2 - 5, eyeY - 5, 10, 10);
        g.fillOval(48 + eyeGap / 2 - 5, eyeY - 5, 10, 10);
        // The mouth is a 5-pixel-high bar centred on x 48, from y 66 to 70.
        g.fillRect(48 - mouthW / 2, 66, mouthW, 5);
        g.dispose();
        return img;
    }

    /**
     * A and B differ in all three features. Redrawing face(34, 22, 20) gives pixels equal to A,
     * which the match test uses for a score of 10000.
     */
    static final BufferedImage A = face(34, 22, 20), B = face(46, 12, 34);
    /**
     * A new image is all zero bytes, so BLANK is a black picture in which no face is found.
     */
    static final BufferedImage BLANK = new BufferedImage(96, 96, BufferedImage.TYPE_3BYTE_BGR);

    static byte[] pixels(BufferedImage img) {
        // The cast holds only for byte-backed rasters such as the TYPE_3BYTE_BGR images above. The
        // result is the raw BGR buffer given to CgtImage and FaceImage.
        return ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
    }

    @Before
    public void remote() throws Exception {
        // The remote form succeeds without a local licence file, unlike the key-based GetInstance
        // refused in the first test.
        fm = FaceMatching.GetInstance("127.0.0.1", 9090, "user", "secret", "device-1");
    }

    @After
    public void dispose() {
        // faceDbSource... disposes fm itself; swallowing the second Dispose's exception keeps it
        // from hiding the test's own outcome.
        try {
            fm.Dispose();
        } catch (Exception e) {
            // already disposed by the test
        }
    }

    @Test
    public void licenceAlwaysRefusedRemoteNeedsAddressAndUser() throws Exception {
        // With no library path set, no CgtFace.dat is found, so the refusal is -2 before any key
        // check.
        FaceException e = assertThrows(FaceException.class, () -> FaceMatching.GetInstance("ANY-KEY"));
        assertEquals(ErrorCode.Password, e.getErrCode());
        assertEquals("Can't find file CgtFace.dat, Error Code: -2", e.getMessage());
        // with a CgtFace.dat where BioFace looks: still refused, now for the licence
        File lib = tmp.newFolder("lib");
        assertTrue(new File(lib, "CgtFace.dat").createNewFile());
        System.setProperty("CGTFace_LIBRARY_PATH", tmp.getRoot().getPath());
        try {
            // All three licensed entry points must now fail alike with -1. These are the key
            // alone, the key with a config, and the remote licence.
            for (ThrowingRunnable r : Arrays.<ThrowingRunnable>asList(() -> FaceMatching.GetInstance("ANY-KEY"),
                    () -> FaceMatching.GetInstance("ANY-KEY", FaceConfig.getDefault()),
                    () -> FaceMatching.GetRemoteLicenseInstance("127.0.0.1", 9090, "user", "secret", "device-1"))) {
                e = assertThrows(FaceException.class, r::run);
                assertEquals(ErrorCode.Password, e.getErrCode());
                assertEquals("Init password failed, Error Code: -1", e.getMessage());
            }
        } finally {
            // Cleared even on failure, so the property cannot make later tests find a dat file.
            System.clearProperty("CGTFace_LIBRARY_PATH");
        }
        // a remote handle needs an address and a user
        e = assertThrows(FaceException.class, () -> FaceMatching.GetInstance("", 9090, "user", "secret", "device-1"));
        assertEquals(ErrorCode.General, e.getErrCode());
        assertEquals("Create remote handle failed, Error Code: -4", e.getMessage());
    }

    /**
     * Unlike Runnable, it may throw checked exceptions, so the GetInstance lambdas fit in one
     * list; r::run adapts each for assertThrows.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void faceDetectByImageFindsFaceEyesAndTemplate() throws Exception {
        List<FaceInfo> faces = fm.FaceDetectByImage(A, FaceDetectMode.All);
        assertEquals(1, faces.size());
        CgtFace f = faces.get(0).getFace();
        // the oval (18,10)-(77,85)
        assertTrue(f.toString(), Math.abs(f.getUlx() - 18) <= 2 && Math.abs(f.getUly() - 10) <= 2
                && Math.abs(f.getBrx() - 77) <= 2 && Math.abs(f.getBry() - 85) <= 2);
        CgtEye eye = faces.get(0).getEye();
        assertTrue(eye.toString(), Math.abs(eye.getXleft() - 37) <= 5 && Math.abs(eye.getYleft() - 34) <= 5
                && Math.abs(eye.getXright() - 59) <= 5 && Math.abs(eye.getYright() - 34) <= 5);
        // A one-image template is 256 bytes.
        assertEquals(256, faces.get(0).getTemplate().length);
        // FaceOnly mode stops at the box, leaving eye and template null.
        FaceInfo only = fm.FaceDetectByImage(A, FaceDetectMode.FaceOnly).get(0);
        assertNull(only.getEye());
        assertNull(only.getTemplate());
        assertTrue(fm.FaceDetectByImage(BLANK, FaceDetectMode.All).isEmpty());
    }

    @Test
    public void buildModelSkipsImagesWithoutFaceAndAddsToModelGiven() throws Exception {
        // one image of three has a face (a blank one and a null one don't): the model is built
        FaceModel m = fm.BuildModel(null, Arrays.asList(BLANK, A, null));
        assertEquals(1, m.getImageCount());
        assertEquals(256, m.getTemplate().length);
        // BuildModel with an existing model grows that same object. The count goes to 2 and the
        // template from 256 to 512 bytes, 256 per image.
        assertEquals(2, fm.BuildModel(m, B).getImageCount()); // added to the model given
        assertEquals(512, m.getTemplate().length);
        // When no image has a face, the error is -5 with an empty text before the code.
        FaceException e = assertThrows(FaceException.class, () -> fm.BuildModel(null, Arrays.asList(BLANK, BLANK)));
        assertEquals(ErrorCode.General, e.getErrCode());
        assertEquals(", Error Code: -5", e.getMessage());
    }

    @Test
    public void matchScoresSameFaceHighestAndModelJsonKeepsTemplate() throws Exception {
        FaceModel a = fm.BuildModel(null, A), b = fm.BuildModel(null, B);
        // 10000 is the score for identical templates.
        assertEquals(10000, fm.Match(a, a));
        int same = fm.Match(A, face(34, 22, 20)), other = fm.Match(A, B);
        assertEquals(10000, same);
        assertTrue(other + " < " + same, other < same);
        // Matching is symmetric here: models b against a score the same as images A against B.
        assertEquals(other, fm.Match(b, a));
        assertEquals(10000, fm.Match(fm.DecodeModel(fm.EncodeModel(a)), a)); // JSON keeps the template
        // For lists, the best pair decides: A appears on both sides, so the result equals the
        // A-to-A score.
        assertEquals(same, fm.Match(Arrays.asList(A, BLANK), Arrays.asList(B, A)));
        // A null model, a faceless image and an empty model each raise a General error.
        assertEquals(ErrorCode.General, assertThrows(FaceException.class, () -> fm.Match(a, null)).getErrCode());
        assertEquals(ErrorCode.General, assertThrows(FaceException.class, () -> fm.Match(A, BLANK)).getErrCode());
        assertEquals(ErrorCode.General, assertThrows(FaceException.class, () -> fm.Match(a, new FaceModel())).getErrCode());
    }

    @Test
    public void livenessFromMovementWeightedByConfigAndFromImages() throws Exception {
        LivenessConfig config = new LivenessConfig();
        fm.SetLivenessConfig(config);
        FaceInfo open = fm.FaceDetectByImage(A, FaceDetectMode.FaceAndEyes).get(0);
        // Eyes lowered from y 34 to 42 give movement between the two frames; two identical frames
        // score 0.
        FaceInfo moved = fm.FaceDetectByImage(face(42, 22, 20), FaceDetectMode.FaceAndEyes).get(0);
        assertEquals(0, fm.DetectLiveness(Arrays.asList(open, open)).getLivenessScore());
        LivenessInfo live = fm.DetectLiveness(Arrays.asList(open, moved));
        assertTrue(live.getEyeScore() > 0);
        int score = live.getLivenessScore();
        assertTrue(score > 0);
        // Raising the eye weight after the change is passed in by SetLivenessConfig lifts the
        // total, since the eye score is positive.
        config.setWeightsEye(0.8f); // weights come from the config set
        fm.SetLivenessConfig(config);
        assertTrue(fm.DetectLiveness(Arrays.asList(open, moved)).getLivenessScore() > score);
        // Given A, a blank image and two nulls, three scores come back: positive, 0 and -1.
        int[] scores = fm.LivenessDetect2(A, BLANK, null, null);
        assertEquals(3, scores.length);
        assertTrue(scores[0] > 0);
        assertEquals(0, scores[1]);
        assertEquals(-1, scores[2]);
    }

    @Test
    public void nameAndVersionOfRemoteHandleAndNoProductLicence() throws Exception {
        // The name carries the remote handle's user, host and port.
        assertTrue(fm.GetAlgName(), fm.GetAlgName().contains("user@127.0.0.1:9090"));
        assertTrue(fm.GetAlgVersion(), fm.GetAlgVersion().contains("Max"));
        ProductInfo info = new ProductInfo();
        // Without a licence the call returns a negative value and leaves the expiry date unset.
        assertTrue(fm.GetProductInfo(info) < 0); // no licence
        assertNull(info.getExpiredDate());
    }

    /**
     * Every person goes in group "staff" with a gender demographic; the search filter and the
     * verifier's group argument rely on these.
     */
    static FaceModelInfo person(String id, String name, String gender) {
        FaceModelInfo info = new FaceModelInfo();
        info.setPersonId(id);
        info.setName(name);
        info.setGroupId("staff");
        info.getDemographics().put("gender", gender);
        return info;
    }

    @Test
    public void faceDbSourceEnrollsSearchesFiltersDeletesAndCloses() throws Exception {
        // File-backed source in the temp folder. The remote form is only checked for a non-zero
        // handle.
        long db = fm.CreateFaceDBSource(false, tmp.getRoot().getPath());
        assertNotEquals(0, fm.CreateFaceDBSource("127.0.0.1", 9090, "user", "secret", "device-1", false, null, false, "d1"));
        FaceModel a = fm.BuildModel(null, A), b = fm.BuildModel(null, B);
        assertEquals(0, fm.DBSourceEnroll(db, person("1", "Ann", "F"), a));
        assertEquals(0, fm.DBSourceEnroll(db, person("2", "Bob", "M"), b));
        // Enrolling an empty model returns a negative code instead of throwing.
        assertTrue(fm.DBSourceEnroll(db, person("3", "Nil", "M"), new FaceModel()) < 0);
        // The limit of 10 returns both people best first: Ann exact at 10000 with HIT, Bob lower.
        // A limit of 1 keeps only Ann.
        PersonVerifyResult[] r = fm.Search(db, a, null, 10);
        assertEquals(2, r.length);
        assertEquals("Ann", r[0].getModelData().getName());
        assertEquals(10000, r[0].getScore());
        assertEquals(HitLevel.HIT, r[0].getHitLevel());
        assertTrue(r[1].getScore() < r[0].getScore());
        assertEquals(1, fm.Search(db, a, null, 1).length);
        List<PersonDemographicFilter> male = Collections.singletonList(
                new PersonDemographicFilter().setDemographicName("gender").setFilter("M"));
        // The gender=M filter drops Ann before ranking, so Bob is the only result.
        r = fm.Search(db, a, male, 10);
        assertEquals(1, r.length);
        assertEquals("Bob", r[0].getModelData().getName());
        // Delete by name returns how many records went: 1, then 0 when repeated.
        assertEquals(1, fm.DBSourceDelete(db, "Ann"));
        assertEquals(0, fm.DBSourceDelete(db, "Ann"));
        assertEquals("Bob", fm.Search(db, a, null, 10)[0].getModelData().getName());
        fm.CloseFaceDBSource(db);
        // A closed source handle gives a General error. After Dispose, even GetAlgVersion throws
        // FaceAlgException.
        assertEquals(ErrorCode.General, assertThrows(FaceException.class, () -> fm.Search(db, a, null, 10)).getErrCode());
        fm.Dispose();
        assertThrows(FaceAlgException.class, fm::GetAlgVersion);
    }

    @Test
    public void verifierSearchesAndVerifiesAndDatFileFoundInLibraryPathOrFolder() throws Exception {
        // A null path gives a source with no folder behind it.
        long db = fm.CreateFaceDBSource(false, null);
        fm.DBSourceEnroll(db, person("1", "Ann", "F"), fm.BuildModel(null, A));
        fm.DBSourceEnroll(db, person("2", "Bob", "M"), fm.BuildModel(null, B));
        FaceVerifierConfig config = new FaceVerifierConfig();
        // The verifier is bound to fm's engine handle and the DB source, so both must stay open
        // while it is used.
        config.setFaceMatchingHandle(fm.faceMatchingHandle);
        config.setDbSourceHandle(db);
        long v = FaceMatchingNative.createVerifierHandle(config);
        // CgtImage carries the raw BGR bytes of B with width, height and 3 channels.
        CgtImage image = new CgtImage();
        image.setRawBuffer(pixels(B));
        image.setW(96);
        image.setH(96);
        image.setC(3);
        PersonVerifyResultEx[] r = FaceMatchingNative.search(v, image, 5);
        assertEquals("Bob", r[0].getModelData().getName());
        assertEquals(2, r.length);
        // FaceImage describes the same kind of raw buffer through chained setters.
        FaceImage faceImage = new FaceImage().setRawBuffer(pixels(A)).setWidth(96).setHeight(96).setClrInBytes(3);
        assertEquals("Ann", FaceMatchingNative.search(v, faceImage)[0].getModelData().getName());
        // Verifying against group staff and person 2 returns Bob with the same score as matching A
        // to B directly.
        PersonVerifyResultEx bob = FaceMatchingNative.verify(v, faceImage, "staff", "2");
        assertEquals(fm.Match(A, B), bob.getScore());
        // Image B best matches Bob, so asking for person 1 gives null; an unknown group also gives
        // null.
        assertNull(FaceMatchingNative.verify(v, image, 1, null, "1")); // Ann is not the best for B
        assertNull(FaceMatchingNative.verify(v, faceImage, "other", "1"));
        FaceMatchingNative.closeVerifierHandle(v);
        // A closed verifier handle throws FaceAlgException rather than returning null.
        assertThrows(FaceAlgException.class, () -> FaceMatchingNative.search(v, image, 5));
        fm.CloseFaceDBSource(db);

        // The lookup finds CgtFace.dat in a lib subfolder of the property's folder, or directly in
        // that folder.
        File lib = tmp.newFolder("lib");
        assertTrue(new File(lib, "CgtFace.dat").createNewFile());
        System.setProperty("CGTFace_LIBRARY_PATH", tmp.getRoot().getPath());
        try {
            assertEquals(new File(lib, "CgtFace.dat").getPath(), FaceMatchingNative.getDatFilePath());
            // or straight in the folder
            File direct = tmp.newFolder("direct");
            assertTrue(new File(direct, "CgtFace.dat").createNewFile());
            System.setProperty("CGTFace_LIBRARY_PATH", direct.getPath());
            assertEquals(new File(direct, "CgtFace.dat").getPath(), FaceMatchingNative.getDatFilePath());
        } finally {
            System.clearProperty("CGTFace_LIBRARY_PATH");
        }
    }
}
