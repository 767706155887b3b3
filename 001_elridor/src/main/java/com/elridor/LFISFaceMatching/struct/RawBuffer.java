/*
 * Pairs a pixel byte array with its width, height and bytes per pixel. The array is stored and
 * returned as the same object, without copying.
 */
package com.elridor.LFISFaceMatching.struct;

public class RawBuffer {
	private byte[] buffer;
	private int width;
	private int height;
	/**
	 * ImageUtils.bufferedImageToRaw sets this to 3 for BGR images and 1 for gray.
	 */
	private int clrInBytes;

	public RawBuffer(byte[] buffer, int width, int height, int clrInBytes) {
		this.buffer = buffer;
		this.width = width;
		this.height = height;
		this.clrInBytes = clrInBytes;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getClrInBytes() {
		return clrInBytes;
	}
}
