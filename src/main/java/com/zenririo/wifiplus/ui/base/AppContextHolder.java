/*
 * Base activity that every screen in the app builds on. onCreate sets a no-title window with the
 * soft keyboard hidden and inflates a shared frame holding a title bar and a content area. It then
 * calls the subclass hooks initViews, initData and initListeners in that order, and onResume calls
 * refreshData each time the screen comes to the front. A static reference to the last created or
 * resumed activity, plus static progress and alert dialogs, are shared by all screens, so the
 * static toast and dismiss helpers work without an instance. Subclass layouts go into the content
 * area through the overridden setContentView.
 */
package com.zenririo.wifiplus.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.listener.MainMenu;
import com.zenririo.wifiplus.view.TitleBar;

/**
 * Activity最父类，处理Activity常用函数，常用组件控制
 * 
 */
public abstract class AppContextHolder extends FragmentActivity {
	
	/**
	 * Set in both onCreate and onResume, so it points at whichever screen last came to the front;
	 * the toast, progress and dialog builders use it as their Context instead of this.
	 */
	public static AppContextHolder currentActivity;

	/**
	 * 主菜单当前选项
	 */
	public static MainMenu.MenuItem currentKind = MainMenu.MenuItem.wifi;
	
	/**
	 * ProgressDialog
	 */
	protected static ProgressDialog progressDialog;
	
	/**
	 * True only between onResume and onPause.
	 */
	protected boolean resumed;
	
	/**
	 * Dialog
	 */
	public static AlertDialog alertDialog;
	
	/**
	 * 抬头
	 */
	protected TitleBar titleBar;
	
	/**
	 * 点击是否处于活跃状态
	 */
	public volatile boolean touchDown;
	
	public static boolean enabledFlag = false; // 使能标识字段
	
	/**
	 * 内容布局
	 */
	protected LinearLayout contentLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//默认隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		currentActivity = this;

        // Goes through super so the overridden setContentView below, which inflates into
        // contentLayout, is bypassed while contentLayout is still null; the no-title request must
        // come before this call because Android requires window features before content is added.
        super.setContentView(R.layout.base_activity);
		
		//查找控件
		titleBar = (TitleBar)this.findViewById(R.id.titlebar);
		// Stays hidden until a subclass calls setTitleBarButton or setTitleBarButtonById; its left
		// button finishes this activity.
		titleBar.setVisibility(View.GONE);
		titleBar.setLeftBtnOnclick(new FinishOnClickListener(this));
		// Looked up before the init hooks run, so setContentView calls made from them have a
		// parent to inflate into.
		contentLayout = (LinearLayout) findViewById(R.id.content);
		//初始化
		initViews();
		initData();
		initListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		resumed = true;
		// Runs on every resume, including the first one right after onCreate has run the init
		// hooks.
		refreshData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	/**
	 * 实例化界面上控件
	 */
	protected abstract void initViews();
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * 初始化组件监听事件
	 */
	protected abstract void initListeners();
	
	/**
	 * 刷新界面
	 */
	protected abstract void refreshData();

