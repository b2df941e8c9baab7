/*
 * Java facade over the native conference library: each instance method forwards to a private
 * native counterpart, and the static helpers need no instance. The static helpers produce GUIDs,
 * error text, OS and package versions, default InitOptions, and ConfSetting to and from JSON.
 * init, initWithOptions and terminate don't touch native code here; they delegate to the
 * ConfClient singleton, which enforces the start-then-initialise order. The *BeforeInit methods
 * pass video device settings, keyed by device ID, to native code. isEntryConference turns the raw
 * entry-state code into a boolean.
 */
package org.lh2015.meeting.conf.api;

import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
import org.lh2015.meeting.conf.defines.ConfFlowStatistics;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfRunState;
import org.lh2015.meeting.conf.defines.ConfSetting;
import org.lh2015.meeting.conf.defines.ConfStartupOptions;
import org.lh2015.meeting.conf.defines.ConfSyncState;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.lh2015.meeting.conf.defines.PerMonitor;

/**
 * API Class 基础功能
 * 1、生成guid
 * 2、获取参与人数、信息
 * 3、会议初始化、启动参数。会议状态。
 * 4、获取LibErrorCode错误。
 * 5、sdk版本号
 *
 */
public class ConfBase {
    /**
     * Native handle field, set to 0 by the constructor and not written anywhere else in this
     * class.
     */
    long nativeConfBase;

    public ConfBase(){
        nativeConfBase = 0;
    }

    /**
     * Private native bindings; each public method below maps to exactly one of them, and the
     * static ones back the helpers that need no ConfBase instance.
     */
    private native boolean nativeAddFileVirtualCamera(final String path, final String cameraName);
    private native long nativeCreateSSViewer(final String deviceId, long hWindow);
    private native void nativeEnableProbeTTL(boolean enabled);
    private native void nativeFreeSSViewer(long viewerHandle);
    private static native ConfSetting nativeFromConfSettingJson(final String jsonString);
    private native ConfAttendee nativeGetAttendee(String attendeeId);
    private native int nativeGetAttendeeCount();
    private native ConfAttribute nativeGetConfAttribute();
    private native int nativeGetConfEntryState();
    private native ConfRunState nativeGetConfRunState();
    private native ConfStartupOptions nativeGetConfStartupOptions();
    private native ConfSyncState nativeGetConfSyncState();
    private static native InitOptions nativeGetDefaultInitOptions();
    private static native String nativeGetErrorString(int errcode);
    private static native String nativeGetGenerateGUID();
    private native ConfRemoteMonitor nativeGetMonitorData();
    private native ConfFlowStatistics nativeGetNetworkFlow();
    private static native String nativeGetOSVersion();
    private static native String nativeGetPackageVersion();
    private native PerMonitor nativeGetPerfMon();
    private native int nativeGetScreenCopyFps();
    private native ConfAttendee nativeGetSelfAttendee();
    private native int nativeGetToAccessServerTTL();
    private native void nativeInitDisableVideoDeviceBeforeInit(final String deviceId);
    private native void nativeInitMainVideoDeviceBeforeInit(final String deviceId);
    private native void nativeInitRemoveVideoDeviceBeforeInit(final String deviceId);
    private native void nativeInitVideoDeviceNameBeforeInit(final String deviceId, final String deviceName);
    private native void nativeInitVideoShowNameBeforeInit(final String deviceId, final String showName);
    private native boolean nativeIsNetOnline();
    private native boolean nativeIsUseTcp();
    private native void nativeRemoveFileVirtualCamera(final String path);
    private native void nativeSetBoxName(final String boxName);
    private native void nativeSetScreenCopyFps(int fps);
    private native int nativeSetStationCaptionImage(final String imagePath);
    private native int nativeSetStationCaptionSetting(int marginLeft, int marginTop, int width, int height, float alpha);
    private static native String nativeToConfSettingJson(final ConfSetting mConfSetting);

    /**
     * Json转会议设置
     * @param jsonString    传入的json文本
     * @return  解析后的会议设置
     */
    public static ConfSetting fromConfSettingJson(final String jsonString){
        return nativeFromConfSettingJson(jsonString);
    }

    /**
     * 获取错误信息
     * @param errcode   传入错误码(LibErrorCode)
     * @return          返回错误码对应的字符串。
     */
    public static String getErrorString(int errcode){
        return nativeGetErrorString(errcode);
    }

    /**
     * 生成一个GUID
     * @return  生成的GUID
     */
    public static String getGenerateGUID(){
        return nativeGetGenerateGUID();
    }

    public static String getOSVersion(){
        return nativeGetOSVersion();
    }

    public static String getPackageVersion(){
        return nativeGetPackageVersion();
    }

    /**
     * 获取默认初始化选项
     * @return  默认初始化选项
     */
    public static InitOptions defaultOptions(){
        return nativeGetDefaultInitOptions();
    }

    public static String toConfSettingJson(final ConfSetting mConfSetting){
        return nativeToConfSettingJson(mConfSetting);
    }

    /**
     * 增加文件虚拟摄像头
     * @param filePath      文件路径
     * @param cameraName    摄像头名称，用于显示。
     * @return
     */
    public boolean addFileVirtualCamera(final String filePath, final String cameraName){
        return nativeAddFileVirtualCamera(filePath, cameraName);
    }

