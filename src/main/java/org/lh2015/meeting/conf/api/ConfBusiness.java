/*
 * Connects Java callers and a native conference engine in both directions. Going out, each public
 * conference method passes its arguments to a matching JNI native method and returns that method's
 * int unchanged. A few convert first: ConfVote, ConfTextMessage, ConfSyncData and FileStore
 * objects become the long from getNativeObject(), an AccountAndId list is split into parallel
 * arrays, and the two leave methods hard-code the waitForRespond flag. Coming in, native code
 * calls the package-private @CalledByNative methods, and each loops over the registered listeners
 * and calls the Listener method of the same name with the same arguments in the same order. The
 * listener list is the only Java state, shared by addObserver, removeObserver, clearObserver and
 * every dispatcher.
 */
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.AccountAndId;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
import org.lh2015.meeting.conf.defines.ConfEntryOptions;
import org.lh2015.meeting.conf.defines.ConfGroup;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfRunState;
import org.lh2015.meeting.conf.defines.ConfSyncData;
import org.lh2015.meeting.conf.defines.ConfSyncState;
import org.lh2015.meeting.conf.defines.ConfTextMessage;
import org.lh2015.meeting.conf.defines.ConfVote;
import org.lh2015.meeting.conf.defines.ConfWaitEntryAttendee;
import org.lh2015.meeting.conf.defines.FileStore;
import org.lh2015.meeting.conf.defines.SigninInfo;
import org.lh2015.meeting.conf.defines.VideoDeviceState;

/**
 * The public getter-style methods such as getVote, getSigninRecord and getUploadFileTaskList
 * return only an int, not data. The Listener has methods with related names, such as onVoteGet,
 * onGetSigninRecord and onGetUploadFileTaskList, whose parameters carry arrays of ConfVote,
 * SigninInfo and FileStore. A caller that wants those lists registers a listener; the return value
 * alone never holds them.
 */
public class ConfBusiness {
    /**
     * Receives every event the native side reports. Each method runs once per event on each
     * registered listener, and all listeners are given the same argument objects and arrays. A
     * listener that changes an array or object therefore changes what later listeners see. Each
     * method has an empty default body, so an implementation overrides only the events it needs.
     * Many events come in two forms, for example onStartRecord and onStartRecordNotify: the plain
     * form begins with an int and the Notify form begins with an account string. Parameters named
     * u2, u3 and so on are ints passed through exactly as received.
     */
    public interface Listener {
        /**
         * Filled from the dispatcher's callState parameter. onEntryConference and
         * onRemoveConference below receive the same kind of single int, also named callState in
         * their dispatchers.
         */
        default void onDisconnect(int u2) {}
        
        default void onEntryConference(int u2) {}
        
        default void onRemoveConference(int u2) {}
        
        /**
         * Receives the object the dispatcher calls selfAttendee. It is a plain ConfAttendee like
         * the one in onAttendeeOnline, so a listener tells the two apart only by which method was
         * called.
         */
        default void onAddSelfAttendee(ConfAttendee confAttendee) {}
        
        default void onAttendeeOnline(ConfAttendee confAttendee) {}
        
        default void onAttendeeOffline(String account) {}
        
        default void onRemoveAttendee(String account) {}
        
        /**
         * Carries the old and new ConfAttendee in that order in one call.
         * onConfAttributeChangedNotify, onConfRunStateChangedNotify and
         * onConfSyncStateChangedNotify use the same old-then-new order. Nothing compares the pair
         * before delivery, so the two may hold equal values.
         */
        default void onUpdateAttendee(ConfAttendee oldConfAttendee, ConfAttendee newConfAttendee) {}
        
        /**
         * The two VideoDeviceState arrays come old first, then new. The dispatcher names the last
         * two ints oldShowMainVideoDeviceId and mShowMainVideoDeviceId, and they arrive here as u2
         * and u3 in that order.
         */
        default void onVideoDeviceChangedNotify(String account, VideoDeviceState[] oldVideoDeviceState, VideoDeviceState[] newVideoDeviceState, int u2, int u3) {}
        
        default void onCaptureVideoStateNotify(String account, int u2, boolean captureState) {}
        
        default void onVideoShowNameChangedNotify(String account, int u2, String videoShowName) {}
        
        default void onVideoDeviceNameChangedNotify(String account, int u2, String videoDeviceName) {}
        
        default void onEnableVideoNotify(String account, boolean enable) {}
        
        /**
         * The dispatcher names u2 and u3 captureIndex and PlayIndex. onSetVoiceDeviceStatus
         * carries a similar pair as u3 and u4, after its muteSpeakers and muteLocalMic booleans
         * and with an int first instead of two accounts.
         */
        default void onSetVoiceDeviceStatusNotify(String fromAccount, String account, boolean captureState, boolean playState, int u2, int u3) {}
        
        default void onClearAudioLevel(String account) {}

        /**
         * u2 and u3 are filled from the dispatcher's callState and reason, in that order.
         */
        default void onExpiredConference(int u2, int u3) {}
        
        default void onConfAttributeChangedNotify(ConfAttribute oldConfAttribute, ConfAttribute newConfAttribute) {}
        
        default void onVoteNotice(ConfVote[] confVotes) {}
        
        default void onDataOpNotify(String account, int u2, int u3, boolean t) {}
        
        default void onSyncOpNotify(String account, int u2, int u3, boolean t) {}
        
        default void onAccreditDataSync(int u2, String account, int u3, int u4, boolean t) {}
        
        default void onApplyDataOper(int u2, String account, int u3, int u4, boolean t) {}
        
        default void onOpRemoteDesktopSharedNotify(String fromAccount, String account, boolean opRemoteDesktopSharedResult) {}
        
        default void onTempAdminNotify(String account, int u2, int u3, boolean t) {}
        
        default void onAccreditTempAdmin(int u2, String account, int u3, int u4, boolean t) {}
        
        default void onDownloadFileNotify(FileStore fileStore) {}
        
        default void onModifyUploadFileTaskStateNotify(FileStore fileStore) {}
        
        default void onAddUploadFileTaskNotify(FileStore fileStore, String[] targetAccounts) {}
        
        default void onDeleteUploadFileTaskNotify(String account, FileStore fileStore) {}
        
        /**
         * The only way this interface hands over a list of upload tasks. getUploadFileTaskList
         * itself returns just the native int.
         */
        default void onGetUploadFileTaskList(int u2, FileStore[] fileStores) {}
        
        default void onAdminOperConfSettingNotify(String account, int u2, int u3) {}
        
        default void onApplyConfLauncherNotify(String account, boolean isApply) {}
        
        default void onRestoreConfSettingForSelfOper(int u2) {}
        
        default void onRestoreConfSettingForSelfOperNotify(String account) {}
        
        default void onRelayMsgToWaitEntryAttendeeNotify(String account) {}
        
        /**
         * isAsked is filled from the dispatcher's isAsk parameter. The guid is a String, the same
         * type answerAskEntry and relayMsgToWaitEntryAttendee take as their guid argument.
         */
        default void onAskEntryNotify(String account, String guid, boolean isAsked, int u2) {}
        
        default void onRemoteMonitorRespond(String account, ConfRemoteMonitor confRemoteMonitor) {}
        
        default void onEntryGroupNotify(String account, int u2) {}
        
        default void onStartGroupNotify(String account, ConfGroup confGroup) {}
        
        default void onStopGroupNotify(String account) {}
        
        default void onGroupNotice(ConfGroup confGroup) {}
        
        default void onRecordServerStatusNotify(int u2, boolean isRecording) {}
        
        default void onStartRecordNotify(String account, boolean isPrivateRecord) {}
        
        default void onPauseRecordNotify(String account, boolean isPause, boolean isPrivateRecord) {}
        
        default void onStopRecordNotify(String account, boolean isPrivateRecord) {}
        
        default void onStartPlaybackNotify(String account, int u2, int u3) {}
        
        default void onPausePlaybackNotify(String account, boolean isPause, int u2, int u3) {}
        