	/**
	 * 显示带id的Toast
	 * 
	 * @param msgId
	 */
	public final void showToastById(final int msgId) {
		showToast(getString(msgId));
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public static void showToast(final String msg) {

		// Null or empty messages show nothing; the toast is attached to currentActivity, not to
		// the caller.
		if (AppUtils2.isNotEmpty(msg)) {
			Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 显示进度条
	 * 
	 * @param msgId
	 */
	public final void showProgress(final int msgId) {
		final String msg = this.getString(msgId);
		
		// At most one progress dialog exists at a time, so an earlier one, possibly opened by
		// another screen, is closed first.
		dismissProgressDialog();
		// Indeterminate with an empty title; the key listener closes it when Back is pressed.
		progressDialog = ProgressDialog.show(currentActivity, "", msg, true);
		progressDialog.setOnKeyListener(new DismissOnKeyListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The shared dialog is dismissed and cleared only if it is still showing; a hidden one
		// stays referenced.
		if(progressDialog!=null) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
	

	/**
	 * 取得进度条
	 * 
	 * @return
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * 显示操作提示Dialog
	 * 
	 * @param msgId
	 * @param buttonId
	 * @param ql
	 */
	public final void showConfirmDialogById(final int msgId, final int buttonId,
			final DialogInterface.OnClickListener ql) {
		final String message = getString(msgId);
		final String buttonText = getString(buttonId);
		showConfirmDialog(message, buttonText, ql);
		
	}
	
	/**
	 * 弹出消息框
	 * 
	 * @param message
	 * @param buttonText
	 * @param ql
	 */
	public final void showConfirmDialog(final String message, final String buttonText,
	      DialogInterface.OnClickListener ql) {
		
		// Replaces any alert opened by this or another screen, keeping at most one in alertDialog.
		dismissAlertDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		// Not cancelable, so the user must press one of the two buttons; a null listener is
		// replaced by one that only dismisses.
		builder.setCancelable(false);
		if (ql == null) {
			ql = new DismissOnClickListener(this);
		}
		final DialogInterface.OnClickListener cancelListener = new DialogDismissListener(this);
		builder.setPositiveButton(buttonText, ql);
		builder.setNegativeButton(R.string.cancel, cancelListener);
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * This dialog is not stored in alertDialog, so dismissAlertDialog cannot close it; confirm
	 * enqueues the url and cancel leaves closing to the dialog's own button handling.
	 */
	public final void showDownloadPrompt(final String appName, final String url) {
		final String message = String.format(this.getResources().getString(R.string.download_prompt), appName);

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle("下载提示")
                .setMessage(message).setPositiveButton("确定",
                new DownloadOnClickListener(this, url)).setNegativeButton("取消", new CancelOnClickListener(this))
                .create().show();
	}
	
	/**
	 * 销毁操作提示框
	 */
	public static void dismissAlertDialog() {
		// Any exception from dismiss is swallowed, and in that case the field keeps its old value.
		try {
			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 销毁进度框
	 */
	public static void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 设置抬头按钮及内容
	 * 
	 * @param buttonType
	 * @param buttonText
	 */
	public final void setTitleBarButton(final TitleBar.ButtonType buttonType, final String buttonText) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleAndButtons(buttonType, buttonText);
	}
	
	/**
	 * 获取使能标识
	 * @return
	 */
	public static boolean isEnabledFlag() {
		// Static, so the flag is shared by every screen for the life of the process.
		return enabledFlag;
	}

	/**
	 * 设置使能标识
	 * @param enabledFlag
	 */
	public static void setEnabledFlag(boolean enabledFlag) {
		AppContextHolder.enabledFlag = enabledFlag;
	}

	/**
	 * 设置抬头按钮及内容
	 * 
	 * @param buttonType
	 * @param textId
	 */
	public final void setTitleBarButtonById(final TitleBar.ButtonType buttonType, final int textId) {
		setTitleBarButton(buttonType, getString(textId));
	}
	
	/** (non-Javadoc)
	 * @see Activity#setContentView(int)
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Fills the content area under the title bar instead of replacing the whole window, so the
		// shared frame stays in place.
		DialogHelper.inflateLayout(layoutResID, contentLayout);
	}

	/**
	 * 按键时关闭正在显示的进度框
	 * 
	 * @return
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Any key, not only Back, closes a showing progress dialog before normal key handling
		// runs.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				dismissProgressDialog();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		final int action = event.getAction();
		
		// Other actions, such as move or cancel, leave touchDown unchanged.
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown = true;
		} else if (action == MotionEvent.ACTION_UP) {
			touchDown = false;
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	/** (non-Javadoc)
	 * @see Activity#finish()
	 */
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * 短日志记录母函数
	 * 
	 * @param str
	 */
	public void logDebug(final String str) {
		// Tagged with the concrete subclass name, so each log line shows which screen wrote it.
		LogUtil.debug(this.getClass().getSimpleName(), str);
	}
}
