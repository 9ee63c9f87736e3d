package com.ixronia.dreamstock.bean;

/**
 * The response fields that every answer of the server carries; a model extends it and adds its data.
 */
public class BaseModel {
	public String code;
	public String message;
	public String datasize;
	public String version;
}
