// Stand-in for the native library "meeting": WbScrollView's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WbScrollView.class)
public class ShadowWbScrollView {
    @Implementation
    protected static long nativeWrapWbScrollView(WbScrollView.Callbacks callbacks) {
        long scrollView = Engine.create();
        Engine.set(scrollView, "Callbacks", callbacks);
        return scrollView;
    }
}
