/*
 * Prebuilt message whose constructor fixes the type and system-type pair listed below; only the
 * type has accessors, and they turn null into an empty string.
 */
package com.qualetix.zxsj.net.socketbean;

public class PinglunListBean {

    /**
     * type : systemlist
     * system_type : comment
     */

    String type;
    String system_type;

    public PinglunListBean() {
        this.type = "systemlist";
        this.system_type = "comment";
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }
}
