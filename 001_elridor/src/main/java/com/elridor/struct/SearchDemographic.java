package com.elridor.struct;

/**
 * A filter for the search engine: the demographic name and the value it must match.
 */
public class SearchDemographic {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public SearchDemographic setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public SearchDemographic setValue(String value) {
        this.value = value;
        return this;
    }
}
