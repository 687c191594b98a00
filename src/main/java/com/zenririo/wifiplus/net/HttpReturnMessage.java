/*
 * Carries the outcome of one HTTP call: the response body, any exception, a success flag and the
 * ThreadMessage that started the call. HttpTask fills it and HttpService.dispatchResult reads it.
 * The parcel layout is the string, then an exception header, then an int flag, and CREATOR has to
 * read back in that same order.
 */
package com.zenririo.wifiplus.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenririo.wifiplus.domain.ThreadMessage;

public class HttpReturnMessage implements Parcelable {

	public static final Parcelable.Creator<HttpReturnMessage> CREATOR = new HttpReturnMessageCreator(null);

	private String resultContent;
	private Exception resultException;
	private ThreadMessage threadMessage;

	/**
	 * There is no getter, so this flag surfaces only through writeToParcel and toString.
	 */
	private boolean success = false;


	public final ThreadMessage getThreadMessage() {
		return threadMessage;
	}

	public final void setThreadMessage(ThreadMessage threadMessage) {
		this.threadMessage = threadMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resultContent);
		// The exception header is always written, with no exception when none is present.
		// threadMessage is never written.
		if (null != resultException) {
			dest.writeException(resultException);
		} else {
			dest.writeNoException();
		}
		// Parcel has no boolean writer used here, so the flag travels as 1 for true and 0 for
		// false.
		dest.writeInt(success == true ? 1 : 0);
	}

	/**
	 * 获得返回是内容
	 */
	public final String getResultContent() {
		return resultContent;
	}

	/**
	 * 设置返回内容
	 */
	public final void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	/**
	 * 获得异常
	 */
	public final Exception getResultException() {
		return resultException;
	}

	/**
	 * 设置异常
	 */
	public final void setResultException(Exception resultException) {
		this.resultException = resultException;
	}

	/**
	 * 设置消息发送是否成功
	 */
	public final void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "HttpReturnMessage [resultContent=" + resultContent + ", resultException="
				+ resultException + ", isSuccess=" + success + "]";
	}

}
