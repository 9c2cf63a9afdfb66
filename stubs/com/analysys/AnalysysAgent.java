// Stand-in for Analysys's AnalysysAgent (com.analysys, not served here): plain; uploads nothing.
// It keeps the config, upload URL, debug mode, page-view blacklist, alias and the page views the app
// records (pageView calls only; no automatic tracking), all readable by a test.
package com.analysys;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalysysAgent {
    /** One recorded page view. */
    public static final class PageView {
        public final String pageName;
        public final Map<String, Object> properties;

        PageView(String pageName, Map<String, Object> properties) {
            this.pageName = pageName;
            this.properties = properties;
        }
    }

    private static AnalysysConfig config;
    private static String uploadURL, alias;
    private static int debugMode;
    private static List<String> pageViewBlackList = Collections.emptyList();
    private static final List<PageView> PAGE_VIEWS = Collections.synchronizedList(new ArrayList<>());

    private AnalysysAgent() {
    }

    public static void init(Context context, AnalysysConfig c) { config = c; }
    public static void setUploadURL(Context context, String url) { uploadURL = url; }
    public static void setDebugMode(Context context, int mode) { debugMode = mode; }

    public static void setPageViewBlackListByPages(List<String> pages) {
        pageViewBlackList = pages == null ? Collections.emptyList() : new ArrayList<>(pages);
    }

    public static void alias(Context context, String aliasId) { alias = aliasId; }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (properties != null) copy.putAll(properties);
        PAGE_VIEWS.add(new PageView(pageName, copy));
    }

    // Test hooks.
    public static AnalysysConfig getConfig() { return config; }
    public static String getUploadURL() { return uploadURL; }
    public static int getDebugMode() { return debugMode; }
    public static List<String> getPageViewBlackList() { return pageViewBlackList; }
    public static String getAlias() { return alias; }
    /** The recorded page views, oldest first (live list; a test may clear it). */
    public static List<PageView> getPageViews() { return PAGE_VIEWS; }
}
