/*
 * Empty interface with no methods, implemented by NotificationCache.
 */
package com.caldetro.caldetro.data.contract;

public interface NotificationStore {
}
