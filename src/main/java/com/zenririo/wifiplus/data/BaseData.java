/*
 * Empty base type that the static data holders extend to inherit BaseObject.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.BaseObject;

public class BaseData extends BaseObject {

}
