package com.zenririo.wifiplus.listener;

public interface MainMenu {
	enum MenuItem {
		provider, wifi, find, activity
	}
}
