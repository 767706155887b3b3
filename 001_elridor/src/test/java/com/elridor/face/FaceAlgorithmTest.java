/*
 * Tests FaceAlgorithm through its native library, using BGR images drawn with Java 2D. The faces
 * vary by person, skin tone and open or shut eyes and mouth, so each result can be checked against
 * known geometry. Feature data (CFD) made by getCFD feeds verify, the in-process gallery,
 * handle-based galleries with demographic filters, the search engine and the benchmark. The @After
 * hook calls uninit after every test, so a configuration set in one test is cleared before the
 * next. Error cases are checked by the numeric code of FaceAlgException.
 */
package com.elridor.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elridor.struct.DemographicFilterType;
import com.elridor.struct.PersonDemographic;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.RecordSearchResult;
import com.elridor.struct.SearchDemographic;
import com.elridor.struct.SearchRecordData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

/**
 * FaceAlgorithm over the native engine's stand-in (stubs/faceengine/FaceAlgorithm.c), which
 * the class's own loader finds on the classpath root. Faces are drawn here.
 */
public class FaceAlgorithmTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * WS is the row stride in bytes at three bytes per BGR pixel, so 200 x 3 = 600.
     */
    static final int W = 200, H = 240, WS = W * 3;
    static final Color SKIN = new Color(200, 160, 140), DARK_SKIN = new Color(70, 50, 40);

    /** Draws a face at (cx, cy): person 0, or person 1 with closer, higher eyes, brows and a wider mouth. */
    static void draw(Graphics2D g, int cx, int cy, Color skin, boolean eyesOpen, boolean mouthOpen, int person) {
        // Person 0 has eyes 25 px either side of cx and 15 px above cy, with an 18 px mouth
        // half-width; person 1 uses 19, 22 and 26. For person 0 at (100, 120), the eyes fall at x
        // 75 and 125 and y 105, which locationAndFeatures expects.
        int gap = person == 0 ? 25 : 19, ey = cy - (person == 0 ? 15 : 22), mw = person == 0 ? 18 : 26;
        g.setColor(skin);
        // The face oval is 120 x 150, spanning x from cx-60 to cx+60 and y from cy-75 to cy+75.
        g.fillOval(cx - 60, cy - 75, 120, 150);
        g.setColor(new Color(30, 30, 30));
        for (int ex : new int[] { cx - gap, cx + gap }) {
            if (eyesOpen) {
                g.fillOval(ex - 9, ey - 6, 18, 12);
            } else {
                // A shut eye is a 2 px line instead of a 12 px tall oval, a change the ISO and
                // liveness checks must tell apart.
                g.fillRect(ex - 9, ey - 1, 18, 2);
            }
            // Only person 1 gets a 4 px brow 14 px above each eye.
            if (person == 1) {
                g.fillRect(ex - 10, ey - 14, 20, 4);
            }
        }
        g.setColor(new Color(150, 40, 40));
        g.fillRect(cx - mw, cy + (mouthOpen ? 27 : 34), 2 * mw, mouthOpen ? 16 : 3);
    }

    /** BGR bytes of a light image w wide with a face centred at each of xs. */
    static byte[] image(int w, Color skin, boolean eyesOpen, boolean mouthOpen, int person, int... xs) {
        BufferedImage img = new BufferedImage(w, H, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(230, 230, 230));
        g.fillRect(0, 0, w, H);
        for (int x : xs) {
            draw(g, x, 120, skin, eyesOpen, mouthOpen, person);
        }
        g.dispose();
        // A TYPE_3BYTE_BGR raster is backed by one byte array with no row padding, so it serves
        // directly as the raw buffer with stride w * 3.
        return ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
    }

    /**
     * A and A2 show the same person 12 px apart, B shows the other person, and BLANK is an
     * all-black image with no face.
     */
    static final byte[] A = image(W, SKIN, true, false, 0, 100), A2 = image(W, SKIN, true, false, 0, 112),
            B = image(W, SKIN, true, false, 1, 100), BLANK = new byte[W * H * 3];

    static byte[] cfd(byte[] img) throws FaceAlgException {
        // A null eye argument makes getCFD find the eyes itself; locationAndFeatures shows that
        // passing the located eyes gives the same bytes.
        return FaceAlgorithm.getCFD(img, W, H, WS, null);
    }

    static byte[] concat(byte[] a, byte[] b) {
        // copyOf extends the first array with zeros to the combined length, and arraycopy fills
        // the tail, so a person template is two CFDs back to back.
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    static void assertCode(int code, ThrowingRunnable call) {
        // Fails unless the call throws FaceAlgException with exactly this code.
        assertEquals(code, assertThrows(FaceAlgException.class, call).getErrCode());
    }

    @After
    public void uninit() {
        FaceAlgorithm.uninit();
    }

    @Test
    public void loaderDataFileAndConfig() throws Exception {
        assertTrue(FaceAlgorithm.getVersion().contains("standin") && !FaceAlgorithm.getFaceAlgName().isEmpty());
        File dat = new File(tmp.getRoot(), "lib/CgtFace.dat"), deep = new File(tmp.getRoot(), "app/bin");
        assertTrue(dat.getParentFile().mkdirs() && dat.createNewFile() && deep.mkdirs());
        String userDir = System.getProperty("user.dir"), path;
        try {
            // The data file is looked up from user.dir. Set to app/bin under the temp root, the
            // search still returns the lib/CgtFace.dat created there. The property is restored in
            // finally because it is JVM-wide.
            System.setProperty("user.dir", deep.getPath());
            path = FaceAlgorithm.getDatFilePath();
        } finally {
            System.setProperty("user.dir", userDir);
        }
        assertEquals(dat.getPath(), path);

        FaceConfig config = FaceConfig.getDefault();
        // A data path that does not exist gives -2 and leaves no config set.
        assertCode(-2, () -> FaceAlgorithm.initialize(path + "x", Collections.emptyList(), config));
        assertNull(FaceAlgorithm.getConfig());
        FaceAlgorithm.initialize(path, Collections.emptyList(), config);
        assertEquals(config, FaceAlgorithm.getConfig());
        // A minimum face size of 150 px is wider than the 120 px drawn oval, so location finds
        // nothing. After uninit the config is gone, and location again finds one face.
        config.setMinFaceSize(150); // wider than the drawn face
        FaceAlgorithm.setConfig(config);
        assertEquals(config, FaceAlgorithm.getConfig());
        assertEquals(0, FaceAlgorithm.location(A, W, H, WS, null).length);
        FaceAlgorithm.uninit();
        assertNull(FaceAlgorithm.getConfig());
        assertEquals(1, FaceAlgorithm.location(A, W, H, WS, null).length);
    }

    @Test
    public void locationAndFeatures() throws Exception {
        FaceDetail[] one = FaceAlgorithm.location(A, W, H, WS, null);
        assertEquals(1, one.length);
        CgtEye eye = one[0].getEye();
        CgtFace face = one[0].getFace();
        // The eyes at 100 ± 25 and 120 - 15 match the drawing.
        assertEquals(Arrays.asList(75, 105, 125, 105), Arrays.asList(eye.getXleft(), eye.getYleft(), eye.getXright(), eye.getYright()));
        // The box 41..159 by 46..194 lies just inside the drawn oval, which spans 40..160 by
        // 45..195.
        assertEquals(Arrays.asList(41, 46, 159, 194), Arrays.asList(face.getUlx(), face.getUly(), face.getBrx(), face.getBry()));
        assertEquals(face.getUlx(), FaceAlgorithm.locationMaxOnly(A, W, H, WS).getFace().getUlx());

        byte[] two = image(400, SKIN, true, false, 0, 90, 300);
        FaceDetail[] both = FaceAlgorithm.location(two, 400, H, 1200, null);
        assertEquals(2, both.length);
        // Faces at x 90 and 300 give left eyes at 65 and 275, listed left to right.
        assertEquals(Arrays.asList(65, 275), Arrays.asList(both[0].getEye().getXleft(), both[1].getEye().getXleft()));
        // This region covers x 200..399 and the full height, leaving uly at 0, so only the face at
        // x 300 is found.
        CgtFace right = new CgtFace();
        right.setUlx(200);
        right.setBrx(399);
        right.setBry(239);
        FaceDetail[] inRoi = FaceAlgorithm.location(two, 400, H, 1200, right);
        assertEquals(1, inRoi.length);
        assertEquals(275, inRoi[0].getEye().getXleft());

        assertEquals(0, FaceAlgorithm.location(BLANK, W, H, WS, null).length);
        assertNull(FaceAlgorithm.locationMaxOnly(BLANK, W, H, WS));
        assertCode(-3, () -> cfd(BLANK));
        // A height that does not fit the buffer length is rejected with -1.
        assertCode(-1, () -> FaceAlgorithm.location(A, W, H + 1, WS, null));

        byte[] a = cfd(A);
        assertArrayEquals(a, FaceAlgorithm.getCFD(A, W, H, WS, eye));
        assertArrayEquals(a, FaceAlgorithm.getCFDByImage(A, W, H, WS, eye).getCfd());
        int same = FaceAlgorithm.verify(a, cfd(A2), 0)[0], other = FaceAlgorithm.verify(a, cfd(B), 0)[0];
        // The same person, shifted, scores above 9000; the other person scores below 6000.
        assertTrue(same + " " + other, same > 9000 && other < 6000);
    }

    @Test
    public void qualityAndAttributes() throws Exception {
        CgtEye eye = FaceAlgorithm.locationMaxOnly(A, W, H, WS).getEye();
        FaceQuality q = FaceAlgorithm.getFaceQualityByEye(A, W, H, WS, eye);
        byte[] dark = image(W, DARK_SKIN, true, false, 0, 100);
        FaceQuality qd = FaceAlgorithm.getFaceQualityByEye(dark, W, H, WS, null);
        // Only the dark-skinned face is flagged as underexposed, and it gets the lower quality
        // score.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(q.getbUnderexposure(), qd.getbUnderexposure()));
        assertTrue(q.getScore() > qd.getScore());

        ISOQuality iso = FaceAlgorithm.getISOQuality(A, W, H, WS);
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(iso.getNumFace(), iso.getbOnlyOneFace(), iso.getbEyeOpen(), iso.getbMouthClose()));
        ISOQuality twoIso = FaceAlgorithm.getISOQuality(image(400, SKIN, true, false, 0, 90, 300), 400, H, 1200);
        // Two faces give a count of 2 and -1 for the one-face flag. Flags here read 1 for yes and
        // -1 for no.
        assertEquals(Arrays.asList(2, -1), Arrays.asList(twoIso.getNumFace(), twoIso.getbOnlyOneFace()));
        ISOQuality shut = FaceAlgorithm.getISOQuality(image(W, SKIN, false, true, 0, 100), W, H, WS, eye);
        assertEquals(Arrays.asList(-1, -1), Arrays.asList(shut.getbEyeOpen(), shut.getbMouthClose()));
        assertTrue(shut.getLeOpen() < iso.getLeOpen() && shut.getMouthClose() > iso.getMouthClose());
        // Each of these eye points is 3 px off a drawn eye. The quality call refines them back to
        // 75,105 and 125,105, so the roll is near zero because both eyes share y 105.
        CgtEye off = new CgtEye();
        off.setXleft(78);
        off.setYleft(108);
        off.setXright(122);
        off.setYright(102);
        CgtQualityEyePoint point = new CgtQualityEyePoint();
        ISOQuality refined = FaceAlgorithm.getISOQuality(A, W, H, WS, off, point);
        CgtEye qe = point.getQualiyEye();
        assertEquals(Arrays.asList(75, 105, 125, 105, 3), Arrays.asList(qe.getXleft(), qe.getYleft(), qe.getXright(), qe.getYright(), point.getnPointNum()));
        assertEquals(0, refined.getPoseAngleRoll(), 0.01);

        CgtFaceAttribute light = FaceAlgorithm.getFaceAttribute(A, W, H, WS, null);
        // The int array limits the region searched. The light and dark faces get different race
        // codes, 0 and 2.
        CgtFaceAttribute darker = FaceAlgorithm.getFaceAttribute(dark, W, H, WS, new int[] { 30, 30, 140, 180 });
        assertEquals(Arrays.asList(0, 2), Arrays.asList(light.getRace(), darker.getRace()));
        assertCode(-3, () -> FaceAlgorithm.getFaceAttribute(BLANK, W, H, WS, null));
    }

    @Test
    public void verifyAndDecode() throws Exception {
        byte[] a = cfd(A), a2 = cfd(A2), b = cfd(B), person = concat(a, b);
        int high = FaceAlgorithm.verify(a2, a, 0)[0], low = FaceAlgorithm.verify(a2, b, 0)[0];
        // Verifying against two concatenated CFDs gives one score per CFD in order. An index of 1
        // into the concatenated first argument selects B, giving the low score, and index 2 is
        // past the end, giving -5.
        assertArrayEquals(new int[] { high, low }, FaceAlgorithm.verify(a2, person, 0));
        assertArrayEquals(new int[] { low }, FaceAlgorithm.verify(person, a2, 1));
        assertCode(-5, () -> FaceAlgorithm.verify(person, a2, 2));
        byte[] ta = FaceAlgorithm.featureDecode(a);
        // featureDecode drops the first 4 bytes of a CFD, and the result still verifies with the
        // same score.
        assertArrayEquals(Arrays.copyOfRange(a, 4, a.length), ta);
        assertArrayEquals(new int[] { high }, FaceAlgorithm.verify(a2, ta, 0));
        byte[] mean = FaceAlgorithm.personFeatureDecode(person), tb = FaceAlgorithm.featureDecode(b);
        // personFeatureDecode averages two decoded templates byte by byte, rounding halves up:
        // bytes 10 and 13 give (10 + 13 + 1) / 2 = 12.
        assertEquals(((ta[7] & 255) + (tb[7] & 255) + 1) / 2, mean[7] & 255);
        // One score per list entry: B alone gives low, and the A-and-B pair gives high.
        assertArrayEquals(new int[] { low, high }, FaceAlgorithm.personVerify(a2, Arrays.asList(b, person)));
        // A 10-byte buffer and a two-CFD buffer are both refused with -1.
        assertCode(-1, () -> FaceAlgorithm.featureDecode(new byte[10]));
        assertCode(-1, () -> FaceAlgorithm.featureDecode(person));
    }

    static FaceModelInfo info(String id, String name, String dept, String city) {
        FaceModelInfo i = new FaceModelInfo();
        i.setPersonId(id);
        i.setName(name);
        i.getDemographics().put("dept", dept);
        i.getDemographics().put("city", city);
        return i;
    }

    /**
     * dept is cut to 4 characters and matched by containment; city keeps up to 10 characters and
     * must match exactly.
     */
    static final List<PersonDemographic> DEMOGRAPHICS = Arrays.asList(
            new PersonDemographic().setName("dept").setMaxLength(4).setType(DemographicFilterType.FUZZY),
            new PersonDemographic().setName("city").setMaxLength(10).setType(DemographicFilterType.EXACT));

    static List<PersonDemographicFilter> filter(String name, String value) {
        return Collections.singletonList(new PersonDemographicFilter().setDemographicName(name).setFilter(value));
    }

    @Test
    public void galleries() throws Exception {
        byte[] a = cfd(A), a2 = cfd(A2), b = cfd(B);
        // The in-process gallery is indexed in insertion order, and personVerify returns one score
        // per entry.
        FaceAlgorithm.addGallary(a);
        FaceAlgorithm.addGallary(b);
        int[] s = FaceAlgorithm.personVerify(a2);
        assertTrue(s.length == 2 && s[0] > s[1]);
        // Writing A's CFD at index 1 moves A's score to that slot; deleting index 0 then leaves
        // one entry.
        FaceAlgorithm.updateGallary(a, 1);
        assertEquals(s[0], FaceAlgorithm.personVerify(a2)[1]);
        FaceAlgorithm.deleteGallary(0);
        assertEquals(1, FaceAlgorithm.personVerify(a2).length);
        FaceAlgorithm.clearGallary();
        assertEquals(0, FaceAlgorithm.personVerify(a2).length);

        long h = FaceAlgorithm.createGallary(DEMOGRAPHICS);
        assertEquals(0, FaceAlgorithm.addGallary(h, a, info("p1", "Ann", "sales-east", "Oslo")));
        assertEquals(1, FaceAlgorithm.addGallary(h, b, info("p2", "Bob", "salesman", "Rome")));
        // addGallary returns the new index, and an entry may come without model info.
        assertEquals(2, FaceAlgorithm.addGallary(h, a2));
        PersonVerifyResult[] all = FaceAlgorithm.personVerify(h, b, null, 0);
        // For probe B the best hit is track 1, B's own entry, rated HIT, and results come sorted
        // by descending score.
        assertEquals(Arrays.asList(3, 1, HitLevel.HIT), Arrays.asList(all.length, all[0].getTrackID(), all[0].getHitLevel()));
        assertTrue(all[0].getScore() > all[1].getScore() && all[1].getScore() >= all[2].getScore());
        assertEquals(2, FaceAlgorithm.personVerify(h, a, filter("dept", "sal"), 0).length); // both kept as "sale"
        // "sales" is not contained in the stored "sale", so nothing matches; a last argument of 1
        // cuts the two "sal" matches to one.
        assertEquals(0, FaceAlgorithm.personVerify(h, a, filter("dept", "sales"), 0).length);
        assertEquals(1, FaceAlgorithm.personVerify(h, a, filter("dept", "sal"), 1).length);
        PersonVerifyResult[] oslo = FaceAlgorithm.personVerify(h, b, filter("city", "Oslo"), 5);
        FaceModelInfo m = oslo[0].getModelData();
        assertEquals(Arrays.asList(1, "p1", "Ann", Map.of("dept", "sale", "city", "Oslo")),
                Arrays.asList(oslo.length, m.getPersonId(), m.getName(), m.getDemographics()));
        // The city filter is exact, so "Osl" does not match "Oslo".
        assertEquals(0, FaceAlgorithm.personVerify(h, a, filter("city", "Osl"), 0).length);

        // Replacing p1 with B's CFD and dept hr makes p1's score for B equal the earlier B hit.
        FaceAlgorithm.updateGallary(h, b, info("p1", "Ann", "hr", "Oslo"), "p1");
        assertEquals(all[0].getScore(), FaceAlgorithm.personVerify(h, b, filter("dept", "hr"), 0)[0].getScore());
        // An unknown person id, and index 3 in a gallery of three, are both refused with -5.
        assertCode(-5, () -> FaceAlgorithm.updateGallary(h, b, info("p9", "", "", ""), "p9"));
        assertCode(-5, () -> FaceAlgorithm.updateGallary(h, a, 3));
        // Deleting by person id and by index each report one entry removed.
        assertEquals(1, FaceAlgorithm.deleteGallary(h, "p1"));
        assertEquals(1, FaceAlgorithm.deleteGallary(h, 0));
        FaceAlgorithm.clearGallary(h);
        assertEquals(0, FaceAlgorithm.personVerify(h, a, null, 0).length);
        FaceAlgorithm.destroyGallary(h);
        // Once destroyed, the handle is refused with -4.
        assertCode(-4, () -> FaceAlgorithm.addGallary(h, a));
    }

    static SearchRecordData record(String id, String city) {
        return new SearchRecordData().setPersonId(id).setDemographics(Map.of("city", city));
    }

    static List<String> ids(RecordSearchResult[] r) {
        return Arrays.stream(r).map(RecordSearchResult::getPersonId).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void searchEngine() throws Exception {
        byte[] a = cfd(A), b = cfd(B);
        long h = FaceAlgorithm.createSearchEngine(DEMOGRAPHICS);
        FaceAlgorithm.addRecord(h, b, record("p2", "Rome"));
        FaceAlgorithm.addRecord(h, a, record("p1", "Oslo"));
        // addRecord returns the new record's index, so p3, added third, is 2.
        assertEquals(2, FaceAlgorithm.addRecord(h, b, record("p3", "Oslo")));
        // The results are ordered by score, with p1, A's own record, first; the two B records
        // follow as p2 and then p3.
        RecordSearchResult[] r = FaceAlgorithm.searchBySearchEngine(h, a, null, 0, 10, 1);
        assertEquals(Arrays.asList("p1", "p2", "p3"), ids(r));
        assertTrue(r[0].getScore() > r[1].getScore());
        List<SearchDemographic> oslo = Collections.singletonList(new SearchDemographic().setName("city").setValue("Oslo"));
        assertEquals(Arrays.asList("p1", "p3"), ids(FaceAlgorithm.searchBySearchEngine(h, a, oslo, 0, 10, 1)));
        // With a limit of 1 and B as the probe, only p3 among the Oslo records comes back.
        assertEquals(Arrays.asList("p3"), ids(FaceAlgorithm.searchBySearchEngine(h, b, oslo, 0, 1, 1)));
        // updateRecord moves p3 to Rome with A's CFD, leaving p1 as the only Oslo record.
        assertEquals(1, FaceAlgorithm.updateRecord(h, a, record("p3", "Rome")));
        assertEquals(Arrays.asList("p1"), ids(FaceAlgorithm.searchBySearchEngine(h, b, oslo, 0, 10, 1)));
        assertEquals(1, FaceAlgorithm.deleteRecord(h, "p1"));
        // A second delete finds nothing and returns 0. clear then reports the 2 remaining records,
        // and destroy reports the 1 added after that.
        assertEquals(0, FaceAlgorithm.deleteRecord(h, "p1"));
        assertEquals(2, FaceAlgorithm.clearSearchEngine(h));
        FaceAlgorithm.addRecord(h, a, record("p4", "Oslo"));
        assertEquals(1, FaceAlgorithm.destroySearchEngine(h));
        // Searching a destroyed engine gives -4.
        assertCode(-4, () -> FaceAlgorithm.searchBySearchEngine(h, a, null, 0, 10, 1));
    }

    static FaceInfo frame(byte[] img, CgtEye eye) throws FaceAlgException {
        // Each liveness frame carries only the ISO quality measured at the given eye points.
        return new FaceInfo().setIsoQuality(FaceAlgorithm.getISOQuality(img, W, H, WS, eye));
    }

    static CgtImage cgt(byte[] raw) {
        CgtImage i = new CgtImage();
        i.setRawBuffer(raw);
        i.setW(W);
        i.setH(H);
        i.setC(3);
        return i;
    }

    @Test
    public void liveness() throws Exception {
        CgtEye eye = FaceAlgorithm.locationMaxOnly(A, W, H, WS).getEye();
        List<FaceInfo> still = Arrays.asList(frame(A, eye), frame(A, eye), frame(A, eye));
        List<FaceInfo> moving = Arrays.asList(frame(A, eye), frame(image(W, SKIN, false, true, 0, 100), eye), frame(A, eye));
        // Identical frames show no eye or mouth change, so the score is 0; a middle frame with
        // shut eyes and an open mouth raises it above 50 and widens the left-eye range.
        assertEquals(0, FaceAlgorithm.livenessDetect(still).getLivenessScore());
        LivenessInfo live = FaceAlgorithm.livenessDetect(moving);
        assertTrue(live.getLivenessScore() > 50 && live.getMinLEye() < live.getMaxLEye());
        // A single frame gives 0.
        assertEquals(0, FaceAlgorithm.livenessDetect(moving.subList(0, 1)).getLivenessScore());
        // A low-exposure limit of 200 filters out every frame, so the score falls to 0.
        LivenessConfig config = new LivenessConfig();
        config.setFilterLowExposure(200); // every frame is darker
        FaceAlgorithm.setLivenessConfig(config);
        assertEquals(0, FaceAlgorithm.livenessDetect(moving).getLivenessScore());

        // livenessDetect2 takes three images plus eye points and returns three values, all
        // positive for the face and all zero for the black images.
        int[] real = FaceAlgorithm.livenessDetect2(cgt(A), cgt(A), cgt(A), Collections.singletonList(eye));
        int[] flat = FaceAlgorithm.livenessDetect2(cgt(BLANK), cgt(BLANK), cgt(BLANK), Collections.singletonList(eye));
        assertTrue(real[0] > 0 && real[1] > 0 && real[2] > 0);
        assertArrayEquals(new int[3], flat);
    }

    @Test
    public void benchmarkAndLicence() throws Exception {
        byte[] a = cfd(A), b = cfd(B);
        // A null demographic list builds an engine with no filter fields, so the records carry an
        // empty city.
        long h = FaceAlgorithm.createSearchEngine(null);
        FaceAlgorithm.addRecord(h, a, record("p1", ""));
        FaceAlgorithm.addRecord(h, b, record("p2", ""));
        // probes of "p1": a (p1's own face) and b (p2's face: an impostor pair at full score, a genuine one under it)
        BenchmarkInfo info = FaceAlgorithm.processBenchmark(h, "p1", concat(a, b), 2, 1, 0);
        List<BenchmarkUnit> units = info.getBenchmarks();
        BenchmarkUnit first = units.get(0), last = units.get(units.size() - 1);
        // The benchmark has 11 thresholds from 0 up to 10000. At 0, two impostor pairs are
        // accepted and no genuine pair is rejected; at 10000, one impostor pair is still accepted
        // and one genuine pair is rejected.
        assertEquals(Arrays.asList(11, 0, 2, 0, 10000, 1, 1), Arrays.asList(units.size(), first.getScoreThreshold(), first.getFarCount(),
                first.getFrrCount(), last.getScoreThreshold(), last.getFarCount(), last.getFrrCount()));
        // Rank 1 holds, the self-match score equals verify(a, b), and the top match is p1 at
        // 10000.
        assertEquals(Arrays.asList(1, FaceAlgorithm.verify(a, b, 0)[0], "p1", 10000), Arrays.asList(info.getRank1(),
                info.getSelfMatchScore(), info.getMatchedInfos().get(0).getRefId(), info.getMatchedInfos().get(0).getMatchScore()));
        // Declaring 2 probes while passing a single CFD is refused with -1.
        assertCode(-1, () -> FaceAlgorithm.processBenchmark(h, "p1", a, 2, 1, 0));
        FaceAlgorithm.destroySearchEngine(h);

        File lic = tmp.newFile("licence.dat");
        Files.write(lic.toPath(), "one".getBytes());
        String code = FaceAlgorithm.licenseCode(lic.getPath());
        // The licence code is four groups of four hex digits. It stays the same for the same file
        // contents, changes when they change, and a missing file gives -2.
        assertTrue(code, code.matches("[0-9A-F]{4}(-[0-9A-F]{4}){3}"));
        assertEquals(code, FaceAlgorithm.licenseCode(lic.getPath()));
        Files.write(lic.toPath(), "two".getBytes());
        assertNotEquals(code, FaceAlgorithm.licenseCode(lic.getPath()));
        assertCode(-2, () -> FaceAlgorithm.licenseCode(lic.getPath() + "x"));
    }
}
