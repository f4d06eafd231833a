package com.qualetix.zxsj.net.bean;

/**
 * A video handed to the video detail screen as JSON: cover, page link, name and file URL.
 */
public class SPXQBean {

    private String vfengmian;
    private String vLink;
    private String vName;
    private String vUrl;

    public String getVfengmian() {
        return vfengmian;
    }

    public void setVfengmian(String vfengmian) {
        this.vfengmian = vfengmian;
    }

    public String getvLink() {
        return vLink;
    }

    public void setvLink(String vLink) {
        this.vLink = vLink;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }
}
