// Stand-in for AMap search (an outside service, not served): answers from its input and the stub.location setting.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * requestInputtipsAsyn answers on the main thread with code 1000 and, when the system property
 * stub.location ("lat,lng,province,city,district,address,cityCode,adCode") is set and the keyword
 * is not empty, one tip: the typed words at that place (district = province + city + district).
 * Otherwise the list is empty.
 */
public class Inputtips {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String setting = System.getProperty("stub.location");
        String[] f = setting == null ? new String[0] : setting.split(",", -1);
        String keyword = query.getKeyword();
        if (f.length >= 8 && keyword != null && !keyword.isEmpty()) {
            LatLonPoint point = new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()));
            tips.add(new Tip(keyword, f[2] + f[3] + f[4], point));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
