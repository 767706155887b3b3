/*
 * Adds the matched photo's bytes and a length to the comparison result; each has its own setter
 * and neither is checked against the other.
 */
package com.elridor.face;

public class PersonVerifyResultEx extends PersonVerifyResult{
	private int imageLen;                               //照片大小
	private byte[] rawBuffer;                      		//已匹配照片的数据

	public int getImageLen() {
		return imageLen;
	}

	public byte[] getRawBuffer() {
		return rawBuffer;
	}

	public void setImageLen(int imageLen) {
		this.imageLen = imageLen;
	}

	public void setRawBuffer(byte[] rawBuffer) {
		this.rawBuffer = rawBuffer;
	}
}
