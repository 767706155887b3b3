package com.elridor.face;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The enrolled person a model belongs to: ids, name and demographic values keyed by demographic
 * name (what PersonDemographicFilter.demographicName names).
 */
public class FaceModelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String personId;

    /**
     * The name the db source enrolls and deletes the person by.
     */
    private String name;

    private String groupId;

    private Map<String, String> demographics = new HashMap<String, String>();

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Map<String, String> getDemographics() {
        return demographics;
    }

    public void setDemographics(Map<String, String> demographics) {
        this.demographics = demographics;
    }

    @Override
    public String toString() {
        return "FaceModelInfo [personId=" + personId + ", name=" + name + ", groupId=" + groupId + ", demographics=" + demographics + "]";
    }
}
