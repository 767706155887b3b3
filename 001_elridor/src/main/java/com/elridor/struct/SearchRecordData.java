package com.elridor.struct;

import java.util.HashMap;
import java.util.Map;

/**
 * The person a search engine record belongs to, with demographic values keyed by the names of the
 * engine's PersonDemographic list.
 */
public class SearchRecordData {
    private String personId;
    private Map<String, String> demographics = new HashMap<String, String>();

    public String getPersonId() {
        return personId;
    }

    public SearchRecordData setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public Map<String, String> getDemographics() {
        return demographics;
    }

    public SearchRecordData setDemographics(Map<String, String> demographics) {
        this.demographics = demographics;
        return this;
    }
}
