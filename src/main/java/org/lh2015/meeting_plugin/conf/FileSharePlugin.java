/*
 * Exposes conference file sharing to Flutter, covering upload tasks, downloads and their progress.
 * onMethodCall turns each Dart call into a call on ConfClient.getInstance().confFileShare() and
 * replies with the int code that call returns. The Listener callbacks send task results and
 * progress back as maps with an event key, through the static sink mEvents that the event
 * channel's stream handler sets and clears. File stores travel as raw bytes in both directions:
 * FileStore.fromPBBuffer builds one from incoming bytes, and getPBuffer produces bytes for
 * outgoing events.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfFileShare;
import org.lh2015.meeting.conf.defines.FileStore;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FileSharePlugin  implements MethodChannel.MethodCallHandler, ConfFileShare.Listener {
    /**
     * Shared by all instances. It is null whenever no Dart listener is subscribed, and every
     * callback then returns without sending.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Must run before Dart uses either channel. The stream handler only stores or clears the sink,
     * so starting or cancelling the stream does nothing else.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, FileSharePlugin plugin) {
        final MethodChannel methodChannel = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/fileshare_method");
        methodChannel.setMethodCallHandler( plugin);
        final EventChannel eventChannel = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/fileshare_event");
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object listener, EventChannel.EventSink eventSink) {
                        mEvents = eventSink;
                    }

                    @Override
                    public void onCancel(Object listener) {
                        mEvents = null;
                    }
                });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "addUploadTask": {
                // The bare argument is the file path, so a non-string argument fails this cast.
                String filePath = (String) call.arguments;
                int retCode = ConfClient.getInstance().confFileShare().addUploadTask(filePath);
                result.success(retCode);
            }
            break;
            case "removeUploadTask":{
                // Remove, pause, continue and cancel all take the upload id as a bare int argument
                // rather than inside a map.
                int uploadId = (int)call.arguments;
                int retCode = ConfClient.getInstance().confFileShare().removeUploadTask(uploadId);
                result.success(retCode);
            }
            break;
            case "startDownload" : {
                byte[] fileBytes = call.argument("storeFile");
                String saveFileName = call.argument("saveFileName");
                // Dart sends the store as bytes under storeFile, and these are decoded into a
                // FileStore before the download starts.
                int retCode = ConfClient.getInstance().confFileShare().startDownload(FileStore.fromPBBuffer(fileBytes),saveFileName);
                result.success(retCode);
            }
            break;
            case "pauseUpload": {
                int uploadId  = (int)call.arguments;
                int retCode =  ConfClient.getInstance().confFileShare().pauseUpload(uploadId);
                result.success(retCode);
            }
            break;
            case "continueUpload" :{
                int uploadId  = (int)call.arguments;
                int retCode =  ConfClient.getInstance().confFileShare().continueUpload(uploadId);
                result.success(retCode);
            }
            break;
            case "cancelUpload":{
                int uploadId  = (int)call.arguments;
                int retCode =  ConfClient.getInstance().confFileShare().cancelUpload(uploadId);
                result.success(retCode);
            }
            break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onAddUploadTask(int uploadId,FileStore fileStore,int errorCode){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onAddUploadTask");
        map.put("id",uploadId);
        // The store is sent as its byte buffer, which matches how startDownload receives one under
        // storeFile.
        map.put("store",fileStore.getPBuffer());
        map.put("error",errorCode);
        mEvents.success(map);

    };

    @Override
    public void onUploadProgress(int uploadId, long uploadSize, long total){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onUploadProgress");
        map.put("id",uploadId);
        // All progress events use the keys id, current and total, so one Dart handler can read
        // upload, download and MD5 progress the same way.
        map.put("current",uploadSize);
        map.put("total",total);
        mEvents.success(map);
    };

    @Override
    public void onUploadComplete(int uploadId){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onUploadComplete");
        // Only the id is sent, so a completed upload carries no error code, unlike
        // onDownloadComplete.
        map.put("id",uploadId);
        mEvents.success(map);
    };

    @Override
    public void onDownloadComplete(int downloadId,int errorCode){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onDownloadComplete");
        map.put("id",downloadId);
        map.put("error",errorCode);
        mEvents.success(map);
    };
    @Override
    public void onDownloadProgress(int downloadId,long downloadSize,long total){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onDownloadProgress");
        map.put("id",downloadId);
        map.put("current",downloadSize);
        map.put("total",total);
        mEvents.success(map);
    };

    @Override
    public void onCalcUploadMD5Progress(int uploadId,long current,long total){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onCalcUploadMD5Progress");
        map.put("id",uploadId);
        map.put("current",current);
        map.put("total",total);
        mEvents.success(map);
    };
    @Override
    public void onCalcDownloadMD5Progress(int downloadId,int current,int total){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onCalcDownloadMD5Progress");
        map.put("id",downloadId);
        map.put("current",current);
        map.put("total",total);
        mEvents.success(map);
    };
}
