/*
 * A notice with text, time and a JSON payload.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class SystemMessage {
    public String content;
    public String createdTime;
    public String customParam;
    /**
     * Builds a new Gson on each call and returns null for a null or empty customParam; malformed
     * JSON makes Gson throw.
     */
    public CustomParams getCustomParams() {
        if (!TextUtils.isEmpty(customParam)){
            Gson gson = new Gson();
            return gson.fromJson(customParam,CustomParams.class);
        }
        return null;
    }


}
