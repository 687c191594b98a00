/*
 * Runs one score request off the calling thread for an AdWallRTBScore owner. It checks
 * connectivity, fetches, parses into the owner's scoreRetBean and reports through owner.notifyMsg,
 * using 0 for success and 1 for failure, each tagged with the request type.
 */
package com.lanvivia.wall;

import android.content.Context;

import com.lanvivia.core.codec.ResponseCodec;
import com.lanvivia.core.util.SdkUtils;

import java.io.IOException;

public final class ScoreRequestTask  implements  Runnable {
	
	private AdWallRTBScore  owner =null; 
	private  Context context = null;
	private  String body = null;
	private String url = null;
	private String response = null;
	/**
	 * The callbackType from the owner, echoed back in every notifyMsg call.
	 */
	private  int  type = 0;
	
	public ScoreRequestTask(AdWallRTBScore listener,Context c,String b,String u,int type){
		this.owner = listener;
		this.context = c;
		this.body = b;
		this.url = u;
		this.type = type;
	}
	
	@Override
	public final void run () {
    try {
        // Fails fast when offline and makes no request.
        if (!SdkUtils . isNetworkAvailable ( this.context)) {
            this.owner.notifyMsg(1,this.type,"无网络连接");
            return ;
        } 
        
        this.response = AdWallRTBScore.getResponse(this.url, this.body);
        if (this.response == null) {
        	this.owner.notifyMsg(1,this.type,"获取积分失败" );
        	return   ;
        }
        // Writes the shared result onto the owner rather than keeping it locally.
        owner.scoreRetBean = this.owner . praseFromJsons(this.response);
        // A non-zero result code takes the success path; zero reports the server message as a
        // failure.
        if (owner.scoreRetBean.getResultCode() != 0) {
            if (owner.scoreRetBean != null) {
                // Even with a good result code, an empty encoded score is reported as a failure
                // carrying the server message.
                if (this.owner.scoreRetBean.getEncodedScore() == null || this.owner.scoreRetBean.getEncodedScore().equals("")) {
                	this.owner.notifyMsg(1,this.type,owner.scoreRetBean.getMessage());
                }
                else {
                    try {
                    	// Sends the decoded score, the raw point-info JSON and the status, in the
                    	// order handlerMsgs reads them.
                    	this.owner.notifyMsg(0,this.type, ResponseCodec.decode(owner.scoreRetBean.getEncodedScore(), ResponseCodec.KEY),owner.scoreRetBean.getPointInfo() ,owner.scoreRetBean.getStatus());
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        this.owner.notifyMsg(1,this.type,"获取积分失败");
                    }
                }
            }
        }
        else {
        	this.owner.notifyMsg(1,this.type,owner.scoreRetBean.getMessage());
        }
    } catch (Exception ex) {
        // Any unexpected exception still reaches the listener as a failure instead of ending the
        // thread silently.
        this.owner.notifyMsg(1,this.type,"未知错误");
    }
}
}