        default void onStopPlaybackNotify(String account, int u2, int u3) {}
        
        default void onStartPreviewVideoNotify(String account, int u2) {}
        
        default void onStopPreviewVideoNotify(String account, int u2) {}
        
        default void onStartMediaPlayNotify(String account, String filePath, int u2, int u3, int u4) {}
        
        default void onPauseMediaPlayNotify(String account, boolean isPause, int u2, int u3) {}
        
        default void onStopMediaPlayNotify(String account, int u2, int u3) {}
        
        default void onRelayTextMsgToAllNotify(String fromAccount, ConfTextMessage confTextMessage) {}
        
        default void onRelayTextMsgToOneNotify(String fromAccount, String toAccount, ConfTextMessage confTextMessage) {}
        
        /**
         * voteId is a long and the votes arrive as a ConfVote array. getVote returns only an int
         * and never this array.
         */
        default void onVoteGet(int u2, long voteId, ConfVote[] confVotes) {}
        
        default void onVoteAdd(int u2, ConfVote confVote) {}
        
        default void onVoteModify(int u2, ConfVote confVote) {}
        
        default void onVoteDelete(int u2, long byReason) {}
        
        default void onVoteLanuch(int u2, long voteId, long launchVoteId) {}
        
        default void onVotePublish(int u2, long voteId) {}
        
        default void onVoteStop(int u2, long voteId, long byReason) {}
        
        /**
         * targetAttendees is an int array, the same type putToVote sends outward with a voteId.
         */
        default void onVotePutTo(int u2, long voteId, int[] targetAttendees, long putToVoteId) {}
        
        default void onVoteAddNotify(String account, ConfVote confVote) {}
        
        default void onVoteModifyNotify(String account, ConfVote confVote) {}
        
        default void onVoteDeleteNotify(String account, long voteId) {}
        
        default void onVoteLanuchNotify(String account, long voteId, long byReason) {}
        
        default void onVotePublishNotify(String account, long voteId) {}
        
        default void onVoteStopNotify(String account, long voteId, long byReason) {}
        
        /**
         * sessionId is filled from the dispatcher's putToVoteId. onVotePutTo above keeps the name
         * putToVoteId for the matching long.
         */
        default void onVotePutToNotify(String account, long voteId, int[] targetAttendees, long sessionId) {}
        
        default void onSetConfPassword(int u2) {}
        
        default void onGetWaitEntryAttendeeList(int u2, ConfWaitEntryAttendee[] waitEntryAttendees) {}
        
        /**
         * u2 here is a long, while most other u-named parameters in this interface are ints.
         */
        default void onSigninNotify(String account, long u2) {}
        
        default void onLaunchSigninNotify(String account, boolean isCanceled, long byReason) {}
        
        default void onGetSigninRecord(int u2, String account, SigninInfo[] signinInfo) {}
        
        default void onGetVideoPreviewers(int u2, String account, int u3, String[] previewersAccounts) {}
        
        default void onGetGroupState(int u2, ConfGroup confGroup) {}
        
        default void onRelayMsgToAllNotify(String fromAccount, byte[] data) {}
        
        default void onRelayMsgToOneNotify(String fromAccount, String toAccount, byte[] data) {}
        
        /**
         * byReason is a String here and is filled from the dispatcher's account parameter.
         */
        default void onSetConfPasswordNotify(String byReason) {}
                
        default void onConfRunStateChangedNotify(ConfRunState oldConfRunState, ConfRunState newConfRunState) {}
        
        default void onConfSyncStateChangedNotify(ConfSyncState oldConfSyncState, ConfSyncState newConfSyncState) {}
        
        /**
         * Carries the same three values downloadFile sends outward (file store, target account,
         * file URL), with an int in front.
         */
        default void onDownloadFile(int u2, FileStore fileStore, String targetAccount, String fileUrl) {}
        
        default void onModifyUploadFileTaskState(int u2, FileStore fileStore) {}
        
        default void onAddUploadFileTask (int u2, FileStore fileStore, String[] targetAccounts) {}
        
        default void onDeleteUploadFileTask(int u2, FileStore fileStore) {}
        
        default void onDataSyncCommand(int u2) {}
        
        default void onDataSyncCommandNotify(String nativeJson, ConfSyncData confSyncData) {}
        
        default void onLeaveConference(int u2) {}
        
        /**
         * isShared is filled from the dispatcher's isOpen parameter, the name
         * opRemoteDesktopShared also uses.
         */
        default void onOpRemoteDesktopShared(int u2, String targetAccount, boolean isShared) {}
        
        default void onAccreditKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {}
        
        default void onApplyKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {}
        
        default void onKeynoteSpeakerNotify(String account, int u2, int u3, boolean isKeynoteSpeaker) {}
        
        default void onApplyTempAdmin(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {}
        
        default void onAccreditSpeakOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {}
        
        default void onApplySpeakOper(int u2, String account, int u3, int u4, boolean isAccredit) {}
        
        default void onSpeakNotify(String account, int u2, int u3, boolean isSpeaker) {}
        
        default void onAuthTempAdmin(int u2, String password) {}
        
        default void onStartDesktopShare(int u2, int u3, int u4) {}
        
        default void onStartDesktopShareNotify(String account, int u2, int u3) {}
        
        default void onStopDesktopShare(int u2, int u3, int u4) {}
        
        default void onStopDesktopShareNotify(String account, int u2, int u3) {}
        
        default void onAccreditDataOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {}
        
        /**
         * muteSpeakers and muteLocalMic have the same names as the native setter's parameters. The
         * dispatcher names u3 and u4 selectedCaptureIndex and selectedPlayIndex.
         */
        default void onSetVoiceDeviceStatus(int u2, String account, boolean muteSpeakers, boolean muteLocalMic, int u3, int u4) {}
        
        default void onUpdateAttendeeNameNotify(String account, String attendeeName) {}
        
        default void onPauseRecord(int u2, boolean isPause, boolean isPrivateRecord) {}
        
        default void onStartRecord(int u2, boolean isPrivateRecord) {}
        
        default void onStopRecord(int u2, boolean isPrivateRecord) {}
        
        default void onApplyDataSync(int u2, String fromAccount, int u3, int u4, boolean isApply) {}
        
        default void onSwitchMainVideoNotify(String account, int u2, int u3) {}
        
        default void onStartPlayback(int u2, String account, int u3, int u4) {}
        
        default void onPausePlayback(int u2, boolean isPause, int u3, int u4) {}
        
        default void onStopPlayback(int u2, int u3, int u4) {}
        
        /**
         * h is a long, the same type as the remoteHandler argument that startPreviewVideo and
         * stopPreviewVideo pass outward.
         */
        default void onStartPreviewVideo(int u2, String account, int u3, long h) {}
        
        default void onStopPreviewVideo(int u2, String account, int u3, long h) {}
        
        default void onStartMediaPlay(int u2, String filePath, int u3, int u4, int u5) {}
        
        default void onPauseMediaPlay(int u2, boolean isPause, int u3, int u4) {}
        
        default void onStopMediaPlay(int u2, int u3, int u4) {}
        
        /**
         * The dispatcher names isShared and h isCancel and byReal. h is a long.
         */
        default void onLaunchSignin(int u2, boolean isShared, long h) {}
        
        default void onSignin(int u2) {}
        
        default void onStartGroup(int u2, ConfGroup confGroup) {}
        
        /**
         * u3 is filled from the dispatcher's byReal. kickOutAttendee sends its int outward under
         * the name resion.
         */
        default void onKickoutAttendee(int u2, String kickAccount, int u3) {}
        
        default void onKickoutAttendeeNotify(String fromAccount, String kickAccount, int u2) {}
        
        default void onStopGroup(int u2) {}
        
        default void onAdminOperConfSetting(int u2, int u3, int u4) {}
        
        /**
         * isRight is filled from the dispatcher's isApply parameter.
         */
        default void onApplyConfLauncher(int u2, boolean isRight) {}
    }
    
