/*
 * Keeps download ids in one static list shared by the whole process. getDownloadIdlist returns a
 * fresh copy, so callers can change it without touching the stored ids, and it returns an empty
 * list when none were added.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class DownloadIdData extends BaseData{
    private static List<Long> downloadIdlist=new ArrayList<Long>();
    public static List<Long> getDownloadIdlist(){
        List<Long> templist=new ArrayList<Long>();
        if (AppUtils2.isListNotEmpty(downloadIdlist)) {
            for (Long long1 : downloadIdlist) {
                templist.add(long1);
            }
            return templist;
        }
        return templist;

    }
    public static void addDownloadId(Long long1){
        downloadIdlist.add(long1);
    }




}
