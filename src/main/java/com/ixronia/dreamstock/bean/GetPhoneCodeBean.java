package com.ixronia.dreamstock.bean;

/**
 * Answer of a request for a phone verification code; only its message is shown.
 */
public class GetPhoneCodeBean extends BaseModel {
}