    // native
    private long nativeConfBusiness;
    /**
     * Each native method is implemented outside Java and reached through JNI. The public wrappers
     * below check nothing before calling, so every argument reaches native code as given,
     * including nulls inside arrays.
     */
    private native int nativeEntryConference(ConfEntryOptions confEntryOptions);
    /**
     * Only the two leave wrappers call this: leaveConference passes true and
     * leaveConferenceNotWaitForRespond passes false.
     */
    private native int nativeLeaveConference(boolean waitForRespond);
    private native int nativeGetVote(long confId);
    /**
     * Takes the long from ConfVote.getNativeObject() instead of the ConfVote itself. By contrast,
     * nativeEntryConference and nativeStartGroup receive Java objects directly.
     */
    private native int nativeAddVote(long confvote);
    private native int nativeModifyVote(long confvote);
    private native int nativeDeleteVote(long voteId);
    private native int nativeLanuchVote(long voteId);
    private native int nativePublishVote(long voteId);
    private native int nativeStopVote(long voteId);
    private native int nativePutToVote(long voteId, int[] targetAttendees);
    private native int nativeSetConfPassword(String pwd);
    private native int nativeGetWaitEntryAttendeeList();
    private native int nativeAnswerAskEntry(String guid, boolean isAsk);
    /**
     * Receives two parallel arrays built by entryGroup, where accounts[i] and ids[i] come from the
     * same AccountAndId. Both arrays always have the same length.
     */
    private native int nativeEntryGroup(String[] accounts, int[] ids);
    private native int nativeStartPreviewVideo(String targetAccount, int deviceId, long remoteHandler);
    private native int nativeStopPreviewVideo(String targetAccount, int deviceId, long remoteHandler);
    private native int nativeSignin();
    private native int nativeLaunchSignin(boolean isCancel);
    private native int nativeGetSigninRecord();
    private native int nativeGetVideoPreviewers(String account, int deviceId);
    private native int nativeGetGroupState();
    private native int nativeSetVoiceDeviceStatus(String targetAccount, boolean muteSpeakers, boolean muteLocalMic);
    private native int nativeCaptureVideoState(int deviceId, boolean captureState);
    private native int nativeChangeVideoDeviceName(int deviceId, String name);
    private native int nativeUpdateVideoShowName(int deviceId, String showName);
    private native int nativeEnableVideo(boolean enable);
    private native int nativeUpdateAttendeeName(String name);
    private native int nativeSwitchMainVideo(int byReason);
    private native int nativeAdminOperConfSetting(int operType, int data);  
    private native int nativeKickOutAttendee(String targeAerror, int resion);
    private native int nativeStartGroup(ConfGroup confGroup);
    private native int nativeStopGroup();
    private native int nativeGetUploadFileTaskList();
    private native int nativeStartPlayback(String fileUrl);
    private native int nativePausePlayback(boolean isPause);
    private native int nativeStopPlayback();
    private native int nativeStartMediaPlay(String fileUrl, int duration);
    private native int nativePauseMediaPlay(boolean isPause);
    private native int nativeStopMediaPlay();
    /**
     * Like the vote, sync-data and file-store methods, the message arrives as a long from
     * getNativeObject(), never as the Java object.
     */
    private native int nativeRelayTextMsgToAll(long confTextMessage);
    private native int nativeRelayTextMsgToOne(String targetAccount, long confTextMessage);
    private native int nativeRequestRemoteMonitor(String targetAccount);
    private native int nativeDataSyncCommand(long confSyncData);
    /**
     * This and the file methods through nativeRestrictFileDownloadAttendeeList all take
     * fileStore.getNativeObject() as their first argument.
     */
    private native int nativeDownloadFileCompleted(long fileStore);
    private native int nativeDownloadFile(long fileStore,String targetAccount, String fileUrl);
    private native int nativeModifyUploadFileTaskState(long fileStore);
    private native int nativeAddUploadFileTask(long fileStore, String[] targetAccounts);
    private native int nativeDeleteUploadFileTask(long fileStore);
    private native int nativeGetFileDownloadStateTable(long fileStore, boolean getAllDownloadingState);
    private native int nativeRestrictFileDownloadAttendeeList(long fileStore, String[] forbiddenAccounts);
    private native int nativeApplyConferenceLauncher(boolean isApply);
    private native int nativeRestoreConfSettingForSelfOper();
    private native int nativeOpRemoteDesktopShared(String fromAccount, boolean isOpen);
    private native int nativeStartDesktopShare();
    private native int nativeStopDesktopShare();
    private native int nativeApplyTempAdmin(boolean isRemove);
    private native int nativeAuthTempAdmin(String password);
    /**
     * Takes the private flag first and the record path second. startRecord passes them straight
     * through in that order.
     */
    private native int nativeStartRecord(boolean _bypriate, String recordPath);
    private native int nativePauseRecord(boolean _pause ,boolean _bypriate);
    private native int nativeStopRecord(boolean _bypriate);
    private native int nativeApplySpeak(boolean bSpeak);
    private native int nativeApplyKeynoteSpeaker(boolean isRemove);
    private native int nativeApplyDataOper(boolean isApply);
    private native int nativeApplyDataSync(boolean isApply);
    private native int nativeAccreditKeynoteSpeaker(String targetAccount, boolean isRemove);   
    private native int nativeAccreditTempAdmin(String targetAccount, boolean isRemove);
    private native int nativeAccreditSpeak(String targetAccount, boolean isRemove);
    private native int nativeAccreditDataOper(String targetAccount, boolean isRemove);
    private native int nativeAccreditDataSync(String targetAccount, boolean isRemove);    
    private native int nativeRelayMsgToWaitEntryAttendee( String account,String guid);
    private native int nativeRelayMsgToAll(byte[] msg);
    private native int nativeRelayMsgToOne(String targetAccount, byte[] targetMsg);
    
    /**
     * Registered listeners, kept in the order they were added and read by every dispatcher below.
     * It is created with the object and never replaced; clearObserver empties it in place.
     * Chromium's ObserverList ignores a listener that is already present, so adding the same
     * listener twice still delivers each event to it once.
     */
    private ObserverList<Listener> mListeners = new ObserverList<>();

    /**
     * Takes effect for the next dispatch. Events dispatched before this call are not stored and
     * not replayed to the new listener.
     */
    public void addObserver(Listener listener) {
        mListeners.addObserver(listener);
    }
    
    /**
     * A listener that was never added leaves the list unchanged, and after removal it gets no
     * further events.
     */
    public void removeObserver(Listener listener) {
        mListeners.removeObserver(listener);
    }
    
    /**
     * Removes every listener but keeps the same ObserverList object, so addObserver works normally
     * afterwards. Until then, every native event reaches no one and is dropped silently.
     */
    public void clearObserver() {
        mListeners.clear();
    }
    
    /**
     * Like every wrapper below, returns the native method's int unchanged. Nothing in this class
     * inspects that value or retries on it.
     */
    public int restoreConfSettingForSelfOper() {
        return nativeRestoreConfSettingForSelfOper();
    }
    
    public int applyConferenceLauncher(boolean isApply) {
        return nativeApplyConferenceLauncher(isApply);
    }
    
    /**
     * Passes isDelete to the native muteSpeakers position and isAdd to muteLocalMic, matched by
     * position only. Whatever the caller's booleans mean, native code reads them under the native
     * names.
     */
    public int setVoiceDeviceStatus(String account, boolean isDelete, boolean isAdd) {
        return nativeSetVoiceDeviceStatus(account, isDelete, isAdd);
    }

    /**
     * targeAerror goes to native as the target String and resion as the int, in that order.
     */
    public int kickOutAttendee(String targeAerror, int resion) {
        return nativeKickOutAttendee(targeAerror, resion);
    }
    
    public int adminOperConfSetting(int operType, int data) {
        return nativeAdminOperConfSetting(operType, data);
    }
    
    public int updateAttendeeName(String name) {
        return nativeUpdateAttendeeName(name);
    }
    
