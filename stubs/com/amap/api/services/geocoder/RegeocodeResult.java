// Stand-in for AMap search (an outside service, not served): answers from its input and the stub.location setting.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private RegeocodeQuery query;
    private RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
