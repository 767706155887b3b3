/*
 * Checks ImageUtils conversions between BufferedImage, raw pixel buffers and JPEG, BMP and PNG
 * bytes. Raw buffers are packed row by row, 3 bytes B,G,R per pixel, or 4 with alpha first. raw()
 * builds a red-left, blue-right pattern, decode() reads encoded bytes back through ImageIO, and
 * assertHalves() probes both halves. assertPixel() reads raw output directly. Colour checks use
 * tolerances because JPEG is lossy. Further tests cover EXIF rotation on decode, resizing to JPEG
 * while keeping the aspect ratio, reading files, and the size limit in bufferedImageToRaw.
 */
package com.elridor.imgprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elridor.imgprocess.exception.NotSupportedException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilsTest {

    /** Asserts the BGR pixel at (x, y) of a 3-byte raw buffer is near the given colour. */
    private static void assertPixel(RawBuffer raw, int x, int y, Color expected) {
        // Byte offset of pixel (x, y): row times width plus column, times 3. For (5,5) in a
        // 64-wide buffer that is (5*64+5)*3 = 975.
        int i = (y * raw.getWidth() + x) * 3;
        byte[] b = raw.getBuffer();
        // Reorders B,G,R to R,G,B; & 0xff turns signed bytes into 0..255.
        int[] actual = { b[i + 2] & 0xff, b[i + 1] & 0xff, b[i] & 0xff };
        int[] want = { expected.getRed(), expected.getGreen(), expected.getBlue() };
        for (int k = 0; k < 3; k++) {
            assertTrue("pixel " + x + "," + y + " channel " + k + ": " + actual[k] + " vs " + want[k],
                    Math.abs(actual[k] - want[k]) < 24);
        }
    }

    @Test
    public void rawToJpegAndBack() throws Exception {
        // An RGB image (not BGR), so bufferedImageToRaw has to redraw it: red left, blue right.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 32, 48);
        g.setColor(Color.BLUE);
        g.fillRect(32, 0, 32, 48);
        g.dispose();

        // Three bytes per pixel, so 64*48*3 = 9216 bytes.
        RawBuffer raw = ImageUtils.bufferedImageToRaw(image);
        assertEquals(3, raw.getClrInBytes());
        assertEquals(64 * 48 * 3, raw.getBuffer().length);
        assertPixel(raw, 5, 5, Color.RED);

        byte[] jpeg = ImageUtils.rawToJpeg(raw.getBuffer(), raw.getWidth(), raw.getHeight(), raw.getClrInBytes());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);

        RawBuffer back = ImageUtils.compressedStreamToRaw(jpeg);
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
        // Probes sit away from the colour edge at x 32, where JPEG blurs.
        assertPixel(back, 10, 24, Color.RED);
        assertPixel(back, 54, 24, Color.BLUE);
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Raw pixels, red left half and blue right half: BGR, or ABGR with the given alpha. */
    public static byte[] raw(int w, int h, int clr, int alpha) {
        byte[] b = new byte[w * h * clr];
        // i counts pixels while o moves through the buffer by clr bytes per pixel.
        for (int i = 0, o = 0; i < w * h; i++, o += clr) {
            boolean left = i % w < w / 2;
            // With 4 bytes, alpha takes the first byte and B,G,R shift one place.
            int c = clr == 4 ? o + 1 : o;
            if (clr == 4) {
                b[o] = (byte) alpha;
            }
            // Blue byte 0 and red byte 255 on the left, the reverse on the right; green stays 0.
            b[c] = (byte) (left ? 0 : 255);
            b[c + 2] = (byte) (left ? 255 : 0);
        }
        return b;
    }

    public static BufferedImage decode(byte[] data) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    /** Asserts the decoded image has the size and the red left / blue right halves of raw(). */
    public static void assertHalves(BufferedImage img, int w, int h) {
        assertEquals(w, img.getWidth());
        assertEquals(h, img.getHeight());
        // Probes sit one eighth in from each side on the middle row; for 32x16 they are (4,8) and
        // (27,8).
        int[][] probes = { { w / 8, h / 2, 0xff0000 }, { w - 1 - w / 8, h / 2, 0x0000ff } };
        for (int[] p : probes) {
            int rgb = img.getRGB(p[0], p[1]);
            // Shifts 0, 8 and 16 compare blue, green and red of the packed RGB value within 40.
            for (int s = 0; s < 24; s += 8) {
                assertTrue(Integer.toHexString(rgb), Math.abs((rgb >> s & 0xff) - (p[2] >> s & 0xff)) < 40);
            }
        }
    }

    @Test
    public void rawToJpegBmpPngAtThreeAndFourBytes() throws Exception {
        for (int clr : new int[] { 3, 4 }) {
            byte[] raw = raw(32, 16, clr, 0xff);
            assertHalves(decode(ImageUtils.rawToJpeg(raw, 32, 16, clr)), 32, 16);
            assertHalves(decode(ImageUtils.rawToBmp(raw, 32, 16, clr)), 32, 16);
            assertHalves(decode(ImageUtils.rawToPng(raw, 32, 16, clr)), 32, 16);
            // A scale of 0.5 halves 32x16 to 16x8.
            assertHalves(decode(ImageUtils.rawToJpeg(raw, 32, 16, clr, 0.5f)), 16, 8);
        }
        // PNG keeps the alpha of ABGR input
        assertEquals(0x80, decode(ImageUtils.rawToPng(raw(32, 16, 4, 0x80), 32, 16, 4)).getRGB(4, 8) >>> 24);
        byte[] grey = new byte[32 * 16];
        // All three encoders refuse one byte per pixel.
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToJpeg(grey, 32, 16, 1));
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToBmp(grey, 32, 16, 1));
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToPng(grey, 32, 16, 1));
    }

    @Test
    public void compressedStreamToRawAppliesExifOrientation() throws Exception {
        // 32x16: red top-left quadrant, blue elsewhere
        BufferedImage src = new BufferedImage(32, 16, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = src.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 32, 16);
        g.setColor(Color.RED);
        g.fillRect(0, 0, 16, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(src, "jpg", out);
        byte[] jpeg = out.toByteArray();
        // APP1 Exif: big-endian TIFF header, IFD0 with one entry Orientation (0x0112) SHORT = 6
        byte[] app1 = { (byte) 0xff, (byte) 0xe1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0 };
        // jpeg[4..5] is the APP0 length, which counts itself. Adding 4 for SOI and the APP0 marker
        // gives the offset just past APP0, where the Exif segment is spliced in.
        int at = 4 + ((jpeg[4] & 0xff) << 8 | (jpeg[5] & 0xff)); // after SOI and the JFIF APP0 segment
        byte[] tagged = new byte[jpeg.length + app1.length];
        System.arraycopy(jpeg, 0, tagged, 0, at);
        System.arraycopy(app1, 0, tagged, at, app1.length);
        System.arraycopy(jpeg, at, tagged, at + app1.length, jpeg.length - at);

        RawBuffer raw = ImageUtils.compressedStreamToRaw(tagged);
        // turned 90 degrees clockwise: 16x32, the red quadrant now top right
        assertEquals(16, raw.getWidth());
        assertEquals(32, raw.getHeight());
        // Turning clockwise maps (x, y) to (15-y, x). The red block at x 0..15, y 0..7 lands at x
        // 8..15, y 0..15, so (12,8) is red and (4,8) and (12,24) are blue.
        assertPixel(raw, 12, 8, Color.RED);
        assertPixel(raw, 4, 8, Color.BLUE);
        assertPixel(raw, 12, 24, Color.BLUE);
        assertEquals(32, ImageUtils.compressedStreamToRaw(jpeg).getWidth()); // no tag, no turn
    }

    @Test
    public void resizeFileToRawAndSizeLimit() throws Exception {
        BufferedImage wide = new BufferedImage(40, 20, BufferedImage.TYPE_3BYTE_BGR);
        // A 40x20 image fitted into 10x10 keeps its 2:1 ratio, giving 10x5; 20x40 gives 5x10.
        BufferedImage small = decode(ImageUtils.resizeToJPG(wide, 10, 10));
        assertEquals(10, small.getWidth());
        assertEquals(5, small.getHeight());
        small = decode(ImageUtils.resizeToJPG(new BufferedImage(20, 40, BufferedImage.TYPE_3BYTE_BGR), 10, 10));
        assertEquals(5, small.getWidth());
        assertEquals(10, small.getHeight());
        // with alpha: an ARGB image, and a PNG with transparency as ImageIO reads it
        BufferedImage argb = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream argbPng = new ByteArrayOutputStream();
        ImageIO.write(argb, "png", argbPng);
        // Alpha images are resized the same way, whether made directly or read back from PNG.
        for (BufferedImage alpha : new BufferedImage[] { argb, decode(argbPng.toByteArray()) }) {
            small = decode(ImageUtils.resizeToJPG(alpha, 10, 10));
            assertEquals(10, small.getWidth());
            assertEquals(5, small.getHeight());
        }

        File png = tmp.newFile("a.png");
        ImageIO.write(wide, "png", png);
        // A 40x20 PNG reads back at 3 bytes per pixel.
        RawBuffer raw = ImageUtils.fileToRaw(png.getPath());
        assertEquals(40 * 20 * 3, raw.getBuffer().length);
        File text = tmp.newFile("a.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A non-image file and a null image both raise NotSupportedException.
        assertThrows(NotSupportedException.class, () -> ImageUtils.fileToRaw(text.getPath()));
        assertThrows(NotSupportedException.class, () -> ImageUtils.bufferedImageToRaw(null));

        // the limit is counted at 3 bytes per pixel, grey too: 3000x3000 passes, one more column not
        BufferedImage grey = new BufferedImage(3000, 3000, BufferedImage.TYPE_BYTE_GRAY);
        // At 3 bytes per pixel, 3000x3000 counts as 27,000,000 bytes and passes; 3001x3000 counts
        // as 27,009,000 and is refused.
        assertEquals(1, ImageUtils.bufferedImageToRaw(grey).getClrInBytes());
        BufferedImage over = new BufferedImage(3001, 3000, BufferedImage.TYPE_BYTE_GRAY);
        assertThrows(NotSupportedException.class, () -> ImageUtils.bufferedImageToRaw(over));
    }
}
