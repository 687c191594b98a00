package com.zenririo.wifiplus.ui.pointwall;

/**
 * 积分墙的类型
 * 
 */
public enum PointWallType {

	/** 有米 */
	YOUMI,
	/** 万普 */
	WANPU,
	/** 点乐 */
	DIANLE,
	/** 力美 */
	LIMEI,
	/** 得米 */
	DOM,
	/** 趣米 */
	QUMI,
	/** 米迪 */
	MIDI,
	/** 盈告 */
	YINGGAO

}
