package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LiveQuestionModel and ItemLiveQuestion are both non-static members of this class, so each needs
 * an enclosing LiveQuestionBean, e.g. bean.new ItemLiveQuestion(). The list holds
 * ItemLiveQuestion, which sits beside LiveQuestionModel, not inside it. Unassigned fields keep
 * Java defaults: null, 0 or 0.0 for score.
 */
public class LiveQuestionBean implements Serializable {
	/***
	 * @Fields code : 业务状态值
	 */
	public int code;
	/**
	 * @Fields message : 返回的消息信息
	 */
	public String message;
	/**
	 * @Fields data : 返回的数据体
	 */
	public LiveQuestionModel data;
	/**
	 * @Fields datasize : 返回数据体的条数
	 */
	public String datasize;
	/**
	 * @Fields version : 版本号
	 */
	public String version;

	/**
	 * 
	 * 类名: LiveQuestionModel 描述:提问box的model
	 */
	public class LiveQuestionModel {
		/**
		 * @Fields total : 多少个数据
		 */
		public int total;
		/**
		 * @Fields offset : 0
		 */
		public int offset;
		/**
		 * @Fields pagesize : 每页返回多少数据
		 */
		public int pagesize;
		/**
		 * @Fields List<ItemLiveQuestion> : 具体某个主播实体类
		 */
		public List<ItemLiveQuestion> list;
	}

	/**
	 * 
	 * 类名: ItemLiveQuestion 描述:主播实体类
	 */
	public class ItemLiveQuestion {
		/**
		 * @Fields title : 主播title
		 */
		public String title;
		/**
		 * @Fields uid : 主播uid
		 */
		public String uid;
		/**
		 * @Fields anchorid : 主播s的id
		 */
		public String anchorid;
		/**
		 * @Fields logo : 主播的头像url
		 */
		public String logo;
		/**
		 * @Fields star : 主播的星级(目前没有)
		 */
		public int star;
		/**
		 * @Fields uv : 主播的关注人数
		 */
		public int uv;
		/**
		 * @Fields online : 主播的是否在线(目前没有)
		 */
		public String online;
		/**
		 * @Fields tags : 主播的个人简介
		 */
		public String tags;
		/**
		 * @Fields total : 主播的提问(目前没有)
		 */
		public int total;
		/**
		 * @Fields lastreplytime : 新增一个最近点评时间
		 */
		public String lastreplytime;
		/**
		 * @Fields score : 目前没有
		 */
		public float score;
		/**
		 * @Fields askuptotal : 主播回复成功的总数
		 */
		public String askuptotal;
		/**
		 * @Fields followtotal : 主播的关注的人数
		 */
		public String followtotal;
	}
}
