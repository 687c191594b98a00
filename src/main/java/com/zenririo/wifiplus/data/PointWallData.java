/*
 * Holds a list of PointWallDomain given by callers. getPointlist returns a new ArrayList copy,
 * which is empty when nothing has been set, so callers can change the result without touching the
 * stored list.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.PointWallDomain;
import com.zenririo.wifiplus.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class PointWallData extends BaseData {

    private static List<PointWallDomain> pointlist = null;

    public static List<PointWallDomain> getPointlist() {
        List<PointWallDomain> item = new ArrayList<PointWallDomain>();
        if (AppUtils2.isListNotEmpty(pointlist)) {
            for (PointWallDomain domain : pointlist) {
                item.add(domain);
            }
        }
        return item;
    }

    public static void setPointlist(List<PointWallDomain> _pointlist) {

        // The reference is stored, not copied, so later changes to the caller's list appear in
        // later getPointlist results.
        pointlist = _pointlist;
    }
}
