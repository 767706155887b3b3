package com.elridor.struct;

import com.elridor.face.CgtFaceAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * The match result of a tracked face.
 */
public class MatchResult implements Serializable {

	/**
	 * Fixed serial version; changing the field set without reviewing it affects reading previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private int trackID;
	private List<String> faceImageIdList;
	private String pid;
	private String name;
	private String zones;
	private String sceneId;
	private String category;
	private int matchResultLevel;
	private int renderColor;
	private int errorType;
	private boolean isEnd;
	private int score;
	private String watchListId;
	private boolean liveliness;
	private boolean accessControl;
	private CgtFaceAttribute cgtFaceAttribute;
	/**
	 * These three fields are package-private, unlike the rest, so classes in this package can read
	 * and write them directly.
	 */
	int displayMaskData;
	int bVeil;
	float veil;

	/**
	 * Leaves every field at its Java default: zero, false or null.
	 */
	public MatchResult() {
		super();
	}

	// sampleImageId is accepted but not stored
	public MatchResult(int trackID, List<String> faceImageIdList, String pid, String name, String zones,
			String sceneId, String category, String sampleImageId, int matchResultLevel, int renderColor,
			int errorType, boolean isEnd, int score, String watchListId, boolean liveliness, boolean accessControl,
			int displayMaskData, int bVeil, float veil) {
		// cgtFaceAttribute is not a parameter here, so it stays null until setCgtFaceAttribute is
		// called.
		super();
		this.trackID = trackID;
		// The list reference is stored as given, so later changes by the caller show up in this
		// object.
		this.faceImageIdList = faceImageIdList;
		this.pid = pid;
		this.name = name;
		this.zones = zones;
		this.sceneId = sceneId;
		this.category = category;
		this.matchResultLevel = matchResultLevel;
		this.renderColor = renderColor;
		this.errorType = errorType;
		this.isEnd = isEnd;
		this.score = score;
		this.watchListId = watchListId;
		this.liveliness = liveliness;
		this.accessControl = accessControl;
		this.displayMaskData = displayMaskData;
		this.bVeil = bVeil;
		this.veil = veil;
	}

	/**
	 * Get tracking id of the target
	 * 
	 * @return track id of the target
	 */
	public int getTrackID() {
		return this.trackID;
	}

	/**
	 * Set tracking id of the target
	 * 
	 * @return this object
	 */
	public MatchResult setTrackID(int trackID) {
		// Setters return this so calls can be chained, for example setTrackID(3).setScore(90).
		this.trackID = trackID;
		return this;
	}

	/**
	 * Get face image id list.
	 * 
	 * @return A list of face image id
	 */
	public List<String> getFaceImageIdList() {
		// Returns the stored list itself, not a copy; it may be null if never set.
		return this.faceImageIdList;
	}

	/**
	 * Set face image id list.
	 * 
	 * @return this object
	 */
	public MatchResult setFaceImageIdList(List<String> faceImageIdList) {
		this.faceImageIdList = faceImageIdList;
		return this;
	}

	/**
	 * Get the unique person id of this matched target
	 * 
	 * @return the person id of the matched target
	 */
	public String getPID() {
		return this.pid;
	}

	/**
	 * Set the unique person id of this matched target
	 * 
	 * @return this object
	 */
	public MatchResult setPID(String pid) {
		this.pid = pid;
		return this;
	}

	/**
	 * Get the name of the matched target
	 * 
	 * @return the name of the matched target
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set the name of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Get the zones of the matched target
	 * 
	 * @return the zones of the matched target
	 */
	public String getZones() {
		return this.zones;
	}

	/**
	 * Set the zones of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setZones(String zones) {
		this.zones = zones;
		return this;
	}

	/**
	 * Get id of the scene the matched target belong to
	 * 
	 * @return the scene id of the matched target
	 */
	public String getSceneId() {
		return this.sceneId;
	}

	/**
	 * Set id of the scene the matched target belong to
	 * 
	 * @return this object
	 */
	public MatchResult setSceneId(String sceneId) {
		this.sceneId = sceneId;
		return this;
	}

	/**
	 * Get the category of the matched target
	 * 
	 * @return the category of the matched target
	 */
	public String getCategory() {
		return this.category;
	}

	/**
	 * Set the category of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setCategory(String category) {
		this.category = category;
		return this;
	}

	/**
	 * Get the match result level
	 * 
	 * @return the match result level
	 */
	public int getMatchResultLevel() {
		return this.matchResultLevel;
	}

