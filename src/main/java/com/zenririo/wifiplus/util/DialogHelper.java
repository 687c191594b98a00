/*
 * Builds and tracks the app's dialogs, plus small UI helpers. The static dialog field holds a
 * single ViewDialog. showUpdateDialog and showKnowDialog each dismiss the previous one before
 * building a new one from a layout and storing it, and dismissDialog clears it. showConfirmDialog
 * dismisses that tracked dialog before showing a plain AlertDialog, which is not stored. Alongside
 * sit a cached LayoutInflater, soft-keyboard hiding and a 500 ms rapid-click guard.
 */
package com.zenririo.wifiplus.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.UpdateAPKDomain;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.view.ViewDialog;

public final class DialogHelper extends BaseObject {
	/**
	 * Created lazily from the application context by getInflater and reused; inflating with a null
	 * root returns a view without parent layout params.
	 */
	private static LayoutInflater inflater;
	static String helpUrl = "http://help.example/android/how-to-use.html";
	static String introUrl = "http://help.example/android/intro.html";

	public static View inflateLayout(int resId) {
		LayoutInflater inflater = getInflater();
		return inflater.inflate(resId, null);
	}

	private static LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(BaseApp.appContext);
		}
		return inflater;
	}

	public static View inflateLayout(int resId, ViewGroup root) {
		LayoutInflater inflater = getInflater();
		return inflater.inflate(resId, root);
	}

	/**
	 * 隐藏软键盘
	 *
	 * @param mView
	 */
	public static void hideSoftInput(View mView) {
		InputMethodManager inputMethodManager = (InputMethodManager) mView
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method manager reports active; the view's window token selects
		// the window.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(),
					0);
		}
	}

	/**
	 * 更新按钮的默认监听
	 */
	private static View.OnClickListener defaultListener = new DialogDismissListener();
	/**
	 * The single tracked dialog shared by the show methods and dismissDialog; showing a new one
	 * replaces it.
	 */
	static ViewDialog dialog;

	/**
	 * 创建更新dialog
	 */
	public static ViewDialog showUpdateDialog(UpdateAPKDomain d,
			String updateApp, View.OnClickListener listener) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		// Inflated from the current activity rather than the application context, so the layout
		// takes the activity's theme.
		View updateView = LayoutInflater.from(BaseActivity.currentActivity)
				.inflate(R.layout.lndialog, null);
		// 控件
		TextView tvTitle = (TextView) updateView.findViewById(R.id.tvTitle);
		tvTitle.setText(d.getUpdateTitle());
		TextView tvContent = (TextView) updateView
				.findViewById(R.id.tvContent);
		String content = d.getUpdateContent();
		String html = "";
		if (!AppUtils2.isEmpty(content)) {
			// Splits on a literal "|", escaped because split takes a regex, and wraps each piece
			// as a paragraph: "Fix A|Fix B" -> "<p>Fix A</p><p>Fix B</p>"; blank content leaves
			// the body empty.
			String[] contents = content.split("\\" + "|");
			for (int i = 0; i < contents.length; i++) {
				html += "<p>";
				html += contents[i];
				html += "</p>";
			}
		}
		tvContent.setText(Html.fromHtml(html));
		Button btnInstall = (Button) updateView.findViewById(R.id.btnInstall);
		btnInstall.setText(updateApp);
		if (listener != null) {
			btnInstall.setOnClickListener(listener);
		} else {
			btnInstall.setOnClickListener(DialogHelper.defaultListener);
		}
		// Unlike showKnowDialog this does not show the dialog; the caller must call show.
		dialog = new ViewDialog(updateView, BaseActivity.currentActivity);
		return dialog;
	}

	/**
	 * 用于关于应用和使用方法的提示框
	 *
	 * @param act
	 */
	public static ViewDialog showKnowDialog(NavigationActivity act) {
		dismissDialog();
		View v = LayoutInflater.from(act).inflate(
				R.layout.know_aiwuxian_dialog, null);
		TextView tvKownApp = (TextView) v.findViewById(R.id.tvKownApp);
		TextView tvUseApp = (TextView) v.findViewById(R.id.tvUseApp);
		ImageView ivDeleteDialog = (ImageView) v
				.findViewById(R.id.ivDeleteDialog);
		tvKownApp.setOnClickListener(new KnowAppClickListener(act));
		tvUseApp.setOnClickListener(new UseAppClickListener(act));
		ivDeleteDialog.setOnClickListener(new DialogDismissListener());
		dialog = new ViewDialog(v, act);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示以应用名为标题的确认提示框
	 *
	 * @param ctx
	 *            Context
	 * @param message
	 *            提示消息
	 * @param agreeTitle
	 *            同意按钮文字
	 * @param cancelTitle
	 *            取消按钮文字
	 * @param agreeListener
	 *            同意按钮监听
	 * @param cancelListener
	 *            取消按钮监听
	 */
	public static void showConfirmDialog(Context ctx, String message,
			String agreeTitle, String cancelTitle,
			DialogInterface.OnClickListener agreeListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		// Not cancelable, so back presses and outside touches cannot close it; only the buttons
		// can.
		builder.setCancelable(false);
		if (cancelListener == null) {
			builder.setNegativeButton(cancelTitle, new DismissClickListener());
		} else {
			builder.setNegativeButton(cancelTitle, cancelListener);
		}
		builder.setPositiveButton(agreeTitle, agreeListener);
		// Drops any tracked ViewDialog so two dialogs do not stack; this AlertDialog is not
		// tracked, so a later dismissDialog will not close it.
		DialogHelper.dismissDialog();
		builder.create().show();
	}

	/**
	 * 关闭dialog
	 */
	public static void dismissDialog() {
		// Any exception from dismiss is swallowed.
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
		}
	}

	/** 最后一次点击时间 */
	private static long lastClickTime;

	/**
	 * 距上次点击不足500毫秒时返回true
	 */
	public static boolean isRapidClick() {
		boolean flag = false;
		long time = System.currentTimeMillis();
		long subTime = time - lastClickTime;
		// Rapid clicks do not update lastClickTime, so the window counts from the last accepted
		// click: clicks at 1000, 1300 and 1600 ms give false, true, false (600 ms since 1000). A
		// zero or negative gap, as when the clock moves back, counts as not rapid and resets the
		// time.
		if (0 < subTime && subTime < 500) {
			flag = true;
		} else {
			lastClickTime = time;
		}
		return flag;
	}

	static {
		// Runs once at class load, passing a throwaway instance.
		fillLogTag(new DialogHelper());
	}
}
