/*
 * Relative endpoint paths for the pay library's HTTP calls, kept as interface constants so callers
 * can pass them to ApiClient.post.
 */
package com.pridelor.libbase.paylibrary.net;

public interface PayApiPaths {
	
	
	String CREATE_ORDER_PATH = "api/v1/order/create";
	String PAY_REPORT_PATH = "pay/payReport";
	String QUERY_ORDER_PATH = "api/v1/order/query";
	/**
	 * This is the only path here that begins with a slash; the others start with a segment name.
	 */
	String USER_COMMENTS_PATH = "/vip/userComments";
	String FEEDBACK_SAVE_PATH = "feedback/save";
	String ALI_PAY_PATH = "api/v1/goAliPay";
	String GO_PAY_PATH = "api/v1/goPay";
	String ALI_PAY_QRCODE_PATH = "api/v1/goAliPayQrCode";
	String EVENT_REPORT_PATH = "pay/eventReport";
	String WX_PAY_QRCODE_PATH = "api/v1/goWxPayQrCode";
	String BANNER_INFO_PATH = "vip/getBannerInfo";
	String WX_PAY_PATH = "api/v1/goWxPay";
	String MEMBER_INFO_PATH = "app/member/info";
	
	
}
