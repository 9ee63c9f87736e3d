/*
 * Holds one page of past viewpoints parsed from the server; GdOldAdapter shows each entry and
 * passes on its id.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * A host's past viewpoints (往期观点), one page.
 */
public class GdOldModel extends BaseModel {
	public GdOldData data;

	public class GdOldData {
		public int total;
		public int offset;
		public int pagesize;
		public List<GdOld> list;

		public class GdOld {
			public String id;
			public String content;
			public String createtime;
		}
	}
}
