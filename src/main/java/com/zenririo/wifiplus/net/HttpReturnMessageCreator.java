/*
 * Rebuilds an HttpReturnMessage from a Parcel, reading the content string, an exception header and
 * a success int in that order, which must match the writing order.
 */
package com.zenririo.wifiplus.net;

import android.os.Parcel;
import android.os.Parcelable;

final class HttpReturnMessageCreator implements Parcelable.Creator {

    final HttpReturnMessage message;

    HttpReturnMessageCreator(HttpReturnMessage message) {
        this.message = message;
    }

    private static HttpReturnMessage readFromParcel(Parcel in) {
        HttpReturnMessage message = new HttpReturnMessage();
        String content = in.readString();
        message.setResultContent(content);
        try {
            // readException throws any exception recorded in the parcel; it is kept on the message
            // rather than aborting the read.
            in.readException();
        } catch (Exception e) {
            e.printStackTrace();
            message.setResultException(e);
        }
        boolean success = in.readInt() == 1 ? true : false;
        message.setSuccess(success);
        return message;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HttpReturnMessage[size];
    }
}
