/*
 * Converts between raw pixel byte arrays, BufferedImage and JPEG bytes. rawToJpeg copies raw BGR
 * or ABGR bytes straight into an image raster, redraws the image into BGR when it is scaled or has
 * alpha, and then encodes it. bufferedImageToRaw turns any image into BGR or gray and returns a
 * copy of its pixel bytes. The stream and file readers decode with ImageIO first, and resizeToJPG
 * fits an image into a box while keeping its aspect ratio. Every JPEG is written at quality 1.0.
 */
package com.elridor.LFISFaceMatching.utils;

import com.elridor.LFISFaceMatching.struct.NotSupportedException;
import com.elridor.LFISFaceMatching.struct.RawBuffer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;

public class ImageUtils {

	static {
		// Turns off ImageIO's disk cache, so image streams are buffered in memory and no temporary
		// files are created.
		ImageIO.setUseCache(false);
	}

	private ImageUtils() {
	}

	/**
	 * Keeps the original size, because the scale factor is 1.
	 */
	public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
		return rawToJpeg(rawBytes, width, height, clrInBytes, 1f);
	}
	/**
	 * rawBytes must be packed row by row with no padding, in B,G,R order for 3 bytes per pixel or
	 * A,B,G,R order for 4. A longer array makes arraycopy throw IndexOutOfBoundsException. A
	 * shorter one leaves the remaining pixels at zero.
	 */
	public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes, float scaled) throws NotSupportedException, IOException {
		if (rawBytes == null) throw new IllegalArgumentException("rawBytes is null.");
		// Every other pixel size, such as 1 for gray, maps to -1 and is rejected.
		int type = clrInBytes == 3 ? BufferedImage.TYPE_3BYTE_BGR :
				clrInBytes == 4 ? BufferedImage.TYPE_4BYTE_ABGR : -1;
		if (type == -1) throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
		BufferedImage bufferedImage = new BufferedImage(width, height, type);
		// getData returns the raster's own backing array, so copying into it fills the image
		// directly.
		byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
		System.arraycopy(rawBytes, 0, data, 0, rawBytes.length);
		if (scaled != 1 || clrInBytes == 4) { // redrawn as BGR also when ABGR: the JPEG writer refuses alpha
			// The new size is truncated, so a width of 641 scaled by 0.5 becomes 320. A result of
			// 0 makes BufferedImage throw IllegalArgumentException.
			BufferedImage image = new BufferedImage((int)(width * scaled), (int)(height * scaled), BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D graphics2d = image.createGraphics();
			graphics2d.drawImage(bufferedImage, 0, 0, (int)(width * scaled), (int)(height * scaled), null);
			graphics2d.dispose();
			bufferedImage = image;
		}
		return bufferedImageToJpegStream(bufferedImage);
	}

	/**
	 * A null image, for example from ImageIO.read finding no reader, throws NotSupportedException.
	 * Types other than 3-byte BGR and 8-bit gray, such as TYPE_INT_RGB, are first redrawn into
	 * 3-byte BGR.
	 */
	public static RawBuffer bufferedImageToRaw(BufferedImage bufferedImage) throws NotSupportedException {
		if (bufferedImage == null) throw new NotSupportedException("Not supported image type.");
		int imageType = bufferedImage.getType();
		if (imageType != BufferedImage.TYPE_3BYTE_BGR && imageType != BufferedImage.TYPE_BYTE_GRAY) {
			BufferedImage image = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D graphics2d = image.createGraphics();
			graphics2d.drawImage(bufferedImage, 0, 0, null);
			graphics2d.dispose();
			bufferedImage = image;
		}
		// BufferedImage.getData() returns a copy of the image as one Raster, so the returned
		// buffer does not share memory with the image.
		DataBufferByte dataBuffer = (DataBufferByte)bufferedImage.getData().getDataBuffer();
		byte[] data = dataBuffer.getData();
		// After the redraw above the type is always one of the two cases below, so the default of
		// 3 is just a starting value.
		int colorBit = 3;
		switch (bufferedImage.getType()) {
			case BufferedImage.TYPE_3BYTE_BGR:
				colorBit = 3;
				break;
			case BufferedImage.TYPE_BYTE_GRAY:
				colorBit = 1;
				break;
		}
		return new RawBuffer(data, bufferedImage.getWidth(), bufferedImage.getHeight(), colorBit);
	}

	/**
	 * Uses the first JPEG writer ImageIO lists, in explicit compression mode at quality 1.0, which
	 * gives the least compression.
	 */
	public static byte[] bufferedImageToJpegStream(BufferedImage bufferedImage) throws IOException {
		ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		imageWriter.setOutput(ImageIO.createImageOutputStream(outputStream));
		JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
		param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(1f);
		imageWriter.write(null, new IIOImage(bufferedImage, null, null), param);
		imageWriter.dispose();
		return outputStream.toByteArray();
	}
	/**
	 * Works for any format ImageIO can decode. Bytes it cannot decode give null, which leads to
	 * NotSupportedException.
	 */
	public static RawBuffer compressedStreamToRaw(byte[] stream) throws IOException, NotSupportedException {
		return ImageUtils.bufferedImageToRaw(ImageIO.read(new ByteArrayInputStream(stream)));
	}

	/**
	 * Fits the image into maxWidth by maxHeight and keeps its aspect ratio, scaling up as well as
	 * down. For example, 1000x500 into 400x400 has a ratio of 2.0, which is at least 1.0, so the
	 * result is 400x200. 500x1000 gives 200x400.
	 */
	public static byte[] resizeToJPG(BufferedImage originalImg, int maxWidth, int maxHeight) throws IOException {
		int originalWidth = originalImg.getWidth();
		int originalHeight = originalImg.getHeight();
		int width = 0;
		int height = 0;
		double originalFactor = (double) originalWidth / originalHeight;
		double newFactor = (double) maxWidth / maxHeight;

		if (originalFactor >= newFactor) {
			width = maxWidth;
			// The size is truncated: a very flat image such as 1000x1 into 100x100 gets a height
			// of 0, and BufferedImage then throws IllegalArgumentException.
			height = (int) (width / originalFactor);
		} else {
			height = maxHeight;
			width = (int) (height * originalFactor);
		}
		JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
		param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(1f);
		// An image without alpha keeps its own type. A TYPE_CUSTOM image, whose type is 0, makes
		// this constructor throw IllegalArgumentException.
		BufferedImage resizedImg = new BufferedImage(width, height, // BGR when alpha: the JPEG writer refuses alpha
				originalImg.getColorModel().hasAlpha() ? BufferedImage.TYPE_3BYTE_BGR : originalImg.getType());
		Graphics2D g = resizedImg.createGraphics();
		g.drawImage(originalImg, 0, 0, width, height, null);
		g.dispose();

		ByteArrayOutputStream resizedStream = new ByteArrayOutputStream();

		ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
		imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
		imageWriter.setOutput(ImageIO.createImageOutputStream(resizedStream));
		imageWriter.write(null, new IIOImage(resizedImg, null, null), param);
		imageWriter.dispose();
		return resizedStream.toByteArray();
	}

	/**
	 * A file that cannot be read makes ImageIO.read throw an IIOException. A readable file in an
	 * unknown format gives null, which leads to NotSupportedException.
	 */
	public static RawBuffer fileToRaw(String filename) throws IOException, NotSupportedException {
		return bufferedImageToRaw(ImageIO.read(new File(filename)));
	}

}
