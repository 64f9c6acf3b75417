package com.valmelio.config;

/**
 * 大配置类
 *
 */
public class Constants {
	//请求码
	/**
	 * 可链接客服
	 */
	public static boolean isConnectCustomer = false;
	/**
	 * Request codes must stay distinct from each other so returned results can be told apart.
	 */
	public final static int LOGIN_REQ_CODE = 33;  //发起登录的请求码
	public final static int PHOTO_SELECT = 11;  //选择照片
	public final static int PHOTO_CROP = 12;    //裁剪照片
	public final static int TAKE_PHOTO = 13; //拍摄照片
	
	
	//支付相关
	//支付方式
	public final static int PAYMETHOD_ZFB = 0;//支付宝
	public final static int PAYMETHOD_WX = 1;//微信
	
	
	
	//号码的前缀
	public final static String TEL_PREFIX = "+86";
}
