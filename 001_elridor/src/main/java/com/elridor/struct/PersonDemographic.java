/*
 * Holds one demographic field's settings as a chainable bean: its name, an int maximum length and
 * a DemographicFilterType. The setters only store values and return this, with no checks.
 */
package com.elridor.struct;

public class PersonDemographic {
    private String name;
    private int maxLength;
    private DemographicFilterType type;

    public String getName() {
        return name;
    }

    public PersonDemographic setName(String name) {
        this.name = name;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public PersonDemographic setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public DemographicFilterType getType() {
        return type;
    }

    public PersonDemographic setType(DemographicFilterType type) {
        this.type = type;
        return this;
    }
}
