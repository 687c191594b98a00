package com.zenririo.wifiplus.domain;

/**
 * 版本更新信息，字段名即服务器返回的 JSON 键
 */
public class UpdateAPKDomain extends BaseDomain {

	private String appVersionCode;
	private String updateTitle;
	private String updateContent;
	private String downloadUrl;

	public String getAppVersionCode() {
		return appVersionCode;
	}
	public String getUpdateTitle() {
		return updateTitle;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
}
