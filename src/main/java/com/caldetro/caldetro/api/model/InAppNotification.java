/*
 * Holds one notification message with an id, a description and an action label plus a URL. It only
 * stores these values and has no logic.
 */
package com.caldetro.caldetro.api.model;

public class InAppNotification {

    /**
     * A boxed Long, so the id can be null, for example after the no-argument constructor.
     */
    private Long id;

    private String description;

    private String actionText;

    private String actionUrl;

    public InAppNotification(Long id, String description, String actionText, String actionUrl) {
        this.id = id;
        this.description = description;
        this.actionText = actionText;
        this.actionUrl = actionUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Leaves every field null until the setters are called.
     */
    public InAppNotification(){

    }
}
