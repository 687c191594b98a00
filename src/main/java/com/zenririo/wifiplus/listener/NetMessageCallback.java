package com.zenririo.wifiplus.listener;

import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;

public interface NetMessageCallback {
	void onMessage(boolean isSuccess, OperateCode opCode, ThreadMessage msg);
}
