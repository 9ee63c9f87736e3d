/*
 * Carries one question's detail: HostWgDetail holds the HostWgAsk being viewed and a list of
 * HostWgOther summaries of further questions. HostWgAsk gathers the question, the reply, both
 * participants' names and avatars, the stock, and a single follow-up ask and reply pair tied to
 * ps_can.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostWgDetailBean implements Serializable{
	public String version;
	public String message;
	/**
	 * code is a String in this bean, so compare it with equals rather than ==.
	 */
	public String code;
	public String datasize;
	public HostWgDetail data;

	public class  HostWgDetail  {
		public HostWgAsk ask;
		public List<HostWgOther> list;
		public class HostWgAsk {

			public String anchorid;
			public String askid;
			public String teacher_avatar;
		
			public String content;
			public String reply;
			public String replytime;
			/**
			 * These three are ints, so a value nothing assigns reads as 0, the "no" case in their
			 * comments.
			 */
			public int isreply; //是否回复(0没有大于零是id)
			public int issupport; //是是否查看(0没有关注大于零是查看)
			public int support; //是是否查看(0没有关注大于零是查看)
			public String createtime;
			
		
			public String student;
			public int result;  //结论
			public String student_avatar;
			
			
			public String teacher;  
			public String stocktitle;
			public String stockid;
			
			public int isself;//0不是本人提问，1是本人提问
			public int ps_can;//追问机会(1有，0无)
			public String ps_ask;//追问问题
			public String ps_reply;//追问回复
			public String ps_ask_createtime;//追问问题时间
			public String ps_reply_replytime;//追问回复时间
			
		}
		
		public class HostWgOther{
			public String anchorid;
			public String stocktitle;
			public String createtime;
			public String askid;
			public String content;
		
		}
	
	}

}
