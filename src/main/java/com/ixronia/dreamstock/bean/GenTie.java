package com.ixronia.dreamstock.bean;

import java.io.Serializable;

/**
 * One quoted reply (floor) inside a comment.
 */
public class GenTie implements Serializable {
	public String commentid;
	public String username;
	public String avatar;
	public String createtime;
	public String content;
	/** "1" when the writer is the owner of the post. */
	public String isowner;
	/** 1 on the last reply of a comment. */
	public int lastOne;
}
