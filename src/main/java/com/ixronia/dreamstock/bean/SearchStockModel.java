/*
 * Response holder listing SearchStock hits in data, with no datasize field.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class SearchStockModel implements Serializable {
	public String message;
	public String version;
	public int code;
	public List<SearchStock> data;
}
