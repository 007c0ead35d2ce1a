/*
 * Makes T a String by reading the whole response body as text.
 */
package com.tools.okhttp.callback;

import okhttp3.Response;

/**
 * 字符回调
 * 
 */
public abstract class StringCallback extends MyCallBack<String> {

	@Override
	public String onBackground(Response response)  throws Exception{
		return response.body().string(); 
	}

}
