/*
 * A single wheel shows each option's String.valueOf text. The library can link three wheels, but
 * here a() always passes 0 as the second and third index.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel of options;
 * a() reports the chosen option's index to the OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        listener = builder.listener;
    }

    public void setPicker(List<?> options) {
        wheels.removeAllViews();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(options.get(i));
        wheel = names.length == 0 ? null : addWheel(0, names.length - 1, names, null);
    }

    public void a() {
        if (listener != null && wheel != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, root);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
