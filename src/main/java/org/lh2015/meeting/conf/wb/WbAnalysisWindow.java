/*
 * Java side of a native document analysis object. The constructor hands Callbacks to native code,
 * which reports begin, progress and end for each document by WBID. The public queries forward to
 * native code but first check for a zero handle, returning null or false in that case. dispose is
 * package-private and frees the native object.
 */
package org.lh2015.meeting.conf.wb;

import org.lh2015.meeting.conf.wb.defines.WBID;

public class WbAnalysisWindow
{
    public interface Callbacks
    {
        void onAnalysisDocBegin(WBID docId, int ret);

        void onAnalysisDocEnd(WBID docId, int ret);

        void onAnalysisDocProgress(WBID docId,
                                   int downloadedSize, int fileSize);
    }

    private final long nativeWbAnalysisWindow;

    WbAnalysisWindow(Callbacks callbacks) {
        // The handle is final, so each wrapper maps to one native object for its whole life and
        // never changes to another.
        nativeWbAnalysisWindow = nativeWrapWbAnalysis(callbacks);
    }

    private static native void freeWbAnalysis(long nativewbanalysis);

    private static native WBID[] nativeGetAnalysisDocs(long nativewbanalysis);

    private static native WBID nativeGetCurAnalysisDoc(long nativewbanalysis);

    private static native boolean nativeHaveDocAnalysing(long nativewbanalysis);

    private static native long nativeWrapWbAnalysis(Callbacks callbacks);

    void dispose() {
        freeWbAnalysis(nativeWbAnalysisWindow);
    }

    public WBID[] getAnalysisDocs() {
        if (nativeWbAnalysisWindow != 0) {
            return nativeGetAnalysisDocs(nativeWbAnalysisWindow);
        }
        return null;
    }

    public WBID getCurAnalysisDoc() {
        if (nativeWbAnalysisWindow != 0) {
            return nativeGetCurAnalysisDoc(nativeWbAnalysisWindow);
        }
        return null;
    }

    long getNativeWbAnalysisWindow() {
        return nativeWbAnalysisWindow;
    }

    public boolean haveDocAnalysing() {
        if (nativeWbAnalysisWindow != 0) {
            return nativeHaveDocAnalysing(nativeWbAnalysisWindow);
        }
        return false;
    }
}
