package com.ixronia.dreamstock.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The quoted replies (floors) of one comment, in order, as a FloorView shows them.
 */
public class SubComments {
	private final List<GenTie> comments;

	public SubComments(List<GenTie> comments) {
		this.comments = comments != null ? comments : new ArrayList<GenTie>();
	}

	public int size() {
		return comments.size();
	}

	public GenTie get(int index) {
		return comments.get(index);
	}
}
