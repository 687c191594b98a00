/*
 * Shows one ticket passed in the "SELECT_TICKET" extra and drives its purchase or exchange.
 * initData fills the icon, texts, price and score labels from the ticket and loads its spec page
 * into a WebView, and clicks go through TicketInfoClickListener. checkAndConfirmPurchase checks
 * the user, any blocking order and the balance. It then shows a confirm dialog for item types 1, 2
 * and 8, or swaps buyLayout for inputLayout for types 3, 4 and 5, where confirmInput validates the
 * entered number before its own dialog. onMessageResult handles the i_buy_meal_path reply.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.user.UserOrderInfoActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.view.RotateTextView;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.regex.Pattern;

/**
 * 票务信息
 * 
 */
public class TicketInfoActivity extends BaseActivity {

    /**
     * Set from the "SELECT_TICKET" extra; when that extra is missing it stays null and the rest of
     * initData is skipped.
     */
    Ticket ticket;
    /**
     * Passed to AppUtils2.canBuyTicket to decide whether the balance covers the ticket.
     */
    String itemId;
    private String itemType;
    private String faType;
    private User user;
    /**
     * Never assigned in this class; checkAndConfirmPurchase lets a null value reach the dialog
     * branch, but for types 3, 4 and 5 a null value opens no input layout.
     */
    PurchaseMode purchaseMode;
    /**
     * Parsed from the ticket's charge; 0.0 hides the buy label and turns off the back-key handling
     * in onKeyDown.
     */
    double price;
    /**
     * Filled by confirmInput and forwarded to the confirm page under "INPUT_KEY".
     */
    String inputValue = "";
    /**
     * Taken from the ticket; when it is empty, the title bar's help image is hidden.
     */
    String helpUrl = "";

    private ImageView ticketIcon;
    private TextView ticketTitle;
    private TextView ticketContent;
    private TextView ticketPrompt;
    private TextView buyPriceText;
    private TextView exchangePriceText;
    private WebView webView;
    LinearLayout buyLayout;
    private RotateTextView salesNumText;
    RelativeLayout inputLayout;
    private TextView confirmText;
    EditText inputEdit;
    private ImageView deleteIcon;

    /**
     * Set by setPurchasing and cleared only in onMessageResult, on both success and failure.
     */
    boolean purchasing = false;

    /**
     * 标记正在购买
     */
    static void setPurchasing(TicketInfoActivity activity) {
        activity.purchasing = true;
    }

    /**
     * 跳转到购买确认页面
     */
    static void startBuyConfirm(TicketInfoActivity activity) {
        // Passes the typed number and the same ticket to BuyTicketConfirmActivity; finish()
        // removes this screen, so back from the confirm page does not return here.
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_KEY", activity.inputValue);
        bundle.putSerializable("SELECT_TICKET", activity.ticket);
        activity.openActivityWithBundle(BuyTicketConfirmActivity.class, bundle);
        activity.finish();
    }

    @Override
    protected final void initViews() {
        // initData finds its views in this layout, so this must run first.
        setContentView(R.layout.ticket_info_activity);
        setTitleBarButtonById(TitleBar.ButtonType.HelpBtn, R.string.ticket_info_title);
    }

    @Override
    protected final void initData() {
        ticketIcon = (ImageView) findViewById(R.id.ivTicketIcon);
        ticketTitle = (TextView) findViewById(R.id.tvTicketTitle);
        ticketContent = (TextView) findViewById(R.id.tvTicketContent);
        ticketPrompt = (TextView) findViewById(R.id.tvTicketPrompt);
        buyPriceText = (TextView) findViewById(R.id.tvBuy);
        exchangePriceText = (TextView) findViewById(R.id.tvExchange);
        webView = (WebView) findViewById(R.id.webView);
        buyLayout = (LinearLayout) findViewById(R.id.buyLayout);
        salesNumText = (RotateTextView) findViewById(R.id.tvTicketExchange);
        inputLayout = (RelativeLayout) findViewById(R.id.inputLayout);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        inputEdit = (EditText) findViewById(R.id.etInput);
        deleteIcon = (ImageView) findViewById(R.id.ivDeleteNumber);

        // Starts in buy mode: the price labels show and the number input is hidden.
        buyLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);

