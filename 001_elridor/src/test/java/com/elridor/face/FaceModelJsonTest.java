/*
 * Round-trips a FaceModel through EncodeModel and DecodeModel on an anonymous FaceMatching with no
 * engine handle. The checks are that template bytes, including negative ones, and the image count
 * come back, and that malformed input raises IOException.
 */
package com.elridor.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** EncodeModel/DecodeModel are plain Jackson: no engine handle, so no licensed instance is needed. */
public class FaceModelJsonTest {

    @Test
    public void encodeThenDecodeGivesTheModelBack() throws Exception {
        FaceMatching matching = new FaceMatching() { }; // handle 0: never reaches the engine
        FaceModel model = new FaceModel();
        model.setTemplate(new byte[] { 1, -2, 3, 127, -128 });
        model.setImageCount(2);

        byte[] json = matching.EncodeModel(model);
        // The JSON text uses the key imageCount.
        assertTrue(new String(json, StandardCharsets.UTF_8).contains("\"imageCount\":2"));
        FaceModel back = matching.DecodeModel(json);
        assertArrayEquals(model.getTemplate(), back.getTemplate());
        assertEquals(2, back.getImageCount());

        // Truncated input throws instead of returning null or an empty model.
        assertThrows(IOException.class, () -> matching.DecodeModel("{not json".getBytes(StandardCharsets.UTF_8)));
    }
}
