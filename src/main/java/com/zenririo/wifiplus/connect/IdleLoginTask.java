/*
 * Completes both steps at once with no error: it clears the error messages, sets netExecuted and
 * cardDone directly, and ignores every response.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;

/**
 * 空闲任务
 * 
 */
public final class IdleLoginTask extends WifiConnectStrategy {

	@Override
	public void executeConnectNet() {
		this.netErrorMsg = "";
		this.netExecuted = true;
	}

	@Override
	public void executeGetCard() {
		this.cardErrorMsg = "";
		this.cardDone = true;
	}

	@Override
	public void handleResponse(OperateCode code, ThreadMessage threadMessage) {
		// Idle Task do nothing!
	}
}
