package com.beltarix.sikomliving.data.models;

import com.beltarix.sikomliving.utils.Utility;

import java.io.Serializable;

/**
 * One change of one entity property, broadcast in the "changes" list. Built from a Property it is
 * a snapshot of the name, value and updating flag at construction, so a change made before
 * setValue carries the old value.
 */
public class EntityChange implements Serializable {

    private String propertyName;
    private String value;
    private boolean isUpdating;
    private String feedbackValue = Utility.FEEDBACK_NONE;
    private String error;
    private String id;
    private String oldValue;

    public EntityChange(Property property) {
        this(property.getName(), property.getValue(), property.isUpdating());
    }

    public EntityChange(String propertyName, String value, boolean isUpdating) {
        this.propertyName = propertyName;
        this.value = value;
        this.isUpdating = isUpdating;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isUpdating() {
        return this.isUpdating;
    }

    /**
     * "success" or "failure" once a write is answered, otherwise Utility.FEEDBACK_NONE. Never
     * null, since receivers switch on it.
     */
    public String getFeedbackValue() {
        return this.feedbackValue;
    }

    public void setFeedbackValue(String feedbackValue) {
        this.feedbackValue = feedbackValue == null ? Utility.FEEDBACK_NONE : feedbackValue;
    }

    /**
     * Null when there is no error.
     */
    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The write sequence number of the property, to tell a newer write from this one.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The value before an optimistic write, restored on timeout.
     */
    public String getOldValue() {
        return this.oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

}
