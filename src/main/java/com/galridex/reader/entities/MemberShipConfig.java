/*
 * Holds membership settings as three mutable fields: an id, a free-form status string and an
 * enabled flag. status is null and enabled is false until they are set.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * The organisation's membership settings; status "active" while the membership subscription runs.
 */
public class MemberShipConfig implements Serializable {
    private String id;
    private String status;
    private boolean enabled;

    public MemberShipConfig() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
