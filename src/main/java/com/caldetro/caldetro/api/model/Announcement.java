/*
 * Pairs an announcement's id, text and click handler, and keeps the ids of dismissed announcements
 * as a JSON list of numbers in the default SharedPreferences. Only that id list is persisted;
 * titles, descriptions and listeners live only in memory.
 */
package com.caldetro.caldetro.api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Announcement {

    private String title, description;
    private Long id;
    private View.OnClickListener onClickListener;

    public Announcement(Long id, String title, String description, View.OnClickListener onClickListener) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.onClickListener = onClickListener;
    }


    // SHARED PREFERENCES

    private static String DISABLED_ANNOUNCEMENTS_KEY = "DISABLED_ANNOUNCEMENTS_KEY";

    /**
     * Reads the stored JSON and parses it into a List of Long through a TypeToken; when nothing
     * was ever saved the default empty string is parsed, for which Gson returns null, so the
     * caller must handle a null list.
     */
    public static List<Long> getDisabledAnnouncements(Context context) {
        String disabledAnnouncementsString = PreferenceManager.getDefaultSharedPreferences(context).getString(DISABLED_ANNOUNCEMENTS_KEY, "");
        Gson gson = new Gson();
        return gson.fromJson(disabledAnnouncementsString, new TypeToken<List<Long>>() {
        }.getType());
    }

    /**
     * Overwrites the whole stored list with the given one, so adding one id means passing the
     * earlier list with that id appended; apply() writes to disk asynchronously.
     */
    public static void updateDisabledAnnouncements(Context context, List<Long> newDisabledAnnouncements) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(DISABLED_ANNOUNCEMENTS_KEY, gson.toJson(newDisabledAnnouncements));
        editor.apply();
    }


    // GETTERS

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getTitle() {
        return title;
    }


    // SETTERS

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
