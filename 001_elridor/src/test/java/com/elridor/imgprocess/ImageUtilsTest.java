package com.elridor.imgprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageUtilsTest {

    /** Asserts the BGR pixel at (x, y) of a 3-byte raw buffer is near the given colour. */
    private static void assertPixel(RawBuffer raw, int x, int y, Color expected) {
        int i = (y * raw.getWidth() + x) * 3;
        byte[] b = raw.getBuffer();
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

        RawBuffer raw = ImageUtils.bufferedImageToRaw(image);
        assertEquals(3, raw.getClrInBytes());
        assertEquals(64 * 48 * 3, raw.getBuffer().length);
        assertPixel(raw, 5, 5, Color.RED);

        byte[] jpeg = ImageUtils.rawToJpeg(raw.getBuffer(), raw.getWidth(), raw.getHeight(), raw.getClrInBytes());
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);

        RawBuffer back = ImageUtils.compressedStreamToRaw(jpeg);
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
        assertPixel(back, 10, 24, Color.RED);
        assertPixel(back, 54, 24, Color.BLUE);
    }
}
