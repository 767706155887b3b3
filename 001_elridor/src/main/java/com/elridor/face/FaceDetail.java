/*
 * Mutable holder for one detected face: box, eyes, landmarks, quality results, attributes,
 * template, cfd bytes, track id and score.
 */
package com.elridor.face;

public class FaceDetail
{
	private CgtFace _face;
	private CgtEye _eye;
	/**
	 * Landmark and quality eye point start as empty instances, unlike the other references, which
	 * start null; they stay non-null unless a setter passes null.
	 */
	private CgtFaceLandmark _landmark = new CgtFaceLandmark();
	private CgtQualityEyePoint _qualityEyePoint = new CgtQualityEyePoint();
	private FaceQuality _faceQuality;
	private ISOQuality _isoQuality;
	private CgtFaceAttribute _faceAttribute;
	/**
	 * Byte arrays are stored and returned by reference, so a caller that changes the array also
	 * changes this object's content.
	 */
	private byte[] _template;
	private byte[] _cfd;
	/**
	 * Track id and score start at 0 until set.
	 */
	private int _trackID;
	private int _score;

	public CgtFace getFace()
	{
		return _face;
	}
	public void setFace(CgtFace face)
	{
		this._face = face;
	}
	public CgtEye getEye()
	{
		return _eye;
	}
	public void setEye(CgtEye eye)
	{
		this._eye = eye;
	}
	public CgtFaceLandmark getLandmark()
	{
		return _landmark;
	}
	public void setLandmark(CgtFaceLandmark landmark)
	{
		this._landmark = landmark;
	}
	public CgtQualityEyePoint getQualityEyePoint()
	{
		return _qualityEyePoint;
	}
	public void setQualityEyePoint(CgtQualityEyePoint qualityEyePoint)
	{
		this._qualityEyePoint = qualityEyePoint;
	}
	public int getTrackID()
	{
		return _trackID;
	}
	public void setTrackID(int trackID)
	{
		this._trackID = trackID;
	}
	public FaceQuality getFaceQuality()
	{
		return _faceQuality;
	}
	public void setFaceQuality(FaceQuality faceQuality)
	{
		this._faceQuality = faceQuality;
	}
	public ISOQuality getIsoQuality()
	{
		return _isoQuality;
	}
	public void setIsoQuality(ISOQuality isoQuality)
	{
		this._isoQuality = isoQuality;
	}
	public CgtFaceAttribute getFaceAttribute()
	{
		return _faceAttribute;
	}
	public void setFaceAttribute(CgtFaceAttribute attribute)
	{
		this._faceAttribute = attribute;
	}
	public byte[] getTemplate()
	{
		return _template;
	}
	public void setTemplate(byte[] template)
	{
		this._template = template;
	}
	public int getScore()
	{
		return _score;
	}
	public void setScore(int score)
	{
		this._score = score;
	}

	public byte[] getCfd() {
		return _cfd;
	}

	public void setCfd(byte[] cfd) {
		this._cfd = cfd;
	}
}