    public int updateVideoShowName(int deviceId, String name) {
        return nativeUpdateVideoShowName(deviceId, name);
    }
    
    public int enableVideo(boolean enable) {
        return nativeEnableVideo(enable);
    }
    
    public int changeVideoDeviceName(int deviceId, String name) {
        return nativeChangeVideoDeviceName(deviceId, name);
    }
    
    public int captureVideoState(int deviceId, boolean captureState) {
        return nativeCaptureVideoState(deviceId, captureState);
    }
    
    public int switchMainVideo(int byReason) {
        return nativeSwitchMainVideo(byReason);
    }
    
    /**
     * Passes the ConfEntryOptions object itself, not a long from getNativeObject(), so native code
     * reads it through JNI as a Java object.
     */
    public int entryConference(ConfEntryOptions confEntryOptions) {
        return nativeEntryConference(confEntryOptions);
    }
   
    /**
     * Sends true for waitForRespond. leaveConferenceNotWaitForRespond below makes the same native
     * call with false, and these two are the only callers of that native method.
     */
    public int leaveConference() {
        return nativeLeaveConference(true);
    }
    
    public int leaveConferenceNotWaitForRespond() {
        return nativeLeaveConference(false);
    }
    
    public int getVote(long confId) {
        return nativeGetVote(confId);
    }
    
    /**
     * Calls confvote.getNativeObject() before the native call. A null confvote therefore throws
     * NullPointerException in Java, and native code is never reached.
     */
    public int addVote(ConfVote confvote) {
        return nativeAddVote(confvote.getNativeObject());
    }
    
    /**
     * Same conversion as addVote: only the long from getNativeObject() crosses to native, and a
     * null argument fails in Java first.
     */
    public int modifyVote(ConfVote confvote) {
        return nativeModifyVote(confvote.getNativeObject());
    }
    
    public int deleteVote(long voteId) {
        return nativeDeleteVote(voteId);
    }
    
    public int lanuchVote(long voteId) {
        return nativeLanuchVote(voteId);
    }
    
    public int publishVote(long voteId) {
        return nativePublishVote(voteId);
    }
    
    public int stopVote(long voteId) {
        return nativeStopVote(voteId);
    }
    
    /**
     * voteId and the int array go through unchanged. Listener.onVotePutTo and onVotePutToNotify
     * later carry a voteId and an int array of the same types.
     */
    public int putToVote(long voteId, int[] targetAttendees) {
        return nativePutToVote(voteId, targetAttendees);
    }
    
    public int setConfPassword(String pwd) {
        return nativeSetConfPassword(pwd);
    }
    
    public int getWaitEntryAttendeeList() {
        return nativeGetWaitEntryAttendeeList();
    }
    
    public int answerAskEntry(String guid, boolean isAsk) {
        return nativeAnswerAskEntry(guid, isAsk);
    }
    
    /**
     * Throws NullPointerException on a null list before building anything. The list is read only
     * through size() and get(), so any ArrayList order becomes the array order.
     */
    public int entryGroup(ArrayList<AccountAndId> accountAndIds) {
        // Both arrays are sized from the list before the loop. An empty list therefore gives two
        // zero-length arrays, and the native call still runs with them.
        String[] accounts = new String[accountAndIds.size()];
        int[] ids = new int[accountAndIds.size()];
        // Fills index i of both arrays from the same element, keeping accounts[i] paired with
        // ids[i]. Example: a list of ("a", 3) and ("b", 7) gives accounts {"a", "b"} and ids {3,
        // 7}. A null element throws NullPointerException inside the loop, so the native call is
        // skipped.
        for (int index= 0; index < accountAndIds.size(); ++index) {
            accounts[index] = accountAndIds.get(index).getAccount();
            ids[index] = accountAndIds.get(index).getId();
        }
        return nativeEntryGroup(accounts, ids);
    }
    
    public int authTempAdmin(String password) {
        return nativeAuthTempAdmin(password);
    }

    public int opRemoteDesktopShared(String fromAccount, boolean isOpen) {
        return nativeOpRemoteDesktopShared(fromAccount, isOpen);
    }
    
    public int startDesktopShare() {
        return nativeStartDesktopShare();
    }
    
    public int stopDesktopShare() {
        return nativeStopDesktopShare();
    }
    
    public int signin() {
        return nativeSignin();
    }
    
    public int launchSignin(boolean isCancel) {
        return nativeLaunchSignin(isCancel);
    }
    
    public int getSigninRecord() {
        return nativeGetSigninRecord();
    }
    
    public int getVideoPreviewers(String account, int deviceId) {
        return nativeGetVideoPreviewers(account, deviceId);
    }
      
    public int getGroupState() {
        return nativeGetGroupState();
    }
    
    /**
     * Passes the ConfGroup object itself, as entryConference does with its options, not a native
     * long.
     */
    public int startGroup(ConfGroup confGroup) {
        return nativeStartGroup(confGroup);
    }
    
    public int stopGroup() {
        return nativeStopGroup();
    }
    
    public int startPlayback(String fileUrl) {
        return nativeStartPlayback(fileUrl);
    }
    
    public int pausePlayback(boolean isPause) {
        return nativePausePlayback(isPause);
    }
    
    public int stopPlayback() {
        return nativeStopPlayback();
    }
    
    /**
     * fileUrl and duration pass unchanged. This class sets no range on duration, so zero or
     * negative values reach native as given.
     */
    public int startMediaPlay(String fileUrl, int duration) {
        return nativeStartMediaPlay(fileUrl, duration);
    }
    
    public int pauseMediaPlay(boolean isPause) {
        return nativePauseMediaPlay(isPause);
    }
    
    public int stopMediaPlay() {
        return nativeStopMediaPlay();
    }
    
    public int getUploadFileTaskList() {
        return nativeGetUploadFileTaskList();
    }
    
    /**
     * remoteHandler is a long passed unchanged. The listener's onStartPreviewVideo and
     * onStopPreviewVideo carry a long of the same type, named h.
     */
    public int startPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        return nativeStartPreviewVideo(targetAccount, deviceId, remoteHandler);
    }
    
