package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment under a viewpoint or article, with the replies it quotes.
 */
public class GdTie implements Serializable {
	public String commentid;
	public String username;
	public String avatar;
	public String createtime;
	public String content;
	/** "1" when the writer is the owner of the post. */
	public String isowner;
	/** 1 when the comment can be answered. */
	public int canreply;
	public List<GenTie> quote;
	/** Set once the quoted floors were expanded. */
	public boolean showflag;
}
