/*
 * Carries two strings, aid and finalType; the getters and setters turn null into an empty string.
 */
package com.qualetix.zxsj.event;

public class SXTDGZEvent {

    String aid;
    String finalType;
    /**
     * Unlike the setters, the constructor keeps null as given, so the fields may hold null; read
     * them through the getters.
     */
    public SXTDGZEvent(String aid,String finalType){
        this.aid = aid;
        this.finalType = finalType;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public void setAid(String aid) {
        this.aid = aid == null ? "" : aid;
    }

    public String getFinalType() {
        return finalType == null ? "" : finalType;
    }

    public void setFinalType(String finalType) {
        this.finalType = finalType == null ? "" : finalType;
    }
}
