// Stand-in for the Instabug SDK's feature-request status change (the SDK is not served).
package com.instabug.featuresrequest.models;

public class StatusChange implements FeatureRequestItem {

    private final int newStatus;
    private final String statusColor;
    private final long date;

    public StatusChange(int newStatus, String statusColor, long date) {
        this.newStatus = newStatus;
        this.statusColor = statusColor;
        this.date = date;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public String getStatusColor() {
        return statusColor;
    }

    @Override
    public long getDate() {
        return date;
    }
}
