/*
 * Pairs a name with an int picId, both set together by the constructor.
 */
package com.qualetix.zxsj.net.bean;

public class GeRenItem {
    String name;
    int picId;

    public String getName() {
        return null == name ? "" : name;
    }

    public void setName(String name) {
        this.name = null == name ? "" : name;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    /**
     * Stores name without the null check setName applies, but getName still returns "" when it is
     * null.
     */
    public GeRenItem(String name, int picId) {

        this.name = name;
        this.picId = picId;
    }
}
