/*
 * Compound row view that inflates a fixed layout into itself and fills an icon, a title, a title
 * prompt and a content line. Callers fill it in one of three ways: setItemType picks built-in
 * drawable and string resources for each enum constant, setInfo applies caller strings and an
 * image URL, and setViewStyle copies two texts and an image URL from a TaskDomain. All three write
 * the same child views, so for each field the last call to touch it wins.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.TaskDomain;

public class ItemView extends LinearLayout {

    /**
     * The four child views are looked up once in the constructor from the inflated layout;
     * findViewById gives null for any id the layout lacks.
     */
    private ImageView iconView;

    private TextView titleView, titlePromptView, contentView;

    /**
     * xUtils loader that setInfo uses to fetch the icon from a URL and show it in iconView.
     */
    private com.lidroid.xutils.BitmapUtils bitmapUtils;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Only the two-argument constructor exists, so the view is built from layout XML or with an
     * explicit AttributeSet.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        bitmapUtils = new com.lidroid.xutils.BitmapUtils(this.context);
        inflater = LayoutInflater.from(this.context);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, which is why the findViewById calls below can reach them.
        inflater.inflate(R.layout.item_view, ItemView.this);

        iconView = (ImageView) findViewById(R.id.ivItemIcon);

        titleView = (TextView) findViewById(R.id.tvItemTitle);

        titlePromptView = (TextView) findViewById(R.id.tvItemTitlePrompt);

        contentView = (TextView) findViewById(R.id.tvItemContent);

    }

    /** 设置并相应控件的信息 **/
    public final void setInfo(String title, String content, String iconUrl) {
        // Each field changes only when AppUtils2.isNotEmpty accepts its argument; a rejected
        // argument leaves the text or image already shown, for example one set earlier by
        // setItemType.
        if (AppUtils2.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (AppUtils2.isNotEmpty(content)) {
            contentView.setText(content);
        }
        if (AppUtils2.isNotEmpty(iconUrl)) {
            // The image goes through BitmapUtils, so it can appear after this method has returned.
            bitmapUtils.display(iconView, iconUrl);
        }
    }

    /**
     * Each ItemType maps to an icon drawable, title and content strings and a prompt string, and
     * the prompt's visibility is set inside the switch; the four resources are applied together
     * after it.
     */
    public final void setItemType(ItemType type) {

        /* 控件可用的字段 */
        int iconId, titleId, contentId, promptId;

        // Every branch assigns all four ids, which the compiler requires before the setters below
        // read them; a null type throws NullPointerException here.
        switch (type) {

            case SIGN:
                iconId = R.drawable.ic_sign_bg;
                titleId = R.string.txt_sign_title;
                contentId = R.string.txt_sign_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case SHARE:
                iconId = R.drawable.ic_share_bg;
                titleId = R.string.txt_share_title;
                contentId = R.string.txt_share_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case SHAREWIFI:
                iconId = R.drawable.ic_sharewifi_bg;
                titleId = R.string.txt_sharewifi_title;
                contentId = R.string.txt_sharewifi_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case WANPU:
                iconId = R.drawable.ic_wanpu_icon;
                titleId = R.string.txt_wanpu_title;
                contentId = R.string.txt_wanpu_content;
                promptId = R.string.txt_limit_download_ten;
                // One of two cases that show the title prompt, here with a download-limit string;
                // every other named case hides it.
                titlePromptView.setVisibility(View.VISIBLE);
                break;
            case DOM:
                iconId = R.drawable.ic_dom_icon;
                titleId = R.string.txt_duomeng_title;
                contentId = R.string.txt_duomeng_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case DIANLE:
                iconId = R.drawable.ic_dianle_icon;
                titleId = R.string.txt_dianle_title;
                contentId = R.string.txt_dianle_content;
                promptId = R.string.txt_limit_download_three;
                // The other case that shows the prompt, with a different download-limit string.
                titlePromptView.setVisibility(View.VISIBLE);
                break;
            case MIDI:
                iconId = R.drawable.ic_midi_icon;
                titleId = R.string.txt_midi_title;
                contentId = R.string.txt_midi_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            // Reuses the icon and content string of the MIDI case; only the title differs.
            case YINGGAO:
                iconId = R.drawable.ic_midi_icon;
                titleId = R.string.txt_yinggao_title;
                contentId = R.string.txt_midi_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case QUMI:
                iconId = R.drawable.ic_qumi_icon;
                titleId = R.string.txt_qumi_title;
                contentId = R.string.txt_qumi_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case ALIPAY:
                iconId = R.drawable.ic_alipay_icon;
                titleId = R.string.txt_alipay_title;
                contentId = R.string.txt_alipay_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case LIMEI:
                iconId = R.drawable.ic_limei_icon;
                titleId = R.string.txt_limei_title;
                contentId = R.string.txt_limei_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case QQ:
                iconId = R.drawable.ic_qq;
                titleId = R.string.txt_qq_title;
                contentId = R.string.txt_qq_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case WEIXIN:
                iconId = R.drawable.ic_weixin;
                titleId = R.string.txt_weixin_title;
                contentId = R.string.txt_weixin_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case FEEDBACK:
                iconId = R.drawable.ic_feedback;
                titleId = R.string.txt_feedback_title;
                contentId = R.string.txt_feedback_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            case TASK:
                iconId = R.drawable.ic_youmi_icon;
                titleId = R.string.txt_do_task_title;
                contentId = R.string.txt_do_task_content;
                promptId = R.string.txt_near_future_open;
                titlePromptView.setVisibility(View.GONE);
                break;
            // Reached only by YOUMI, the one constant without its own case; it shows the SIGN
            // resources and, unlike the named cases, leaves the prompt's visibility as it was.
            default:
                iconId = R.drawable.ic_sign_bg;
                titleId = R.string.txt_sign_title;
                contentId = R.string.txt_sign_content;
                promptId = R.string.txt_near_future_open;
                break;
        }

        iconView.setImageResource(iconId);

        titleView.setText(titleId);

        contentView.setText(contentId);

        // The prompt text is set even when the prompt is hidden, so making it visible later shows
        // the matching string.
        titlePromptView.setText(promptId);

    }

    /**
     * A null task is ignored. Unlike setInfo, both texts are set without an emptiness check, so
     * they always replace what is shown, and the icon is fetched from the task's image URL through
     * a BitmapUtils built for this call.
     */
    public void setViewStyle(TaskDomain task) {
        if (task == null) {
            return;
        }

        com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);
        titleView.setText(task.getVcFstTitle());
        contentView.setText(task.getVcSecTitle());
        bitmapUtils.display(iconView, task.getVcImgUrl());
    }

    /**
     * Selects a preset in setItemType; a constant added without a matching case there gets the
     * default SIGN resources.
     */
    public enum ItemType {
        /** 签到 */
        SIGN,
        SHARE,
        /** 分享Wifi */
        SHAREWIFI,
        /** 有米 */
        YOUMI,
        /** 万普 */
        WANPU,
        /** 多盟 */
        DOM,
        /** 点乐 */
        DIANLE,
        MIDI,
        YINGGAO,
        /** 趣米 */
        QUMI,
        /** 支付宝 */
        ALIPAY,
        /** 力美 */
        LIMEI,
        /** QQ */
        QQ,
        /** 微信 */
        WEIXIN,
        /** 反馈 */
        FEEDBACK,
        /** 做任务 */
        TASK
    }
}
