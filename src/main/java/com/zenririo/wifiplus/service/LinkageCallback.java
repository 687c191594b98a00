/*
 * Schedules the next linkage-record sync when a reply arrives. The delay is 30 seconds after a
 * failed reply, 5 seconds after a success while a record remains and the message reports success,
 * and 60 seconds otherwise. It replaces the pending message 1 on LinkageRecordService's Handler.
 * It ignores other operation codes and does nothing while that Handler is null.
 */
package com.zenririo.wifiplus.service;

import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.NetMessageCallback;
import com.zenririo.wifiplus.net.OperateCode;

final class LinkageCallback implements NetMessageCallback {
	@Override
	public final void onMessage(boolean isSuccess, OperateCode opCode,
			ThreadMessage msg) {
		// 备用延时时间
		int delayMillis = 60 * 1000;
		if (opCode == OperateCode.i_sync_linkagerecord_path && msg != null) {
			if (!isSuccess) {
				// 如果返回结果不成功
				delayMillis = 30 * 1000;
			} else {
				// 如果返回结果成功了
				boolean hasLinkageRecord = LinkageRecordData
						.getOneLinkageRecord() != null;
				if (hasLinkageRecord && msg.isReceviceIsSucces()) {
					delayMillis = 5000;
				}
			}
			// 安排下次同步请求
			if (LinkageRecordService.handler != null) {
				LinkageRecordService.logStatus("收到回馈,并在" + (delayMillis / 1000)
						+ "发送下次请求");
				LinkageRecordService.handler.removeMessages(1);
				LinkageRecordService.handler.sendEmptyMessageDelayed(1,
						delayMillis);
			}
		}
	}
}
