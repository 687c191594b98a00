// Stand-in for Alipay's PayTask: answers unpaid (resultStatus 6001, cancelled by the user).
// Only a test's own call to answerWith may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
	private static String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	public static void answerWith(String result) {
		answer = result;
	}

	public String pay(String orderInfo) {
		return answer;
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
