package com.zenririo.wifiplus.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenririo.wifiplus.net.OperateCode;

/**
 * 远程服务调用的时候request与response的传输对象
 */
public class ThreadMessage extends BaseDomain implements Parcelable{

	/**
	 * The numbered int, long, boolean, String, float and double slots hold call values; nothing in
	 * this class ties a slot to a kind of request.
	 */
	private String callbackMethodName;
	private int intData1;
	private int intData2;
	private int intData3;
	private long longData1;
	private long longData2;
	private long longData3;
	private boolean booleanData1;
	private boolean booleanData2;
	private boolean booleanData3;
	/**
	 * String slots start as "" so the getters only have to cover a later null from a setter or a
	 * Parcel.
	 */
	private String stringData1 = "";
	private String stringData2 = "";
	private String stringData3 = "";
	private float floatData1;
	private float floatData2;
	private float floatData3;
	private double doubleData1;
	private double doubleData2;
	private double doubleData3;
	private OperateCode operateCode;
	private int errorCode;
	private boolean receviceIsSucces;
	private String receviceMessage;
	//服务器返回的json数据
	private String receviceJsonContent;
	private String receviceIJetCode;
	//捕获到异常的异常类名
	private String errorExceptionClassName;
	//下一个要处理的消息
	private ThreadMessage nextProcessThreadMessage;
	
	
	public String getErrorExceptionClassName() {
		return errorExceptionClassName;
	}
	public void setErrorExceptionClassName(String errorExceptionClassName) {
		this.errorExceptionClassName = errorExceptionClassName;
	}
	public String getReceviceIJetCode() {
		return receviceIJetCode;
	}
	public void setReceviceIJetCode(String receviceIJetCode) {
		this.receviceIJetCode = receviceIJetCode;
	}
	/**
	 * This is not written to the Parcel, so a message rebuilt by CREATOR always has this null.
	 */
	public ThreadMessage getNextProcessThreadMessage() {
		return nextProcessThreadMessage;
	}
	public void setNextProcessThreadMessage(ThreadMessage nextProcessThreadMessage) {
		this.nextProcessThreadMessage = nextProcessThreadMessage;
	}
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public OperateCode getOperateCode() {
		return operateCode;
	}
	

	public void setOperateCode(OperateCode operateCode) {
		this.operateCode = operateCode;
	}
	/**
	 * Leaves callbackMethodName null; that null is written to and read back from the Parcel as is.
	 */
	public static ThreadMessage createThreadMessage(OperateCode operateCode){
		ThreadMessage msg = new ThreadMessage();
		msg.setCallbackMethodName(null);
		msg.operateCode=operateCode;
		return msg;
	}
	public static ThreadMessage createThreadMessage(String callbackMethodName,OperateCode operateCode){
		ThreadMessage msg = new ThreadMessage();
		msg.setCallbackMethodName(callbackMethodName);
		msg.operateCode=operateCode;
		return msg;
	}
	/**
	 * Package-private: code outside this package gets instances only from createThreadMessage or
	 * CREATOR.
	 */
	ThreadMessage() {
		super();
	}
	/**
	 * Android finds this field by the name CREATOR when unparceling, so it must keep that name.
	 */
	public static Parcelable.Creator<ThreadMessage> CREATOR = new Parcelable.Creator<ThreadMessage>() {
		

        // Reads must follow writeToParcel field for field, in the same order and with the same
        // types; one mismatch shifts every later value.
        public ThreadMessage createFromParcel(Parcel in) {
        	ThreadMessage normal = new ThreadMessage();
        	normal.setCallbackMethodName(in.readString());
        	normal.setIntData1(in.readInt());
        	normal.setIntData2(in.readInt());
        	normal.setIntData3(in.readInt());
        	normal.setLongData1(in.readLong());
        	normal.setLongData2(in.readLong());
        	normal.setLongData3(in.readLong());
        	// Booleans travel as int 1 or 0; any other int reads back as false.
        	normal.setBooleanData1(in.readInt()==1);
        	normal.setBooleanData2(in.readInt()==1);
        	normal.setBooleanData3(in.readInt()==1);
        	normal.setStringData1(in.readString());
        	normal.setStringData2(in.readString());
        	normal.setStringData3(in.readString());
        	normal.setFloatData1(in.readFloat());
        	normal.setFloatData2(in.readFloat());
        	normal.setFloatData3(in.readFloat());
        	normal.setDoubleData1(in.readDouble());
        	normal.setDoubleData2(in.readDouble());
        	normal.setDoubleData3(in.readDouble());
        	// operateCode travels as its resource id and is rebuilt through OperateCode.fromResId.
        	normal.setOperateCode(OperateCode.fromResId(in.readInt()));
        	normal.setErrorCode(in.readInt());
        	normal.setReceviceIsSucces(in.readInt()==1);
        	normal.setReceviceMessage(in.readString());
        	normal.setReceviceJsonContent(in.readString());
        	normal.setReceviceIJetCode(in.readString());
        	normal.setErrorExceptionClassName(in.readString());
        	return normal;
        }
     

        public ThreadMessage[] newArray(int size) {
            return new ThreadMessage[size];
        }
    };
	
