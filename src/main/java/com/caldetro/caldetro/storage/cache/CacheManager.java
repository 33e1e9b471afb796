package com.caldetro.caldetro.storage.cache;

import android.content.Context;

import com.caldetro.caldetro.data.DatabaseHelper;

/**
 * Makes sure the local cache database exists and is at the current version (tables created or
 * upgraded) before a screen reads its caches.
 */
public class CacheManager {

    public CacheManager(Context context) {
        new DatabaseHelper(context).getWritableDatabase().close();
    }
}
