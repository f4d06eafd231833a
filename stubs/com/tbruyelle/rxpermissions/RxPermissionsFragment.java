// Stand-in for RxPermissions 0.9 (not served): the headless fragment that receives the platform's answer.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(boolean granted);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();
    private final Map<Integer, String[]> pending = new HashMap<>();
    private int nextCode = 1;

    void request(String[] permissions, Callback callback) {
        int code = nextCode++;
        callbacks.put(code, callback);
        if (isAdded()) {
            requestPermissions(permissions, code);
        } else {
            pending.put(code, permissions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the library's fragment, this one does not call setRetainInstance(true), so a
        // recreated activity gets a new fragment whose empty callback map drops the answer.
        super.onCreate(savedInstanceState);
        for (Map.Entry<Integer, String[]> entry : pending.entrySet()) {
            requestPermissions(entry.getValue(), entry.getKey());
        }
        pending.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = callbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(granted);
    }
}
