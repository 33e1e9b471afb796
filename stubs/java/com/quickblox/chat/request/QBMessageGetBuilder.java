// Stand-in for the Quickblox SDK (not served): paging, order and read-marking of a history request.
package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
    private String sortField = "date_sent";
    private boolean descending;
    private boolean markAsRead = true;

    public QBMessageGetBuilder sortDesc(String field) {
        sortField = field;
        descending = true;
        return this;
    }

    public QBMessageGetBuilder sortAsc(String field) {
        sortField = field;
        descending = false;
        return this;
    }

    /** Whether fetching the messages marks them read by the user (true unless set). */
    public QBMessageGetBuilder markAsRead(boolean markAsRead) {
        this.markAsRead = markAsRead;
        return this;
    }

    public String getSortField() {
        return sortField;
    }

    public boolean isDescending() {
        return descending;
    }

    public boolean isMarkAsRead() {
        return markAsRead;
    }
}
