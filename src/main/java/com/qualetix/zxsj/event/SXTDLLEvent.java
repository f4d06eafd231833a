/*
 * Holds aid and num as strings; reads and writes through the accessors turn null into an empty
 * string.
 */
package com.qualetix.zxsj.event;

public class SXTDLLEvent {

    String aid;
    String num;
    public SXTDLLEvent(String aid, String num){
        this.aid = aid;
        this.num = num;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public void setAid(String aid) {
        this.aid = aid == null ? "" : aid;
    }

    /**
     * num stays a String with no numeric check, so any text passes through unchanged.
     */
    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num == null ? "" : num;
    }
}
