package com.zenririo.wifiplus.net.response;

import com.zenririo.wifiplus.domain.BaseObject;

/**
 * <p>描述: 服务返回包内容的基础业务对象</p>
 */
public class ResponseBase extends BaseObject
{
}
