/*
 * Holds one node of a captured view tree. Each node keeps the view's identifying strings, JSON
 * attributes and properties, two visibility flags and two sets of bounds. It also keeps an
 * optional screenshot as a bitmap and as a URI, plus links to its parent and children. It is a
 * plain data holder: addChild does not set the child's parent and setParent does not add to the
 * parent's children, so linking both ways takes both calls.
 */
package com.instabug.bug.screenshot.viewhierarchy;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class ViewHierarchyNode {

    private String className;
    private String resourceName;
    private String contentDescription;
    private JSONObject attributes;
    private JSONObject properties;
    private boolean visible;
    private boolean fullyVisible;
    /**
     * The bitmap and screenshotUri are set independently; neither setter touches the other.
     */
    private Bitmap screenshot;
    private Uri screenshotUri;

    private Rect globalBounds;
    private Rect bounds;
    private ViewHierarchyNode parent;
    /**
     * Starts empty and is never reassigned, so getChildren never returns null; it returns this
     * live list, and changes made through it show up in the node.
     */
    private ArrayList<ViewHierarchyNode> children = new ArrayList<>();
    private View view;
    /**
     * Defaults to 1 for a node whose depth is never set; nothing here derives it from the parent.
     */
    private int depth = 1;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public ViewHierarchyNode getParent() {
        return parent;
    }

    public void setParent(ViewHierarchyNode parent) {
        this.parent = parent;
    }

    public ArrayList<ViewHierarchyNode> getChildren() {
        return children;
    }

    public void addChild(ViewHierarchyNode child) {
        children.add(child);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFullyVisible() {
        return fullyVisible;
    }

    public void setFullyVisible(boolean fullyVisible) {
        this.fullyVisible = fullyVisible;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    /**
     * Drops only the bitmap reference; screenshotUri stays set, so the image location remains
     * available after the bitmap is cleared.
     */
    public void clearScreenshot() {
        screenshot = null;
    }

    public Uri getScreenshotUri() {
        return screenshotUri;
    }

    public void setScreenshotUri(Uri screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public Rect getGlobalBounds() {
        return globalBounds;
    }

    public void setGlobalBounds(Rect globalBounds) {
        this.globalBounds = globalBounds;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

}
