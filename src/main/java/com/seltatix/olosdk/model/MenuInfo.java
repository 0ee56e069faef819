/*
 * Parses menu details from JSON, gathering its images into a map from group name to URL.
 */
package com.seltatix.olosdk.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuInfo {
    public String code;
    public String disclaimer;
    public String name;
    public Map<String, String> images;

    public MenuInfo(JSONObject json) throws JSONException {
        code = json.getString("code");
        disclaimer = json.getString("disclaimer");
        name = json.getString("name");
        // Created before the check, so images is empty, never null, when the key is missing or
        // JSON null.
        images = new HashMap<>();
        if (!json.isNull("images")) {
            JSONArray arr = json.getJSONArray("images");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject imageData = arr.getJSONObject(i);
                String groupName = imageData.getString("groupname");
                String url = imageData.getString("url");
                // A repeated group name overwrites the earlier URL, so the later entry wins.
                images.put(groupName, url);
            }
        }
    }
}
