/*
 * Describes the stored person that a face matched: the person's ids and name, allowed zones, the
 * template scene, the hit level, the group and watch list, and the score as both a raw int and a
 * percentage. The Swagger annotations document each field for the generated API model. Every
 * setter except setPercentageScore returns this for chaining.
 */
package com.elridor.struct;

import com.elridor.constant.HitLevel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "Specifies the match result with a person from database.")
public class HitInfo implements Serializable {

    /**
     * Fixed serial id, so serialized HitInfo objects stay readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 5396874795982504661L;

    @ApiModelProperty("Id of the person.")
    private String personId;
    @ApiModelProperty("Reference id of the person.")
    private String refId;
    @ApiModelProperty("Person name.")
    private String personName;
    /**
     * A single string, not a list; how several zones are packed into it is left to the code that
     * fills it.
     */
    @ApiModelProperty("Allowed zones of the person.")
    private String zones;
    @ApiModelProperty("Scene id of the template used to match.")
    private String sceneId;
    @ApiModelProperty("Hit level.")
    private HitLevel level;
    /**
     * HistoryBasicReportInfo.convert copies this value into its watchListGroup field.
     */
    @ApiModelProperty("Group id of the person.")
    private String category;
    /**
     * Raw score as an int, kept apart from percentageScore; nothing here converts one into the
     * other.
     */
    @ApiModelProperty("Match score.")
    private int score;
    @ApiModelProperty("Match score in percentage.")
    private float percentageScore;
    @ApiModelProperty("Watch list id of the person.")
    private String watchListId;

    public String getPersonId() {
        return personId;
    }

    public HitInfo setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public String getRefId() {
        return refId;
    }

    public HitInfo setRefId(String refId) {
        this.refId = refId;
        return this;
    }

    public String getPersonName() {
        return personName;
    }

    public HitInfo setPersonName(String personName) {
        this.personName = personName;
        return this;
    }

    public String getZones() {
        return zones;
    }

    public HitInfo setZones(String zones) {
        this.zones = zones;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public HitInfo setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public HitLevel getLevel() {
        return level;
    }

    public HitInfo setLevel(HitLevel level) {
        this.level = level;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public HitInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public int getScore() {
        return score;
    }

    public HitInfo setScore(int score) {
        this.score = score;
        return this;
    }

    public float getPercentageScore() {
        return percentageScore;
    }

    /**
     * Returns void, unlike the other setters, so it has to be called as its own statement rather
     * than in a chain.
     */
    public void setPercentageScore(float percentageScore) {
        this.percentageScore = percentageScore;
    }

    public String getWatchListId() {
        return watchListId;
    }

    public HitInfo setWatchListId(String watchListId) {
        this.watchListId = watchListId;
        return this;
    }

    @Override
    public String toString() {
        // Prints neither refId, zones nor percentageScore.
        return "HitInfo [personId=" + personId + ", personName=" + personName + ", sceneId=" + sceneId + ", level="
                + level + ", category=" + category + ", score=" + score + ", watchListId=" + watchListId + "]";
    }
}
