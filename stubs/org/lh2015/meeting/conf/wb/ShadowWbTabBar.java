// Stand-in for the native library "meeting": WbTabBar's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tab bar is an engine record with its Callbacks, its Docs (doc handles, in the order they were
 * added), its Active doc (0 for the home page) and the ToolBar of its workspace. A doc is a record
 * with its Name, its number of Pages and its active Page; its WBID's id is its handle. A new doc
 * has one page; an opened PDF has one per page object in the file, any other file one. Items
 * naming no doc of the tab bar change nothing, but switching to none shows the home page.
 */
@Implements(WbTabBar.class)
public class ShadowWbTabBar {
    private static WbDocEntry entry(long doc) {
        WbDocEntry entry = new WbDocEntry();
        entry.id = new WBID();
        entry.id.setId((int) doc);
        entry.name = Engine.get(doc, "Name", null);
        return entry;
    }

    private static ArrayList<Long> docs(long tabBar) {
        return Engine.get(tabBar, "Docs", new ArrayList<>());
    }

    private static WbTabBar.Callbacks callbacks(long tabBar) {
        return Engine.get(tabBar, "Callbacks", null);
    }

    private static long handle(WbDocEntry entry) {
        return entry == null ? 0 : entry.id.getId();
    }

    private static int add(long tabBar, String name, int pages) {
        long doc = Engine.create();
        Engine.set(doc, "Name", name);
        Engine.set(doc, "Pages", pages);
        docs(tabBar).add(doc);
        Engine.post(() -> callbacks(tabBar).onAddDoc(entry(doc)));
        activate(tabBar, doc);
        return 0;
    }

    /** Shows the doc (0: the home page) and tells the tab bar and the tool bar. */
    private static void activate(long tabBar, long doc) {
        long old = Engine.get(tabBar, "Active", 0L);
        Engine.set(tabBar, "Active", doc);
        WbToolBar.Callbacks toolBar = Engine.get(Engine.get(tabBar, "ToolBar", 0L), "Callbacks", null);
        Engine.post(() -> {
            if (doc == 0) callbacks(tabBar).onSwitchHomePage();
            else callbacks(tabBar).onSwitchDoc(entry(doc));
            toolBar.onShowDocChanged(old == 0 ? null : entry(old).id, doc == 0 ? null : entry(doc).id);
        });
    }

    @Implementation
    protected static long nativeWrapWbTabBar(WbTabBar.Callbacks callbacks) {
        long tabBar = Engine.create();
        Engine.set(tabBar, "Callbacks", callbacks);
        Engine.set(tabBar, "Docs", new ArrayList<Long>());
        return tabBar;
    }

    @Implementation
    protected static int nativeNewDoc(String name, long nativePtr) {
        return add(nativePtr, name, 1);
    }

    @Implementation
    protected static int nativeOpenDoc(long nativePtr, String path, String name) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
            int pages = text.startsWith("%PDF") ? text.split("/Type\\s*/Page\\b", -1).length - 1 : 1;
            return add(nativePtr, Paths.get(path).getFileName().toString(), pages);
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static void nativeSwitchDoc(long nativePtr, WbTabBarItem item) {
        long doc = handle(item.getDoc());
        if (doc == 0 || docs(nativePtr).contains(doc))
            activate(nativePtr, doc);
    }

    @Implementation
    protected static void nativeChangeDocName(long nativePtr, WbTabBarItem item, String name) {
        long doc = handle(item.getDoc());
        if (!docs(nativePtr).contains(doc))
            return;
        Engine.set(doc, "Name", name);
        Engine.post(() -> callbacks(nativePtr).onDocNameChanged(entry(doc)));
    }

    /** Closing the shown doc shows the item's next active doc, or the home page when it has none. */
    @Implementation
    protected static void nativeCloseDoc(long nativePtr, WbTabBarItem item) {
        long doc = handle(item.getDoc());
        if (!docs(nativePtr).remove(doc))
            return;
        Engine.post(() -> callbacks(nativePtr).onRemoveDoc(entry(doc)));
        if (Engine.get(nativePtr, "Active", 0L) == doc)
            activate(nativePtr, handle(item.getNextActiveDoc()));
    }

    @Implementation
    protected static WbDocEntry nativeGetDoc(long nativePtr, WBID id) {
        return docs(nativePtr).contains((long) id.getId()) ? entry(id.getId()) : null;
    }

    @Implementation
    protected static WbDocEntry nativeGetActiveDoc(long nativePtr) {
        long doc = Engine.get(nativePtr, "Active", 0L);
        return doc == 0 ? null : entry(doc);
    }

    @Implementation
    protected static WbDocEntry[] nativeGetDocs(long nativePtr) {
        return docs(nativePtr).stream().map(ShadowWbTabBar::entry).toArray(WbDocEntry[]::new);
    }
}
