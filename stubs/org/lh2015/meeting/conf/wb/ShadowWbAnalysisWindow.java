// Stand-in for the native library "meeting": WbAnalysisWindow's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An analysis window is an engine record with its Callbacks and its Docs: the handles of the docs
 * opened and still analysed, in the order they were opened (see ShadowWbTabBar); the first is the
 * one analysed now.
 */
@Implements(WbAnalysisWindow.class)
public class ShadowWbAnalysisWindow {
    static ArrayList<Long> docs(long analysis) {
        return Engine.get(analysis, "Docs", new ArrayList<>());
    }

    @Implementation
    protected static long nativeWrapWbAnalysis(WbAnalysisWindow.Callbacks callbacks) {
        long analysis = Engine.create();
        Engine.set(analysis, "Callbacks", callbacks);
        Engine.set(analysis, "Docs", new ArrayList<Long>());
        return analysis;
    }

    /** Freeing the window ends the analyses of its docs. */
    @Implementation
    protected static void freeWbAnalysis(long nativewbanalysis) {
        docs(nativewbanalysis).clear();
    }

    @Implementation
    protected static WBID[] nativeGetAnalysisDocs(long nativewbanalysis) {
        return docs(nativewbanalysis).stream().map(ShadowWbTabBar::id).toArray(WBID[]::new);
    }

    @Implementation
    protected static WBID nativeGetCurAnalysisDoc(long nativewbanalysis) {
        ArrayList<Long> docs = docs(nativewbanalysis);
        return docs.isEmpty() ? null : ShadowWbTabBar.id(docs.get(0));
    }

    @Implementation
    protected static boolean nativeHaveDocAnalysing(long nativewbanalysis) {
        return !docs(nativewbanalysis).isEmpty();
    }
}
