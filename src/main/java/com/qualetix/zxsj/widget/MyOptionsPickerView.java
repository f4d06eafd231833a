/*
 * Builds the whole picker in code in the constructor: a button bar above a row of three
 * equal-width NumberPicker wheels, in a full-width dialog pinned to the bottom. The listeners come
 * from the builder and stay fixed for the view's life. setNPicker loads the items;
 * setSelectOptions should follow it, because setValue is held to each wheel's current range. show
 * and dismiss wrap the dialog.
 */
package com.qualetix.zxsj.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Up to three independent wheels (the platform's NumberPicker) in a dialog at the bottom of the
 * screen. "确定" reports the chosen indexes and closes; every wheel change is reported to the
 * change listener. An empty or missing list shows an empty wheel (index 0).
 */
public class MyOptionsPickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final Dialog dialog;
    /**
     * The callbacks always read all three wheels, so a hidden third wheel still reports its value,
     * which is 0 after null items.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];

    MyOptionsPickerView(MyOptionsPickerBuilder builder) {
        selectListener = builder.selectListener;
        changeListener = builder.changeListener;
        dialog = new Dialog(builder.context);
        // Removing the title leaves only the button bar and the wheels in the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setBackgroundColor(Color.TRANSPARENT);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectListener is called without a null check, so the builder must be given one.
                // Indexes are reported first, then the dialog closes.
                selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), confirm);
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width spacer with weight 1 takes the free space and pushes 确定 to the right edge.
        bar.addView(new View(builder.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) {
                    // Any single wheel's change reports the current indexes of all three wheels,
                    // not only the one that moved.
                    changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // the wheel is only scrolled.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(onChange);
            // Each wheel starts with one empty item, so getValue and setValue work before
            // setNPicker is called.
            setItems(wheels[i], null);
            // Width 0 with weight 1 splits the row equally among the visible wheels.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width at the bottom of the screen, as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the three wheels' items; the third list may be null to leave that wheel out.
     */
    public void setNPicker(List<String> options1Items, List<String> options2Items, List<String> options3Items) {
        setItems(wheels[0], options1Items);
        setItems(wheels[1], options2Items);
        setItems(wheels[2], options3Items);
        // Only null hides the third wheel; an empty list shows it as one blank item.
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Each value is held within its wheel's 0 to item-count-minus-one range, so call this
        // after setNPicker.
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private static void setItems(NumberPicker wheel, List<String> items) {
        // Two items ["A","B"] give a range of 0..1; null or empty gives one "" item and a range of
        // 0..0.
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // The old names are cleared first, as the picker checks them against the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Without wrapping, the list stops at both ends and out-of-range values are held at an end
        // instead of wrapping round.
        wheel.setWrapSelectorWheel(false);
    }
}
