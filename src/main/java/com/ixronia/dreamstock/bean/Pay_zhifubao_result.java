/*
 * Holds sign and sign_type strings beside a ResultData object under alipay_trade_app_pay_response,
 * whose fields are all strings.
 */
package com.ixronia.dreamstock.bean;

public class Pay_zhifubao_result {
	public ResultData alipay_trade_app_pay_response;
	public String sign;
	public String sign_type;
	
	public class ResultData{
		public String code;
		public String msg;
		public String app_id;
		public String auth_app_id;
		public String charset;
		public String timestamp;
		public String total_amount;
		public String trade_no;
		public String seller_id;
		public String out_trade_no;
	}
}
