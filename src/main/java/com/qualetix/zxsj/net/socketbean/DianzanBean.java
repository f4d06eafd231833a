/*
 * Builds a socket message that starts with type "system" and an empty body, carrying an id and a
 * system type chosen by the caller; the body has no accessors.
 */
package com.qualetix.zxsj.net.socketbean;

public class DianzanBean {

    String type;
    String body;
    String system_id;
    String system_type;

    /**
     * The arguments are stored as given, so a null here stays null in the field, even though the
     * getters report it as "".
     */
    public DianzanBean(String system_id, String system_type) {
        this.type = "system";
        this.body = "";
        this.system_id = system_id;
        this.system_type = system_type;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getSystem_id() {
        return system_id == null ? "" : system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id == null ? "" : system_id;
    }

    public String getSystem_type() {
        return system_type == null ? "" : system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type == null ? "" : system_type;
    }
}
