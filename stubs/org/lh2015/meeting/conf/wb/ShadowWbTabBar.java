// Stand-in for the native library "meeting": WbTabBar's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBConstants;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WBScene;
import org.lh2015.meeting.conf.wb.defines.WbDocSetting;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tab bar is an engine record with its Callbacks, its Docs (doc handles, in the order they were
 * added), its Active doc (0 for the home page), its Setting and the Workspace and ToolBar it works
 * with. A doc is a record with its Name, Creator (the account signed in), number of Pages, active
 * Page, page Width and Height, the Bytes of its file (none for a new doc), its PageIds (a record
 * per page, holding the page's image Items), and its view: Scale, Rotation, SlidePlaying; its
 * WBID's id is its handle. A new doc has the setting's pages and size (1 page of 612x792 when
 * none is set); an opened PDF has the page count and first page size that PDFBox reads, any
 * other file one page. An opened file is analysed first: it is in the analysis window's docs until
 * its analysis ends, then it is added and shown; the docs there are analysed one after another,
 * CHUNK bytes of the file a step (Engine.STEP). Items act by their type (the home page, a doc, a
 * doc analysed); items naming no doc of the tab bar change nothing, but switching to none shows
 * the home page. Every change is also told to the viewer's WbSink. Freeing the tab bar ends its
 * saves, freeing the analysis window its analyses.
 */
@Implements(WbTabBar.class)
public class ShadowWbTabBar {
    /** The size of a page that names none: US Letter in PDF points. */
    private static final int PAGE_WIDTH = 612;
    private static final int PAGE_HEIGHT = 792;
    private static final int CHUNK = 16384;

    static WBID id(long doc) {
        if (doc == 0)
            return null;
        WBID id = new WBID();
        id.setCreator(Engine.get(doc, "Creator", null));
        id.setId((int) doc);
        return id;
    }

    static WbDocEntry entry(long doc) {
        WbDocEntry entry = new WbDocEntry();
        entry.id = id(doc);
        entry.name = Engine.get(doc, "Name", null);
        return entry;
    }

    static ArrayList<Long> docs(long tabBar) {
        return Engine.get(tabBar, "Docs", new ArrayList<>());
    }

    static long activeDoc(long tabBar) {
        return Engine.get(tabBar, "Active", 0L);
    }

    /** The page record of the doc's page at index, or 0. */
    static long page(long doc, int index) {
        ArrayList<Long> pages = Engine.get(doc, "PageIds", new ArrayList<>());
        return index >= 0 && index < pages.size() ? pages.get(index) : 0;
    }

    static WBID pageId(long doc, int index) {
        long page = page(doc, index);
        if (page == 0)
            return null;
        WBID id = new WBID();
        id.setCreator(Engine.get(doc, "Creator", null));
        id.setId((int) page);
        return id;
    }

    private static WbTabBar.Callbacks callbacks(long tabBar) {
        return Engine.get(tabBar, "Callbacks", null);
    }

    private static long handle(WbDocEntry entry) {
        return entry == null || entry.id == null ? 0 : entry.id.getId();
    }

    private static long handle(WbTabBarItem item) {
        return item == null ? 0 : handle(item.getDoc());
    }

    /** Later on the main looper, tells the sink of the bar's workspace, when a viewer made one. */
    static void toSink(long bar, Consumer<WbSink> call) {
        long sink = Engine.get(Engine.get(bar, "Workspace", 0L), "Sink", 0L);
        WbSink wbSink = Engine.get(sink, "Sink", null);
        if (wbSink != null)
            Engine.post(() -> call.accept(wbSink));
    }

    /** A doc of that name, with its pages, page size and file bytes. */
    private static long makeDoc(String name, int pages, int width, int height, byte[] bytes) {
        long doc = Engine.create();
        Engine.set(doc, "Name", name);
        Engine.set(doc, "Creator", Engine.get(Engine.SESSION, "Account", null));
        Engine.set(doc, "Pages", pages);
        Engine.set(doc, "Width", width);
        Engine.set(doc, "Height", height);
        Engine.set(doc, "Bytes", bytes);
        ArrayList<Long> pageIds = new ArrayList<>();
        for (int i = 0; i < pages; i++)
            pageIds.add(Engine.create());
        Engine.set(doc, "PageIds", pageIds);
        return doc;
    }

    private static void add(long tabBar, long doc) {
        docs(tabBar).add(doc);
        Engine.post(() -> callbacks(tabBar).onAddDoc(entry(doc)));
        activate(tabBar, doc);
    }

    private static int window(long tabBar) {
        return activeDoc(tabBar) == 0 ? WbSink.WindowType.HomePage.ordinal() : WbSink.WindowType.Workspace.ordinal();
    }

    private static void showWindow(long tabBar, int type) {
        if (Engine.get(tabBar, "Window", WbSink.WindowType.HomePage.ordinal()) == type)
            return;
        Engine.set(tabBar, "Window", type);
        toSink(tabBar, sink -> sink.viewsWindowChangedNotify(type));
    }

    private static WBScene scene(long doc) {
        WBScene scene = new WBScene();
        scene.setActiveDocId(id(doc));
        return scene;
    }

    /** Shows the doc (0: the home page) and tells the tab bar, the tool bar and the sink. */
    private static void activate(long tabBar, long doc) {
        long old = activeDoc(tabBar);
        int oldPage = Engine.get(old, "Page", 0);
        int page = Engine.get(doc, "Page", 0);
        Engine.set(tabBar, "Active", doc);
        WbToolBar.Callbacks toolBar = Engine.get(Engine.get(tabBar, "ToolBar", 0L), "Callbacks", null);
        Engine.post(() -> {
            if (doc == 0) callbacks(tabBar).onSwitchHomePage();
            else callbacks(tabBar).onSwitchDoc(entry(doc));
            toolBar.onShowDocChanged(id(old), id(doc));
        });
        toSink(tabBar, sink -> {
            sink.viewsActiveDocChangedNotify(id(old), id(doc));
            sink.viewsDocPageChangedNotify(id(old), oldPage, id(doc), page, id(doc));
            sink.onWBSceneChanged(scene(old), scene(doc));
        });
        showWindow(tabBar, window(tabBar));
        ShadowWbMainWindow.resize(Engine.get(tabBar, "Workspace", 0L));
    }

    @Implementation
    protected static long nativeWrapWbTabBar(WbTabBar.Callbacks callbacks) {
        long tabBar = Engine.create();
        Engine.set(tabBar, "Callbacks", callbacks);
        Engine.set(tabBar, "Docs", new ArrayList<Long>());
        return tabBar;
    }

    /** Freeing the tab bar ends the saves of its docs. */
    @Implementation
    protected static void freeWrappedWbTabBar(long nativePtr) {
        for (long doc : docs(nativePtr))
            Engine.set(doc, "Saving", null);
    }

    @Implementation
    protected static void nativeSetSetting(long nativePtr, WbDocSetting setting) {
        Engine.set(nativePtr, "Setting", setting);
    }

    @Implementation
    protected static int nativeNewDoc(String name, long nativePtr) {
        WbDocSetting setting = Engine.get(nativePtr, "Setting", new WbDocSetting());
        int pages = setting.getNullDocPages() > 0 ? setting.getNullDocPages() : 1;
        int width = setting.getNullDocWidth() > 0 ? setting.getNullDocWidth() : PAGE_WIDTH;
        int height = setting.getNullDocHeight() > 0 ? setting.getNullDocHeight() : PAGE_HEIGHT;
        add(nativePtr, makeDoc(name, pages, width, height, null));
        return 0;
    }

    /**
     * Reads the file and analyses it: the analysis window and the tab bar are told it began, its
     * progress in bytes and its end, and then it is added and shown, unless it was closed before.
     */
    @Implementation
    protected static int nativeOpenDoc(long nativePtr, String path, String name) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return WBConstants.kWBFileNoExist;
        }
        if (bytes.length == 0)
            return WBConstants.kWBEmptyFile;
        int pages = 1, width = PAGE_WIDTH, height = PAGE_HEIGHT;
        if (new String(bytes, StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
            try (PDDocument pdf = Loader.loadPDF(bytes)) {
                pages = pdf.getNumberOfPages();
                PDRectangle box = pdf.getPage(0).getMediaBox();
                width = Math.round(box.getWidth());
                height = Math.round(box.getHeight());
            } catch (IOException | RuntimeException e) {
                return WBConstants.kWBInvalidFile;
            }
            if (pages <= 0 || width <= 0 || height <= 0)
                return WBConstants.kWBInvalidFile;
        }
        long doc = makeDoc(Paths.get(path).getFileName().toString(), pages, width, height, bytes);
        long analysis = analysisWindow(nativePtr);
        ArrayList<Long> analysing = ShadowWbAnalysisWindow.docs(analysis);
        WbAnalysisWindow.Callbacks analyser = Engine.get(analysis, "Callbacks", null);
        analysing.add(doc);
        Engine.post(() -> {
            callbacks(nativePtr).onAddAnalysisDoc(entry(doc));
            callbacks(nativePtr).onSwitchAnalysisDoc(entry(doc));
        });
        showWindow(nativePtr, WbSink.WindowType.DocAnalysis.ordinal());
        analyse(nativePtr, analysing, analyser, doc, analysing.get(0) == doc ? 0 : -1);
        return 0;
    }

    /** The analysis window of the tab bar's workspace. */
    private static long analysisWindow(long tabBar) {
        return Engine.get(Engine.get(tabBar, "Workspace", 0L), "Analysis", 0L);
    }

    /**
     * A step of the doc's analysis, which waits (read -1) while another doc is analysed before it
     * and begins the step after that one ends, when that one's callbacks have come.
     */
    private static void analyse(long tabBar, ArrayList<Long> analysing, WbAnalysisWindow.Callbacks analyser, long doc, int read) {
        Engine.step(() -> {
            if (!analysing.contains(doc))
                return;
            if (analysing.get(0) != doc || read < 0) {
                analyse(tabBar, analysing, analyser, doc, analysing.get(0) != doc ? -1 : 0);
                return;
            }
            int size = Engine.<byte[]>get(doc, "Bytes", null).length;
            if (read == 0)
                analyser.onAnalysisDocBegin(id(doc), 0);
            int now = Math.min(size, read + CHUNK);
            analyser.onAnalysisDocProgress(id(doc), now, size);
            if (now < size) {
                analyse(tabBar, analysing, analyser, doc, now);
                return;
            }
            analysing.remove(doc);
            analyser.onAnalysisDocEnd(id(doc), 0);
            callbacks(tabBar).onRemoveAnalysisDoc(entry(doc));
            add(tabBar, doc);
        });
    }

    /** Closing a doc still analysed ends its analysis: it is never added. */
    @Implementation
    protected static void nativeCloseAnalysingDoc(long nativePtr, WBID id) {
        ArrayList<Long> analysing = ShadowWbAnalysisWindow.docs(analysisWindow(nativePtr));
        long doc = id == null ? 0 : id.getId();
        if (!analysing.remove(doc))
            return;
        Engine.post(() -> callbacks(nativePtr).onRemoveAnalysisDoc(entry(doc)));
        if (analysing.isEmpty())
            showWindow(nativePtr, window(nativePtr));
    }

    /** Switching to a doc still analysed shows its analysis; switching to the home page shows it. */
    @Implementation
    protected static void nativeSwitchDoc(long nativePtr, WbTabBarItem item) {
        long doc = handle(item);
        WbTabBarItem.Type type = item == null ? WbTabBarItem.Type.HomePage : item.getType();
        if (type == WbTabBarItem.Type.AnalysingDoc && ShadowWbAnalysisWindow.docs(analysisWindow(nativePtr)).contains(doc)) {
            Engine.post(() -> callbacks(nativePtr).onSwitchAnalysisDoc(entry(doc)));
            showWindow(nativePtr, WbSink.WindowType.DocAnalysis.ordinal());
        } else if (type == WbTabBarItem.Type.HomePage)
            activate(nativePtr, 0);
        else if (type == WbTabBarItem.Type.CompletedDoc && (doc == 0 || docs(nativePtr).contains(doc)))
            activate(nativePtr, doc);
    }

    @Implementation
    protected static void nativeChangeDocName(long nativePtr, WbTabBarItem item, String name) {
        long doc = handle(item);
        if (!docs(nativePtr).contains(doc))
            return;
        Engine.set(doc, "Name", name);
        Engine.post(() -> callbacks(nativePtr).onDocNameChanged(entry(doc)));
        toSink(nativePtr, sink -> sink.viewsDocNameChangedNotify(id(doc), name));
    }

    /**
     * Closing the shown doc shows the item's next active doc, or the home page when it has none;
     * closing a doc ends its save, closing a doc still analysed its analysis.
     */
    @Implementation
    protected static void nativeCloseDoc(long nativePtr, WbTabBarItem item) {
        long doc = handle(item);
        if (item != null && item.getType() == WbTabBarItem.Type.AnalysingDoc) {
            nativeCloseAnalysingDoc(nativePtr, id(doc));
            return;
        }
        if (!docs(nativePtr).remove(doc))
            return;
        Engine.set(doc, "Saving", null);
        Engine.post(() -> callbacks(nativePtr).onRemoveDoc(entry(doc)));
        if (activeDoc(nativePtr) == doc)
            activate(nativePtr, docs(nativePtr).contains(handle(item.getNextActiveDoc())) ? handle(item.getNextActiveDoc()) : 0);
    }

    /**
     * Writes the doc into the folder, as a file of its name: the bytes of the file it was opened
     * from, or nothing for a new doc; progress is told a page a step, and the file is written with
     * the last page unless the save was cancelled before.
     */
    private static int save(long tabBar, long doc, String folder) {
        if (!docs(tabBar).contains(doc))
            return WBConstants.kWBFailed;
        String name = Engine.get(doc, "Name", null);
        if (folder == null || name == null || name.isEmpty() || !Files.isDirectory(Paths.get(folder)))
            return WBConstants.kWBFileNoExist;
        Path file = Paths.get(folder).resolve(Paths.get(name).getFileName());
        Object save = new Object();
        Engine.set(doc, "Saving", save);
        savePage(tabBar, doc, file, save, 1, Engine.get(doc, "Pages", 0));
        return 0;
    }

    private static void savePage(long tabBar, long doc, Path file, Object save, int index, int pages) {
        Engine.step(() -> {
            if (Engine.get(doc, "Saving", null) != save)
                return;
            if (index == pages) {
                Engine.set(doc, "Saving", null);
                try {
                    byte[] bytes = Engine.get(doc, "Bytes", null);
                    Files.write(file, bytes == null ? new byte[0] : bytes);
                } catch (IOException e) {
                    return;
                }
            }
            callbacks(tabBar).onSaveDocProgress(entry(doc), index, pages);
            if (index < pages)
                savePage(tabBar, doc, file, save, index + 1, pages);
        });
    }

    @Implementation
    protected static int nativeSaveDoc(long nativePtr, WbTabBarItem item, String path) {
        return save(nativePtr, handle(item), path);
    }

    @Implementation
    protected static int nativeSaveActiveDoc(long nativePtr, String path) {
        return save(nativePtr, activeDoc(nativePtr), path);
    }

    @Implementation
    protected static void nativeCancelSaveDoc(long nativePtr, WbTabBarItem item) {
        long doc = handle(item);
        if (docs(nativePtr).contains(doc))
            Engine.set(doc, "Saving", null);
    }

    @Implementation
    protected static WbDocEntry nativeGetDoc(long nativePtr, WBID id) {
        return id != null && docs(nativePtr).contains((long) id.getId()) ? entry(id.getId()) : null;
    }

    @Implementation
    protected static WbDocEntry nativeGetActiveDoc(long nativePtr) {
        long doc = activeDoc(nativePtr);
        return doc == 0 ? null : entry(doc);
    }

    @Implementation
    protected static WbDocEntry[] nativeGetDocs(long nativePtr) {
        return docs(nativePtr).stream().map(ShadowWbTabBar::entry).toArray(WbDocEntry[]::new);
    }
}
