/*
 * Shows toasts through one static Toast, built once from the application context and then reused
 * with new text and duration.
 */
package com.zalreto.tandou.app.util.device;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg,int time) {
        if(toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, time);
        } else{
            toast.setText(msg);
            toast.setDuration(time);
        }
        toast.show();

    }

}
