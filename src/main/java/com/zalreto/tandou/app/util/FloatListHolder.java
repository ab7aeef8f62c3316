/*
 * Process-wide holder for one list of floats, created lazily by getInstance and readable through
 * peekInstance without creating it. The list is stored and returned by reference, so changes made
 * through any holder of it are seen by all.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Description:  单例，保存一组浮点参数列表
 */
public class FloatListHolder {
    private static final String TAG = FloatListHolder.class.getName();

    private static FloatListHolder instance;

    private ArrayList<Float> floatValues;

    private Context context;
    private FloatListHolder(Context context) {
        // Only the application context is kept, so the context passed on the first call is not
        // retained, and contexts passed on later calls are ignored.
        this.context = context.getApplicationContext();
    }
    public void setFloatValues(ArrayList<Float> values){
        this.floatValues = values;
    }
    public ArrayList<Float> getFloatValues(){
        return floatValues;
    }
    /**
     * 获取单例对象
     * @param context 上下文
     */
    public static FloatListHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatListHolder.class) {
                if (instance == null)
                    instance = new FloatListHolder(context);
            }
        }
        return instance;
    }

    /**
     * 获取单例对象
     * 未初始化返回{@code null}
     */
    public static FloatListHolder peekInstance() {
        return instance;
    }

}
