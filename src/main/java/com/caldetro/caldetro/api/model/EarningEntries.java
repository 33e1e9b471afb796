/*
 * Groups a list of EarningEntry items under one description string. The constructor and
 * setEarningEntryList store the given list reference. The no-arg constructor leaves both fields
 * null until they are set.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class EarningEntries {
    private String description;
    private List<EarningEntry> earningEntryList;

    public EarningEntries(String description, List<EarningEntry> earningEntryList) {
        this.description = description;
        this.earningEntryList = earningEntryList;
    }

    public String getDescription() {
        return description;
    }

    public List<EarningEntry> getEarningEntryList() {
        return earningEntryList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEarningEntryList(List<EarningEntry> earningEntryList) {
        this.earningEntryList = earningEntryList;
    }

    public EarningEntries() {
    }
}
