/*
 * Holds the source id, person id and person name of a query, the same three values that
 * LivingPersonInfo.isLiving takes as its arguments. Every setter returns this, so a task can be
 * built in one chained expression.
 */
package com.elridor.struct;

import java.io.Serializable;

public class LivingPersonTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceId;
    /**
     * In isLiving, a person id takes precedence over a person name when both are given, so a name
     * set alongside an id is not compared there.
     */
    private String personId;
    private String personName;

    public String getSourceId() {
        return sourceId;
    }

    public LivingPersonTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String getPersonId() {
        return personId;
    }

    public LivingPersonTask setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public String getPersonName() {
        return personName;
    }

    public LivingPersonTask setPersonName(String personName) {
        this.personName = personName;
        return this;
    }
}