    /**
     * Returns an opaque viewer handle, with hWindow passed through unchanged; the caller owns that
     * handle until it is given to releaseSSViewer.
     */
    public long createSSViewer(final String deviceid, long hWindow){
        return nativeCreateSSViewer(deviceid, hWindow);
    }

    public void enableProbeTTL(boolean enabled){
        nativeEnableProbeTTL(enabled);
    }

    /**
     * 获取参会人对象
     * @param id        参会人ID
     * @return          参会人对象
     */
    public ConfAttendee getAttendee(String id){
        return nativeGetAttendee(id);
    }

    /**
     * 获取参会人数
     * @return  参会人数
     */
    public int getAttendeeCount(){
        return nativeGetAttendeeCount();
    }

    /**
     * 获取会议属性
     * @return  会议属性
     */
    public ConfAttribute getConfAttribute(){
        return nativeGetConfAttribute();
    }

    /**
     * 获取会议库入会状态
     * @return  ConfLibEntryState
     */
    public int getConfEntryState(){
        return nativeGetConfEntryState();
    }

    /**
     * 获取ConfRunState对象
     * @return
     */
    public ConfRunState getConfRunState(){
        return nativeGetConfRunState();
    }

    /**
     * 获取会议启动参数
     * @return  会议启动参数
     */
    public ConfStartupOptions getConfStartupOptions(){
        return nativeGetConfStartupOptions();
    }

    /**
     * 获取会议数据状态
     * @return
     */
    public ConfSyncState getConfSyncState(){
        return nativeGetConfSyncState();
    }


    /**
     * Takes the handle returned by createSSViewer.
     */
    public void releaseSSViewer(long viewerHandle){
        nativeFreeSSViewer(viewerHandle);
    }


    /**
     * 删除文件虚拟摄像头
     * @param filePath  文件路径
     */
    public void removeFileVirtualCamera(final String filePath){
        nativeRemoveFileVirtualCamera(filePath);
    }

    /**
     * 设置会议机名
     * @param boxName
     */
    public void setBoxName(final String boxName){
        nativeSetBoxName(boxName);
    }

    public void setScreenCopyFps(int fps){
        nativeSetScreenCopyFps(fps);
    }

    /**
     * 设置台标图片
     * @param imagePath     台标图片路径
     * @return              是否设置成功
     */
    public int setStationCaptionImage(final String imagePath){
        return nativeSetStationCaptionImage(imagePath);
    }

    /**
     * 设置台标信息，图片需先设置后，台标属性才有效。
     * @param marginLeft
     * @param marginTop
     * @param width
     * @param height
     * @param alpha
     * @return
     */
    public int setStationCaptionSetting(int marginLeft, int marginTop, int width, int height, float alpha){
        return nativeSetStationCaptionSetting(marginLeft, marginTop, width, height, alpha);
    }

    /**
     * 初始化
     */
    public boolean init(){
        return ConfClient.getInstance().init();
    }

    /**
     * 初始化前设定以下设备
     * @param deviceID
     */
    public void initVideoDeviceNameBeforeInit(final String deviceID, final String name){
        nativeInitVideoDeviceNameBeforeInit(deviceID, name);
    }

    public void initVideoShowNameBeforeInit(final String deviceID, final String showName){
        nativeInitVideoShowNameBeforeInit(deviceID, showName);
    }

    public void initDisableVideoDeviceBeforeInit(final String deviceID){
        nativeInitDisableVideoDeviceBeforeInit(deviceID);
    }

    public void initRemoveVideoDeviceBeforeInit(final String deviceID){
        nativeInitRemoveVideoDeviceBeforeInit(deviceID);
    }

    public void initMainVideoDeviceBeforeInit(final String deviceID){
        nativeInitMainVideoDeviceBeforeInit(deviceID);
    }

    /**
     * Same rules as init but with caller-supplied options: false before ConfClient.start, and
     * false for a second call while initialised.
     */
    public boolean initWithOptions(final InitOptions options){
        return ConfClient.getInstance().initWithOptions(options);
    }

    /**
     * 入会状态为2时表示已进入会议
     */
    public boolean isEntryConference(){
        return (nativeGetConfEntryState()==2);
    }

    /**
     * 网络是否在线
     * @return
     */
    public boolean isNetOnline(){
        return nativeIsNetOnline();
    }

    public boolean isUseTcp(){
        return nativeIsUseTcp();
    }

    /**
     * 获取远端与服务器之间的TTL
     * @return
     */
    public int getTTLToAccessServer(){
        return nativeGetToAccessServerTTL();
    }

    /**
     * 获取网络流量统计
     * @return
     */
    public ConfFlowStatistics getNetworkFlow(){
        return nativeGetNetworkFlow();
    }

    /**
     * 获取监控数据，可以获取服务器相关信息
     * @return
     */
    public ConfRemoteMonitor getMonitorData(){
        return nativeGetMonitorData();
    }

    public PerMonitor getPerfMon(){
        return  nativeGetPerfMon();
    }

    /**
     * 获取本地参会人
     * @return
     */
    public ConfAttendee getSelfAttendee(){
        return nativeGetSelfAttendee();
    }

    public int getScreenCopyFps(){
        return nativeGetScreenCopyFps();
    }

    /**
     * 结束初始化
     */
    public void terminate(){
        ConfClient.getInstance().terminate();
    }
}
