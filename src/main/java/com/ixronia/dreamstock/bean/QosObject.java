/*
 * Holds a string cpuUsage alongside int vss and pss values.
 */
package com.ixronia.dreamstock.bean;

public class QosObject {
	public String cpuUsage;
	public int vss;
	public int pss;
	
}
