package com.zenririo.wifiplus.listener;

public interface PointListener {
}