    public int stopPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        return nativeStopPreviewVideo(targetAccount, deviceId, remoteHandler);
    }
    
    /**
     * _pri and _path map by position to the native parameters _bypriate and recordPath.
     */
    public int startRecord( boolean _pri,  String _path) {
        return nativeStartRecord( _pri, _path);
    }
    public int pauseRecord(boolean _pause ,boolean  _bypriate) {
        return nativePauseRecord(_pause, _bypriate);
    }
    public int stopRecord(boolean  _bypriate) {
        return nativeStopRecord(_bypriate);
    }
    
    /**
     * Takes the target account first and sends the message as the long from getNativeObject(). A
     * null confTextMessage throws NullPointerException before any native call.
     */
    public int relayTextMsgToOne(String account,ConfTextMessage confTextMessage) {
        return nativeRelayTextMsgToOne( account, confTextMessage.getNativeObject());
    }
    
    /**
     * Same conversion as relayTextMsgToOne, without a target account.
     */
    public int relayTextMsgToAll(ConfTextMessage confTextMessage) {
        return nativeRelayTextMsgToAll(confTextMessage.getNativeObject());
    }
    
    public int relayMsgToWaitEntryAttendee( String account,String guid) {
        return nativeRelayMsgToWaitEntryAttendee( account, guid);
    }
    
    /**
     * Sends a raw byte array, unlike the text relays, which send a native long. The listener
     * receives such arrays through onRelayMsgToAllNotify and onRelayMsgToOneNotify.
     */
    public int relayMsgToAll(byte[] msg) {
        return nativeRelayMsgToAll(msg);
    }
    
    public int relayMsgToOne(String targetAccount, byte[] targetMsg) {
        return nativeRelayMsgToOne(targetAccount, targetMsg);
    }
    
    public int requestRemoteMonitor(String targetAccount) {
        return nativeRequestRemoteMonitor(targetAccount);
    }
    
    /**
     * Sends syncData.getNativeObject(), so a null syncData fails in Java before reaching native
     * code.
     */
    public int dataSyncCommand (ConfSyncData syncData) {
        return nativeDataSyncCommand(syncData.getNativeObject());
    }
    
    /**
     * This and the five file methods below pass only fileStore.getNativeObject() for the file
     * store. Each throws NullPointerException on a null fileStore before any native call.
     */
    public int downloadFileCompleted (FileStore fileStore) {
        return nativeDownloadFileCompleted(fileStore.getNativeObject());
    }
    
    public int downloadFile(FileStore fileStore,String targetAccount, String fileUrl) {
        return nativeDownloadFile(fileStore.getNativeObject(), targetAccount, fileUrl);
    }
    
    public int modifyUploadFileTaskState(FileStore fileStore) {
        return nativeModifyUploadFileTaskState(fileStore.getNativeObject());
    }
    
    public int addUploadFileTask(FileStore fileStore, String[] targetAccounts) {
        return nativeAddUploadFileTask(fileStore.getNativeObject(), targetAccounts);
    }
    
    public int deleteUploadFileTask(FileStore fileStore) {
        return nativeDeleteUploadFileTask(fileStore.getNativeObject());
    }
    
    /**
     * getAllDownloadingState goes through unchanged as the second native argument.
     */
    public int getFileDownloadStateTable(FileStore fileStore, boolean getAllDownloadingState) {
        return nativeGetFileDownloadStateTable(fileStore.getNativeObject(), getAllDownloadingState);
    }
    
    /**
     * forbiddenAccounts goes through unchanged after the file store's native long.
     */
    public int restrictFileDownloadAttendeeList(FileStore fileStore, String[] forbiddenAccounts) {
        return nativeRestrictFileDownloadAttendeeList(fileStore.getNativeObject(), forbiddenAccounts);
    }
    
    /**
     * Sends a single boolean named isRemove. The apply methods below share this one-boolean shape,
     * and the accredit methods put a target account in front of a boolean of the same name.
     */
    public int applyTempAdmin(boolean isRemove) {
        return nativeApplyTempAdmin(isRemove);
    }
    
    public int applySpeak(boolean bSpeak) {
        return nativeApplySpeak(bSpeak);
    }
    
    public int applyKeynoteSpeaker(boolean isRemove) {
        return nativeApplyKeynoteSpeaker(isRemove);
    }
    
    public int applyDataOper(boolean isApply) {
        return nativeApplyDataOper(isApply);
    }
    
    public int applyDataSync(boolean isApply) {
        return nativeApplyDataSync(isApply);
    }
    
    public int accreditKeynoteSpeaker(String targetAccount, boolean isRemove) {
        return nativeAccreditKeynoteSpeaker(targetAccount, isRemove);
    }
    
    public int accreditTempAdmin(String targetAccount, boolean isRemove) {
        return nativeAccreditTempAdmin(targetAccount, isRemove);
    }
    
    public int accreditSpeak(String targetAccount, boolean isRemove) {
        return nativeAccreditSpeak(targetAccount, isRemove);
    }
    
    public int accreditDataOper(String targetAccount, boolean isRemove) {
        return nativeAccreditDataOper(targetAccount, isRemove);
    }
    
    public int accreditDataSync(String targetAccount, boolean isRemove) {
        return nativeAccreditDataSync(targetAccount, isRemove);
    }  

    /**
     * Native code calls this through JNI, so it is package-private and has no caller in this
     * class. Like every dispatcher below, it calls each listener in list order on the thread the
     * native side used and returns after the last one. A listener that throws stops the loop, so
     * later listeners miss that event. With no listeners registered, the event is dropped
     * silently.
     */
    @CalledByNative
    void onDisconnect(int callState){
        for (Listener listener : mListeners) {
            listener.onDisconnect(callState);
        }
    }
    @CalledByNative
    void onRemoveConference(int callState){
        for (Listener listener : mListeners) {
            listener.onRemoveConference(callState);
        }
    }
    @CalledByNative
    void onEntryConference(int callState){
        for (Listener listener : mListeners) {
            listener.onEntryConference(callState);
        }
    }
    /**
     * The object named selfAttendee here arrives at each listener as confAttendee. Every listener
     * gets the same object.
     */
    @CalledByNative
    void onAddSelfAttendee(ConfAttendee selfAttendee){
        for (Listener listener : mListeners) {
            listener.onAddSelfAttendee(selfAttendee);
        }
    }
    @CalledByNative
    void onAttendeeOnline(ConfAttendee confAttendee){
        for (Listener listener : mListeners) {
            listener.onAttendeeOnline(confAttendee);
        }
    }
    @CalledByNative
    void onAttendeeOffline(String account){
        for (Listener listener : mListeners) {
            listener.onAttendeeOffline(account);
        }
    }
    @CalledByNative
    void onRemoveAttendee(String account){
        for (Listener listener : mListeners) {
            listener.onRemoveAttendee(account);
        }
    }
    /**
     * Passes old and new without comparing them, so listeners are called even when both hold equal
     * values.
     */
    @CalledByNative
    void onUpdateAttendee(ConfAttendee oldConfAttendee, ConfAttendee newConfAttendee){
        for (Listener listener : mListeners) {
            listener.onUpdateAttendee(oldConfAttendee, newConfAttendee);
        }
    }
    /**
     * The names differ from the listener's: oldShowMainVideoDeviceId and mShowMainVideoDeviceId
     * become u2 and u3, in that order.
     */
    @CalledByNative
    void onVideoDeviceChangedNotify(String account, VideoDeviceState[] oldVideoDeviceState, VideoDeviceState[] newVideoDeviceState, int oldShowMainVideoDeviceId, int mShowMainVideoDeviceId){
        for (Listener listener : mListeners) {
            listener.onVideoDeviceChangedNotify( account, oldVideoDeviceState, newVideoDeviceState, oldShowMainVideoDeviceId, mShowMainVideoDeviceId);
        }
    }
    
    @CalledByNative
    void onCaptureVideoStateNotify(String account, int deviceId, boolean captureState){
        for (Listener listener : mListeners) {
            listener.onCaptureVideoStateNotify( account, deviceId, captureState);
        }
    }
    
    @CalledByNative
    void onVideoShowNameChangedNotify( String account, int deviceId, String showName){
        for (Listener listener : mListeners) {
            listener.onVideoShowNameChangedNotify( account, deviceId, showName);
        }
    }
    
    @CalledByNative
    void onVideoDeviceNameChangedNotify(String account, int deviceId, String deviceName){
        for (Listener listener : mListeners) {
            listener.onVideoDeviceNameChangedNotify( account, deviceId, deviceName);
        }
    }
    
    @CalledByNative 
    void onEnableVideoNotify(String account, boolean enable){
        for (Listener listener : mListeners) {
            listener.onEnableVideoNotify( account, enable);
        }
    }
    
    /**
     * captureIndex and PlayIndex become the listener's u2 and u3, after the two accounts and the
     * two state booleans.
     */
    @CalledByNative
    void onSetVoiceDeviceStatusNotify(String fromAccount, String account, boolean captureState, boolean playState, int captureIndex, int PlayIndex){
        for (Listener listener : mListeners) {
            listener.onSetVoiceDeviceStatusNotify( fromAccount, account, captureState, playState, captureIndex, PlayIndex);
        }
    }
    
    @CalledByNative
    void onClearAudioLevel(String account){
        for (Listener listener : mListeners) {
            listener.onClearAudioLevel( account);
        }
    }
    
    /**
     * callState and reason become the listener's u2 and u3.
     */
    @CalledByNative
    void onExpiredConference(int callState, int reason){
        for (Listener listener : mListeners) {
            listener.onExpiredConference(callState,reason);
        }
    }
    
    @CalledByNative
    void onConfAttributeChangedNotify(ConfAttribute oldConfAttribute, ConfAttribute newConfAttribute){
        for (Listener listener : mListeners) {
            listener.onConfAttributeChangedNotify( oldConfAttribute, newConfAttribute);
        }
    }
    @CalledByNative
    void onVoteNotice(ConfVote[] confVotes){
        for (Listener listener : mListeners) {
            listener.onVoteNotice( confVotes);
        }
    }
    /**
     * account, u2, u3 and t go through unread. onSyncOpNotify, onTempAdminNotify and the other
     * account-first events with the same shape work the same way.
     */
    @CalledByNative
    void onDataOpNotify(String account, int u2, int u3, boolean t){
        for (Listener listener : mListeners) {
            listener.onDataOpNotify( account,  u2,  u3,  t);
        }
    }
    @CalledByNative
    void onSyncOpNotify(String account, int u2, int u3, boolean t){
        for (Listener listener : mListeners) {
            listener.onSyncOpNotify( account,  u2,  u3,  t);
        }
    }
    @CalledByNative
    void onAccreditDataSync(int u2, String account, int u3, int u4, boolean t){
        for (Listener listener : mListeners) {
            listener.onAccreditDataSync(  u2,  account,  u3,  u4,  t);
        }
    }
    @CalledByNative
    void onApplyDataOper(int u2, String account, int u3, int u4, boolean t){
        for (Listener listener : mListeners) {
            listener.onApplyDataOper(  u2,  account,  u3,  u4,  t);
        }
    }
    @CalledByNative
    void onOpRemoteDesktopSharedNotify(String fromAccount, String account, boolean opRemoteDesktopSharedResult){
        for (Listener listener : mListeners) {
            listener.onOpRemoteDesktopSharedNotify(  fromAccount,  account,  opRemoteDesktopSharedResult);
        }
    }
    @CalledByNative
    void onTempAdminNotify(String account, int u2, int u3, boolean t){
        for (Listener listener : mListeners) {
            listener.onTempAdminNotify(  account,  u2,  u3,  t);
        }
    }
    @CalledByNative
    void onAccreditTempAdmin(int u2, String account, int u3, int u4, boolean t){
        for (Listener listener : mListeners) {
            listener.onAccreditTempAdmin(  u2,  account,  u3,  u4,  t);
        }
    }
    @CalledByNative
    void onDownloadFileNotify(FileStore fileStore){
        for (Listener listener : mListeners) {
            listener.onDownloadFileNotify(fileStore);
        }
    }
    @CalledByNative
    void onModifyUploadFileTaskStateNotify(FileStore fileStore){
        for (Listener listener : mListeners) {
            listener.onModifyUploadFileTaskStateNotify(fileStore);
        }
    }
    @CalledByNative
    void onAddUploadFileTaskNotify(FileStore fileStore, String[] targetAccounts){
        for (Listener listener : mListeners) {
            listener.onAddUploadFileTaskNotify(fileStore, targetAccounts);
        }
    }
    @CalledByNative
    void onDeleteUploadFileTaskNotify(String account, FileStore fileStore){
        for (Listener listener : mListeners) {
            listener.onDeleteUploadFileTaskNotify(account, fileStore);
        }
    }
    @CalledByNative
    void onGetUploadFileTaskList(int u2, FileStore[] fileStores){
        for (Listener listener : mListeners) {
            listener.onGetUploadFileTaskList( u2,  fileStores);
        }
    }
    @CalledByNative
    void onAdminOperConfSettingNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onAdminOperConfSettingNotify(  account,  u2,  u3);
        }
    }
    /**
     * isApply becomes the listener's isRight, while onApplyConfLauncherNotify below keeps the name
     * isApply.
     */
    @CalledByNative
    void onApplyConfLauncher(int u2, boolean isApply){
        for (Listener listener : mListeners) {
            listener.onApplyConfLauncher( u2,  isApply);
        }
    }
    @CalledByNative
    void onApplyConfLauncherNotify(String account, boolean isApply){
        for (Listener listener : mListeners) {
            listener.onApplyConfLauncherNotify( account,  isApply);
        }
    }
    @CalledByNative
    void onRestoreConfSettingForSelfOper(int u2){
        for (Listener listener : mListeners) {
            listener.onRestoreConfSettingForSelfOper( u2);
        }
    }
    @CalledByNative
    void onRestoreConfSettingForSelfOperNotify(String account){
        for (Listener listener : mListeners) {
            listener.onRestoreConfSettingForSelfOperNotify( account);
        }
    }
    @CalledByNative
    void onRelayMsgToWaitEntryAttendeeNotify(String account){
        for (Listener listener : mListeners) {
            listener.onRelayMsgToWaitEntryAttendeeNotify( account);
        }
    }
    /**
     * isAsk becomes the listener's isAsked. guid and u2 keep their names.
     */
    @CalledByNative
    void onAskEntryNotify(String account, String guid, boolean isAsk, int u2){
        for (Listener listener : mListeners) {
            listener.onAskEntryNotify(  account,  guid,  isAsk,  u2);
        }
    }
    @CalledByNative
    void onRemoteMonitorRespond(String account, ConfRemoteMonitor confRemoteMonitor){
        for (Listener listener : mListeners) {
            listener.onRemoteMonitorRespond(  account,  confRemoteMonitor);
        }
    }
    @CalledByNative
    void onEntryGroupNotify(String account, int u2){
        for (Listener listener : mListeners) {
            listener.onEntryGroupNotify(account, u2);
        }
    }
    @CalledByNative
    void onStartGroupNotify(String account, ConfGroup confGroup){
        for (Listener listener : mListeners) {
            listener.onStartGroupNotify( account, confGroup);
        }
    }
    @CalledByNative
    void onStopGroupNotify(String account){
        for (Listener listener : mListeners) {
            listener.onStopGroupNotify( account);
        }
    }
    @CalledByNative
    void onGroupNotice(ConfGroup confGroup){
        for (Listener listener : mListeners) {
            listener.onGroupNotice( confGroup);
        }
    }
    @CalledByNative
    void onRecordServerStatusNotify(int u2, boolean isRecording){
        for (Listener listener : mListeners) {
            listener.onRecordServerStatusNotify( u2,  isRecording);
        }
    }
    @CalledByNative
    void onStartRecordNotify(String account, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onStartRecordNotify( account,isPrivateRecord);
        }
    }
    @CalledByNative
    void onPauseRecordNotify(String account, boolean isPause, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onPauseRecordNotify( account,  isPause,isPrivateRecord);
        }
    }
    @CalledByNative
    void onStopRecordNotify(String account, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onStopRecordNotify( account,isPrivateRecord);
        }
    }
    @CalledByNative
    void onStartPlaybackNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onStartPlaybackNotify( account,  u2,  u3);
        }
    }
    @CalledByNative
    void onPausePlaybackNotify(String account, boolean isPause, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onPausePlaybackNotify(  account,  isPause,  u2,  u3);
        }
    }
    @CalledByNative
    void onStopPlaybackNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onStopPlaybackNotify(  account,  u2,  u3);
        }
    }
    @CalledByNative
    void onStartPreviewVideoNotify(String account, int u2){
        for (Listener listener : mListeners) {
            listener.onStartPreviewVideoNotify( account,  u2);
        }
    }
    @CalledByNative
    void onStopPreviewVideoNotify(String account, int u2){
        for (Listener listener : mListeners) {
            listener.onStopPreviewVideoNotify( account,  u2);
        }
    }
    @CalledByNative
    void onStartMediaPlayNotify(String account, String filePath, int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStartMediaPlayNotify( account,  filePath,  u2,  u3, u4);
        }
    }
    @CalledByNative
    void onPauseMediaPlayNotify(String account, boolean isPause, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onPauseMediaPlayNotify( account,  isPause,  u2,  u3);
        }
    }
    @CalledByNative
    void onStopMediaPlayNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onStopMediaPlayNotify(  account,  u2,  u3);
        }
    }
    
    @CalledByNative
    void onRelayTextMsgToAllNotify(String fromAccount, ConfTextMessage confTextMessage){
        for (Listener listener : mListeners) {
            listener.onRelayTextMsgToAllNotify( fromAccount, confTextMessage);
        }
    }
    @CalledByNative
    void onRelayTextMsgToOneNotify(String fromAccount, String toAccount, ConfTextMessage confTextMessage){
        for (Listener listener : mListeners) {
            listener.onRelayTextMsgToOneNotify( fromAccount,  toAccount, confTextMessage);
        }
    }
    /**
     * voteId is a long, and the ConfVote array follows it unchanged to every listener.
     */
    @CalledByNative
    void onVoteGet(int u2, long voteId, ConfVote[] confVotes){
        for (Listener listener : mListeners) {
            listener.onVoteGet( u2, voteId, confVotes);
        }
    }
    @CalledByNative
    void onVoteAdd(int u2, ConfVote confVote){
        for (Listener listener : mListeners) {
            listener.onVoteAdd( u2, confVote);
        }
    }
    @CalledByNative
    void onVoteModify(int u2, ConfVote confVote){
        for (Listener listener : mListeners) {
            listener.onVoteModify( u2, confVote);
        }
    }
    @CalledByNative
    void onVoteDelete(int u2, long  byReason){
        for (Listener listener : mListeners) {
            listener.onVoteDelete( u2, byReason);
        }
    }
    @CalledByNative
    void onVoteLanuch(int u2, long voteId, long launchVoteId){
        for (Listener listener : mListeners) {
            listener.onVoteLanuch( u2,   voteId,  launchVoteId);
        }
    }
    @CalledByNative
    void onVotePublish(int u2, long voteId){
        for (Listener listener : mListeners) {
            listener.onVotePublish( u2,   voteId );
        }
    }
    @CalledByNative
    void onVoteStop(int u2, long voteId, long byReason){
        for (Listener listener : mListeners) {
            listener.onVoteStop( u2,   voteId, byReason);
        }
    }
    @CalledByNative
    void onVotePutTo(int u2, long voteId, int[] targetAttendees, long putToVoteId){
        for (Listener listener : mListeners) {
            listener.onVotePutTo(  u2,   voteId,  targetAttendees,  putToVoteId);
        }
    }
    @CalledByNative
    void onVoteAddNotify(String account, ConfVote confVote){
        for (Listener listener : mListeners) {
            listener.onVoteAddNotify( account,  confVote);
        }
    }
    @CalledByNative
    void onVoteModifyNotify(String account, ConfVote confVote){
        for (Listener listener : mListeners) {
            listener.onVoteModifyNotify( account,  confVote);
        }
    }
    @CalledByNative
    void onVoteDeleteNotify(String account, long voteId){
        for (Listener listener : mListeners) {
            listener.onVoteDeleteNotify( account,  voteId);
        }
    }
    @CalledByNative
    void onVoteLanuchNotify(String account, long voteId, long byReason){
        for (Listener listener : mListeners) {
            listener.onVoteLanuchNotify( account,  voteId,  byReason);
        }
    }
    @CalledByNative
    void onVotePublishNotify(String account, long voteId){
        for (Listener listener : mListeners) {
            listener.onVotePublishNotify( account,   voteId );
        }
    }
    @CalledByNative
    void onVoteStopNotify(String account, long voteId, long byReason){
        for (Listener listener : mListeners) {
            listener.onVoteStopNotify( account,  voteId,byReason);
        }
    }
    /**
     * putToVoteId becomes the listener's sessionId, while onVotePutTo above keeps the name
     * putToVoteId.
     */
    @CalledByNative
    void onVotePutToNotify(String account, long voteId, int[] targetAttendees, long putToVoteId){
        for (Listener listener : mListeners) {
            listener.onVotePutToNotify( account, voteId, targetAttendees, putToVoteId);
        }
    }
    @CalledByNative
    void onSetConfPassword(int u2){
        for (Listener listener : mListeners) {
            listener.onSetConfPassword( u2);
        }
    }
    @CalledByNative
    void onGetWaitEntryAttendeeList(int u2, ConfWaitEntryAttendee[] waitEntryAttendees){
        for (Listener listener : mListeners) {
            listener.onGetWaitEntryAttendeeList( u2, waitEntryAttendees);
        }
    }
    /**
     * u2 is a long here, unlike the int u-values of most other events.
     */
    @CalledByNative
    void onSigninNotify(String account, long u2){
        for (Listener listener : mListeners) {
            listener.onSigninNotify( account,  u2);
        }
    }
    @CalledByNative
    void onLaunchSigninNotify(String account, boolean isCanceled, long byReason){
        for (Listener listener : mListeners) {
            listener.onLaunchSigninNotify(  account,  isCanceled, byReason);
        }
    }
    @CalledByNative
    void onGetSigninRecord(int u2, String account, SigninInfo[] signinInfo){
        for (Listener listener : mListeners) {
            listener.onGetSigninRecord( u2,  account,  signinInfo);
        }
    }
    @CalledByNative
    void onGetVideoPreviewers(int u2, String account, int u3, String[] previewersAccounts){
        for (Listener listener : mListeners) {
            listener.onGetVideoPreviewers(  u2,  account,  u3,previewersAccounts);
        }
    }
    @CalledByNative
    void onGetGroupState(int u2, ConfGroup confGroup){
        for (Listener listener : mListeners) {
            listener.onGetGroupState( u2, confGroup);
        }
    }
    @CalledByNative
    void onRelayMsgToAllNotify(String fromAccount,byte[] message){
        for (Listener listener : mListeners) {
            listener.onRelayMsgToAllNotify( fromAccount, message);
        }
    }
    @CalledByNative
    void onRelayMsgToOneNotify(String fromAccount,String toAccount, byte[] message){
        for (Listener listener : mListeners) {
            listener.onRelayMsgToOneNotify( fromAccount,toAccount, message);
        }
    }
    /**
     * The String named account here becomes the listener's byReason.
     */
    @CalledByNative
    void onSetConfPasswordNotify(String account){
        for (Listener listener : mListeners) {
            listener.onSetConfPasswordNotify( account);
        }
    }
    @CalledByNative
    void onConfRunStateChangedNotify(ConfRunState oldConfRunState, ConfRunState newConfRunState){
        for (Listener listener : mListeners) {
            listener.onConfRunStateChangedNotify( oldConfRunState, newConfRunState);
        }
    }
    
    @CalledByNative
    void onConfSyncStateChangedNotify( ConfSyncState oldConfSyncState, ConfSyncState newConfSyncState){
        for (Listener listener : mListeners) {
            listener.onConfSyncStateChangedNotify(  oldConfSyncState, newConfSyncState);
        }
    }
    
    /**
     * Sends the file store, target account and URL in the same order downloadFile uses outward,
     * after the leading int.
     */
    @CalledByNative
    void onDownloadFile( int u2, FileStore fileStore, String targetAccount, String fileUrl){
        for (Listener listener : mListeners) {
            listener.onDownloadFile( u2, fileStore, targetAccount, fileUrl);
        }
    }
    
    @CalledByNative
    void onModifyUploadFileTaskState(int u2,FileStore fileStore){
        for (Listener listener : mListeners) {
            listener.onModifyUploadFileTaskState(u2,fileStore);
        }
    }
    @CalledByNative
    void onAddUploadFileTask(int u2,FileStore fileStore, String[] targetAccounts){
        for (Listener listener : mListeners) {
            listener.onAddUploadFileTask(u2,fileStore, targetAccounts);
        }
    }
    @CalledByNative
    void onDeleteUploadFileTask(int u2,FileStore fileStore){
        for (Listener listener : mListeners) {
            listener.onDeleteUploadFileTask(u2,fileStore);
        }
    }
    @CalledByNative
    void onDataSyncCommand(int u2){
        for (Listener listener : mListeners) {
            listener.onDataSyncCommand(u2);
        }
    }
    /**
     * nativeJson and confSyncData both come from the native side and reach each listener as
     * received. This class neither parses the String nor compares it with the object.
     */
    @CalledByNative
    void onDataSyncCommandNotify(String nativeJson, ConfSyncData confSyncData){
        for (Listener listener : mListeners) {
            listener.onDataSyncCommandNotify( nativeJson,confSyncData);
        }
    }
    @CalledByNative
    void onLeaveConference(int u2){
        for (Listener listener : mListeners) {
            listener.onLeaveConference(u2);
        }
    }
    /**
     * isOpen becomes the listener's isShared.
     */
    @CalledByNative
    void onOpRemoteDesktopShared(int u2,String targetAccount , boolean isOpen){
        for (Listener listener : mListeners) {
            listener.onOpRemoteDesktopShared(u2,targetAccount,isOpen);
        }
    }
    
    @CalledByNative
    void onAccreditKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onAccreditKeynoteSpeakerOper(  u2,  fromAccount,  u3,  u4,  isAccredit);
        }
    }
    
    @CalledByNative
    void onApplyKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onApplyKeynoteSpeakerOper(  u2,  fromAccount,  u3,  u4,  isAccredit);
        }
    }
    
    @CalledByNative
    void onKeynoteSpeakerNotify(String account, int u2, int u3, boolean isKeynoteSpeaker){
        for (Listener listener : mListeners) {
            listener.onKeynoteSpeakerNotify(  account,  u2,  u3,  isKeynoteSpeaker);
        }
    }
    
    @CalledByNative
    void onApplyTempAdmin(int u2, String fromAccount, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onApplyTempAdmin(u2,  fromAccount,  u3,  u4,  isAccredit);
        }
    }
    
    @CalledByNative
    void onAccreditSpeakOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onAccreditSpeakOper( u2, fromAccount, u3,u4,  isAccredit);
        }
    }
    
    @CalledByNative
    void onApplySpeakOper(int u2, String account, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onApplySpeakOper( u2, account, u3, u4, isAccredit);
        }
    }
    
    @CalledByNative
    void onSpeakNotify(String account, int u2, int u3, boolean isSpeaker){
        for (Listener listener : mListeners) {
            listener.onSpeakNotify( account,  u2,  u3, isSpeaker);
        }
    }
    
    @CalledByNative
    void onAuthTempAdmin(int u2, String password){
        for (Listener listener : mListeners) {
            listener.onAuthTempAdmin( u2, password);
        }
    }
    
    @CalledByNative
    void onStartDesktopShare(int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStartDesktopShare(u2,u3,u4);
        }
    }
    
    @CalledByNative
    void onStartDesktopShareNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onStartDesktopShareNotify(account,u2,u3);
        }
    }
    
    @CalledByNative
    void onStopDesktopShare(int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStopDesktopShare(u2,u3,u4);
        }
    }
    
    @CalledByNative
    void onStopDesktopShareNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onStopDesktopShareNotify(account,u2,u3);
        }
    }
    
    @CalledByNative
    void onAccreditDataOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit){
        for (Listener listener : mListeners) {
            listener.onAccreditDataOper(u2, fromAccount,u3,u4, isAccredit);
        }
    }
    
    /**
     * selectedCaptureIndex and selectedPlayIndex become the listener's u3 and u4.
     */
    @CalledByNative
    void onSetVoiceDeviceStatus(int u2, String account, boolean muteSpeakers, boolean muteLocalMic, int selectedCaptureIndex, int selectedPlayIndex){
        for (Listener listener : mListeners) {
            listener.onSetVoiceDeviceStatus(u2, account, muteSpeakers, muteLocalMic, selectedCaptureIndex, selectedPlayIndex);
        }
    }
    
    @CalledByNative
    void onUpdateAttendeeNameNotify(String account, String attendeeName){
        for (Listener listener : mListeners) {
            listener.onUpdateAttendeeNameNotify(account, attendeeName);
        }
    }
    
    @CalledByNative
    void onPauseRecord(int u2, boolean isPause, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onPauseRecord(u2, isPause, isPrivateRecord);
        }
    }
    
    @CalledByNative
    void onStartRecord(int u2, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onStartRecord(u2, isPrivateRecord);
        }
    }
    
    @CalledByNative
    void onStopRecord(int u2, boolean isPrivateRecord){
        for (Listener listener : mListeners) {
            listener.onStopRecord(u2, isPrivateRecord);
        }
    }
    
    @CalledByNative
    void onApplyDataSync(int u2, String fromAccount, int u3, int u4, boolean isApply){
        for (Listener listener : mListeners) {
            listener.onApplyDataSync(u2, fromAccount, u3,u4, isApply);
        }
    }
    
    @CalledByNative
    void onSwitchMainVideoNotify(String account, int u2, int u3){
        for (Listener listener : mListeners) {
            listener.onSwitchMainVideoNotify(account, u2, u3);
        }
    }
    
    @CalledByNative
    void onStartPlayback(int u2, String account, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStartPlayback(u2, account, u3, u4);
        }
    }
    
    @CalledByNative
    void onPausePlayback(int u2, boolean isPause, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onPausePlayback(u2, isPause, u3, u4);
        }
    }
    
    @CalledByNative
    void onStopPlayback(int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStopPlayback(u2, u3, u4);
        }
    }
    
    /**
     * h is a long of the same type as startPreviewVideo's remoteHandler and passes through
     * unchanged.
     */
    @CalledByNative
    void onStartPreviewVideo(int u2, String account, int u3, long h){
        for (Listener listener : mListeners) {
            listener.onStartPreviewVideo(u2, account, u3, h);
        }
    }
    
    @CalledByNative
    void onStopPreviewVideo(int u2, String account, int u3, long h){
        for (Listener listener : mListeners) {
            listener.onStopPreviewVideo(u2, account, u3, h);
        }
    }
    
    @CalledByNative
    void onStartMediaPlay(int u2, String filePath, int u3, int u4, int u5){
        for (Listener listener : mListeners) {
            listener.onStartMediaPlay(u2, filePath, u3, u4, u5);
        }
    }
    
    @CalledByNative
    void onPauseMediaPlay(int u2, boolean isPause, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onPauseMediaPlay(u2, isPause, u3, u4);
        }
    }
    
    @CalledByNative
    void onStopMediaPlay(int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onStopMediaPlay(u2, u3, u4);
        }
    }
    
    /**
     * isCancel and byReal become the listener's isShared and h. byReal is a long.
     */
    @CalledByNative
    void onLaunchSignin(int u2, boolean isCancel, long byReal){
        for (Listener listener : mListeners) {
            listener.onLaunchSignin(u2, isCancel, byReal);
        }
    }
    
    @CalledByNative
    void onSignin(int u2){
        for (Listener listener : mListeners) {
            listener.onSignin(u2);
        }
    }
    
    @CalledByNative
    void onStartGroup(int u2, ConfGroup confGroup){
        for (Listener listener : mListeners) {
            listener.onStartGroup(u2, confGroup);
        }
    }
    
    /**
     * byReal becomes the listener's u3.
     */
    @CalledByNative
    void onKickoutAttendee(int u2, String kickAccount, int byReal){
        for (Listener listener : mListeners) {
            listener.onKickoutAttendee(u2, kickAccount, byReal);
        }
    }
    
    /**
     * byReal becomes the listener's u2, after the two account strings.
     */
    @CalledByNative
    void onKickoutAttendeeNotify(String fromAccount, String kickAccount, int byReal){
        for (Listener listener : mListeners) {
            listener.onKickoutAttendeeNotify(fromAccount, kickAccount, byReal);
        }
    }
    
    @CalledByNative
    void onStopGroup(int u2){
        for (Listener listener : mListeners) {
            listener.onStopGroup(u2);
        }
    }
    
    /**
     * u2, u3 and u4 pass through in order. The Notify form, onAdminOperConfSettingNotify, starts
     * with an account instead and carries two ints.
     */
    @CalledByNative
    void onAdminOperConfSetting(int u2, int u3, int u4){
        for (Listener listener : mListeners) {
            listener.onAdminOperConfSetting(u2, u3, u4);
        }
    }
}
