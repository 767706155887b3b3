package jc.lib.io.images;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Image helpers.
 */
public final class JcUImage {

	/**
	 * Draws pImage scaled to pWidth x pHeight into a new ARGB image.
	 */
	public static JcSerializableImage createImage(Image pImage, int pWidth, int pHeight) {
		final BufferedImage ret = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = ret.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(pImage, 0, 0, pWidth, pHeight, null);
		g.dispose();
		return new JcSerializableImage(ret);
	}

	/**
	 * Turns the stored pixels upright for an EXIF orientation value: 2 mirrors, 3 turns by 180
	 * degrees, 4 flips, 5 transposes, 6 turns clockwise, 7 transverses, 8 turns counter-clockwise;
	 * 5 to 8 swap width and height. 1 and unknown values return pImage itself.
	 */
	public static BufferedImage applyTransform(BufferedImage pImage, int pExifOrientation) {
		final int w = pImage.getWidth();
		final int h = pImage.getHeight();
		final AffineTransform t;
		switch (pExifOrientation) {
			case 2: t = new AffineTransform(-1, 0, 0, 1, w, 0); break;
			case 3: t = new AffineTransform(-1, 0, 0, -1, w, h); break;
			case 4: t = new AffineTransform(1, 0, 0, -1, 0, h); break;
			case 5: t = new AffineTransform(0, 1, 1, 0, 0, 0); break;
			case 6: t = new AffineTransform(0, 1, -1, 0, h, 0); break;
			case 7: t = new AffineTransform(0, -1, -1, 0, h, w); break;
			case 8: t = new AffineTransform(0, -1, 1, 0, 0, w); break;
			default: return pImage;
		}
		final boolean swap = pExifOrientation >= 5;
		final BufferedImage ret = new BufferedImage(swap ? h : w, swap ? w : h, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = ret.createGraphics();
		g.drawImage(pImage, t, null);
		g.dispose();
		return ret;
	}
}
