/*
 * Hosts an ad page in a WebView and moves it through the ViewState values DEFAULT, RESIZED,
 * EXPANDED, HIDDEN and CLOSE. Public calls such as resize, expand, hide, show, close and
 * injectJavaScript post numbered messages to the handler. The do* methods change layout
 * parameters, parent padding and visibility, then report the new state to the page by queuing a
 * window.immobview.fireChangeEvent script. Callers pass sizes in dp, and the class keeps them in
 * pixels scaled by Devices.density. Expanding to a URL builds a second AdWebView inside a
 * FrameLayout in this view's parent and links it back through parentWebView; saved size and offset
 * fields let the resize and expand paths be undone.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.webview.control.lmcm;
import app.webview.control.lmplc;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable layout, state and bridge fields here are shared by the message-driven do* methods, so a
 * change made by one path (for example adWidth set during expand) is what later paths such as
 * addNewWebView or closeExpanded read.
 */
public final class AdWebView extends WebView implements View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
	/** Height and width of the ad. */
	private int adWidth, adHeight;

	/**
	 * Only stored and read through setScrollable and isScrollable; setScrollableAndExpand posts a
	 * message instead of writing it.
	 */
	private boolean scrollable = false;

	/** Whether or not the ad is allowed to expand. */
	private boolean expandable = false;

	/** Whether or not the ad is allowed to resize. */
	private boolean resizable = false;

	/**
	 * Left offset in pixels, applied as left padding of the parent in changeContentArea and
	 * resetContents and as the left margin of a child view in addNewWebView.
	 */
	private int layoutX;

	/**
	 * Top offset in pixels, used the same way as layoutX but for the top edge.
	 */
	private int layoutY;

	/**
	 * Layout width captured by saveCurrentState before the first resize; closeResized and
	 * resetContents write it back into the layout params and adWidth.
	 */
	private int savedWidth;

	private int savedHeight;

	/**
	 * layoutX at the time of saveCurrentState; only resetContents restores it, so closeResized
	 * leaves the offsets as they are.
	 */
	private int savedX;

	private int savedY;

	/**
	 * Layout height captured once, on first attach, and reapplied by resetLayout; layoutSaved
	 * keeps later attaches from overwriting it.
	 */
	private int savedLayoutHeight;
	private int savedLayoutWidth;
	private boolean layoutSaved;
	/**
	 * URL written into the state bundle under "ad_path" by saveState and read back by
	 * restoreState.
	 */
	private String adPath;

	/**
	 * Position at which resetContents reinserts this view into the parent of the view with id 100.
	 */
	private int childIndex;

	/**
	 * Whether or not the ad should have a background, and if so, the alpha and color of that background.
	 */
	private boolean useBackground = true;

	/**
	 * Fraction from 0 to 1 placed in the top byte of the wrapper colour: 0.5 gives (int)127.5 =
	 * 127, shifted left 24 bits to 0x7F000000, then OR'd with backgroundColor.
	 */
	private float backgroundAlpha;

	/**
	 * RGB value OR'd with the alpha byte above; any alpha bits already in it are OR'd in too.
	 */
	private int backgroundColor = 0;

	String tag = this.getClass().getSimpleName();

	/**
	 * Receives onLeaveApplication and onPresentScreen; setAdListener also hands it to the current
	 * bridge.
	 */
	AdListener adListener = null;

	/**
	 * The JavaScript interface for the ad.
	 */
	private lmcm jsBridge = null;

	/**
	 * The active view state of the ad.
	 */
	protected ViewState viewState = ViewState.DEFAULT;

	/**
	 * An AdMessageHandler built around this view; being a Handler it is bound to the Looper of the
	 * thread that constructs the view, so the posted messages are handled on that thread.
	 */
	private Handler handler;

	/**
	 * State at the moment doHide ran; doShow reports this value to the page, not the state it
	 * restores.
	 */
	private ViewState previousState;

	/**
	 * Holds the state of the ad when it was last hidden.
	 */
	private ViewState stateBeforeHidden = ViewState.DEFAULT;

	/**
	 * Holds the state of the ad when it was last resized.
	 */
	private ViewState stateBeforeResize = ViewState.DEFAULT;
	
	/**
	 * Set on a child created by addNewWebView to the view that created it; removeNewWebView makes
	 * it visible again and closes it.
	 */
	private AdWebView parentWebView;
	
	/**
	 * Child view created by doExpand for a URL expansion; doResize and removeExpandedView drop it
	 * when they remove the parent's last child.
	 */
	AdWebView expandedView;
	
	private GestureDetector gestureDetector;

	AdContainer adView = null;

	/**
	 * Ad ID from the constructor; it picks the directory holding conf.data in initJS and is handed
	 * to every child view built by addNewWebView.
	 */
	private String adSlot = "";

	/**
	 * True on a child built by addNewWebView: doExpand then does nothing, and closeExpanded
	 * removes the child instead of restoring the layout.
	 */
	public boolean openNewWebView = false;

	/**
	 * Set at the end of every initJS call and cleared by requestNextAd; hide and show only send
	 * state events to the page once it is true.
	 */
	boolean jsInitialized = false;

	/**
	 * When true, touches go straight to the WebView without passing through the gesture detector.
	 */
	boolean touchLocked = false;

	/**
	 * Scroll setting passed to each child view through setScrollableAndExpand.
	 */
	boolean defaultScrollable = false;

	/**
	 * Boxed flag that close() sets to true even when the view is already closed.
	 */
	public Boolean closeFlag = false;

	public void setCloseFlag(Boolean closeFlag) {
		this.closeFlag = closeFlag;
	}

	public Boolean getCloseFlag() {
		return closeFlag;
	}

	/**
	 * The handler is created before initialize, so posting methods work as soon as construction
	 * returns; the locale language is written to a static field shared by all instances and by
	 * openBrowser.
	 */
	public AdWebView(Context context, String lmmobID) {
		super(context);
		adSlot = lmmobID;
		handler = new AdMessageHandler(this);
		AdWebView.language = Locale.getDefault().getLanguage();
		initialize();
	}

	public static String language = "";

	/**
	 * Applies adWidth, adHeight and the offsets through changeContentArea, tints the wrapper when
	 * a background is wanted, then copies the view's current laid-out size back into adHeight and
	 * adWidth.
	 */
	final void expandResize() {
		Logger.debug(tag, "expandResize()");
		FrameLayout wrapperView = null;
		wrapperView = changeContentArea();
		if (useBackground && wrapperView != null) {
			// Example: alpha 1.0 and colour 0x000000 give 255 << 24 = 0xFF000000, an opaque black
			// wrapper.
			wrapperView.setBackgroundColor(((int) (backgroundAlpha * 255) << 24) | backgroundColor);
		}
		adHeight = getHeight();
		adWidth = getWidth();
	}

	/**
	 * Edits the existing layout params in place rather than installing new ones, pads the parent
	 * by the offsets and returns the parent cast to FrameLayout; the parent must be a FrameLayout
	 * or absent for the cast to succeed.
	 */
	private FrameLayout changeContentArea() {
		ViewGroup vg = (ViewGroup) getParent();

		Logger.debug(tag, "changeContentArea() -- backGround add this, width is:" + adWidth + ";" + " height:" + adHeight + ", x:" + layoutX + ";" + " y:" + layoutY);

		ViewGroup.LayoutParams params = getLayoutParams();

		params.width = adWidth;
		params.height = adHeight;

		if (vg != null) {
			// Padding moves the ad inside its parent; layoutX 40 and layoutY 100 put its top-left
			// corner 40 px right and 100 px down.
			vg.setPadding(layoutX, layoutY, 0, 0);
		}

		invalidate();

		return (FrameLayout) vg;
	}

	/**
	 * Reapplies the size captured at first attach, if there was an attach, makes the view visible
	 * and asks for layout so the in-place param change takes effect.
	 */
	private void resetLayout() {
		Logger.debug(tag, "resetLayout() -- mState:" + viewState.toString());
		ViewGroup.LayoutParams lp = getLayoutParams();

		if (layoutSaved) {
			lp.height = savedLayoutHeight;
			lp.width = savedLayoutWidth;
		}
		setVisibility(VISIBLE);
		this.requestLayout();
	}

	/**
	 * Closing the expanded or resized state first restores the saved size and fires its event;
	 * resetLayout then runs last, so the attach-time size wins over the resize-time size when both
	 * exist.
	 */
	private void reset() {
		Logger.debug(tag, "reset() -- mViewState is:" + viewState.toString());
		if (viewState == ViewState.EXPANDED) {
			closeExpanded();
		} else if (viewState == ViewState.RESIZED) {
			closeResized();
		}

		invalidate();

		if (jsBridge != null) {
			jsBridge.stopAllListeners();
		}

		resetLayout();
	}

	/**
	 * The user agent is read into Devices.userAgent before JavaScript is enabled; the bridge is
	 * exposed to page scripts as the global LMCtrMgrBridge, and the transparent background lets
	 * the parent wrapper colour show through.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initialize() {
		Logger.debug(tag, "initialize()");
		setScrollContainer(false);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setBackgroundColor(Color.parseColor("#00000000"));

		gestureDetector = new GestureDetector(new GestureListener(this));

		WebSettings ws = getSettings();
		Devices.userAgent = ws.getUserAgentString();

		// enable JavaScript for this WebView.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// make it so that calls to Javascript within webpages used to interact
		// with the SDK work.
		jsBridge = new lmcm(this,getContext());

		addJavascriptInterface(jsBridge, "LMCtrMgrBridge");

		setWebViewClient(new AdWebViewClient(this));

		setWebChromeClient(new AdChromeClient(this));

		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * Clears jsInitialized so the next ad goes through the initJS gate again; only adtype 2
	 * triggers a fresh request, other types are just marked as not shown.
	 */
	final void requestNextAd() {
		Logger.debug(tag, "requestnextAd() -- the lmmobView is:" + adView);

		if (adView != null) {
			int adtype = adView.getAdtype();

			jsInitialized = false;

			adView.setAdShown(false);

			if (adtype == 2) {
				adView.setAdR(false);
				adView.requestAd();
			}
		}
	}

	/**
	 * Takes the bundle built by resize(). saveCurrentState runs first so the saved size is the one
	 * from before any resize or expand. If expanded with a child, the parent's last child is
	 * removed on the expectation that it is the expansion wrapper. HIDDEN and CLOSE keep their
	 * state, while the new size is still applied.
	 */
	private void doResize(Message msg) {
		saveCurrentState();

		if (viewState == ViewState.EXPANDED && expandedView != null) {
			ViewGroup vg = (ViewGroup) getParent();
			Logger.debug(tag, "doResize() -- vg:" + vg);
			if (vg != null) {
				Logger.debug(tag, "doResize() -- vg.getChildCount():" + vg.getChildCount());
			}

			vg.removeViewAt(vg.getChildCount() - 1);
			expandedView = null;
		}

		if (viewState == ViewState.DEFAULT || viewState == ViewState.EXPANDED) {
			viewState = ViewState.RESIZED;
		}

		ViewGroup.LayoutParams params = this.getLayoutParams();

		// Missing keys fall back to the current params, so the size stays as it is. Example:
		// resize(300, 250) at density 2 arrives here as 600 by 500 pixels.
		params.height = msg.getData().getInt("resize_height", params.height);
		params.width = msg.getData().getInt("resize_width", params.width);

		// Unlike doExpand, the size in this event is in pixels, not divided by density.
		String injection = "window.immobview.fireChangeEvent({ state: '" + ViewState.RESIZED.toString().toLowerCase() + "', size: { width: " + params.width + ", height: " + params.height
				+ "}});";

		Logger.debug(tag, "doResize() -- the injection is:" + injection);

		injectJavaScript(injection);

		// Needed because the params were mutated in place and the view is not otherwise told to
		// lay out again.
		this.requestLayout();
	}

	/**
	 * Returns true only when an activity was started. A blank or null URL shows a toast built from
	 * two message keys. The stock browser component is tried first. Only ActivityNotFoundException
	 * leads to a second, implicit VIEW intent that lets the system pick a handler; any other
	 * failure just shows the toast.
	 */
	public static boolean openBrowser(Context context, String depressurized) {
		boolean flag = false;

		Logger.debug("web", "open browser -- url:" + depressurized);

		if (depressurized == null || "".equals(depressurized.trim())) {
			String prefex = ResourceUtils.getMessage(language, "messagedata_lmerror_urlnull");
			String suffix = ResourceUtils.getMessage(language, "messagedata_lmerror_notopenweb");
			String message = prefex + suffix;

			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(depressurized);
			intent.setData(content_url);
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

			String message = ResourceUtils.getMessage(language, "messagedata_lmerror_notfindsyswebbrower");

			try {
				context.startActivity(intent);
				flag = true;
			} catch (ActivityNotFoundException e) {
				Logger.error(e);

				Intent innerIntent = new Intent();
				innerIntent.setAction("android.intent.action.VIEW");
				innerIntent.setData(content_url);
				try {
					context.startActivity(innerIntent);
					flag = true;
				} catch (android.content.ActivityNotFoundException ae) {
					Logger.error(ae);
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} catch (Exception ae) {
					Logger.error(ae);
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.error(e);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
		return flag;
	}

	private void doExpand(Bundle data) {

		Logger.debug(tag, "doExpand() -- width:" + adWidth + ";height:" + adHeight);
		Logger.info(tag, "doExpand: lmmobView: " + adView + ",mViewState is:" + viewState);

		if (viewState == ViewState.EXPANDED) {
			return;
		}

		String url = data.getString("expand_url");
		AdWebView displayWebView = null;
		String injection = null;

		if (!openNewWebView) {
			if (url == null || (!URLUtil.isValidUrl(url) && !url.trim().toLowerCase().startsWith("fw://") && !url.trim().toLowerCase().startsWith("file://"))) {
				FrameLayout wrapperView = changeContentArea();
				if (useBackground && wrapperView != null) {
					wrapperView.setBackgroundColor(((int) (backgroundAlpha * 255) << 24) | backgroundColor);

				}
				Logger.debug(tag, "doexpand() -- useBackground:" + useBackground + "; the color is:" + (((int) (backgroundAlpha * 255) << 24) | backgroundColor));

			} else {
				url = resolveUrl(url);
				
				Logger.debug(tag, "doExpand() -- the url is:" + url);

				displayWebView = addNewWebView(url);
				expandedView = displayWebView;
				
				if(expandedView!=null){
					Logger.info(tag,
							"doexpand -- the height222222222="+this
									.expandedView.getLayoutParams().height+"width="+
									this
									.expandedView.getLayoutParams().width);
					
					Logger.info(tag,
							"doexpand -- the height222222222="+this
									.expandedView.openNewWebView);
					
				}
			}
			if (displayWebView != null) {
				// addNewWebView sets openNewWebView on every child it returns, so the size is
				// taken from the child's layout params, which may be -1 (MATCH_PARENT) when
				// adWidth or adHeight was 0.
				if (displayWebView.openNewWebView) {
					adHeight = displayWebView.getLayoutParams().height;
					adWidth = displayWebView.getLayoutParams().width;
					
					Logger.info(tag,
							"doexpand -- the height5555555552="+adHeight+"width="+adWidth);
					
					
				} else {
					adHeight = getHeight();
					adWidth = getWidth();
				
					Logger.info(tag, "doexpand -- the height="+adHeight+"width="+adWidth);
				}
			} else {
				adHeight = getHeight();
				adWidth = getWidth();

				Logger.info(tag, "doexpand -- the height="+adHeight+"width="+adWidth);
			}

			// Pixel sizes are turned back into dp for the page: 720 by 100 px at density 2 is
			// reported as 360 by 50.
			injection = "window.immobview.fireChangeEvent({ state: 'expanded', size: { width: " + Math.round(adWidth / Devices.density) + ", height: " + Math.round(adHeight / Devices.density) + "} });";
			injectJavaScript(injection);

			// HIDDEN and CLOSE are left unchanged even though the expansion was carried out.
			if (viewState == ViewState.DEFAULT || viewState == ViewState.RESIZED) {
				viewState = ViewState.EXPANDED;

			}

			if (displayWebView != null) {
				Logger.debug(tag, "doExpand() -- view.ViewState is:" + displayWebView.getViewState());
			}

			Logger.info(tag, "doExpand: lmmobView: " + adView);
		}
	}

	private void open(String urlStr, boolean launcherBroswer) {
		Logger.debug(tag, "open() -- the url is:" + urlStr + "; isExternalBroswer is:" + launcherBroswer);

		String urlString = resolveUrl(urlStr);
		
        Logger.debug(tag, "doOpen() -- url is:" + urlString);
		
        if (launcherBroswer) {
            if (openBrowser(getContext(), urlString)) {
                if (adListener != null) {
                    adListener.onLeaveApplication(adView);
                }
            }
        } else {
            Intent browserIntent = new Intent();
            browserIntent.setClass(getContext(), BrowserActivity.class);
            Bundle extras = new Bundle();
            extras.putString("url", urlString);
            browserIntent.putExtras(extras);
            getContext().startActivity(browserIntent);
            if (adListener != null) {
                adListener.onLeaveApplication(adView);
            }
        }
	}

	/**
	 * Returns true once a mailto: or tel: URL has been dispatched, even when no app could take it.
	 * It returns false for a null context, a blank URL, any other scheme, or a tel: URL without
	 * the CALL_PHONE permission. Mail uses ACTION_SEND with extras parsed from the query; phone
	 * uses ACTION_CALL.
	 */
	public static boolean openMailOrPhone(Context context, String url) {
		boolean ret = false;

		if (context == null) {
			Log.e("AdSdk", "the context is null.so can't open the url...");
		} else {
			Logger.debug("AdSdk", "url:" + url);

			// Reads the locale here instead of the static language field, so it works without any
			// AdWebView having been built.
			String language = Locale.getDefault().getLanguage();
			Logger.debug("AdSdk", "the language is:" + language);

			if (url == null || "".equals(url.trim())) {
				String message = StringResources.getMessage(language, "messagedata_lmerror_urlnull");
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				if (url.startsWith("mailto:") || url.startsWith("tel:")) {
					String error = "";

					String action = "";
					action = Intent.ACTION_VIEW;
					if (url.startsWith("mailto:")) {
						error = StringResources.getMessage(language, "message_nomail");
						action = Intent.ACTION_SEND;
					} else {
						if (url.startsWith("tel:")) {
							error = StringResources.getMessage(language, "message_nophone");
							boolean permission = false;

							try {
								// A failed check leaves permission false, so the call is refused
								// with a toast.
								permission = (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.CALL_PHONE"));
							} catch (Exception ae) {
								ae.printStackTrace();
							}

							if (!permission) {
								String noDialPermission = StringResources.getMessage(language, "message_nophonepermission");
								Toast.makeText(context, noDialPermission, Toast.LENGTH_SHORT).show();
								ret=false;
								return ret;
							}
							action = Intent.ACTION_CALL;
						}
					}

					Intent intent = new Intent(action, Uri.parse(url));
					try {
						if (url.startsWith("mailto:")) {
							// The recipient is the text between "mailto:" and the first "?":
							// "mailto:x?subject=Hi%20there&body=ok" gives "x".
							String st = url.replace("mailto:", "");

							if (st != null && !"".equals(st.trim())) {
								if (st.contains("?")) {
									st = st.substring(0, st.indexOf("?"));
								}
							}

							String body = "";
							String subject = "";
							String cc = "";
							String bcc = "";

							// With no "?", indexOf returns -1 and the substring starts at 0, so
							// the whole URL such as "mailto:x" is parsed; it matches no key prefix
							// and every field stays empty.
							String nopre = url.substring(url.indexOf("?") + 1);
							Logger.debug("adsdk", "nopre:" + nopre);

							if (nopre != null && (!"".equals(nopre.trim()))) {
								String[] props = nopre.split("&");
								if (props != null) {
									Logger.debug("adsdk", "params:" + props.length);

									// Each pair is matched by prefix and its value is everything
									// after the first "=", URL-decoded as UTF-8; for the example
									// above this gives subject "Hi there" and body "ok". A decode
									// failure keeps the raw value and shows a message.
									for (int i = 0; i < props.length; i++) {
										String ss = props[i];
										Logger.debug("adsdk", "ss:" + ss);

										if (ss == null || "".equals(ss.trim())) {
											continue;
										}

										ss = ss.trim();
										String message = "";

										if (ss.startsWith("cc")) {
											cc = ss.substring(ss.indexOf("=") + 1);
											try {
												cc = URLDecoder.decode(cc, "UTF-8");
											} catch (Exception e) {
												Logger.error(e);
												message = "解析抄达地址出错!";
											}
										}

										if (ss.startsWith("bcc")) {
											bcc = ss.substring(ss.indexOf("=") + 1);
											try {
												bcc = URLDecoder.decode(bcc, "UTF-8");
											} catch (Exception e) {
												Logger.error(e);
												message = "解析bcc出错!";
											}
										}

										if (ss.startsWith("subject")) {
											subject = ss.substring(ss.indexOf("=") + 1);
											try {
												subject = URLDecoder.decode(subject, "UTF-8");
											} catch (Exception e) {
												Logger.error(e);
												message = "解析主题出错!";
											}
										}

										if (ss.startsWith("body")) {
											body = ss.substring(ss.indexOf("=") + 1);
											try {
												body = URLDecoder.decode(body, "UTF-8");

											} catch (Exception e) {
												Logger.error(e);
												message = "解析邮件内容出错!";
											}
										}

										if (!"".equals(message)) {
											Logger.showMessage(context, message);
										}
									}
								}
							}

							Logger.debug("adsdk", "st is:" + st);
							Logger.debug("adsdk", "cc is:" + cc);
							Logger.debug("adsdk", "bcc is:" + bcc);
							Logger.debug("adsdk", "subject is:" + subject);
							Logger.debug("adsdk", "body is:" + body);

							intent.setType("plain/text");

							String receiver = st;

							Logger.debug("adsdk", "the receiver is:" + receiver);

							// Recipient, cc and bcc each go in as a one-element array, even when
							// the string is empty.
							intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { receiver });
							intent.putExtra(android.content.Intent.EXTRA_CC, new String[] { cc });
							intent.putExtra(android.content.Intent.EXTRA_BCC, new String[] { bcc });
							intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
							intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
						}
						context.startActivity(intent);
					} catch (android.content.ActivityNotFoundException ae) {
						Logger.error(ae);
						if (error != null && (!"".equals(error))) {
							Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ae) {
						Logger.error(ae);
					}
					// Reached after a failed startActivity as well, because both catch blocks fall
					// through to here.
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * The audio URL travels under the "expand_url" key; each call builds a new player bound to
	 * this view.
	 */
	private void doPlayAudio(Bundle data) {
		String url = data.getString("expand_url");
		String playerPropertes = data.getString("player_properties");

		lmplc audioPlayer = new lmplc(this,getContext());
		audioPlayer.playAudio(url, playerPropertes);
	}

	@Override
	public final void onGlobalLayout() {

	}

	/**
	 * Runs a script by loading a javascript: URL through the superclass, so any loadUrl override
	 * is bypassed; null input is ignored and exceptions are only logged.
	 */
	private void loadJavaScript(String jsStr) {
		if (jsStr != null) {
			try {
				super.loadUrl("javascript:" + jsStr);
			} catch (Exception e) {
				Log.e(tag, "super webkit is null,so can't loadUrl!");
			}
		}
	}

	private String resolveUrl(String url) {
		if (url == null)
			url = "";

		if (url.trim().toLowerCase().startsWith("fw://")) {
			String subUrl = url.replace("fw://", "");
			 if (!subUrl.startsWith("/")) {
				 subUrl = "/" + subUrl;
			 }
			url ="file://"+ ResourceUtils.getAdDirectory(getContext(),AdContainer.adUnitID)+ subUrl;
		}
		return url;
	}

	/**
	 * Builds a FrameLayout padded by the offsets that holds a new AdWebView, which gets the same
	 * offsets as margins and is sized adWidth by adHeight. A size of 0 becomes MATCH_PARENT and is
	 * kept in this view's fields. The wrapper goes in at index 1 of this view's parent, and the
	 * view's context must be an Activity for the soft-input call.
	 */
	private AdWebView addNewWebView(String url) {
		Logger.debug(tag, "addNewWebView() -- the url is:" + url);
		Logger.info(tag, "addNewWebView() -- width=" + adWidth + "height=" + adHeight
				+ "; x:" + layoutX + ";" + " y:" + layoutY);

		AdWebView displayWebView = null;

		if (url != null && (!"".equals(url.trim()))) {
			if (url.trim().toLowerCase().startsWith("fw://")) {
				String subUrl = url.replace("fw://", "");
				url = "file://"+ ResourceUtils.getAdDirectory(getContext(), adSlot) + "/" + subUrl;
			}

			FrameLayout backGround = new FrameLayout(getContext());
			displayWebView = new AdWebView(getContext(), adSlot);
			backGround.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			backGround.setPadding(layoutX, layoutY, 0, 0);
			
			if (adWidth == 0) {
				adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			}

			if (adHeight == 0) {
				adHeight = ViewGroup.LayoutParams.MATCH_PARENT;
			}

			LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(
					adWidth, adHeight);
			layPar.setMargins(layoutX, layoutY, 0, 0);
			displayWebView.setLayoutParams(layPar);
			displayWebView.setAdView(adView);
			displayWebView.getJsBridge().setLmmobView(adView);
			// setAdWidth and setAdHeight multiply by density, so dividing first keeps the pixel
			// size: 600 px at density 2 becomes 300, then 600 again in the child.
			displayWebView.setAdHeight(Math.round(adHeight / Devices.density));
			displayWebView.setAdWidth(Math.round(adWidth / Devices.density));
			displayWebView.setFocusableInTouchMode(true);
			displayWebView.getSettings().setJavaScriptEnabled(true);
			displayWebView.setLayoutX(layoutX);
			displayWebView.setLayoutY(layoutY);
			displayWebView.setScrollableAndExpand(defaultScrollable, false);

			Logger.debug(tag, "addNewWebView() -- the webView height is:"
					+ displayWebView.getAdHeight()
					+ "; the webview width is:"
					+ displayWebView.getAdWidth()
					+ "; the  x is:"
					+ displayWebView.getLayoutX()
					+ "; the webView y is:"
					+ displayWebView.getLayoutY());
			Logger.debug(tag, "addNewWebView() -- the webView.getViewState() is:"
					+ displayWebView.getViewState());

			// Replaces the bridge the child's constructor made with one tied to the child and to
			// adView; the child's listener is not set here.
			lmcm jsBridge = new lmcm(displayWebView,getContext());
			jsBridge.setLmmobView(adView);
			displayWebView.setJsBridge(jsBridge);

			displayWebView.setParentWebView(this);
			displayWebView.setOpenNewWebView(true);
			ViewGroup vg = (ViewGroup) getParent();

			backGround.addView(displayWebView, layPar);
			vg.addView(backGround, 1);
			// The child starts invisible while its URL loads.
			displayWebView.setVisibility(View.INVISIBLE);
			displayWebView.loadUrl(url);
			displayWebView.getSettings().setUseWideViewPort(true);
			displayWebView.requestFocus();
			((Activity) displayWebView.getContext()).getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		return displayWebView;
	}

	/**
	 * Reads conf.data from the ad directory, replaces its "server" entries with the configured
	 * servers and hands it to the bridge. The gate needs jsInitialized to be true already, unless
	 * adtype is 4. After requestNextAd, the first call only sets the flag, and the second call
	 * runs init, marks the ad shown and notifies the listener.
	 */
	protected final void initJS() {
		Logger.debug(tag, "initJS() -- the webView state:" + this.getVisibility()
				+ ";  the viewState is:" + this.getViewState());
		Logger.debug(tag, "initJS() -- the webView height is:" + this.getHeight()
				+ "; the webView width is:" + this.getWidth());

		String confJsonPath = ResourceUtils.getAdDirectory(getContext(), adSlot)
				+ "/conf.data";
		String content = ResourceUtils.readFile(confJsonPath);

		Logger.debug(tag, "initJS() -- content is:" + content);

		if (content != null) {
			Map<String, String> replace = new HashMap<String, String>();
			replace.put("fw", AdConstants.fwServer);
			replace.put("api", AdConstants.apiServer);
			replace.put("stat", AdConstants.statServer);
			replace.put("advt", AdConstants.advtServer);

			try {
				JSONObject jsonObject = JsonUtils.replaceValues(content, "server", replace);

				if (jsonObject != null) {
					content = jsonObject.toString();
				}
				Logger.debug(tag, "initJs() -- the content is:" + content);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Every double quote becomes a single quote, so {"a":"b"} reaches the bridge as
			// {'a':'b'}.
			content = content.replace("\"", "'");
		}

		Logger.info(tag, "initJs() -- the initJSAble is:" + jsInitialized
				+ "; the mgr is:" + jsBridge);

		if ((jsBridge != null && jsInitialized)|| (adView!=null && adView.getAdtype() ==4)) {
			Logger.info(tag, "initJs() -- start init js");
			adView.setAdShown(true);
			adView.setCurrentState(2);
			adView.setShowTime(System.currentTimeMillis());

			Hashtable<String, String> params = adView.getAdParams();

			jsBridge.init(Devices.density, content, params);

			if (adListener != null && adView!=null && adView.getAdtype() !=4) {
				adListener.onPresentScreen(adView);
			}
		}

		// Set on every call, whether or not init ran, which is what lets the next call pass the
		// gate.
		jsInitialized = true;
	}

	/**
	 * Returns the ad's current JavaScript interface, if it exists.
	 * 
	 * @return The ad's current JavaScript interface, if it exists. If no JavaScript interface exists, returns {@code null}.
	 */
	protected final lmcm getJsBridge() {
		return jsBridge;
	}

	/**
	 * Returns the view that belongs to the ad's current expanded view.
	 * 
	 * @return The view that belongs to the ad's current expanded view.
	 */
	protected final AdWebView getExpandedView() {
		return expandedView;
	}

	/**
	 * Returns whether or not the JavaScript of the ad has been initialized.
	 * 
	 * @return Whether or not the JavaScript of the ad has been initialized.
	 */
	public final boolean isJsInitialized() {
		return jsInitialized;
	}

	/**
	 * 设置背景透明度
	 * 
	 * @param backgroundAlpha
	 */
	public final void setBackgroundAlpha(float backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha;
	}

	/**
	 * Takes dp and stores pixels: 320 at density 1.5 becomes 480.
	 */
	public final void setAdWidth(int width) {
		Logger.debug(tag, "getWidth():" + getWidth() + ";this.width:" + this.adWidth);
		this.adWidth = Math.round(width * Devices.density);
		Logger.debug(tag, "setLmmobWidth() -- the width is:" + width + ";" + " the x is:" + layoutX + ";mDensity is:" + Devices.density);
	}

	/**
	 * Converts dp to pixels and posts code 100014 with the keys doResize reads; doResize gets them
	 * as pixels.
	 */
	public final void resize(int width, int height) {
		Logger.debug(tag, "resize() -- width is:" + width + "; height:" + height + "; density is:" + Devices.density);
		Message message = handler.obtainMessage(100014);
		Bundle data = new Bundle();
		int newWidth = Math.round(width * Devices.density);
		int newHeight = Math.round(height * Devices.density);
		data.putInt("resize_width", newWidth);
		data.putInt("resize_height", newHeight);
		message.setData(data);
		handler.sendMessage(message);
	}

	public final void playAudio(Bundle bundle) {
		doPlayAudio(bundle);
	}	

	public final void setJsBridge(lmcm jsBridge) {
		this.jsBridge = jsBridge;
	}

	public final void setAdView(AdContainer adView) {
		this.adView = adView;
	}

	/**
	 * The listener only reaches the bridge present now; a bridge installed later through
	 * setJsBridge has to be given it again.
	 */
	public final void setAdListener(AdListener adListener) {
		this.adListener = adListener;
		if (jsBridge != null) {
			jsBridge.setLMadListener(adListener);
		}
	}

	/**
	 * Sets the web view that opened this one.
	 * 
	 * @param preWebView
	 */
	protected final void setParentWebView(AdWebView preWebView) {
		this.parentWebView = preWebView;
	}

	/**
	 * Always the in-app browser path, through the same message openWithBrowser posts.
	 */
	public final void open(String url) {
		Logger.debug(tag, "open() -- url:" + url);
		openWithBrowser(url, false);
	}

	/**
	 * The type goes under "message" and the data under "action" in the posted bundle.
	 */
	public final void sendCustomMessage(String messageType, String messageData) {
		Message message = handler.obtainMessage(100023);
		Bundle extras = new Bundle();
		extras.putString("message", messageType);
		extras.putString("action", messageData);
		message.setData(extras);
		handler.sendMessage(message);
	}

	/**
	 * Posts code 100025 with the keys "url" and "isExternalBroswer", the same two values
	 * open(String, boolean) takes.
	 */
	public final void openWithBrowser(String param, boolean isExternalBoser) {
		Message message = new Message();
		message.what = 100025;
		message.getData().putString("url", param);
		message.getData().putBoolean("isExternalBroswer", isExternalBoser);

		handler.sendMessage(message);
	}

	public final void setScrollable(boolean scrollAble) {
		this.scrollable = scrollAble;
	}

	/**
	 * Does not touch the scrollable or expandable fields itself; both values are posted with code
	 * 100037.
	 */
	public final void setScrollableAndExpand(boolean scrollAble, boolean canExpand) {
		Logger.verbose(tag, "setScrollAble() -- scrollAble is:" + scrollAble + "; expand is:" + canExpand);

		Message message = handler.obtainMessage(100037);
		message.getData().putBoolean("scrollable", scrollAble);
		message.getData().putBoolean("expand", canExpand);
		handler.sendMessage(message);
	}

	/**
	 * Fills the caller's array, which needs at least two slots, with the view's x and y in the
	 * window.
	 */
	public final void readLocationInWindow(int[] out_location) {
		getLocationInWindow(out_location);

		int windowX = out_location[0];
		int windowY = out_location[1];

		Logger.debug(tag, "getLocationInWindow() -- the x is:" + windowX + ";  the y is:" + windowY);
	}

	/**
	 * Returns whether or not the ad is closed.
	 * 
	 * @return Whether or not the ad is closed.
	 */
	public final boolean isClosed() {
		Logger.debug(tag, "isClose()  -- mViewState is:" + viewState);
		return viewState == ViewState.CLOSE;
	}

	/**
	 * Returns the ad's current width.
	 * 
	 * @return The ad's current width.
	 */
	public final int getAdWidth() {
		return adWidth;
	}

	/**
	 * Takes a width in dp and stores a pixel offset: screen width 360, width 320 gives (360 - 320)
	 * / 2 = 20, or 40 px at density 2.
	 */
	public final void centerHorizontally(int width) {
		float centerX = (Devices.screenWidth - width) / 2;

		this.layoutX = Math.round(centerX * Devices.density);

		Logger.debug(tag, "setLmmobX(): Devices.sw:" + (Devices.screenWidth * Devices.density) + "; x:" + layoutX + ";width:" + width);
	}

	/**
	 * Queues the script under code 100038 instead of running it, so callers on any thread go
	 * through the handler.
	 */
	public final void injectJavaScript(String jsStr) {
		Logger.debug(tag, "injectJavaScript() -- the str is:" + jsStr);

		Message message = handler.obtainMessage(100038);
		message.getData().putString("javascriptStr", jsStr);

		handler.sendMessage(message);
	}

	/**
	 * Sets whether or not the ad is allowed to expand.
	 * 
	 * @param mayExpand
	 *            Whether or not the ad is allowed to expand.
	 */
	public final void setExpandable(boolean mayExpand) {
		this.expandable = mayExpand;
	}

	public final void setLayoutX(int x) {
		this.layoutX = x;
		Logger.verbose(tag, "setViewX() -- x is:" + layoutX);
	}

	/**
	 * Returns the ad's current height.
	 * 
	 * @return The ad's current height.
	 */
	public final int getAdHeight() {
		return adHeight;
	}

	/**
	 * Same centring as centerHorizontally on the vertical axis: screen height 640, height 50 gives
	 * 295, or 590 px at density 2.
	 */
	public final void centerVertically(int height) {
		float centerY = (Devices.screenHeight - height) / 2;

		layoutY = Math.round(centerY * Devices.density);

		Logger.debug(tag, "setLmmobY(): Devices.sh:" + (Devices.screenHeight * Devices.density) + "; y:" + layoutY + ";" + "height:" + height);
	}

	/**
	 * Posts code 100018 with the URL under "expand_url", the key doExpand reads.
	 */
	public final void expand(String url) {
		Logger.debug(tag, "expand() -- the url is:" + url);
		Message message = handler.obtainMessage(100018);
		Bundle bundle = new Bundle();
		bundle.putString("expand_url", url);

		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Sets whether or not the ad is allowed to resize.
	 * 
	 * @param mayResize
	 *            Whether or not the ad is allowed to resize.
	 */
	public final void setResizable(boolean mayResize) {
		this.resizable = mayResize;
	}

	/**
	 * The superclass clears first; reset then closes any expanded or resized state and restores
	 * the attach-time size.
	 */
	@Override
	public final void clearView() {
		super.clearView();
		Logger.debug(tag,"clearView()");
		reset();
	}

	/**
	 * Takes dp and stores pixels, like setAdWidth.
	 */
	public final void setAdHeight(int height) {
		Logger.debug(tag, "getHeight():" + getHeight()+ ";this.height:"+ this.adHeight);
		this.adHeight = Math.round(height * Devices.density);

		Logger.debug(tag, "setLmmobHeight() -- the height is:" + height + ";" + " the y is:" + layoutY + ";" + " Devices.sh:" + Devices.screenHeight);
	}

	/**
	 * Sets whether or not the ad should display a background or not.
	 * 
	 * @param useBackground
	 *            Whether or not the ad should display a background or not.
	 */
	public final void setUseBackground(boolean useBackground) {
		this.useBackground = useBackground;
	}

	public final boolean isScrollable() {
		return scrollable;
	}

	/**
	 * Sets the ad's background hexadecimal color.
	 * 
	 * @param color
	 *            The ad's background hexadecimal color.
	 */
	public final void setAdBackground(int color) {
		// Applied to the view at once only when a background is on; the value is still kept for
		// the wrapper tint.
		backgroundColor = color;

		if (useBackground) {
			setBackgroundColor(backgroundColor);
		}
	}

	protected final void setOpenNewWebView(boolean openNewWebView) {
		this.openNewWebView = openNewWebView;
	}

	/**
	 * Returns whether or not the ad is allowed to expand.
	 * 
	 * @return Whether or not the ad is allowed to expand.
	 */
	public final boolean isExpandable() {
		return expandable;
	}

	/**
	 * Records the current state in previousState. DEFAULT, RESIZED and EXPANDED are saved in
	 * stateBeforeHidden and become HIDDEN; HIDDEN and CLOSE stay as they are. The view is hidden
	 * either way, and the page only hears about it once JS is initialized.
	 */
	protected final void doHide(final int timeMS) {

		Logger.debug(tag, "doHide() -- mViewState is:" + viewState);

		previousState = viewState;

		switch (viewState) {
		case DEFAULT:
		case RESIZED:
			stateBeforeHidden = viewState;
			viewState = ViewState.HIDDEN;
			break;
		case EXPANDED:
			stateBeforeHidden = viewState;
			viewState = ViewState.HIDDEN;
			break;
		default:
			break;
		}

		setVisibility(INVISIBLE);

		Logger.debug(tag, "doHide()-->是否初始化js -->" + "initJSAble"
				+ jsInitialized);
		if (jsInitialized) {
			String injection = "window.immobview.fireChangeEvent({ state: '"
					+ (viewState.toString().toLowerCase() + "' });");
			injectJavaScript(injection);
		}
	}

	public final void setJsInitialized(boolean jsInitialized) {
		this.jsInitialized = jsInitialized;
	}

	/**
	 * Returns whether or not the ad is allowed to resize.
	 * 
	 * @return Whether or not the ad is allowed to resize.
	 */
	public final boolean isResizable() {
		return resizable;
	}

	public final boolean isUseBackground() {
		return useBackground;
	}

	public final int getAdBackground() {
		return backgroundColor;
	}

	public final void setLayoutY(int y) {
		this.layoutY = y;
		Logger.verbose(tag, "setViewY() -- y is:" + layoutY);
	}

	public final float getBackgroundAlpha() {
		return backgroundAlpha;
	}

	/**
	 * 隐藏广告位
	 */
	public final void hide() {
		Logger.debug(tag, "hide()");

		// Posts code 100016 with no data.
		handler.sendEmptyMessage(100016);
	}

	/**
	 * 显示广告位
	 */
	public final void show() {
		Logger.debug(tag, "show()");

		// Posts code 100017 with no data.
		handler.sendEmptyMessage(100017);
	}

	/**
	 * Restores the state and visibility from before the last hide. The page is sent previousState,
	 * the state doHide saw, so hiding from EXPANDED and showing again reports the expanded state.
	 * Nothing is sent before JS is initialized.
	 */
	protected final void doShow() {
		restoreViewState();

		Logger.debug(tag,
				"lmadListener() -- lmadListener is:" + this.adListener
						+ ";  initJSAble:" + this.jsInitialized);
		if (Boolean.valueOf(this.jsInitialized)) {// 防止js还没初始化的时候,调用js方法引起js错误!
			if (adListener != null) {
				adListener.onPresentScreen(adView);
			}

			Logger.debug(tag, "doShow() -- hiddenState:" + this.previousState);
			String injection = null;
			if (previousState != null) {
				injection = "window.immobview.fireChangeEvent({ state: '"
						+ previousState.toString().toLowerCase() + "' });";
			} else {
				injection = "window.immobview.fireChangeEvent({ state: '"
						+ viewState.toString().toLowerCase() + "' });";
			}
			injectJavaScript(injection);
		}
	}

	/**
	 * Sends the page the current state with no size.
	 */
	protected final void fireCurrentState() {
		String injection = "window.immobview.fireChangeEvent({ state: '"
				+ viewState.toString().toLowerCase() + "' });";
		injectJavaScript(injection);
	}

	/**
	 * Restores the state the ad had before it was hidden or closed.
	 */
	protected final void restoreViewState() {
		// If the ad is hidden or close
		if (viewState == ViewState.HIDDEN || viewState == ViewState.CLOSE) {
			// CLOSE is restored the same way, to whatever the last hide saved, which is DEFAULT if
			// the view was never hidden.
			Logger.info(tag, "setViewState");
			// Set the state before hiding the ad
			viewState = stateBeforeHidden;

			// Set the view visible once again
			setVisibility(VISIBLE);

			requestFocus();
		}
	}

	/**
	 * The flag is set before the check, so a repeated close still sets it; only the first posts
	 * code 100015, and the state is not changed here.
	 */
	public final void close() {
		Logger.debug(tag, "close() -- the mViewState is:" + viewState.toString());
		Logger.debug(tag, "close() -- this is:" + this);

		setCloseFlag(true);
		if (viewState == ViewState.CLOSE) {
			Logger.debug(tag, "close() -- the mViewState is close so can't do again~~");
		} else {
			handler.sendEmptyMessage(100015);
		}
	}

	/**
	 * Captures the layout params once, at the first attach, so resetLayout can return to the size
	 * the host gave the view.
	 */
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();

		Logger.verbose(tag, "onAttachedToWindow() -- lmmobView is:" + adView);

		if (!layoutSaved) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			savedLayoutHeight = lp.height;
			savedLayoutWidth = lp.width;
			layoutSaved = true;
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.verbose(tag, "onDetachedFromWindow()");
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * When the gesture detector reports it handled the event, the event is turned into
	 * ACTION_CANCEL before the WebView sees it, so the page gets a cancel instead of the gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!touchLocked && gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Synchronized so that two close paths cannot run the restore together. In place, it goes back
	 * to DEFAULT, drops the expansion wrapper, restores the saved size and offsets and reports the
	 * size in pixels. A child view removes itself instead.
	 */
	protected final synchronized void closeExpanded() {
		Logger.debug(tag, "closeExpanded() -- isOpenNewWebView is:" + openNewWebView);

		if (!openNewWebView) {
			viewState = ViewState.DEFAULT;

			removeExpandedView();

			resetContents();

			String injection = "window.immobview.fireChangeEvent({ state: '"
					+ ViewState.DEFAULT.toString().toLowerCase() + "', size: {"
					+ " width: " + adWidth + ", height: " + adHeight + "}});";

			Logger.info(tag, "closeExpanded: injection44444444444: " + injection);

			injectJavaScript(injection);
		} else {
			removeNewWebView();
		}
	}

	/**
	 * Removes the parent's last child, which must be the wrapper added for the expansion, and
	 * forgets the child reference.
	 */
	protected final void removeExpandedView() {
		// and then remove it from the view hierarchy
		if (expandedView != null) {
			ViewGroup vg = (ViewGroup) getParent();

			if (vg != null) {
				vg.removeViewAt(vg.getChildCount() - 1);
			}

			expandedView = null;
		}
	}

	/**
	 * Runs on a child: shows the parent view again and clears its openNewWebView flag before
	 * calling its close(), then takes this child out of the FrameLayout that holds it.
	 */
	protected final void removeNewWebView() {
		Logger.info(tag,"removeNewWebView: remove curr view and show preView ,and the preWebView is:"+ parentWebView);

		ViewGroup parent = (ViewGroup) getParent();

		Logger.debug(tag, "removeNewWebView() -- the parent is:" + parent);

		if (parentWebView != null) {

			parentWebView.setVisibility(View.VISIBLE);
			parentWebView.setOpenNewWebView(false);
			parentWebView.close();
		}
		if (parent != null) {
			parent.removeView(this);
		}

	}

	/**
	 * Reloads the URL stored under "ad_path" by saveState; no back-forward list is rebuilt, so
	 * null is returned.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final WebBackForwardList restoreState(Bundle savedInstanceState) {
		String url = savedInstanceState.getString("ad_path");
		this.loadUrl(url);
		return null;
	}

	/**
	 * Returns to the state saved before the first resize and to its size; the offsets stay as they
	 * are. The size in the event is in pixels.
	 */
	protected final void closeResized() {
		viewState = stateBeforeResize;

		Logger.debug(tag, "closeResized() -- mViewState_beforeHiddenState is:" + stateBeforeHidden);

		adWidth = getLayoutParams().width = savedWidth;
		
		adHeight = getLayoutParams().height = savedHeight;

		this.requestLayout();

		String injection = "window.immobview.fireChangeEvent({ state: '" + viewState.toString().toLowerCase() + "', size: {" + " width: " + adWidth
				+ ", height: " + adHeight + "}});";

		Logger.info(tag, "closeResized: injection: " + injection);

		injectJavaScript(injection);
	}

	/**
	 * Stores only the current URL, under the key restoreState reads.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final WebBackForwardList saveState(Bundle outState) {
		adPath = getUrl();
		outState.putString("ad_path", adPath);
		return null;
	}

	public final void sendEpRsi() {
		Logger.debug(tag, "ep_rsi");
		// Posts code 100042 with no data.
		Message message = handler.obtainMessage(100042);
		handler.sendMessage(message);
	}

	/**
	 * Skipped while RESIZED or EXPANDED so the first snapshot survives: from DEFAULT at 320 by 50,
	 * two resizes in a row still leave 320 by 50 saved.
	 */
	public final void saveCurrentState() {
		Logger.debug(tag, "saveCurrentState() -- the mViewState:" + viewState);

		if (viewState == ViewState.RESIZED || viewState == ViewState.EXPANDED) {
			return;
		}

		ViewGroup.LayoutParams lp = getLayoutParams();
		stateBeforeResize = viewState;
		savedWidth = lp.width;
		savedHeight = lp.height;

		savedX = layoutX;
		savedY = layoutY;

		Logger.debug(tag, "saveCurrentState() -- the x:" + layoutX + ";" + " the y:" + layoutY);
	}

	/**
	 * Restores the saved size and offsets and pads the parent again. If the root holds a view with
	 * id 100, this view is taken out of the view with id 101 and put back at childIndex in the
	 * parent of view 100. Views 101 and 100 are then removed, so view 101 and the content view
	 * must exist whenever view 100 does.
	 */
	public final void resetContents() {
		Logger.debug(tag, "resetContents()");

		FrameLayout content;
		FrameLayout holderView;
		FrameLayout contentView;

		content = (FrameLayout) this.getRootView().findViewById(android.R.id.content);
		holderView = (FrameLayout) this.getRootView().findViewById(101);
		contentView = (FrameLayout) this.getRootView().findViewById(100);

		adWidth = getLayoutParams().width = savedWidth;
		adHeight = getLayoutParams().height = savedHeight;

		layoutX = savedX;
		layoutY = savedY;

		Logger.debug(tag, "resetContents() -- x:" + layoutX + ";" + " y:" + layoutY);
		Logger.debug(tag, "resetContents() -- width:" + adWidth + ";" + " height:" + adHeight);

		if (getParent() != null) {
			((ViewGroup)getParent()).setPadding(layoutX, layoutY, 0, 0);
		}

		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			holderView.removeView(this);
			content.removeView(holderView);
			resetLayout();
			parent.addView(this, childIndex);
			parent.removeView(contentView);
		}

		this.requestLayout();

		Logger.debug(tag, "resetContents() -- width:" + adWidth + ";" + " height:" + adHeight);
	}

	public final void release() {
	
	}
	public final ViewState getViewState() {
		return viewState;
	}

	public final int getLayoutX() {
		return layoutX;
	}

	public final int getLayoutY() {
		return layoutY;
	}
}
