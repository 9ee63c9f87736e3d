/*
 * Response holder listing OptionMyChoce records in data, without a datasize field.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class OptionMyChoceModel implements Serializable{

	
	public int code;
	public String message;
	public String version;
	public List<OptionMyChoce> data;
}
