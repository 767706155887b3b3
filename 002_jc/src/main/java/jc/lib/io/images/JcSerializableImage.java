package jc.lib.io.images;

import java.awt.image.BufferedImage;

/**
 * A BufferedImage over the pixels of the given image (they are shared, not copied).
 */
public class JcSerializableImage extends BufferedImage {

	public JcSerializableImage(BufferedImage pImage) {
		super(pImage.getColorModel(), pImage.getRaster(), pImage.isAlphaPremultiplied(), null);
	}
}