	/**
	 * 0 means the Parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is not used. The field order here is the wire format mirrored in
	 * createFromParcel; put any new field at the same position in both.
	 */
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(callbackMethodName);
		arg0.writeInt(intData1);
		arg0.writeInt(intData2);
		arg0.writeInt(intData3);
		arg0.writeLong(longData1);
		arg0.writeLong(longData2);
		arg0.writeLong(longData3);
		arg0.writeInt(booleanData1==true?1:0);
		arg0.writeInt(booleanData2==true?1:0);
		arg0.writeInt(booleanData3==true?1:0);
		arg0.writeString(stringData1);
		arg0.writeString(stringData2);
		arg0.writeString(stringData3);
		arg0.writeFloat(floatData1);
		arg0.writeFloat(floatData2);
		arg0.writeFloat(floatData3);
		arg0.writeDouble(doubleData1);
		arg0.writeDouble(doubleData2);
		arg0.writeDouble(doubleData3);
		// operateCode must be set before writing; a null here throws NullPointerException.
		arg0.writeInt(operateCode.getResId());
		arg0.writeInt(errorCode);
		arg0.writeInt(receviceIsSucces==true?1:0);
		arg0.writeString(receviceMessage);
		arg0.writeString(receviceJsonContent);
		arg0.writeString(receviceIJetCode);
		arg0.writeString(errorExceptionClassName);
	}

	public String getCallbackMethodName() {
		return callbackMethodName;
	}

	public void setCallbackMethodName(String callbackMethodName) {
		this.callbackMethodName = callbackMethodName;
	}

	/**
	 * A null slot is replaced by "" and kept, so this getter never returns null.
	 */
	public String getStringData1() {
		if(stringData1==null)
			stringData1="";
		return stringData1;
	}

	public void setStringData1(String stringData1) {
		this.stringData1 = stringData1;
	}

	public String getStringData2() {
		if(stringData2==null)
			stringData2="";
		return stringData2;
	}

	public void setStringData2(String stringData2) {
		// Only this String setter maps null to ""; the other two store null and rely on their
		// getters.
		this.stringData2 = stringData2==null?"":stringData2;
	}

	public String getStringData3() {
		if(stringData3==null)
			stringData3="";
		return stringData3;
	}

	public void setStringData3(String stringData3) {
		this.stringData3 = stringData3;
	}

	public int getIntData1() {
		return intData1;
	}

	public void setIntData1(int intData1) {
		this.intData1 = intData1;
	}

	public int getIntData2() {
		return intData2;
	}

	public void setIntData2(int intData2) {
		this.intData2 = intData2;
	}

	public int getIntData3() {
		return intData3;
	}

	public void setIntData3(int intData3) {
		this.intData3 = intData3;
	}

	public boolean isBooleanData1() {
		return booleanData1;
	}

	public void setBooleanData1(boolean booleanData1) {
		this.booleanData1 = booleanData1;
	}

	public boolean isBooleanData2() {
		return booleanData2;
	}

	public void setBooleanData2(boolean booleanData2) {
		this.booleanData2 = booleanData2;
	}

	public boolean isBooleanData3() {
		return booleanData3;
	}

	public void setBooleanData3(boolean booleanData3) {
		this.booleanData3 = booleanData3;
	}

	public float getFloatData1() {
		return floatData1;
	}

	public void setFloatData1(float floatData1) {
		this.floatData1 = floatData1;
	}

	public float getFloatData2() {
		return floatData2;
	}

	public void setFloatData2(float floatData2) {
		this.floatData2 = floatData2;
	}

	public float getFloatData3() {
		return floatData3;
	}

	public void setFloatData3(float floatData3) {
		this.floatData3 = floatData3;
	}

	public double getDoubleData1() {
		return doubleData1;
	}

	public void setDoubleData1(double doubleData1) {
		this.doubleData1 = doubleData1;
	}

	public double getDoubleData2() {
		return doubleData2;
	}

	public void setDoubleData2(double doubleData2) {
		this.doubleData2 = doubleData2;
	}

	public double getDoubleData3() {
		return doubleData3;
	}

	public void setDoubleData3(double doubleData3) {
		this.doubleData3 = doubleData3;
	}

	public boolean isReceviceIsSucces() {
		return receviceIsSucces;
	}

	public void setReceviceIsSucces(boolean receviceIsSucces) {
		this.receviceIsSucces = receviceIsSucces;
	}

	public String getReceviceMessage() {
		return receviceMessage;
	}

	public void setReceviceMessage(String receviceMessage) {
		this.receviceMessage = receviceMessage;
	}

	public String getReceviceJsonContent() {
		return receviceJsonContent;
	}

	public void setReceviceJsonContent(String receviceJsonContent) {
		this.receviceJsonContent = receviceJsonContent;
	}

	public long getLongData1() {
		if(0L==longData1) {
			longData1=0L;
		}
		return longData1;
	}

	public void setLongData1(long longData1) {
		this.longData1 = longData1;
	}

	public long getLongData2() {
		if(0L==longData2) {
			longData2=0L;
		}
		return longData2;
	}

	public void setLongData2(long longData2) {
		this.longData2 = longData2;
	}

	public long getLongData3() {
		if(0L==longData3) {
			longData3=0L;
		}
		return longData3;
	}

	public void setLongData3(long longData3) {
		this.longData3 = longData3;
	}

	/**
	 * receviceIJetCode, errorExceptionClassName and the next message are left out of this text.
	 */
	@Override
	public String toString() {
		return "ThreadMessage [callbackMethodName=" + callbackMethodName
				+ ", intData1=" + intData1 + ", intData2=" + intData2
				+ ", intData3=" + intData3 + ", longData1=" + longData1
				+ ", longData2=" + longData2 + ", longData3=" + longData3
				+ ", booleanData1=" + booleanData1 + ", booleanData2="
				+ booleanData2 + ", booleanData3=" + booleanData3
				+ ", stringData1=" + stringData1 + ", stringData2="
				+ stringData2 + ", stringData3=" + stringData3 + ", floatData1="
				+ floatData1 + ", floatData2=" + floatData2 + ", floatData3="
				+ floatData3 + ", doubleData1=" + doubleData1 + ", doubleData2="
				+ doubleData2 + ", doubleData3=" + doubleData3
				+ ", operateCode=" + operateCode + ", errorCode=" + errorCode
				+ ", receviceIsSucces=" + receviceIsSucces
				+ ", receviceMessage=" + receviceMessage
				+ ", receviceJsonContent=" + receviceJsonContent + "]";
	}
	
}
