/*
 * Runs the card-fetch stage. It presets the card-failure message and calls executeGetCard,
 * ignoring any exception it throws. Unless cardDone is set, it waits up to 30 seconds on cardLock,
 * then posts MSG_GET_CARD_COMPLETED unless the strategy was stopped.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;

final class GetCardTask implements Runnable {
	@SuppressWarnings("javadoc")
	GetCardTask(WifiConnectStrategy strategyContext) {
		strategy = strategyContext;
	}

	private final WifiConnectStrategy strategy;

	@Override
	public final void run() {
		strategy.setCardErrorMsg(AppUtils2.getString(R.string.txt_get_card_fail));
		// Reset so that notifyCardDone from this run, not a stale flag, is what skips the wait.
		strategy.cardDone = false;
		try {
			strategy.executeGetCard();
		} catch (Exception e) {
		}
		if (!strategy.stopped) {
			strategy.debug("isExecuteGetCardMsg = " + strategy.cardDone);
			synchronized (strategy.cardLock) {
				if (!strategy.cardDone) {
					try {
						strategy.cardLock.wait(30 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
			if (!strategy.stopped) {
				strategy.handler.sendEmptyMessage(WifiConnectStrategy.MSG_GET_CARD_COMPLETED);
			}
		}
	}
}
