package com.zenririo.wifiplus.ui.pointwall;

import d.a.a.a.i;

/**
 * 米迪积分墙用户页面
 * 
 */
public class UserActivity extends i {

}
