/*
 * Handles server replies for the card fetch and card change operations. Each branch parses the
 * JSON result object into a Card with Gson, re-encodes a non-empty card password through
 * SecuritySvc, stores the card by its itype in CardData and clears the matching last failed card.
 * The change branch also records stat events and writes event and error codes to DebugLogger.
 */
package com.zenririo.wifiplus.net.response;

import com.google.gson.Gson;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.service.StatEvents;

import org.json.JSONObject;

/**
 * 处理卡相关请求的服务端返回内容
 */
public final class CardResponseHandler extends ResponseBase
{

    /**
     * 处理卡相关请求的服务端返回内容
     *
     * @param message 服务端返回的消息
     * @return 是否已处理该操作码
     */
    public static boolean handleCardResponse(final HttpReturnMessage message)
    {
        // Stays false only for codes this handler does not serve, so the caller can try other
        // handlers.
        boolean isDeal = false;

        // 得到请求的操作码
        OperateCode operateCode = message.getThreadMessage().getOperateCode();

        switch (operateCode)
        {
            /**
             * 以下关于获取用户的卡信息服务端返回内容处理
             */
            case i_get_card_path:
                String content = message.getResultContent();
                // An empty body skips parsing, yet the code still counts as handled below.
                if (!AppUtils2.isEmpty(content))
                {
                    JSONObject dataJsonObj = null;

                    Card card = null;
                    try
                    {
                        // The card lives under the top-level "result" key; a missing key or
                        // malformed body throws before Gson runs, leaving card null, so nothing is
                        // stored.
                        dataJsonObj = new JSONObject(content).getJSONObject("result");
                        Gson gson = new Gson();
                        card = gson.fromJson(dataJsonObj.toString(), Card.class);
                        if (AppUtils2.isNotEmpty(card.getCardPwd()))
                        {
                            // The password received from the server is replaced by its SecuritySvc
                            // encoding before the card is kept; an empty password is left as is.
                            card.setCardPwd(SecuritySvc.encode((card.getCardPwd())));
                            debugLog("获取卡成功,卡号：" + card.getCardNo());
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (card != null)
                    {
                        String itype = card.getItype();
                        // The card is stored under its itype before the type check, so types other
                        // than 1, 2 and 8 are still saved but clear no failed card.
                        CardData.setLoginCard(itype, card); // 首先将卡保存起来
                        // For example itype "2" stores the card and resets only the last failed
                        // ChinaNet card, leaving the CMCC and CMCC edu ones untouched.
                        if ("1".equals(itype))
                        {
                            CardData.setLastConnCmccFailedCard(null); // 清空上次连接失败的卡
                        }
                        else if ("2".equals(itype))
                        {
                            CardData.setLastConnChinaNetFailedCard(null); // 清空上次连接失败的卡
                        }
                        else if ("8".equals(itype))
                        {
                            CardData.setLastConnCmccEduFailedCard(null); // 清空上次连接失败的卡
                        }
                    }
                }
                isDeal = true;
                break;
            /**
             * 以下关于自动换卡服务端返回内容处理
             */
            case i_change_card_path:
                String content3 = message.getResultContent();
                if (!AppUtils2.isEmpty(content3))
                {
                    // Counted as a change-card response as soon as a non-empty body arrives,
                    // before the body is parsed.
                    StatEvents.logResponseChangeCard();
                    DebugLogger.logContent(content3);
                    debugLog("服务端返回换卡请求成功...");
                    Card card2 = null;
                    try
                    {
                        JSONObject dataJsonObj = new JSONObject(content3).getJSONObject("result");

                        Gson gson = new Gson();
                        card2 = gson.fromJson(dataJsonObj.toString(), Card.class);
                        String cardPwd = card2.getCardPwd();
                        debugLog("换卡成功,卡号：" + card2.getCardNo());
                        if (AppUtils2.isNotEmpty(cardPwd))
                        {
                            card2.setCardPwd(SecuritySvc.encode((card2.getCardPwd())));
                        }
                    } catch (Exception e)
                    {
                        // A parse failure logs the exception class name and the result error code,
                        // then flushes; card2 may still be null and reach the failure branch.
                        DebugLogger.logExceptionName(e.getClass().getName());
                        DebugLogger.logErrorCode(LinkageRecordData.STATUS_CHANGE_CARD_RESULT_ERROR);
                        DebugLogger.flush();
                    }

                    if (card2 != null)
                    {
                        String itype = card2.getItype();
                        CardData.setLoginCard(itype, card2); // 首先将卡保存起来
                        if ("1".equals(itype))
                        {
                            CardData.setLastConnCmccFailedCard(null); // 清空上次连接失败的卡
                        }
                        else if ("2".equals(itype))
                        {
                            CardData.setLastConnChinaNetFailedCard(null); // 清空上次连接失败的卡
                        }
                        else if ("8".equals(itype))
                        {
                            CardData.setLastConnCmccEduFailedCard(null); // 清空上次连接失败的卡
                        }
                        DebugLogger.logEventCode(LinkageRecordData.STATUS_CHANGE_CARD_SUCCESS);
                        debugLog("换卡成功,保存到本地...");
                    }else{
                        // A null card logs the failed status as both event and error code and
                        // flushes, so the failure is written out.
                        DebugLogger.logEventCode(LinkageRecordData.STATUS_CHANGE_CARD_FAILED);
                        DebugLogger.logErrorCode(LinkageRecordData.STATUS_CHANGE_CARD_FAILED);
                        DebugLogger.flush();
                    }
                }
                isDeal = true;
                break;
            default:
                break;
        }
        return isDeal;
    }

    
    
}
