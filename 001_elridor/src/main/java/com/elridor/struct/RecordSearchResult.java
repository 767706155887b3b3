package com.elridor.struct;

/**
 * One hit of the search engine: the person's id and the match score.
 */
public class RecordSearchResult {
    private String personId;
    private int score;

    public String getPersonId() {
        return personId;
    }

    public RecordSearchResult setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public int getScore() {
        return score;
    }

    public RecordSearchResult setScore(int score) {
        this.score = score;
        return this;
    }
}
