/*
 * Persists one ConnectionResult as Gson JSON under "ConnectionResult"; getResult reloads it on
 * every call and overwrites the cached field, so the field only mirrors the last read or write.
 */
package com.zenririo.wifiplus.data;

import com.google.gson.Gson;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.util.PrefUtil;

public class ConnectionResultData extends BaseData {

	private static ConnectionResult result;

	public static ConnectionResult getResult() {
		Gson gson = new Gson();
		result = gson.fromJson(PrefUtil.getString("ConnectionResult"), ConnectionResult.class);
		return result;
	}

	public static void setResult(ConnectionResult result) {
		ConnectionResultData.result = result;
		Gson gson = new Gson();
		PrefUtil.putString("ConnectionResult", gson.toJson(result));
	}
}
