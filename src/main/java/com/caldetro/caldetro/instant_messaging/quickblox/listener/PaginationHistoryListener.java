/*
 * Callback interface with one method, downloadMore, whose behaviour is defined entirely by
 * implementers.
 */
package com.caldetro.caldetro.instant_messaging.quickblox.listener;

public interface PaginationHistoryListener{
    void downloadMore();
}
