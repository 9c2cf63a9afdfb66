// Stand-in for Analysys's AnalysysConfig (com.analysys, not served here): plain; holds the settings.
package com.analysys;

public class AnalysysConfig {
    private String appKey, channel;
    private boolean autoProfile, autoInstallation, allowTimeCheck, autoHeatMap;
    private boolean autoTrackPageView, autoTrackFragmentPageView, autoTrackClick;
    private long maxDiffTimeInterval;

    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppKey() { return appKey; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getChannel() { return channel; }
    public void setAutoProfile(boolean v) { autoProfile = v; }
    public boolean isAutoProfile() { return autoProfile; }
    public void setAutoInstallation(boolean v) { autoInstallation = v; }
    public boolean isAutoInstallation() { return autoInstallation; }
    public void setAllowTimeCheck(boolean v) { allowTimeCheck = v; }
    public boolean isAllowTimeCheck() { return allowTimeCheck; }
    public void setMaxDiffTimeInterval(long v) { maxDiffTimeInterval = v; }
    public long getMaxDiffTimeInterval() { return maxDiffTimeInterval; }
    public void setAutoHeatMap(boolean v) { autoHeatMap = v; }
    public boolean isAutoHeatMap() { return autoHeatMap; }
    /**
     * Every flag here is only stored: the AnalysysAgent stub records page views only through its
     * pageView calls, so nothing is tracked automatically whatever is set, whereas the real SDK
     * starts automatic page-view, fragment and click tracking when these are true.
     */
    public void setAutoTrackPageView(boolean v) { autoTrackPageView = v; }
    public boolean isAutoTrackPageView() { return autoTrackPageView; }
    public void setAutoTrackFragmentPageView(boolean v) { autoTrackFragmentPageView = v; }
    public boolean isAutoTrackFragmentPageView() { return autoTrackFragmentPageView; }
    public void setAutoTrackClick(boolean v) { autoTrackClick = v; }
    public boolean isAutoTrackClick() { return autoTrackClick; }
}
