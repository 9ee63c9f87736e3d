package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * Comments (ratings) on a treasure box.
 */
public class BXPLModel extends BaseModel {
	public List<BXPL> data;

	public class BXPL {
		public String avatar;
		public String username;
		public String commenttime;
		public String comment;
		/** "好评", "中评" or "差评". */
		public String evaluate;
	}
}
