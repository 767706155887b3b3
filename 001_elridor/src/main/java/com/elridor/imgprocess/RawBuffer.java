package com.elridor.imgprocess;

/**
 * Holds raw pixels with their dimensions; stores the array reference, not a copy.
 */
public class RawBuffer {
	private byte [] buffer;
	private int width;
	private int height;
	private int clrInBytes;
	/*
	 * constructor 
	 * buffer : the bytes in the buffer.
	 * width: the width of the image.
	 * height: the height of the image.
	 * clrInBytes: bytes per pixel, e.g. RGB888=3, ARGB8888 = 4, RGBA8888 = 4, Grayscale = 1.
	 * */
	public RawBuffer(byte [] buffer, int width, int height, int clrInBytes) {
		this.buffer = buffer;
		this.width = width;
		this.height = height;
		this.clrInBytes = clrInBytes;
	}
	/**
	 * @return the buffer
	 */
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
