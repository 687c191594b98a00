/*
 * Holds the backing list for the list adapters that extend it and supplies count, item lookup and
 * position-based ids, leaving getView to each subclass.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础列表适配器
 * 
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * 列表数据
	 */
	private List<T> items;

	/**
	 * 构造
	 */
	public BaseListAdapter(List<T> items) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (null != items) {
			this.items = items;
		} else {
			this.items = new ArrayList<T>();
		}
	}
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so ids are not stable across list changes.
		return position;
	}

	/**
	 * 设置Items
	 */
	public final void setItems(List<T> items) {
		// The caller's list is kept as the same reference, and the view is redrawn at once.
		this.items = items;
		notifyDataSetChanged();
	}

	public final T getItemAt(int position) {
		return items.get(position);
	}

}
