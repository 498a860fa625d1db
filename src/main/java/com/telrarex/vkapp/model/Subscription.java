/*
 * Keeps a subscription's end date and a status string that starts as INVALID. isValid is true only
 * when the status equals "VALID" exactly, case included. Any other string, including null, gives
 * false.
 */
package com.telrarex.vkapp.model;

public class Subscription {
    private static final String INVALID = "INVALID";
    private static final String VALID = "VALID";
    private long endDate;
    private String status = INVALID;

    private String getStatus() {
        return status;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isValid() {
        return VALID.equals(getStatus());
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
