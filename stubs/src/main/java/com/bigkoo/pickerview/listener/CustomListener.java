package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's CustomListener (not served): gets the picker's own layout to bind its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
