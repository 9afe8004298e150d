/*
 * Generic reply wrapper: CodeID 0 means success, CodeID 4 means an expired token, and data carries
 * the payload.
 */
package com.gardetec.tc.bean.resp;

public class BaseResp<T> {
	public T data;
	public int CodeID;
	public String code;
	public String msg;
	
	/**
	 * 判断网络请求结果是否成功
	 * @return true成功,false失败
	 */
	public boolean isSuccess(){
		return CodeID == 0;
	}
	
	/**
	 * 判断用户令牌是否过期
	 * @return true过期了,需要重新登录获取令牌
	 */
	public boolean isTokenExpire(){
		return CodeID == 4;
	}
	
}
