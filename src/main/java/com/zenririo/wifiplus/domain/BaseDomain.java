package com.zenririo.wifiplus.domain;

/**
 * Common base for the domain beans; declares nothing itself.
 */
public class BaseDomain extends BaseObject {

}
