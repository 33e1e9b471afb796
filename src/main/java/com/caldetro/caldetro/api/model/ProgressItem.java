/*
 * Describes one row of a progress list: text, a validation string, a completion flag, an int image
 * resource and a click listener. All are set through the constructor and can be changed through
 * setters.
 */
package com.caldetro.caldetro.api.model;

import android.view.View;

public class ProgressItem {

    /**
     * The isComplete argument is stored in completed. The fields have package access, so classes
     * in this package can read them without the getters.
     */
    public ProgressItem(String text, String validation, boolean isComplete,int imageResource, View.OnClickListener onClickListener) {
        this.text = text;
        this.validation = validation;
        this.imageResource = imageResource;
        this.onClickListener = onClickListener;
        this.completed = isComplete;
    }

    String text, validation;
    int imageResource;
    View.OnClickListener onClickListener;
    boolean completed;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    /**
     * Returns the listener as stored; it is null if null was passed in.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


}
