/*
 * Response holder listing SearchBox results in data, with an int code and string metadata.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class SearchBoxModel implements Serializable {
	public String message;
	public String version;
	public String datasize;
	public int code;
	public List<SearchBox> data;
}
