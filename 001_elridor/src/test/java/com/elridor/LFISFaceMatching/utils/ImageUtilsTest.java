/*
 * Tests the image helpers in the LFISFaceMatching utils package: raw pixel buffers are encoded to
 * JPEG and decoded back, images are shrunk into a bounding box, and image files are read into raw
 * buffers. The helpers raw, decode and assertHalves come from the imgprocess ImageUtilsTest, so
 * both test classes build and check images the same way. Input that is not a supported image must
 * raise NotSupportedException.
 */
package com.elridor.LFISFaceMatching.utils;

import static com.elridor.imgprocess.ImageUtilsTest.assertHalves;
import static com.elridor.imgprocess.ImageUtilsTest.decode;
import static com.elridor.imgprocess.ImageUtilsTest.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.elridor.LFISFaceMatching.struct.NotSupportedException;
import com.elridor.LFISFaceMatching.struct.RawBuffer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The older image helpers: JPEG only, no EXIF turn, no size limit. */
public class ImageUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rawToJpegAndBackAtThreeAndFourBytes() throws Exception {
        // Runs the round trip for 3- and 4-byte pixels. Decoding gives 3 bytes per pixel in both
        // cases, so the buffer is 32 x 16 x 3 = 1536 bytes.
        for (int clr : new int[] { 3, 4 }) {
            byte[] raw = raw(32, 16, clr, 0xff);
            byte[] jpeg = ImageUtils.rawToJpeg(raw, 32, 16, clr);
            assertHalves(decode(jpeg), 32, 16);
            // The extra 0.5f argument scales the output, so 32 x 16 becomes 16 x 8.
            assertHalves(decode(ImageUtils.rawToJpeg(raw, 32, 16, clr, 0.5f)), 16, 8);
            RawBuffer back = ImageUtils.compressedStreamToRaw(jpeg);
            assertEquals(3, back.getClrInBytes());
            assertEquals(32 * 16 * 3, back.getBuffer().length);
        }
        // One byte per pixel is refused.
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToJpeg(new byte[32 * 16], 32, 16, 1));
    }

    @Test
    public void resizeAndFileToRaw() throws Exception {
        BufferedImage wide = new BufferedImage(40, 20, BufferedImage.TYPE_3BYTE_BGR);
        // A 40 x 20 image fit into a 10 x 10 box keeps its 2:1 ratio: the width is limited to 10,
        // so the height becomes 5.
        BufferedImage small = decode(ImageUtils.resizeToJPG(wide, 10, 10));
        assertEquals(10, small.getWidth());
        assertEquals(5, small.getHeight());
        // with alpha: an ARGB image, and a PNG with transparency as ImageIO reads it
        BufferedImage argb = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream argbPng = new ByteArrayOutputStream();
        ImageIO.write(argb, "png", argbPng);
        // Both alpha layouts must come out as a JPEG: the ARGB image itself, and the same image
        // after a PNG write and read.
        for (BufferedImage alpha : new BufferedImage[] { argb, decode(argbPng.toByteArray()) }) {
            small = decode(ImageUtils.resizeToJPG(alpha, 10, 10));
            assertEquals(10, small.getWidth());
            assertEquals(5, small.getHeight());
        }

        File png = tmp.newFile("a.png");
        ImageIO.write(wide, "png", png);
        RawBuffer raw = ImageUtils.fileToRaw(png.getPath());
        assertEquals(40, raw.getWidth());
        assertEquals(20, raw.getHeight());
        File text = tmp.newFile("a.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A text file holds no image, so fileToRaw must throw instead of returning a buffer.
        assertThrows(NotSupportedException.class, () -> ImageUtils.fileToRaw(text.getPath()));
    }
}
