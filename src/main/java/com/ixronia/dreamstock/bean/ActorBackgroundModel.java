package com.ixronia.dreamstock.bean;

/**
 * An actor's background summary: tags, the count of questions received and the profile text.
 */
public class ActorBackgroundModel extends BaseModel {
	public ActorBackground data;

	public class ActorBackground {
		public String tags;
		public String asktotal;
		public String profile;
	}
}
