package com.zenririo.wifiplus.domain;

/**
 * 取回的网页内容及其中的表单
 */
public class ConnHtmlDomain extends BaseDomain {

	private String content;
	private FormDomain formDomain;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public FormDomain getFormDomain() {
		return formDomain;
	}
	public void setFormDomain(FormDomain formDomain) {
		this.formDomain = formDomain;
	}

	@Override
	public String toString() {
		return "ConnHtmlDomain [content=" + content + ", formDomain=" + formDomain + "]";
	}
}
