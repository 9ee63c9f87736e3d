/*
 * Response holder with string status fields whose data lists SendGiftTs entries.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class SendGiftTsModel implements Serializable {
   public String code;
   public String message;
   public String datasize;
   public String version;
   public List<SendGiftTs> data;
   
	/**
	 * Non-static inner class whose only constructor takes five arguments, so no no-argument
	 * constructor exists and entries are made as model.new SendGiftTs(...) on an existing outer
	 * instance.
	 */
	public class SendGiftTs{
       public String username;
       public String gifttitle;
       public String giftlogo;
       public int giftnum;
       public int type;
       
		public SendGiftTs(String username, String gifttitle, String giftlogo,
				int giftnum, int type) {
			super();
			this.username = username;
			this.gifttitle = gifttitle;
			this.giftlogo = giftlogo;
			this.giftnum = giftnum;
			this.type = type;
		}
       
	}
}
