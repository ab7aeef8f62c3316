/*
 * Provides the two string helpers the request signer uses: UTF-8 URL encoding of parameter values,
 * and a lowercase hexadecimal MD5 of the assembled string. Both return "" for null or empty input.
 */
package com.zalreto.tandou.app.util.request;

import android.util.Log;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.apache.commons.lang3.StringUtils;

public class SignUtils extends StringUtils {
    /**
     * UTF-8 URL 编码
     *
     * @param str 待编码字符串
     * @return 编码结果，为空或出错时返回空串
     */
    public static String urlEncode(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        // UTF-8编码
        try {
            // URLEncoder does form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Log.e("编码字符串出错，原因：", e.toString());
            return "";
        }
    }

    /**
     * MD5摘要
     *
     * @param byteStr 需要计算摘要的内容
     * @return 小写十六进制摘要，为空时返回空串
     */
    public static String md5(String byteStr) throws Exception {
        if(byteStr == null || "".equals(byteStr)){
            return "";
        }
        StringBuffer buffer = new StringBuffer("");
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(byteStr.getBytes());
        byte[] temp = md5.digest();
        for (int i = 0; i < temp.length; i++) {
            // Digest bytes are signed, so negative values are shifted into 0–255, and values below
            // 16 get a leading zero. For example, byte -1 gives "ff" and byte 10 gives "0a", which
            // keeps the digest at 32 characters.
            int c = temp[i];
            if (c < 0) {
                c += 256;
            }
            if (c < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(c));
        }
        return buffer.toString();
    }
}
