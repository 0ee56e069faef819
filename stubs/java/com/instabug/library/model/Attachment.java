// Stand-in for the Instabug SDK's bug attachment (the SDK is not served): a screenshot or a
// video of a bug, kept on the device.
package com.instabug.library.model;

public class Attachment {

    public enum Type {
        EXTRA_IMAGE,
        EXTRA_VIDEO
    }

    private final long id;
    private final String name;
    private final Type type;
    private String localPath;
    private boolean videoEncoded;

    public Attachment(long id, String name, String localPath, Type type) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isVideoEncoded() {
        return videoEncoded;
    }

    public void setVideoEncoded(boolean videoEncoded) {
        this.videoEncoded = videoEncoded;
    }
}