	/**
	 * Set the match result level
	 * 
	 * @return this object
	 */
	public MatchResult setMatchResultLevel(int matchResultLevel) {
		this.matchResultLevel = matchResultLevel;
		return this;
	}

	/**
	 * Get the rendering color for this face
	 * 
	 * @return rendering color code
	 */
	public int getRenderColor() {
		return this.renderColor;
	}

	/**
	 * Set the rendering color for this face
	 * 
	 * @return this object
	 */
	public MatchResult setRenderColor(int renderColor) {
		this.renderColor = renderColor;
		return this;
	}

	/**
	 * Get the error type of the identification
	 * 
	 * @return the error type of the identification
	 */
	public int getErrorType() {
		return this.errorType;
	}

	/**
	 * Set the error type of the identification
	 * 
	 * @return this object
	 */
	public MatchResult setErrorType(int errorType) {
		this.errorType = errorType;
		return this;
	}

	/**
	 * Return true if this target end tracking and no longer exist in the stream
	 * 
	 * @return is track end or not
	 */
	public boolean isEnd() {
		// Reads the field directly; the getter name and the field name are the same word.
		return isEnd;
	}

	/**
	 * Set whether this target end tracking and no longer exist in the stream
	 * 
	 * @return this object
	 */
	public MatchResult setEnd(boolean isEnd) {
		this.isEnd = isEnd;
		return this;
	}

	/**
	 * Get the score of the matched target
	 * 
	 * @return the score of the match
	 */
	public int getScore() {
		return this.score;
	}

	/**
	 * Set the score of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setScore(int score) {
		this.score = score;
		return this;
	}

	/**
	 * Get the watch list id of the matched target
	 * 
	 * @return the watch list id of the matched target
	 */
	public String getWatchListId() {
		return this.watchListId;
	}

	/**
	 * Set the watch list id of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setWatchListId(String watchListId) {
		this.watchListId = watchListId;
		return this;
	}

	/**
	 * Get the liveliness result of the matched target
	 * 
	 * @return the liveliness result of the matched target
	 */
	public boolean getLiveliness() {
		return this.liveliness;
	}

	/**
	 * Set the liveliness result of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setLiveliness(boolean liveliness) {
		this.liveliness = liveliness;
		return this;
	}

	/**
	 * Get the Access Control result of the matched target
	 * 
	 * @return the Access Control result of the matched target
	 */
	public boolean getAccessControl() {
		return this.accessControl;
	}

	/**
	 * Set the Access Control result of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setAccessControl(boolean accessControl) {
		this.accessControl = accessControl;
		return this;
	}

	/**
	 * Get the Demographic attributes of the matched target
	 * 
	 * @return the Demographic attributes of the matched target
	 */
	public CgtFaceAttribute getCgtFaceAttribute() {
		return this.cgtFaceAttribute;
	}

	/**
	 * Set the Demographic attributes of the matched target
	 * 
	 * @return this object
	 */
	public MatchResult setCgtFaceAttribute(CgtFaceAttribute cgtFaceAttribute) {
		// This is the only way to set this attribute, because the full constructor does not take
		// it.
		this.cgtFaceAttribute = cgtFaceAttribute;
		return this;
	}

	public int getDisplayMaskData() {
		return displayMaskData;
	}

	/**
	 * Unlike most setters here it returns void, so it cannot be used inside a setter chain.
	 */
	public void setDisplayMaskData(int displayMaskData) {
		this.displayMaskData = displayMaskData;
	}

	public int getbVeil() {
		return bVeil;
	}

	public MatchResult setbVeil(int bVeil) {
		this.bVeil = bVeil;
		return this;
	}

	public float getVeil() {
		return veil;
	}

	public MatchResult setVeil(float veil) {
		this.veil = veil;
		return this;
	}

	@Override
	public String toString() {
		// Includes cgtFaceAttribute, so its own toString output is embedded in this text.
		return "MatchResult [trackID=" + trackID + ", faceImageIdList=" + faceImageIdList + ", pid=" + pid + ", name="
				+ name + ", zones=" + zones + ", sceneId=" + sceneId + ", category=" + category + ", matchResultLevel="
				+ matchResultLevel + ", renderColor=" + renderColor + ", errorType=" + errorType + ", isEnd=" + isEnd
				+ ", score=" + score + ", watchListId=" + watchListId + ", liveliness=" + liveliness
				+ ", accessControl=" + accessControl + ", cgtFaceAttribute=" + cgtFaceAttribute + ", displayMaskData="
				+ displayMaskData + ", bVeil=" + bVeil + ", veil=" + veil + "]";
	}
}
