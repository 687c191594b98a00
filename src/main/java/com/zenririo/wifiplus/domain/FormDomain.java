package com.zenririo.wifiplus.domain;

import java.util.HashMap;

/**
 * 网页表单：提交地址和输入项
 */
public class FormDomain extends BaseDomain {

	private String action;
	private HashMap<String, String> paramsMap;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public HashMap<String, String> getParamsMap() {
		return paramsMap;
	}
	public void setParamsMap(HashMap<String, String> paramsMap) {
		this.paramsMap = paramsMap;
	}

	@Override
	public String toString() {
		return "FormDomain [action=" + action + ", paramsMap=" + paramsMap + "]";
	}
}
