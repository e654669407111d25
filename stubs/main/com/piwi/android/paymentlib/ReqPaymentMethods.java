/*
 * Stand-in for the payment library (a billing service, not rebuilt here): it keeps what it is
 * handed, and start() logs the request and answers unpaid; no purchase is ever completed.
 */
package com.piwi.android.paymentlib;

import android.util.Log;

public class ReqPaymentMethods {
	private String productId, serverid, userid, payload;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void start() {
		Log.d("ReqPaymentMethods", "start productId=" + productId + " serverid=" + serverid
				+ " userid=" + userid + " payload=" + payload + ": unpaid");
	}
}
