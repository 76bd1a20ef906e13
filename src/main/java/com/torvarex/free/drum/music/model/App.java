/*
 * Plain holder for another app's listing: package name, title, icon URL, link, and two flags that
 * default to false until set. Each field has a getter and a setter, and values are stored without
 * checks.
 */
package com.torvarex.free.drum.music.model;

public class App {
    private String packageApp;
    private String title;
    private String urlIcon;
    private String url;
    private boolean useInBanner;
    private boolean goDirect;

    public String getPackageApp() {
        return packageApp;
    }

    public void setPackageApp(String packageApp) {
        this.packageApp = packageApp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUseInBanner() {
        return useInBanner;
    }

    public void setUseInBanner(boolean useInBanner) {
        this.useInBanner = useInBanner;
    }

    public boolean isGoDirect() {
        return goDirect;
    }

    public void setGoDirect(boolean goDirect) {
        this.goDirect = goDirect;
    }
}
