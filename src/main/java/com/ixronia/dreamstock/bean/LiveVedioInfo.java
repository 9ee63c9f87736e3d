/*
 * Wraps stream details: rtmpll and httpll strings, an int online and online_show. Unlike most
 * envelopes here, code is a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class LiveVedioInfo implements Serializable{
	
	public String code;
	public String message;
	
	public String datasize;
	public LiveVedio data;
	public String version;
	public class LiveVedio{
		public String rtmpll;
		public String httpll;
		public int online;
		public String online_show;
	}
}
