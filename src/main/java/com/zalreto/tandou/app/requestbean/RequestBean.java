/*
 * Holds a request's string metadata fields next to a typed list, with Lombok's @Data supplying
 * accessors and toString. equals and hashCode are written out by hand over the same fourteen
 * fields, in the same order. equals checks every field through its getter and treats two nulls as
 * a match. hashCode folds each field in with multiplier 59. Two beans that compare equal therefore
 * always hash alike.
 */
package com.zalreto.tandou.app.requestbean;

import java.util.List;

import lombok.Data;

@Data
public class RequestBean<T> {

    private String v;

    private String u;

    /**
     * 签名
     */
    private String sign;

    private String appVersion;

    private String appType;

    /**
     * 手机标识
     */
    private String phoneImei;

    private String phoneType;

    private String userId;

    private String ditchName;

    private String osVersion;

    private String timestamp;

    private String phoneModel;

    private String r;

    /**
     * The list takes part in equals and hashCode through List.equals and List.hashCode, so element
     * order counts and an empty list never matches a null one.
     */
    private List<T> attrList;

    /**
     * Returning true for any RequestBean lets a subclass override this to refuse equality with
     * plain beans, and equals consults it on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof RequestBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RequestBean)) {
            return false;
        }
        RequestBean<?> other = (RequestBean<?>) o;
        // The question goes to the other object, not this one, so a subclass that narrows canEqual
        // is refused from either side and equals stays symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Every field check below has the same shape: null matches only null, otherwise
        // String.equals decides, and the first mismatch returns false without looking at later
        // fields.
        if (getV() == null ? other.getV() != null : !getV().equals(other.getV())) {
            return false;
        }
        if (getU() == null ? other.getU() != null : !getU().equals(other.getU())) {
            return false;
        }
        if (getSign() == null ? other.getSign() != null : !getSign().equals(other.getSign())) {
            return false;
        }
        if (getAppVersion() == null ? other.getAppVersion() != null : !getAppVersion().equals(other.getAppVersion())) {
            return false;
        }
        if (getAppType() == null ? other.getAppType() != null : !getAppType().equals(other.getAppType())) {
            return false;
        }
        if (getPhoneImei() == null ? other.getPhoneImei() != null : !getPhoneImei().equals(other.getPhoneImei())) {
            return false;
        }
        if (getPhoneType() == null ? other.getPhoneType() != null : !getPhoneType().equals(other.getPhoneType())) {
            return false;
        }
        if (getUserId() == null ? other.getUserId() != null : !getUserId().equals(other.getUserId())) {
            return false;
        }
        if (getDitchName() == null ? other.getDitchName() != null : !getDitchName().equals(other.getDitchName())) {
            return false;
        }
        if (getOsVersion() == null ? other.getOsVersion() != null : !getOsVersion().equals(other.getOsVersion())) {
            return false;
        }
        if (getTimestamp() == null ? other.getTimestamp() != null : !getTimestamp().equals(other.getTimestamp())) {
            return false;
        }
        if (getPhoneModel() == null ? other.getPhoneModel() != null : !getPhoneModel().equals(other.getPhoneModel())) {
            return false;
        }
        if (getR() == null ? other.getR() != null : !getR().equals(other.getR())) {
            return false;
        }
        // The list is compared last, and its result is returned directly instead of falling
        // through to a final true.
        return getAttrList() == null ? other.getAttrList() == null : getAttrList().equals(other.getAttrList());
    }

    @Override
    public int hashCode() {
        // Starting at 1 and multiplying by 59 before adding each field mixes field order into the
        // hash. For example, with v = "a" (hash 97), the first step gives 1 * 59 + 97 = 156. Later
        // steps overflow int and wrap silently, which stays consistent for equal beans.
        int result = 1;
        result = result * 59 + (getV() == null ? 0 : getV().hashCode());
        result = result * 59 + (getU() == null ? 0 : getU().hashCode());
        result = result * 59 + (getSign() == null ? 0 : getSign().hashCode());
        result = result * 59 + (getAppVersion() == null ? 0 : getAppVersion().hashCode());
        result = result * 59 + (getAppType() == null ? 0 : getAppType().hashCode());
        result = result * 59 + (getPhoneImei() == null ? 0 : getPhoneImei().hashCode());
        result = result * 59 + (getPhoneType() == null ? 0 : getPhoneType().hashCode());
        result = result * 59 + (getUserId() == null ? 0 : getUserId().hashCode());
        result = result * 59 + (getDitchName() == null ? 0 : getDitchName().hashCode());
        result = result * 59 + (getOsVersion() == null ? 0 : getOsVersion().hashCode());
        result = result * 59 + (getTimestamp() == null ? 0 : getTimestamp().hashCode());
        result = result * 59 + (getPhoneModel() == null ? 0 : getPhoneModel().hashCode());
        result = result * 59 + (getR() == null ? 0 : getR().hashCode());
        result = result * 59 + (getAttrList() == null ? 0 : getAttrList().hashCode());
        return result;
    }

}
