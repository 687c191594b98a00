/*
 * Maps each server operation to the string resource that holds its request path, so callers pass
 * an OperateCode and resolve the path at runtime. Response handlers switch on the code carried by
 * a request's thread message to pick their parsing branch, and fromResId turns a stored resource
 * ID back into its constant.
 */
package com.zenririo.wifiplus.net;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;

/**
 * <p>描述：用来描述操作对应的资源ID和接口路径</p>
 */
public enum OperateCode {
    /*****************************服务端登录注册协议**********************************/
    i_mobilelogin_path(R.string.i_mobilelogin_path),//登录注册

    i_submit_suggest(R.string.i_submit_suggest), //提交意见
    
    i_get_userinfo_path(R.string.i_get_userinfo_path), //获取用户信息

    i_sync_linkagerecord_path(R.string.i_sync_linkagerecord_path), //同步记录

    i_get_nearby_wifi_location(R.string.i_nearby_wifi_location), //获取附近的wifi定位

    i_get_checkupdate(R.string.i_get_checkupdate), //检查升级

    i_sign_path(R.string.i_sign_path), //签到

    i_share_path(R.string.i_share_path), //获取分享数据

    i_show_point(R.string.i_show_point_path), //显示积分

    i_get_meals_path(R.string.i_get_meals_path), //获取购买流量列表

    i_buy_meal_path(R.string.i_buy_meal_path), //购买流量

    i_user_orders_path(R.string.i_user_orders_path), //获取用户所有订单

    i_change_card_path(R.string.i_change_card_path), //自动换卡

    i_hot_meal_path(R.string.i_hot_meal_path), //热点商品信息

    i_get_user_money_info(R.string.i_get_user_money_info), //获取用户余额信息
    
    i_update_card_time(R.string.i_update_card_time), //更新卡的剩余上网时长

    i_add_money_91_path(R.string.i_add_money_91_path),

    i_point_list_path(R.string.i_point_list_path), //积分墙列表

    i_task_path(R.string.i_task_path),

    i_update_wifi_list(R.string.i_update_wifi_list),

    i_wifi_hot_info(R.string.i_wifi_hot_info),

    i_buy_wifi_pwd(R.string.i_buy_wifi_pwd),

    i_update_error_pwd(R.string.i_update_error_pwd),

    i_get_card_path(R.string.i_get_card_path),

    i_share_wifi_price(R.string.i_share_wifi_price),

    i_get_free_order_path(R.string.i_get_free_order_path),

    i_show_free_cmcc_path(R.string.i_show_free_cmcc_path),

    i_link_path(R.string.i_link_path),

    i_check_order_path(R.string.i_check_order_path),

    i_common_wifi_conn_path(R.string.i_common_wifi_conn_path),

    i_update_user_notification(R.string.i_update_user_notification),

    /****************************微信充值协议*************************/
    i_weixin_pay_get_parameter(R.string.i_weixin_pay_get_parameter),

    i_get_pay_code(R.string.i_get_pay_code),

    /****************************支付宝充值协议*************************/
    i_alipay_pay_get_parameter(R.string.i_alipay_pay_get_parameter),

    /**
     * Last constant; its name differs from its resource name, so it is referenced as
     * i_message_notification but reads the i_update_message_notification resource.
     */
    i_message_notification(R.string.i_update_message_notification);

    /**
     * 资源ID
     */
    private final int resId;

    /**
     * OperateCode 枚举的构造函数
     *
     * @param resId 资源ID
     */
    OperateCode(int resId) {
        // The resource ID doubles as the lookup key for fromResId, so two constants sharing one ID
        // would make the later one unreachable by that lookup.
        this.resId = resId;
    }

    /**
     * 获取OperateCode 的资源ID
     *
     * @return 返回OperateCode 的资源ID
     */
    public final int getResId() {
        return resId;
    }

    /**
     * 获取OperateCode 的资源路径
     *
     * @return 返回OperateCode 的资源路径
     */
    public final String getResPath() {
        // Resolved through AppUtils2 on every call, so the path follows the current string
        // resources.
        return AppUtils2.getString(resId);
    }

    /**
     * 根据传入的操作码返回对应的OperateCode 枚举值
     *
     * @param resId 资源ID
     * @return 返回资源ID对应的OperateCode 枚举值
     */
    public static OperateCode fromResId(int resId) {
        // Linear scan over all constants in declaration order; the first constant whose resId
        // matches wins.
        for (OperateCode operateCode : values()) {
            if (operateCode.resId == resId) {
                return operateCode;
            }
        }
        // No constant uses this ID, so callers get null and must check it, since a switch on null
        // throws NullPointerException.
        return null;
    }
}
