/*
 * String helpers for grouping the digits of a numeric string with commas and for checking an
 * 11-digit phone number pattern.
 */
package com.zalreto.tandou.app.util;

import android.text.TextUtils;

public class StringUtils2 {
    public static String addThousandsSeparator(String s) {
        // Works on the reversed string so that groups of three are counted from the last digit;
        // the input "0" is returned unchanged.
        String baseNum = new StringBuilder(s).reverse().toString();
        if (!baseNum.equals("0")) {
            String appendNum = "";
            //每进行3位数添加一次“，”，最后一次不添加
            for (int i = 0; i < baseNum.length(); i++) {
                // When the length is a multiple of three the final chunk is empty, which leaves a
                // trailing comma (for example "654,321,") that the endsWith step removes.
                if (i * 3 + 3 > baseNum.length()) {
                    appendNum += baseNum.substring(i * 3, baseNum.length());
                    break;
                }
                appendNum += baseNum.substring(i * 3, i * 3 + 3) + ",";
            }
            //去除多余的“，”
            if (appendNum.endsWith(",")) {
                appendNum = appendNum.substring(0, appendNum.length() - 1);
            }
            //反转后去掉最后一个“，”并返回最终结果
            String result = new StringBuilder(appendNum).reverse().toString();
            return result.substring(0, result.lastIndexOf(",")) + result.substring(result.lastIndexOf(",") + 1, result.length());
        } else {
            return baseNum;
        }
    }

    public static boolean isValidPhone(String str){
        // Null or empty input is rejected first. The regex must then match the whole string: a 1,
        // one digit from 3 to 9, and nine more digits.
        if (TextUtils.isEmpty(str)){
            return  false;
        }else{
            //接下来判断是否符合手机号的书写格式
            return str.matches("[1][3456789]\\d{9}");
        }
    }
}
