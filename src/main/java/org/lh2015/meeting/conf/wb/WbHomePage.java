/*
 * Plain Android View with no drawing or input behaviour of its own.
 */
package org.lh2015.meeting.conf.wb;

import android.content.Context;
import android.view.View;

public class WbHomePage extends View
{
    public WbHomePage(Context context) {
        super(context);
    }
}
