/*
 * Shows a task web page in a WebView that is built in code, through BaseActivity's initViews,
 * initListeners and initData hooks. initData reads TASK_URL from the intent extras, and taskUrls
 * keeps a stack of visited URLs so the title-bar back button can step back through pages. An
 * order-info URL closes the activity and opens ticket confirmation. loadPage installs the clients,
 * which add native alert and confirm dialogs and send page file pickers to a system chooser whose
 * result comes back through onActivityResult and fileCallback.
 */
package com.zenririo.wifiplus.ui.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class WebviewActivity extends BaseActivity {

	/**
	 * It is created in initViews and added to the layout there, rather than inflated from XML.
	 */
	private WebView webView;

	/**
	 * 从哪个activity传入的url
	 */
	String fromActivity;
	/**
	 * 任务url
	 */
	String currentUrl = "";

	/**
	 * 任务url列表
	 */
	List<String> taskUrls;

	@Override
	protected final void initViews() {
		setContentView(R.layout.webview_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.app_name);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		// initData and loadPage use this WebView, so initViews must run before them.
		webView = new WebView(currentActivity);
		layout.addView(webView);

		// The top of this list is the page now shown.
		taskUrls = new ArrayList<String>();
	}

	@Override
	protected final void initListeners() {
		titleBar.setLeftBtnOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a FromActivity extra, back always closes the screen. Otherwise, one page
				// or none also closes it, and a deeper history pops the top entry and reloads the
				// new top. For example, [A, B, C] becomes [A, B], and B is loaded again. loadPage
				// adds nothing to the list, so the stack stays in step.
				if (AppUtils2.isEmpty(fromActivity)) {
					finish();
				} else {
					if (taskUrls.size() <= 1) {
						finish();
					} else if (taskUrls.size() > 1) {
						taskUrls.remove(taskUrls.size() - 1);
						currentUrl = taskUrls.get(taskUrls.size() - 1);
						// An empty entry is still popped, but no page is reloaded.
						if (AppUtils2.isNotEmpty(currentUrl)) {
							loadPage();
						}
					}
				}
			}
		});
	}

	@Override
	protected final void initData() {

		WebSettings webSettings = webView.getSettings();
		// JavaScript is needed for the page's scripts and for the alert and confirm dialogs
		// handled by the chrome client.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// With multiple windows off, new-window links and script-opened windows load in this
		// WebView instead of reaching onCreateWindow.
		webSettings.setSupportMultipleWindows(false);
		// Windows that scripts open load in this same WebView, because multiple windows are turned
		// off above.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置webview缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// With no extras, nothing is loaded and the activity stays open with a blank WebView.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromActivity = bundle.getString("FromActivity");
			currentUrl = bundle.getString("TASK_URL");
			// An empty or missing TASK_URL closes the activity before anything is loaded.
			if (AppUtils2.isEmpty(currentUrl)) {
				finish();
			} else {
				// The first URL becomes the bottom of the history stack that the back button
				// walks.
				loadPage();
				taskUrls.add(currentUrl);
			}
			// 记录一下
			logDebug("加载的地址:" + currentUrl);
		}
	}

	/**
	 * 加载页面
	 */
	void loadPage() {
		// Each call installs new clients and then loads currentUrl, so a back step reinstalls them
		// as well.
		webView.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This works like AlipayWebViewClient, except that the bundle carries no selected
				// ticket.
				if (url.contains("aiwuxian://orderinfo/")) {
					Bundle bundle = new Bundle();
					bundle.putString("FROM_ACTIVITY", url);
					openActivityWithBundle(BuyTicketConfirmActivity.class, bundle);

					finish();
				} else {
					view.loadUrl(url);
					// Each URL loaded through this hook is pushed, so the back button can return
					// to the page before it.
					taskUrls.add(url);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				// Pairs with showProgress at the end of loadPage.
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		// The anonymous subclass overrides all three openFileChooser forms, so the wrapper's
		// forwarding versions are never reached.
		webView.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// Only one chooser can be pending at a time; further requests are ignored until
				// onActivityResult clears fileCallback.
				if (null == fileCallback) {
					fileCallback = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					// The chooser asks for images whatever the page's acceptType or capture values
					// say.
					i.setType("image/*");
					// REQ_CHOOSE_FILE links this launch to the check in onActivityResult.
					currentActivity.startActivityForResult(Intent.createChooser(i, "finish_action_need"), REQ_CHOOSE_FILE);
				}
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				if (null == fileCallback) {
					fileCallback = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					currentActivity.startActivityForResult(Intent.createChooser(i, "finish_action_need"), REQ_CHOOSE_FILE);
				}
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				if (null == fileCallback) {
					fileCallback = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					currentActivity.startActivityForResult(Intent.createChooser(i, "finish_action_need"), REQ_CHOOSE_FILE);
				}
			}
		});

		// 加载页面
		webView.loadUrl(currentUrl);
		// The progress dialog goes up after the load starts, and onPageFinished above dismisses
		// it.
		showProgress(R.string.txt_loading);
	}

	/**
	 * A non-null value means a file chooser is open and the page is waiting for its answer.
	 */
	ValueCallback<Uri> fileCallback;
	private static final int REQ_CHOOSE_FILE = 1;

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (arg0 == REQ_CHOOSE_FILE && fileCallback != null) {
			// If the chooser is cancelled or returns no Intent, null is passed, so the page's file
			// input still gets an answer.
			Uri result = (null == arg2 || arg1 != Activity.RESULT_OK) ? null : arg2.getData();
			fileCallback.onReceiveValue(result);
			// Clearing the callback lets the next openFileChooser call launch a chooser.
			fileCallback = null;
		}
	}

	/**
	 * Forwards most chrome callbacks to the wrapped client, but handles onJsAlert and onJsConfirm
	 * itself with native dialogs. It is abstract, so it is only used through the anonymous
	 * subclass in loadPage.
	 */
	abstract class TestWebChromeClient extends WebChromeClient {

		private WebChromeClient mWrappedClient;

		protected TestWebChromeClient(WebChromeClient client) {
			mWrappedClient = client;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			((TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			((TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg, acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			((TestWebChromeClient) mWrappedClient).openFileChooser(uploadMsg, acceptType, capture);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mWrappedClient.onProgressChanged(view, newProgress);
		}

		@Override
		public void onCloseWindow(WebView window) {
			mWrappedClient.onCloseWindow(window);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return mWrappedClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			mWrappedClient.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			mWrappedClient.onReceivedTitle(view, title);
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			mWrappedClient.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			mWrappedClient.onShowCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			mWrappedClient.onHideCustomView();
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			new AlertDialog.Builder(currentActivity).setMessage(message).setNeutralButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();

			// The alert's result is cancelled right after show(), so the script goes on without
			// waiting, and the button only closes the dialog.
			result.cancel();
			return true;
		}

		@Override
		public void onRequestFocus(WebView view) {
			mWrappedClient.onRequestFocus(view);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			return mWrappedClient.getDefaultVideoPoster();
		}

		@Override
		public View getVideoLoadingProgressView() {
			return mWrappedClient.getVideoLoadingProgressView();
		}

		@Override
		public void getVisitedHistory(ValueCallback<String[]> callback) {
			mWrappedClient.getVisitedHistory(callback);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return mWrappedClient.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			mWrappedClient.onConsoleMessage(message, lineNumber, sourceID);
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			mWrappedClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			mWrappedClient.onGeolocationPermissionsHidePrompt();
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			mWrappedClient.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return mWrappedClient.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

			final String confirm = getString(R.string.confirm);
			final String cancel = getString(R.string.cancel);
			// The page's confirm() call gets true from the positive button and false from the
			// negative one, through result.confirm and result.cancel.
			DialogHelper.showConfirmDialog(WebviewActivity.this, message, confirm, cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
					dialog.dismiss();
				}
			});

			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// Prompts are not handled here; they go to the plain WebChromeClient.
			return mWrappedClient.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsTimeout() {
			return mWrappedClient.onJsTimeout();
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			mWrappedClient.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			mWrappedClient.onShowCustomView(view, requestedOrientation, callback);
		}
	}

	@Override
	protected final void refreshData() {

	}

	@Override
	public final void onMessageResult(OperateCode operateCode, ThreadMessage threadMessage) {

	}

	@Override
	public void onDestroy() {
		// Open dialogs are dismissed before teardown; the null check covers the case where
		// initViews never created the WebView.
		DialogHelper.dismissDialog();
		super.onDestroy();

		if (webView != null) {
			webView.destroy();
		}
	}
}
