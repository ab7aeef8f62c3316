/*
 * Computes the great-circle distance in metres between two coordinates given in degrees, using the
 * spherical law of cosines on a 6371 km sphere.
 */
package com.zalreto.tandou.app.util;

/**
 * Description 经纬度距离计算
 */
public class GeoUtils {

    private static final double EARTH_RADIUS = 6371.0;//地球半径（千米）

    private static double rad(double d) {
        return d * (Math.PI / 180.0);
    }

    /**
     * 球面余弦公式计算两点距离（米）
     */
    public static double calculateDistance(double lng1, double lng2, double lat1,
            double lat2) {
        // Arguments are ordered both longitudes, then both latitudes; for example, points one
        // degree of longitude apart on the equator give about 111195 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double sinProduct = Math.sin(radLat1) * Math.sin(radLat2);
        double cosProduct = Math.cos(radLat1) * Math.cos(radLat2);
        //舍入误差可能使参数略大于1
        double s = Math.acos(Math.min(1.0, Math.cos(rad(lng2) - rad(lng1)) * cosProduct + sinProduct));
        s = s * EARTH_RADIUS * 1000.0;//计算出米
        return s;
    }
}
