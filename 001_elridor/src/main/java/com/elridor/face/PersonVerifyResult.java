/*
 * Mutable result of one person comparison: the matched registered model, its score, hit level,
 * search time and a track id. Each is read and written through plain accessors with no checks.
 */
package com.elridor.face;

/**
 * Until a setter runs, the object field stays null and the int fields stay 0.
 */
public class PersonVerifyResult
{
	private FaceModelInfo modelData;          //注册人员信息
	private int score;                        //比对评分
	private HitLevel hitLevel;                //命中级别
	private int searchTime;                   //比对时间
	private int trackID;                      //id
	
	
	public FaceModelInfo getModelData() {
		return modelData;
	}
	
	public void setModelData(FaceModelInfo modelData) {
		this.modelData = modelData;
	}
	
	public int getScore() {
		return score;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	public HitLevel getHitLevel() {
		return hitLevel;
	}
	
	public void setHitLevel(HitLevel hitLevel) {
		this.hitLevel = hitLevel;
	}
	
	public int getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(int searchTime) {
		this.searchTime = searchTime;
	}

	public int getTrackID() {
		return trackID;
	}

	public void setTrackID(int trackID) {
		this.trackID = trackID;
	}
}
