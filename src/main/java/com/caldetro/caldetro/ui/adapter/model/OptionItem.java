/*
 * Describes one option entry, built either from a type code, title, count and icon resource, or
 * from a Person with type 0. Each item gets a random id from a UUID's high 64 bits and a click
 * listener. Only count can change after construction.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.view.View;

import com.caldetro.caldetro.api.model.Person;

import java.util.UUID;

public class OptionItem {
  private long id;
    private int type;
    private String title;
    private int count;
    private int iconRes;
    private View.OnClickListener listener;
    private Person person;

    /**
     * Kept private so every instance comes from a constructor that assigns an id.
     */
    private OptionItem(){

    }

    public int getIconRes () {
        return iconRes;
    }

    public long getId () {
        return id;
    }

    public int getCount () {
        return count;
    }

    public View.OnClickListener getListener () {
        return listener;
    }

    public Person getPerson () {
        return person;
    }

    public String getTitle () {
        return title;
    }

    public int getType () {
        return type;
    }

    public OptionItem (int type, String title, int count, int iconRes, View.OnClickListener listener) {
    id = UUID.randomUUID().getMostSignificantBits();
    this.type = type;
        this.title = title;
        this.count = count;
        this.iconRes = iconRes;
        this.listener = listener;
    }

  public OptionItem (Person person, View.OnClickListener listener) {
    this.id = UUID.randomUUID().getMostSignificantBits();
    // Person items are fixed at type 0; title stays null and count and iconRes stay 0.
    this.type = 0;
    this.person = person;
    this.listener = listener;
  }

  public void setCount (int count) {
    this.count = count;
  }
}
