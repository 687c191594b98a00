package com.zenririo.wifiplus.domain;

/**
 * 页面里 <!--cmcccs|action|code|msg1|msg2--> 注释解析出的错误信息
 */
public class CMCCErrorDomain extends BaseDomain {

	private String source;
	private String sourceError;
	private String msg;
	private String code;
	private int errorCode = -1; // -1 until a code is parsed, as the parsers use it
	private String action;

	public void setSource(String source) {
		this.source = source;
	}
	public String getSourceError() {
		return sourceError;
	}
	public void setSourceError(String sourceError) {
		this.sourceError = sourceError;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "CMCCErrorDomain [action=" + action + ", code=" + code + ", errorCode=" + errorCode + ", msg=" + msg
				+ ", sourceError=" + sourceError + "]";
	}
}
