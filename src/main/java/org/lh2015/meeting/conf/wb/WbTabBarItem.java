/*
 * Holds one tab's document, the document to activate next, and its Type, with the Type stored as
 * an int ordinal.
 */
package org.lh2015.meeting.conf.wb;

public class WbTabBarItem {
	public static enum Type {
		HomePage, CompletedDoc, AnalysingDoc
	}
	private WbDocEntry doc;
	private WbDocEntry next_active_doc;
	/**
	 * Ordinal of Type, which defaults to HomePage (0). getType maps it back through Type.values(),
	 * so reordering the constants would change what stored values mean.
	 */
	private int type;

	public WbTabBarItem() {
		type = Type.HomePage.ordinal();
	}

	public WbDocEntry getDoc() {
		return doc;
	}

	public WbDocEntry getNextActiveDoc() {
		return next_active_doc;
	}

	public Type getType() {
		return Type.values()[type];
	}

	public void setDoc(WbDocEntry entry) {
		this.doc = entry;
	}

	public void setNextActiveDoc(WbDocEntry entry) {
		this.next_active_doc = entry;
	}

	public void setType(Type type) {
		this.type = type.ordinal();
	}
}
