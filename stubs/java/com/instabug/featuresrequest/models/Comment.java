// Stand-in for the Instabug SDK's feature-request comment (the SDK is not served), kept on
// the device.
package com.instabug.featuresrequest.models;

public class Comment implements FeatureRequestItem {

    private final String authorName;
    private final String details;
    private final long date;
    private final boolean adminComment;
    private final String avatarUrl;
    private String avatarPath;
    private boolean expanded;

    public Comment(String authorName, String details, long date, boolean adminComment, String avatarUrl) {
        this.authorName = authorName;
        this.details = details;
        this.date = date;
        this.adminComment = adminComment;
        this.avatarUrl = avatarUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public long getDate() {
        return date;
    }

    public boolean isAdminComment() {
        return adminComment;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