        // Bound before the ticket check, so the left button works even when no ticket arrived.
        titleBar.setLeftBtnOnclick(new TicketInfoBackListener(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast throws ClassCastException if the extra holds another type.
            ticket = (Ticket) extras.get("SELECT_TICKET");
        }
        // 加载界面
        if (ticket == null) {
            return;
        }
        itemId = ticket.getiItemID();
        itemType = ticket.getiItemType();
        faType = ticket.getiFaType();
        user = UserData.getLoginUser();
        price = AppUtils2.parseDouble(ticket.getmCharge());
        
        // Icon and input hint follow itemType: 1 and 8 share one icon, 3 and 4 use the phone hint,
        // and 5 uses txt_input_qq; other types keep the layout defaults.
        if ("1".equals(itemType) || "8".equals(itemType)) {
            ticketIcon.setImageResource(R.drawable.ic_cmcc_ticket);
        } else if ("2".equals(itemType)) {
            ticketIcon.setImageResource(R.drawable.ic_chinanet_ticket);
        } else if ("3".equals(itemType)) {
            ticketIcon.setImageResource(R.drawable.ic_phone_ticket);
            inputEdit.setHint(R.string.txt_input_phone);
        } else if("4".equals(itemType)) {
            ticketIcon.setImageResource(R.drawable.ic_traffic_ticket);
            inputEdit.setHint(R.string.txt_input_phone);
        } else if ("5".equals(itemType)) {
            ticketIcon.setImageResource(R.drawable.ic_qq_ticket);
            inputEdit.setHint(R.string.txt_input_qq);
        }
        // txt_num is used as a format string, with the sales count as its only argument.
        String salesText = String.format(getString(R.string.txt_num), ticket.getiSalesNum());
        salesNumText.setText(salesText);
        ticketTitle.setText(ticket.getNcItemName());
        ticketContent.setText(ticket.getNcSpec());
        ticketPrompt.setText(ticket.getNcCharacter());
        
        
        
        
        // 设置价格，退还积分，兑换价格
         if(0.0 == price) {
            // A free ticket (price 0.0) hides the buy label entirely.
            buyPriceText.setVisibility(View.GONE);
        } else {
            buyPriceText.setVisibility(View.VISIBLE);
            String priceText = String.format(getString(R.string.txt_yuan), price);
            int returnScore = AppUtils2.parseInt(ticket.getiReBackScore());
            // A return score of 0 adds nothing; price 10.0 with score 5 shows the txt_yuan text
            // followed by the txt_return text.
            String returnText = returnScore == 0 ? "" : String.format(getString(R.string.txt_return), returnScore);
            buyPriceText.setText(priceText + returnText);
        }
        // The exchange label is shown only for a non-zero score from getiPrice.
        int exchangeScore = AppUtils2.parseInt(ticket.getiPrice());
        if (exchangeScore == 0) {
            exchangePriceText.setVisibility(View.GONE);
        } else {
            exchangePriceText.setVisibility(View.VISIBLE);
            String priceText = String.format(getString(R.string.txt_exchange_price), exchangeScore);
            exchangePriceText.setText(priceText);
        }
        helpUrl = ticket.getVcHelpUrl();
        // Only the help image is hidden here. The help click listener is still bound in
        // initListeners.
        if(AppUtils2.isEmpty(helpUrl)) {
            titleBar.rightImage.setVisibility(View.GONE); 
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setSavePassword(false);
        // The client is set before loadUrl so it also handles the first page load.
        webView.setWebViewClient(new TicketInfoWebViewClient(this));
        webView.loadUrl(ticket.getVcSpecUrl());
    }

    @Override
    protected final void initListeners() {
        // These views come from initData, so this must run after it or the calls hit null fields.
        titleBar.rightLayout.setOnClickListener(new TicketInfoHelpListener(this));
        buyPriceText.setOnClickListener(clickListener);
        exchangePriceText.setOnClickListener(clickListener);
        confirmText.setOnClickListener(clickListener);
        deleteIcon.setOnClickListener(clickListener);
    }

    @Override
    protected final void refreshData() {

    }

    /**
     * 购买和兑换单击事件监听
     */
    private View.OnClickListener clickListener = new TicketInfoClickListener(this);

    /**
     * 检查用户和开始购买
     */
    protected final void checkAndConfirmPurchase() {
        // user is read once in initData; with no logged-in user the click does nothing.
        if (user == null) {
            return;
        }
        boolean purchaseDisable = false;
        // Types 1, 2 and 8 with faType "1" are blocked only when OrderUtils.hasValidOrder also
        // agrees; the ticket's own purchase message is shown instead.
        if (("1".equals(itemType) || "2".equals(itemType) || "8".equals(itemType)) && "1".equals(faType)) {
            if (OrderUtils.hasValidOrder(itemType)) {
                purchaseDisable = true;
                showToast(ticket.getVcPurchaseMsg());
            }
        }
        if (!purchaseDisable) {
            // enough gates only exchange; a BUY purchase continues even when the balance is short.
            boolean enough = AppUtils2.canBuyTicket(ticket.getiItemID());
            if (!enough && purchaseMode == PurchaseMode.EXCHANGE) {
                int messageId = R.string.txt_money_not_enough;
                int buttonTextId = R.string.txt_get_more_money;
                // Shows a dialog whose button uses GoToNavigationListener; the confirm branch
                // below is then skipped, because in exchange mode its condition needs enough.
                DialogInterface.OnClickListener clickListener = new GoToNavigationListener(this);
                showConfirmDialogById(messageId, buttonTextId, clickListener);
                
            }
            // 显示确认购买提示对话框
            if (purchaseMode != PurchaseMode.EXCHANGE || (purchaseMode == PurchaseMode.EXCHANGE && enough)) {
                // Reached for BUY, for a null purchaseMode, or for EXCHANGE with enough balance.
                // The cmcc message is the default and stays for type 1 and for type 2 with a
                // faType other than 1 or 3; type 2 with faType "3" uses
                // txt_confirm_exchange_chinanet instead.
                int messageResId = R.string.txt_confirm_exchange_cmcc;
                if (AppUtils2.isEmpty(itemType)) {

                }
                if ("1".equals(itemType) || "2".equals(itemType) || "8".equals(itemType)) {
                    if ("1".equals(itemType)) {

                    } else if ("2".equals(itemType)) {
                        if ("1".equals(faType)) {
                            messageResId = R.string.txt_confirm_exchange_chinanet1;
                        } else if ("3".equals(faType)) {
                            messageResId = R.string.txt_confirm_exchange_chinanet;
                        }
                    } else if ("8".equals(itemType)) {
                        messageResId = R.string.txt_confirm_exchange_cmcc_edu;
                    }
                    // These types skip the number input, so confirm goes straight to
                    // PurchaseNoValueListener.
                    DialogInterface.OnClickListener positiveListener = new PurchaseNoValueListener(this);
                    DialogInterface.OnClickListener negativeListener = new DismissDialogListener(this);
                    String message = getString(messageResId);
                    String positiveText = getString(R.string.confirm);
                    // Any shared dialog is closed first, so AppContextHolder.alertDialog holds only
                    // this one. Not cancelable: the user must press confirm or cancel.
                    AppContextHolder.dismissAlertDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppContextHolder.currentActivity);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(positiveText, positiveListener);
                    builder.setNegativeButton(R.string.cancel, negativeListener);
                    AppContextHolder.alertDialog = builder.create();
                    AppContextHolder.alertDialog.show();
                } else if ("3".equals(itemType) || "4".equals(itemType) || "5".equals(itemType)) {
                    // The input layout opens for EXCHANGE with enough balance or for BUY; with a
                    // null purchaseMode nothing changes.
                    if (purchaseMode == PurchaseMode.EXCHANGE && enough) {
                        buyLayout.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                    } else if (purchaseMode == PurchaseMode.BUY) {
                        buyLayout.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * 输入号码，确认兑换
     */
    protected final void confirmInput() {
       
        // Read fresh on each press and kept in inputValue, which startBuyConfirm later forwards.
        inputValue = inputEdit.getText().toString();

        String message = "";
        if ("5".equals(itemType)) {
            if (AppUtils2.isEmpty(inputValue)) {
                showToastById(R.string.txt_qq_null);
                return;
            }
            // Type 5 accepts 5 to 10 characters: "12345" passes, while "1234" and any 11-character
            // value fail.
            if (inputValue.length() > 10 || inputValue.length() < 5) {
                showToastById(R.string.suggestus_contact_length);
                return;
            }
            message = getString(R.string.txt_confirm_qq) + "\n" + inputValue;
        } else {
            if (AppUtils2.isEmpty(inputValue)) {
                showToastById(R.string.txt_phone_null);
                return;
            }
            // Other types must match the ticket's regex in full, since Pattern.matches anchors it
            // to the whole input.
            if (!Pattern.matches(ticket.getNcTitleRegx(), inputValue)) {
                showToastById(R.string.txt_phone_error);
                return;
            }
            message = getString(R.string.txt_confirm_phone) + "\n" + inputValue;
        }
        String buttonText = getString(R.string.confirm);
        // The dialog's confirm button goes to PurchaseConfirmListener, with the number shown on
        // its own line under the prompt.
        DialogInterface.OnClickListener clickListener = new PurchaseConfirmListener(this);
        showConfirmDialog(message, buttonText, clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData never ran and webView was never assigned.
        if (webView != null) {
            webView.destroy();
        }
    }

    // 重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back returns from the number input to the price labels only when the price is non-zero,
        // and then returns false without calling super.onKeyDown. A free ticket with the input
        // open goes to super.onKeyDown instead.
        if (KeyEvent.KEYCODE_BACK == keyCode && 0.0 != price && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * EXCHANGE is the only mode checked against canBuyTicket in checkAndConfirmPurchase.
     */
    public enum PurchaseMode {
        EXCHANGE, BUY
    }
    
    @Override
    public final void onMessageResult(OperateCode code, ThreadMessage message) {
        // Only the i_buy_meal_path reply is handled; other codes are ignored.
        if (OperateCode.i_buy_meal_path == code) {
            dismissProgressDialog();
            // On success the order is recorded; if OrderData.getChinaNetOrder returns an order, it
            // opens under "SELECT_ORDER" and this screen closes, otherwise the screen stays.
            if (message.isReceviceIsSucces()) {
                showToastById(R.string.txt_buy_success);
                onOrderPurchased();
                OrderDomain order = OrderData.getChinaNetOrder();
                boolean started = order != null ? true : false;
                if (started) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SELECT_ORDER", order);
                    openActivityWithBundle(UserOrderInfoActivity.class, bundle);
                    finish();
                }
            } else {
                showToast(message.getReceviceMessage());
            }
            purchasing = false;
        }
    }
    
}
