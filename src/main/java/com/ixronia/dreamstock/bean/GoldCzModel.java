package com.ixronia.dreamstock.bean;

/**
 * Answer of a gold recharge order: data is the order string handed to the payment service.
 */
public class GoldCzModel extends BaseModel {
	public String data;
}
