/*
 * Holds one city ranking result: a list of ranked users, two percentage values, the user's own
 * rank and a nested UserRankInfo, compared by value. equals checks all five fields in declaration
 * order, and two null references count as equal. hashCode folds the same fields with multiplier
 * 59, so equal objects hash alike. toString prints the fields in that order.
 */
package com.zalreto.tandou.app.resultbean.rank;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import java.util.List;

public class CityRankInfo {
    //排名列表
    private List<UserBean> cityRank;
    //百分比
    private double percentPopularity;
    /**
     * A primitive double like percentPopularity, so it reads 0.0 when never set, while rank and
     * userCount read null.
     */
    private double percentEmpiric;
    //用户排名
    private Integer rank;
    //用户发布的单子
    private UserRankInfo userCount;

    public List<UserBean> getCityRank() {
        return cityRank;
    }

    public void setCityRank(List<UserBean> cityRank) {
        this.cityRank = cityRank;
    }

    public double getPercentPopularity() {
        return percentPopularity;
    }

    public void setPercentPopularity(double percentPopularity) {
        this.percentPopularity = percentPopularity;
    }

    public double getPercentEmpiric() {
        return percentEmpiric;
    }

    public void setPercentEmpiric(double percentEmpiric) {
        this.percentEmpiric = percentEmpiric;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public UserRankInfo getUserCount() {
        return userCount;
    }

    public void setUserCount(UserRankInfo userCount) {
        this.userCount = userCount;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject plain
     * CityRankInfo makes equality fail both ways and stay symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof CityRankInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CityRankInfo)) {
            return false;
        }
        CityRankInfo other = (CityRankInfo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        List<UserBean> thisCityRank = getCityRank();
        List<UserBean> otherCityRank = other.getCityRank();
        // Null on both sides is equal and null on one side is unequal; otherwise List.equals
        // compares element by element in order, so the same users in another order are unequal.
        if (thisCityRank == null ? otherCityRank != null : !thisCityRank.equals(otherCityRank)) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // agrees with the doubleToLongBits hashing below.
        if (Double.compare(getPercentPopularity(), other.getPercentPopularity()) != 0) {
            return false;
        }
        if (Double.compare(getPercentEmpiric(), other.getPercentEmpiric()) != 0) {
            return false;
        }
        Integer thisRank = getRank();
        Integer otherRank = other.getRank();
        if (thisRank == null ? otherRank != null : !thisRank.equals(otherRank)) {
            return false;
        }
        UserRankInfo thisUserCount = getUserCount();
        UserRankInfo otherUserCount = other.getUserCount();
        return thisUserCount == null ? otherUserCount == null : thisUserCount.equals(otherUserCount);
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds that field's hash, with 0 for
        // null; overflow wraps silently. With every field null or 0.0 the steps give 59, 3481,
        // 205379, 12117361 and finally 714924299.
        final int prime = 59;
        int result = 1;
        List<UserBean> thisCityRank = getCityRank();
        result = result * prime + (thisCityRank == null ? 0 : thisCityRank.hashCode());
        long popularityBits = Double.doubleToLongBits(getPercentPopularity());
        // XOR of the upper and lower 32 bits folds the 64-bit pattern into an int, the same scheme
        // Double.hashCode uses.
        result = result * prime + (int) (popularityBits ^ (popularityBits >>> 32));
        long empiricBits = Double.doubleToLongBits(getPercentEmpiric());
        result = result * prime + (int) (empiricBits ^ (empiricBits >>> 32));
        Integer thisRank = getRank();
        result = result * prime + (thisRank == null ? 0 : thisRank.hashCode());
        UserRankInfo thisUserCount = getUserCount();
        result = result * prime + (thisUserCount == null ? 0 : thisUserCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CityRankInfo(cityRank=" + getCityRank() + ", percentPopularity=" + getPercentPopularity()
                + ", percentEmpiric=" + getPercentEmpiric() + ", rank=" + getRank() + ", userCount=" + getUserCount()
                + ")";
    }
}
