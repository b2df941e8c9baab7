// Stand-in for the native library "meeting": WbMainWindow's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * A main window is an engine record with its View and the Workspace it shows. Its content is the
 * active page of the tab bar's active doc: the doc's page size at its scale (in thousandths),
 * turned by its rotation; none on the home page. It draws that page as a plain white page with a
 * border, its page number and the images inserted in it. (A shadow of a view is a ShadowView.)
 */
@Implements(WbMainWindow.class)
public class ShadowWbMainWindow extends ShadowView {
    private static int[] contentSize(long doc) {
        if (doc == 0)
            return new int[] {0, 0};
        int scale = Engine.get(doc, "Scale", new WBScaleValue()).getValue();
        int width = (int) ((long) Engine.get(doc, "Width", 0) * scale / WBScaleValue.kWBScaleFactor);
        int height = (int) ((long) Engine.get(doc, "Height", 0) * scale / WBScaleValue.kWBScaleFactor);
        return Engine.get(doc, "Rotation", 0) / 90 % 2 != 0 ? new int[] {height, width} : new int[] {width, height};
    }

    /** Later, sizes the scroll view's content to the shown page and redraws it. */
    static void resize(long workspace) {
        int[] size = contentSize(ShadowWbTabBar.activeDoc(Engine.get(workspace, "TabBar", 0L)));
        WbScrollView.Callbacks scrollView = Engine.get(Engine.get(workspace, "ScrollView", 0L), "Callbacks", null);
        if (scrollView != null)
            Engine.post(() -> scrollView.resizeWindow(size[0], size[1]));
        redraw(workspace);
    }

    /** Later, redraws the shown page. */
    static void redraw(long workspace) {
        WbMainWindow view = Engine.get(Engine.get(workspace, "MainWindow", 0L), "View", null);
        if (view != null)
            Engine.post(() -> view.update(0, 0, view.getWidth(), view.getHeight(), false));
    }

    /** The file's bytes; none when it can't be read. */
    static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        }
    }

    @Implementation
    protected static long nativeCreateWbMainWindow(WbMainWindow wbmainwindow) {
        long mainWindow = Engine.create();
        Engine.set(mainWindow, "View", wbmainwindow);
        return mainWindow;
    }

    @Implementation
    protected static void nativeDraw(long nativewbmainwindow, Canvas canvas,
                                     int left_clip, int top_clip, int right_clip, int bottom_clip) {
        WbMainWindow view = Engine.get(nativewbmainwindow, "View", null);
        long doc = ShadowWbTabBar.activeDoc(Engine.get(Engine.get(nativewbmainwindow, "Workspace", 0L), "TabBar", 0L));
        if (view == null || doc == 0 || view.getWidth() == 0 || view.getHeight() == 0)
            return;
        int width = view.getWidth(), height = view.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);

        int index = Engine.get(doc, "Page", 0);
        float margin = Math.min(width, height) / 20f;
        ArrayList<String> images = Engine.get(ShadowWbTabBar.page(doc, index), "Items", new ArrayList<>());
        for (String path : images) {
            byte[] bytes = read(path);
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (image == null)
                continue;
            float fit = Math.min((width - 2 * margin) / image.getWidth(), (height - 4 * margin) / image.getHeight());
            float w = image.getWidth() * Math.min(1f, fit), h = image.getHeight() * Math.min(1f, fit);
            canvas.drawBitmap(image, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(1, 1, width - 1, height - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(10f, margin));
        canvas.drawText((index + 1) + " / " + Engine.get(doc, "Pages", 0), width / 2f, height - margin, paint);
    }
}
