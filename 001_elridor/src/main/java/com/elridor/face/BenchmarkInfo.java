/*
 * Serializable bean carrying a list of BenchmarkUnit entries, a list of MatchedInfo entries and
 * two integer results, rank1 and selfMatchScore. The setters keep the caller's lists rather than
 * copies.
 */
package com.elridor.face;

import java.io.Serializable;
import java.util.List;

public class BenchmarkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both list fields are null until set.
	 */
	private List<BenchmarkUnit> benchmarks;
	
	private List<MatchedInfo> matchedInfos;
	
	/**
	 * rank1 and selfMatchScore are plain ints that read 0 until set.
	 */
	private int rank1;
	
	private int selfMatchScore;

	public List<BenchmarkUnit> getBenchmarks() {
		return benchmarks;
	}

	public void setBenchmarks(List<BenchmarkUnit> benchmarks) {
		this.benchmarks = benchmarks;
	}

	public List<MatchedInfo> getMatchedInfos() {
		return matchedInfos;
	}

	public void setMatchedInfos(List<MatchedInfo> matchedInfos) {
		this.matchedInfos = matchedInfos;
	}

	public int getRank1() {
		return rank1;
	}

	public void setRank1(int rank1) {
		this.rank1 = rank1;
	}

	public int getSelfMatchScore() {
		return selfMatchScore;
	}

	public void setSelfMatchScore(int selfMatchScore) {
		this.selfMatchScore = selfMatchScore;
	}
	
}
