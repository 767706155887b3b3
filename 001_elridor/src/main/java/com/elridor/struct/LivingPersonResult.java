/*
 * Groups the LivingPersonInfo matches found for one task id.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivingPersonResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskId;
    /**
     * Starts as an empty list, so getResult returns a list and not null unless setResult(null) is
     * called. The setter replaces the list by reference, and the getter hands out the live list.
     */
    private List<LivingPersonInfo> result = new ArrayList<>();

    public String getTaskId() {
        return taskId;
    }

    public LivingPersonResult setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public List<LivingPersonInfo> getResult() {
        return result;
    }

    public LivingPersonResult setResult(List<LivingPersonInfo> result) {
        this.result = result;
        return this;
    }
}
