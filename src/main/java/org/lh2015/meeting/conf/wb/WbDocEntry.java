/*
 * Holds a WBID and a name in package-private fields, and the class declares no methods of its own.
 */
package org.lh2015.meeting.conf.wb;

import org.lh2015.meeting.conf.wb.defines.WBID;

/**
 * 白板标签栏中的一个文档。Native code fills it; Java passes it on whole, as Gson JSON to Dart and
 * inside WbTabBarItem back to native code, so it has no accessors.
 */
public class WbDocEntry {
	WBID id;
	String name;
}
