/*
 * Holds the full set of nearby Wi-Fi points and a derived display list in static fields.
 * getNearbyWifiData rebuilds the display list from the full set. It gives each point a distance in
 * metres from a centre, then sorts nearest first with NearbyInfoComparator, which relies on those
 * distance strings having been set.
 */
package com.zenririo.wifiplus.data;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.WifiPointInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 存放WifiPointInfo数据
 */

public class WifiPointInfoData extends BaseData {

    // 附近的wifi所有数据
    private static ArrayList<WifiPointInfo> nearbyWifiInfoAllList;
    // 附近显示的WiFi
    private static List<WifiPointInfo> nearbyWifiList = new ArrayList<WifiPointInfo>();

    public static ArrayList<WifiPointInfo> getNearbyWifiInfoAllList() {
        return nearbyWifiInfoAllList;
    }

    public static void setNearbyWifiInfoAllList(ArrayList<WifiPointInfo> nearbyWifiInfoAllList) {
        WifiPointInfoData.nearbyWifiInfoAllList = nearbyWifiInfoAllList;
    }

    public static List<WifiPointInfo> getNearbyWifiList() {
        return nearbyWifiList;
    }

    public static void setNearbyWifiList(List<WifiPointInfo> nearbyWifiList) {
        WifiPointInfoData.nearbyWifiList = nearbyWifiList;
    }

    private static int allRowCount;

    public static int getAllRowCount() {
        return allRowCount;
    }

    public static void setAllRowCount(int allRowCount) {
        WifiPointInfoData.allRowCount = allRowCount;
    }

    /**
     * 填充附近的Wifi数据
     *
     * @param mCenter 中心点
     */
    public static List<WifiPointInfo> getNearbyWifiData(LatLng mCenter) {
        // The display list is emptied and refilled in place, so callers holding a returned list
        // see it change on the next call.
        nearbyWifiList.clear();
        if (AppUtils2.isListNotEmpty(nearbyWifiInfoAllList)) {
            for (WifiPointInfo tempWifiPointInfo : nearbyWifiInfoAllList) {
                String latStr = tempWifiPointInfo.getLat();
                String lngStr = tempWifiPointInfo.getLng();
                // Points lacking a coordinate are dropped. A non-numeric coordinate throws
                // NumberFormatException out of the method.
                if (AppUtils2.isEmpty(latStr) || AppUtils2.isEmpty(lngStr)) {
                    continue;
                }
                double lat = Double.parseDouble(tempWifiPointInfo.getLat());
                double lng = Double.parseDouble(tempWifiPointInfo.getLng());
                LatLng mcenter = new LatLng(lat, lng);
                // 展示给定两点之间的距离，单位米
                int distance = (int) DistanceUtil.getDistance(mCenter, mcenter);
                tempWifiPointInfo.setDistance(distance + "");
                nearbyWifiList.add(tempWifiPointInfo);

            }
            if (AppUtils2.isListNotEmpty(nearbyWifiList)) {
                Collections.sort(nearbyWifiList, new NearbyInfoComparator());
            }
            fillLogTag(new WifiPointInfoData());
            debugLog("将两点之间的距离进行排序后,共有" + nearbyWifiList.size() + "条数据");

            return nearbyWifiList;
        }
        return nearbyWifiList;
    }

    // 将两点之间的距离进行排序
    public static class NearbyInfoComparator implements Comparator<WifiPointInfo> {

        @Override
        public int compare(WifiPointInfo lhs, WifiPointInfo rhs) {
            return getSort(lhs, rhs);
        }

        public int getSort(WifiPointInfo lhs, WifiPointInfo rhs) {
            int lhsDistance = Integer.parseInt(lhs.getDistance());
            int rhsDistance = Integer.parseInt(rhs.getDistance());
            // Sorts in ascending order: distances 120 and 45 give 75, so the 45-metre point sorts
            // first. Both distance strings must hold integers.
            return lhsDistance - rhsDistance;
        }

    }

}
