package com.qualetix.zxsj.widget;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Builds a {@link MyOptionsPickerView}: the confirm listener gets the chosen indexes, the change
 * listener every wheel change.
 */
public class MyOptionsPickerBuilder {
    Context context;
    OnOptionsSelectListener selectListener;
    OnOptionsSelectChangeListener changeListener;

    public MyOptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public MyOptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * Kept for the chain: the platform's NumberPicker always shows three rows.
     */
    public MyOptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public MyOptionsPickerView build() {
        return new MyOptionsPickerView(this);
    }
}
