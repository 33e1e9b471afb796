/*
 * Empty interface with no methods, implemented by RecentItemCache.
 */
package com.caldetro.caldetro.data.contract;

public interface RecentItemStore {
}
