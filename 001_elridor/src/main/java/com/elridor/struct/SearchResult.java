/*
 * Holds one search hit for a person: ids, name, scene, category, watch list, reference and zones,
 * plus an integer score and match level. The class also serves as its own Comparator and orders
 * results by descending score. equals and hashCode depend on personId alone, so two hits for the
 * same person are treated as duplicates in hash-based collections. getDefaultResult builds a
 * placeholder whose strings are empty rather than null.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.Comparator;

public class SearchResult implements Comparator<SearchResult>, Serializable {
	private static final long serialVersionUID = 1L;
	private String personId;
	private String personName;
	private String sceneId;
	private int score;
	private String category;
	private int matchLevel;
	private String watchListId;
	private String refId;
	private String personZones;

	/**
	 * Each setter returns this, so the chain below fills one object. watchListId is not set and
	 * stays null; score is 0 and matchLevel is 1.
	 */
	public static SearchResult getDefaultResult() {
		SearchResult result = new SearchResult();
		result.setPersonName("").setPersonId("").setCategory("").setSceneId("").setScore(0).setMatchLevel(1).setRefId("")
				.setPersonZones("");
		return result;
	}

	public String getPersonId() {
		return personId;
	}

	public SearchResult setPersonId(String personId) {
		this.personId = personId;
		return this;
	}

	public String getPersonName() {
		return personName;
	}

	public SearchResult setPersonName(String personName) {
		this.personName = personName;
		return this;
	}

	public String getSceneId() {
		return sceneId;
	}

	public SearchResult setSceneId(String sceneId) {
		this.sceneId = sceneId;
		return this;
	}

	public int getScore() {
		return score;
	}

	public SearchResult setScore(int score) {
		this.score = score;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public SearchResult setCategory(String category) {
		this.category = category;
		return this;
	}

	public int getMatchLevel() {
		return matchLevel;
	}

	public SearchResult setMatchLevel(int matchLevel) {
		this.matchLevel = matchLevel;
		return this;
	}

	public String getWatchListId() {
		return watchListId;
	}

	public SearchResult setWatchListId(String watchListId) {
		this.watchListId = watchListId;
		return this;
	}

	public String getRefId() {
		return refId;
	}

	public SearchResult setRefId(String refId) {
		this.refId = refId;
		return this;
	}

	public String getPersonZones() {
		return personZones;
	}

	public SearchResult setPersonZones(String personZones) {
		this.personZones = personZones;
		return this;
	}

	@Override
	public int compare(SearchResult o1, SearchResult o2) {
		// Subtracts in reverse order to give a descending sort: for scores 80 and 50, compare(80,
		// 50) gives 50 - 80 = -30, so the 80 comes first.
		return o2.getScore() - o1.getScore();
	}

	@Override
	public String toString() {
		return "SearchResult [personId=" + personId + ", personName=" + personName + ", sceneId=" + sceneId + ", score="
				+ score + ", category=" + category + ", matchLevel=" + matchLevel + ", watchListId=" + watchListId
				+ ", refId=" + refId + ", personZones=" + personZones + "]";
	}

	@Override
	public int hashCode() {
		// Hashes personId alone, the one field equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((personId == null) ? 0 : personId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		SearchResult other = (SearchResult) obj;
		if (personId != null && personId.equals(other.getPersonId())) {
			return true;
		}

		return false;
	}
}
