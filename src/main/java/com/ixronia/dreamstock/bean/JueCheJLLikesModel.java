/*
 * Holds a paged list of JueCheJLLikesItem entries, each a uid, username and avatar string, with
 * total, pagesize and offset as ints; code and datasize are strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JueCheJLLikesModel implements Serializable {
	    public String version;
	    public String message;
	    public String code;
	    public String datasize;
	 public JueCheJLLikes data;
	 public class JueCheJLLikes{
		 public int total;
		 public int pagesize;
		 public int offset;
		 public List<JueCheJLLikesItem> list;
		 public class JueCheJLLikesItem{
			 public String uid;
			 public String username;
			 public String avatar;
		 }
	 }
}
