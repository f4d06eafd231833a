// Stand-in for AMap search (an outside service, not served): answers from its input and the stub.location setting.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * getFromLocationAsyn answers on the main thread with the address of the system property
 * stub.location ("lat,lng,province,city,district,address,cityCode,adCode", the place the search
 * screen's tips come from) and code 1000. Without the setting the address is empty and the code
 * is 1900.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String setting = System.getProperty("stub.location");
        final String[] f = setting == null ? new String[0] : setting.split(",", -1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (f.length < 8) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress("", "", "", "")), 1900);
                } else {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(f[2], f[3], f[4], f[5])), 1000);
                }
            }
        });
    }
}
