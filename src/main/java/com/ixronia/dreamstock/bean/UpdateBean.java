/*
 * Carries filesize, version and download in data. That inner version is a different field from the
 * envelope's own version.
 */
package com.ixronia.dreamstock.bean;

public class UpdateBean {
	
	public int code;
	public int datasize;
	public String message;
	public String version;
	public UpdateModel data;
	public class UpdateModel{
		
		public int filesize;
		public String version;
		public String download;
		
	}
	
}
