/*
 * A reusable title bar inflated from a layout, with a title and optional left button, right text
 * button, right image, record button and user button. setTitleAndButtons decides which of these
 * show for a ButtonType, going through a lazily built table from ordinal to case number. The left
 * area and the left button share one TitleBarClickListener, which forwards to the listener stored
 * by setLeftBtnOnclick. The other setters attach their listeners to their views directly.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

public class TitleBar extends RelativeLayout {
	/**
	 * 标题栏按钮布局类型
	 */
	public static enum ButtonType {
		LeftBtn, RightBtn, NoBtn, TwoBtn, HelpBtn,RecordBtn,WifiBtn,SubmitBtn,ReTest, UserBtn, FindBtn
	}

	public LinearLayout		leftLayout;
	public ImageView		leftBtn;
	public TextView			rightBtn;
	public ImageView		recordBtn;
	public LinearLayout		rightLayout;
	private RelativeLayout	titleRoot;
	public ImageView		rightImage;
	private TextView		titleText;
	public ImageView		userBtn;
	private Context			context;
	private LayoutInflater	inflater;
	/**
	 * TitleBarClickListener reads this at click time instead of it being set on a view, so it can
	 * be replaced or left null at any point. While it is null, left taps do nothing.
	 */
	OnClickListener			leftBtnListener;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.title_bar, this);
		leftLayout = (LinearLayout) findViewById(R.id.LeftLayout);
		leftBtn = (ImageView) findViewById(R.id.btnLeft);
		titleText = (TextView) findViewById(R.id.tvTitle);
		rightBtn = (TextView) findViewById(R.id.btnRight);
		titleRoot = (RelativeLayout) findViewById(R.id.rlTitle);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightImage = (ImageView) findViewById(R.id.ivRight);
		recordBtn =(ImageView) findViewById(R.id.recordlayout);
		userBtn = (ImageView) findViewById(R.id.userlayout);

		// One listener serves both the left layout and the left button; a tap on the layout is
		// turned into a click on the button.
		TitleBarClickListener e = new TitleBarClickListener(this);
		leftLayout.setClickable(true);
		leftLayout.setOnClickListener(e);
		leftBtn.setOnClickListener(e);
	}

	/**
	 * Cache for getButtonIndexMap, built on first use and shared by every instance.
	 */
	private static int []buttonIndexMap = null;
	/**
	 * Maps each ButtonType ordinal to a fixed case number, from LeftBtn 1 to FindBtn 11, so the
	 * switch in setTitleAndButtons depends on the constants rather than their declaration order.
	 * All eleven constants are mapped; an unmapped ordinal would stay 0 and reach the default
	 * branch. Each NoSuchFieldError catch skips only its own entry.
	 */
	private static int[] getButtonIndexMap(){
		int[] buttonIndexMap1 = buttonIndexMap;
		if(buttonIndexMap1 == null){
			buttonIndexMap1 = new int[ButtonType.values().length];
			try {
				buttonIndexMap1[ButtonType.FindBtn.ordinal()] = 11;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.HelpBtn.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.LeftBtn.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.NoBtn.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.ReTest.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.RecordBtn.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.RightBtn.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.SubmitBtn.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.TwoBtn.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.UserBtn.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
			}
			try {
				buttonIndexMap1[ButtonType.WifiBtn.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			buttonIndexMap = buttonIndexMap1;
		}
		return buttonIndexMap1;
	}


	/**
	 * Sets the title, then shows or hides parts of the bar for the given type. Each case touches
	 * only some views, so anything it skips keeps its state from the layout or an earlier call.
	 * For example, NoBtn hides the right layout without touching rightBtn, and WifiBtn shows
	 * rightImage without setting its drawable. A null type throws at ordinal().
	 */
	public final void setTitleAndButtons(ButtonType types, String title) {
		int resId2;
		resId2 = R.drawable.btn_titlebar_back_selector;
		titleText.setText(title);
		switch (getButtonIndexMap()[types.ordinal()]) {
			default:
				break;
			case 1:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				userBtn.setVisibility(View.GONE);
				// resId2 is the standard back selector, so LeftBtn puts it back even after
				// applyDefaultStyle has set a different back icon.
				leftBtn.setImageResource(resId2);
				break;

			case 2:
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.VISIBLE);
				recordBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
				userBtn.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				break;

			case 3:
				leftLayout.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				userBtn.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
				break;

			case 4:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				userBtn.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
				rightImage.setImageResource(R.drawable.btn_help_select);
				break;

			case 5:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				userBtn.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				rightImage.setImageResource(R.drawable.btn_usehelp_select);
				break;

			case 6:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.GONE);
				userBtn.setVisibility(View.GONE);
				recordBtn.setVisibility(View.VISIBLE);
				break;

			case 7:
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				recordBtn.setVisibility(View.GONE);
				userBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				break;

			case 8:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				userBtn.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				rightImage.setImageResource(R.drawable.advice_send_selector);
				break;

			case 9:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
				userBtn.setVisibility(View.GONE);
				rightBtn.setTextColor(context.getResources().getColor(R.color.textcolor_c11_color));
				// ReTest is the only type that rewrites the right text button's colour, label and
				// background. A later type that shows rightBtn keeps these values.
				rightBtn.setText("重新检测");
				leftBtn.setImageResource(R.drawable.btn_titlebar_back_selector);
				rightBtn.setBackgroundResource(R.drawable.btn_titlebar_right_select);
				recordBtn.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				break;
				
			case 10:
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				userBtn.setVisibility(View.VISIBLE);
				break;
			case 11:
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				// FindBtn keeps the left layout but swaps in a different back drawable, and it
				// also shows the user button.
				leftBtn.setImageResource(R.drawable.btn_back_select);
				userBtn.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 显示右侧文字按钮（文字取自布局或setText）
	 */
	public final void showRightButton() {
		// Hiding rightImage stops both right-side controls from showing at once.
		rightLayout.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
	}

	public void setTitleBarBackground(int res) {
		titleRoot.setBackgroundResource(res);
	}

	/**
	 * Recolours the title and backgrounds and sets an alternative back icon. A later
	 * setTitleAndButtons call with LeftBtn, ReTest or FindBtn replaces that icon, so call this
	 * afterwards to keep it.
	 */
	public final void applyDefaultStyle() {
		titleText.setTextColor(getResources().getColor(R.color.textcolor_c2_color));
		titleRoot.setBackgroundResource(R.color.cmcc_bg_color);
		leftLayout.setBackgroundResource(R.color.cmcc_bg_color);
		rightLayout.setBackgroundResource(R.color.cmcc_bg_color);
		leftBtn.setImageResource(R.drawable.btn_cmcc_back_select);
	}

	public void setLeftBtnOnclick(OnClickListener li) {
		// Stored rather than attached. TitleBarClickListener calls it for taps on the left button
		// or the left layout, and passes the left button as the view in both cases.
		leftBtnListener = li;
	}

	public void setRightBtnOnclick(android.view.View.OnClickListener li) {
		rightBtn.setOnClickListener(li);
	}

	public void setRigthImageViewOnClick(android.view.View.OnClickListener li) {
		rightImage.setOnClickListener(li);
	}

	public void setRecordBtnOnclick(android.view.View.OnClickListener li) {
		recordBtn.setOnClickListener(li);
	}

	public void setUserBtnOnclick(android.view.View.OnClickListener li) {
		userBtn.setOnClickListener(li);
	}

}
