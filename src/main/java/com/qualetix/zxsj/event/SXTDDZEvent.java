/*
 * Value holder pairing a name string with a geocoder RegeocodeResult, both set through the
 * constructor and replaceable through setters.
 */
package com.qualetix.zxsj.event;

import com.amap.api.services.geocoder.RegeocodeResult;

public class SXTDDZEvent {

    RegeocodeResult regeocodeResult;

    String name;
    /**
     * The constructor stores both arguments unchanged, so a null name stays null in the field
     * while getName() still reports it as an empty string.
     */
    public SXTDDZEvent(String name,RegeocodeResult regeocodeResult){
        this.name = name;
        this.regeocodeResult = regeocodeResult;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public RegeocodeResult getRegeocodeResult() {
        return regeocodeResult;
    }

    public void setRegeocodeResult(RegeocodeResult regeocodeResult) {
        this.regeocodeResult = regeocodeResult;
    }
}
