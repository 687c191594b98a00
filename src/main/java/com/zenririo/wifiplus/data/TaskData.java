/*
 * Keeps the task list in a static field. Setting a new list starts image downloads through
 * DownLoadImageService for every task whose detail type is "5" and whose image URL is non-empty.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.service.DownLoadImageService;
import com.zenririo.wifiplus.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class TaskData extends BaseData {

    private static List<TaskDomain> allTaskList = new ArrayList<TaskDomain>();

    public static List<TaskDomain> getAllTaskList() {
        return allTaskList;
    }

    public static void setAllTaskList(List<TaskDomain> _allTaskList) {
        // The caller's list is stored as given, and getAllTaskList returns that same object.
        allTaskList = _allTaskList;

        if (AppUtils2.isListNotEmpty(allTaskList)) {

            // 下载图片:
            for (TaskDomain taskDomain : allTaskList) {

                String iDetailType = taskDomain.getIDetailType();
                String vcImgUrl = taskDomain.getVcImgUrl();
                // Tasks of any other detail type are skipped, even when they carry an image URL.
                if ("5".equals(iDetailType)) {

                    downloadImage(vcImgUrl);
                }
            }

        }

    }

    private static void downloadImage(String imgUrl) {

        if (AppUtils2.isNotEmpty(imgUrl)) {
            // Each URL goes to the shared service instance, and repeated URLs are not filtered out
            // here.
            DownLoadImageService.getInstance().startDownload(imgUrl);
        }
    }
}
