// Stand-in for the native library "meeting": ConfBusiness's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfEntryOptions;
import org.lh2015.meeting.conf.defines.ConfError;
import org.lh2015.meeting.conf.defines.ConfGroup;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfTextMessage;
import org.lh2015.meeting.conf.defines.ConfVote;
import org.lh2015.meeting.conf.defines.ConfWaitEntryAttendee;
import org.lh2015.meeting.conf.defines.FileStore;
import org.lh2015.meeting.conf.defines.SigninInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Each request answers through its callback with code 0 and its own values; one about a vote, an
 * upload task, a grouping, a playback, a preview or a camera that isn't there answers its error code
 * and changes nothing. Entering sets entry state 2 in ShadowConfClient's conference state and
 * leaving 0; votes (known by the id in their PB field 1), the grouping, upload tasks, sign-ins and
 * previewers are kept there. Records cross as their PB bytes. The account of the requests is the
 * self attendee's, made on entry.
 */
@Implements(ConfBusiness.class)
public class ShadowConfBusiness {
    @RealObject
    private ConfBusiness real;

    private static int answer(Runnable callback) {
        Engine.post(callback);
        return 0;
    }

    /** Entered, the engine reports the voice levels it hears: none here. */
    @Implementation
    protected int nativeEntryConference(ConfEntryOptions confEntryOptions) {
        byte[] self = ShadowConfClient.enterSelf();
        Engine.set(ShadowConfClient.conf, "entryState", 2);
        answer(() -> real.onEntryConference(0));
        answer(() -> real.onAddSelfAttendee(ConfAttendee.fromPBBuffer(self)));
        return answer(() -> ConfClient.getInstance().confVoice().onVoiceLevelNotify(ShadowConfClient.selfAccount(), new String[0], new int[0]));
    }

    @Implementation
    protected int nativeLeaveConference(boolean waitForRespond) {
        Engine.set(ShadowConfClient.conf, "entryState", 0);
        return answer(() -> real.onLeaveConference(0));
    }

    @Implementation
    protected int nativeRelayTextMsgToAll(long confTextMessage) {
        byte[] message = Engine.get(confTextMessage, "pb", new byte[0]);
        return answer(() -> real.onRelayTextMsgToAllNotify(ShadowConfClient.selfAccount(), ConfTextMessage.fromPBBuffer(message)));
    }

    @Implementation
    protected int nativeRelayTextMsgToOne(String targetAccount, long confTextMessage) {
        byte[] message = Engine.get(confTextMessage, "pb", new byte[0]);
        return answer(() -> real.onRelayTextMsgToOneNotify(ShadowConfClient.selfAccount(), targetAccount, ConfTextMessage.fromPBBuffer(message)));
    }

    @Implementation
    protected int nativeAddVote(long confvote) {
        byte[] vote = Engine.get(confvote, "pb", new byte[0]);
        if (voteId(vote) != 0 && vote(voteId(vote)) >= 0) {
            return ConfError.ERR_EXIST_VOTE_TOPIC;
        }
        list("votes").add(vote);
        return answer(() -> real.onVoteAdd(0, ConfVote.fromPBBuffer(vote)));
    }

    @Implementation
    protected int nativeGetVote(long confId) {
        ArrayList<byte[]> votes = list("votes");
        return answer(() -> real.onVoteGet(0, confId, votes.stream().map(ConfVote::fromPBBuffer).toArray(ConfVote[]::new)));
    }

    @Implementation
    protected int nativeApplySpeak(boolean bSpeak) {
        return answer(() -> real.onApplySpeakOper(0, ShadowConfClient.selfAccount(), 0, 0, bSpeak));
    }

    @Implementation
    protected int nativeAccreditSpeak(String targetAccount, boolean isRemove) {
        answer(() -> real.onAccreditSpeakOper(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onSpeakNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeApplyKeynoteSpeaker(boolean isRemove) {
        return answer(() -> real.onApplyKeynoteSpeakerOper(0, ShadowConfClient.selfAccount(), 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAccreditKeynoteSpeaker(String targetAccount, boolean isRemove) {
        answer(() -> real.onAccreditKeynoteSpeakerOper(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onKeynoteSpeakerNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeApplyTempAdmin(boolean isRemove) {
        return answer(() -> real.onApplyTempAdmin(0, ShadowConfClient.selfAccount(), 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAccreditTempAdmin(String targetAccount, boolean isRemove) {
        answer(() -> real.onAccreditTempAdmin(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onTempAdminNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAuthTempAdmin(String password) {
        return answer(() -> real.onAuthTempAdmin(0, password));
    }

    @Implementation
    protected int nativeApplyDataOper(boolean targetAccount) {
        int code = answer(() -> real.onApplyDataOper(0, ShadowConfClient.selfAccount(), 0, 0, targetAccount));
        ShadowConfWhiteboard.dataOper(targetAccount);
        return code;
    }

    @Implementation
    protected int nativeAccreditDataOper(String targetAccount, boolean isRemove) {
        int code = answer(() -> real.onAccreditDataOper(0, targetAccount, 0, 0, !isRemove));
        if (targetAccount != null && targetAccount.equals(ShadowConfClient.selfAccount()))
            ShadowConfWhiteboard.dataOper(!isRemove);
        return code;
    }

    @Implementation
    protected int nativeApplyDataSync(boolean isRemove) {
        return answer(() -> real.onApplyDataSync(0, ShadowConfClient.selfAccount(), 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAccreditDataSync(String targetAccount, boolean isRemove) {
        answer(() -> real.onAccreditDataSync(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onSyncOpNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeSetConfPassword(String pwd) {
        return answer(() -> real.onSetConfPassword(0));
    }

    @Implementation
    protected int nativeSetVoiceDeviceStatus(String targetAccount, boolean muteSpeakers, boolean muteLocalMic) {
        return answer(() -> real.onSetVoiceDeviceStatus(0, targetAccount, muteSpeakers, muteLocalMic, 0, 0));
    }

    @Implementation
    protected int nativeKickOutAttendee(String targeAerror, int resion) {
        return answer(() -> real.onKickoutAttendee(0, targeAerror, resion));
    }

    @Implementation
    protected int nativeUpdateAttendeeName(String name) {
        ShadowConfClient.renameSelf(name);
        return answer(() -> real.onUpdateAttendeeNameNotify(ShadowConfClient.selfAccount(), name));
    }

    /** A sign-in is kept for the record while one that was launched runs. */
    @Implementation
    protected int nativeSignin() {
        if (!Engine.get(ShadowConfClient.conf, "signinLaunched", false)) {
            return ConfError.ERR_FAILED;
        }
        long signin = Engine.create();
        Engine.set(signin, "Account", ShadowConfClient.selfAccount());
        Engine.set(signin, "Time", System.currentTimeMillis());
        list("signins").add(Engine.toBytes(signin));
        Engine.free(signin);
        return answer(() -> real.onSignin(0));
    }

    /** Launching starts a new record; cancelling ends the sign-in and keeps it. */
    @Implementation
    protected int nativeLaunchSignin(boolean isCancel) {
        Engine.set(ShadowConfClient.conf, "signinLaunched", !isCancel);
        if (!isCancel) {
            list("signins").clear();
        }
        return answer(() -> real.onLaunchSignin(0, isCancel, 0));
    }

    /** The engine asks the RTC layer for the screen capturer and starts it; without one it answers 1. */
    @Implementation
    protected int nativeGetSigninRecord() {
        SigninInfo[] record = list("signins").stream().map(SigninInfo::fromPBBuffer).toArray(SigninInfo[]::new);
        return answer(() -> real.onGetSigninRecord(0, ShadowConfClient.selfAccount(), record));
    }

    @Implementation
    protected int nativeStartDesktopShare() {
        int code = org.lh2015.qrtc.DesktopShareCapturer.start() ? 0 : 1;
        Engine.post(() -> real.onStartDesktopShare(code, 0, 0));
        return code;
    }

    /** Releases the screen capturer; with no desktop share running it answers 1. */
    @Implementation
    protected int nativeStopDesktopShare() {
        int code = org.lh2015.qrtc.DesktopShareCapturer.stop() ? 0 : 1;
        Engine.post(() -> real.onStopDesktopShare(code, 0, 0));
        return code;
    }

    @Implementation
    protected int nativeStartRecord(boolean _bypriate, String recordPath) {
        return answer(() -> real.onStartRecord(0, _bypriate));
    }

    @Implementation
    protected int nativePauseRecord(boolean _pause, boolean _bypriate) {
        return answer(() -> real.onPauseRecord(0, _pause, _bypriate));
    }

    @Implementation
    protected int nativeStopRecord(boolean _bypriate) {
        return answer(() -> real.onStopRecord(0, _bypriate));
    }

    /** The list of that name in the conference state, made empty on first use. */
    private static ArrayList<byte[]> list(String name) {
        ArrayList<byte[]> list = Engine.get(ShadowConfClient.conf, name, null);
        if (list == null) {
            list = new ArrayList<>();
            Engine.set(ShadowConfClient.conf, name, list);
        }
        return list;
    }

    /** The map of that name in the conference state, made empty on first use. */
    private static <K, V> LinkedHashMap<K, V> map(String name) {
        LinkedHashMap<K, V> map = Engine.get(ShadowConfClient.conf, name, null);
        if (map == null) {
            map = new LinkedHashMap<>();
            Engine.set(ShadowConfClient.conf, name, map);
        }
        return map;
    }

    /** A vote's id: the varint of its PB field 1; 0 when the bytes have none. */
    private static long voteId(byte[] pb) {
        int i = 0;
        while (pb != null && i < pb.length) {
            long[] tag = varint(pb, i);
            if (tag == null) {
                return 0;
            }
            i = (int) tag[1];
            int type = (int) (tag[0] & 7);
            if (type == 0) {
                long[] value = varint(pb, i);
                if (value == null) {
                    return 0;
                }
                if (tag[0] >>> 3 == 1) {
                    return value[0];
                }
                i = (int) value[1];
            } else if (type == 1 || type == 5) {
                i += type == 1 ? 8 : 4;
            } else if (type == 2) {
                long[] length = varint(pb, i);
                if (length == null) {
                    return 0;
                }
                i = (int) (length[1] + length[0]);
            } else {
                return 0;
            }
        }
        return 0;
    }

    /** The varint at i and the index after it, or null past the end. */
    private static long[] varint(byte[] pb, int i) {
        long value = 0;
        for (int shift = 0; i < pb.length && shift < 64; shift += 7) {
            byte b = pb[i++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return new long[] {value, i};
            }
        }
        return null;
    }

    /** The index of the vote with that id in the kept votes, -1 when none has it. */
    private static int vote(long voteId) {
        ArrayList<byte[]> votes = list("votes");
        for (int i = 0; i < votes.size(); i++) {
            if (voteId(votes.get(i)) == voteId) {
                return i;
            }
        }
        return -1;
    }

    @Implementation
    protected int nativeModifyVote(long confvote) {
        byte[] vote = Engine.get(confvote, "pb", new byte[0]);
        int index = vote(voteId(vote));
        if (index < 0) {
            return ConfError.ERR_NO_EXIST_VOTE_TOPIC;
        }
        list("votes").set(index, vote);
        return answer(() -> real.onVoteModify(0, ConfVote.fromPBBuffer(vote)));
    }

    @Implementation
    protected int nativeDeleteVote(long voteId) {
        int index = vote(voteId);
        if (index < 0) {
            return ConfError.ERR_NO_EXIST_VOTE_TOPIC;
        }
        list("votes").remove(index);
        return answer(() -> real.onVoteDelete(0, voteId));
    }

    @Implementation
    protected int nativeLanuchVote(long voteId) {
        return vote(voteId) < 0 ? ConfError.ERR_NO_EXIST_VOTE_TOPIC : answer(() -> real.onVoteLanuch(0, voteId, voteId));
    }

    @Implementation
    protected int nativePublishVote(long voteId) {
        return vote(voteId) < 0 ? ConfError.ERR_NO_EXIST_VOTE_TOPIC : answer(() -> real.onVotePublish(0, voteId));
    }

    @Implementation
    protected int nativeStopVote(long voteId) {
        return vote(voteId) < 0 ? ConfError.ERR_NO_EXIST_VOTE_TOPIC : answer(() -> real.onVoteStop(0, voteId, 0));
    }

    @Implementation
    protected int nativePutToVote(long voteId, int[] targetAttendees) {
        return vote(voteId) < 0 ? ConfError.ERR_NO_EXIST_VOTE_TOPIC
                : answer(() -> real.onVotePutTo(0, voteId, targetAttendees, voteId));
    }

    /** The grouping that runs, kept as its PB bytes until it stops. */
    @Implementation
    protected int nativeStartGroup(ConfGroup confGroup) {
        if (confGroup == null) {
            return ConfError.ERR_FAILED;
        }
        byte[] group = confGroup.getPBuffer();
        Engine.set(ShadowConfClient.conf, "group", group);
        return answer(() -> real.onStartGroup(0, ConfGroup.fromPBBuffer(group)));
    }

    @Implementation
    protected int nativeStopGroup() {
        if (Engine.get(ShadowConfClient.conf, "group", null) == null) {
            return ConfError.ERR_FAILED;
        }
        Engine.set(ShadowConfClient.conf, "group", null);
        return answer(() -> real.onStopGroup(0));
    }

    @Implementation
    protected int nativeGetGroupState() {
        byte[] group = Engine.get(ShadowConfClient.conf, "group", null);
        return group == null ? ConfError.ERR_FAILED : answer(() -> real.onGetGroupState(0, ConfGroup.fromPBBuffer(group)));
    }

    /** Each attendee enters the group of its id in the grouping that runs. */
    @Implementation
    protected int nativeEntryGroup(String[] accounts, int[] ids) {
        if (Engine.get(ShadowConfClient.conf, "group", null) == null) {
            return ConfError.ERR_FAILED;
        }
        for (int i = 0; i < accounts.length; i++) {
            String account = accounts[i];
            int id = ids[i];
            answer(() -> real.onEntryGroupNotify(account, id));
        }
        return 0;
    }

    /**
     * Attendees wait for entry only when others ask to join (onAskEntryNotify), which no one here
     * does: the list stays empty and no guid is known to answer or to relay to.
     */
    @Implementation
    protected int nativeGetWaitEntryAttendeeList() {
        return answer(() -> real.onGetWaitEntryAttendeeList(0, new ConfWaitEntryAttendee[0]));
    }

    @Implementation
    protected int nativeAnswerAskEntry(String guid, boolean isAsk) {
        return ConfError.ERR_USER_NO_EXIST;
    }

    @Implementation
    protected int nativeRelayMsgToWaitEntryAttendee(String account, String guid) {
        return ConfError.ERR_USER_NO_EXIST;
    }

    /** The accounts that preview an attendee's video device: self, from startPreviewVideo on. */
    @Implementation
    protected int nativeStartPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        previewers.computeIfAbsent(targetAccount + "/" + deviceId, k -> new LinkedHashSet<>()).add(ShadowConfClient.selfAccount());
        return answer(() -> real.onStartPreviewVideo(0, targetAccount, deviceId, remoteHandler));
    }

    @Implementation
    protected int nativeStopPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        LinkedHashSet<String> accounts = previewers.get(targetAccount + "/" + deviceId);
        if (accounts == null || !accounts.remove(ShadowConfClient.selfAccount())) {
            return ConfError.ERR_FAILED;
        }
        return answer(() -> real.onStopPreviewVideo(0, targetAccount, deviceId, remoteHandler));
    }

    @Implementation
    protected int nativeGetVideoPreviewers(String account, int deviceId) {
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        String[] accounts = previewers.getOrDefault(account + "/" + deviceId, new LinkedHashSet<>()).toArray(new String[0]);
        return answer(() -> real.onGetVideoPreviewers(0, account, deviceId, accounts));
    }

    /** Self answers with its own monitor data; another attendee's answer comes from that attendee. */
    @Implementation
    protected int nativeRequestRemoteMonitor(String targetAccount) {
        if (targetAccount != null && targetAccount.equals(ShadowConfClient.selfAccount())) {
            byte[] monitor = Engine.get(ShadowConfClient.conf, "monitorData", new byte[0]);
            answer(() -> real.onRemoteMonitorRespond(targetAccount, ConfRemoteMonitor.fromPBBuffer(monitor)));
        }
        return 0;
    }

    @Implementation
    protected int nativeOpRemoteDesktopShared(String fromAccount, boolean isOpen) {
        return answer(() -> real.onOpRemoteDesktopShared(0, fromAccount, isOpen));
    }

    /** The playback that runs, from start to stop. */
    @Implementation
    protected int nativeStartPlayback(String fileUrl) {
        Engine.set(ShadowConfClient.conf, "playback", fileUrl);
        return answer(() -> real.onStartPlayback(0, ShadowConfClient.selfAccount(), 0, 0));
    }

    @Implementation
    protected int nativePausePlayback(boolean isPause) {
        return Engine.get(ShadowConfClient.conf, "playback", null) == null ? ConfError.ERR_PLAYBACK_STATE
                : answer(() -> real.onPausePlayback(0, isPause, 0, 0));
    }

    @Implementation
    protected int nativeStopPlayback() {
        if (Engine.get(ShadowConfClient.conf, "playback", null) == null) {
            return ConfError.ERR_PLAYBACK_STATE;
        }
        Engine.set(ShadowConfClient.conf, "playback", null);
        return answer(() -> real.onStopPlayback(0, 0, 0));
    }

    /** The media play that runs, from start to stop; u3 of its start carries the duration. */
    @Implementation
    protected int nativeStartMediaPlay(String fileUrl, int duration) {
        Engine.set(ShadowConfClient.conf, "mediaPlay", fileUrl);
        return answer(() -> real.onStartMediaPlay(0, fileUrl, duration, 0, 0));
    }

    @Implementation
    protected int nativePauseMediaPlay(boolean isPause) {
        return Engine.get(ShadowConfClient.conf, "mediaPlay", null) == null ? ConfError.ERR_PLAY_STATE
                : answer(() -> real.onPauseMediaPlay(0, isPause, 0, 0));
    }

    @Implementation
    protected int nativeStopMediaPlay() {
        if (Engine.get(ShadowConfClient.conf, "mediaPlay", null) == null) {
            return ConfError.ERR_PLAY_STATE;
        }
        Engine.set(ShadowConfClient.conf, "mediaPlay", null);
        return answer(() -> real.onStopMediaPlay(0, 0, 0));
    }

    @Implementation
    protected int nativeRelayMsgToAll(byte[] msg) {
        return answer(() -> real.onRelayMsgToAllNotify(ShadowConfClient.selfAccount(), msg));
    }

    @Implementation
    protected int nativeRelayMsgToOne(String targetAccount, byte[] targetMsg) {
        return answer(() -> real.onRelayMsgToOneNotify(ShadowConfClient.selfAccount(), targetAccount, targetMsg));
    }

    /** The upload tasks by their file's path, each kept as its file store's bytes. */
    private static String path(long fileStore) {
        return Engine.get(fileStore, "path", null);
    }

    @Implementation
    protected int nativeAddUploadFileTask(long fileStore, String[] targetAccounts) {
        String path = path(fileStore);
        LinkedHashMap<String, byte[]> tasks = map("uploadTasks");
        if (path == null) {
            return ConfError.ERR_UPLOAD_FILE;
        }
        if (tasks.containsKey(path)) {
            return ConfError.ERR_HAS_EXIST_UPLOAD_TASK;
        }
        byte[] task = Engine.toBytes(fileStore);
        tasks.put(path, task);
        return answer(() -> real.onAddUploadFileTask(0, FileStore.fromPBBuffer(task), targetAccounts));
    }

    @Implementation
    protected int nativeModifyUploadFileTaskState(long fileStore) {
        LinkedHashMap<String, byte[]> tasks = map("uploadTasks");
        if (!tasks.containsKey(path(fileStore))) {
            return ConfError.ERR_NO_EXIST_UPLOAD_TASK;
        }
        byte[] task = Engine.toBytes(fileStore);
        tasks.put(path(fileStore), task);
        return answer(() -> real.onModifyUploadFileTaskState(0, FileStore.fromPBBuffer(task)));
    }

    @Implementation
    protected int nativeDeleteUploadFileTask(long fileStore) {
        byte[] task = ShadowConfBusiness.<String, byte[]>map("uploadTasks").remove(path(fileStore));
        if (task == null) {
            return ConfError.ERR_NO_EXIST_UPLOAD_TASK;
        }
        map("forbiddenDownloads").remove(path(fileStore));
        return answer(() -> real.onDeleteUploadFileTask(0, FileStore.fromPBBuffer(task)));
    }

    @Implementation
    protected int nativeGetUploadFileTaskList() {
        FileStore[] tasks = ShadowConfBusiness.<String, byte[]>map("uploadTasks").values().stream().map(FileStore::fromPBBuffer).toArray(FileStore[]::new);
        return answer(() -> real.onGetUploadFileTaskList(0, tasks));
    }

    /** A download of an uploaded file, asked for an attendee whom its restriction doesn't forbid. */
    @Implementation
    protected int nativeDownloadFile(long fileStore, String targetAccount, String fileUrl) {
        byte[] task = ShadowConfBusiness.<String, byte[]>map("uploadTasks").get(path(fileStore));
        if (task == null) {
            return ConfError.ERR_NO_EXIST_DOWNLOAD_TASK;
        }
        if (ShadowConfBusiness.<String, List<String>>map("forbiddenDownloads").getOrDefault(path(fileStore), List.of()).contains(targetAccount)) {
            return ConfError.ERR_DOWNLOAD_FILE;
        }
        return answer(() -> real.onDownloadFile(0, FileStore.fromPBBuffer(task), targetAccount, fileUrl));
    }

    @Implementation
    protected int nativeDownloadFileCompleted(long fileStore) {
        return map("uploadTasks").containsKey(path(fileStore)) ? 0 : ConfError.ERR_NO_EXIST_DOWNLOAD_TASK;
    }

    @Implementation
    protected int nativeGetFileDownloadStateTable(long fileStore, boolean getAllDownloadingState) {
        return map("uploadTasks").containsKey(path(fileStore)) ? 0 : ConfError.ERR_NO_EXIST_DOWNLOAD_TASK;
    }

    @Implementation
    protected int nativeRestrictFileDownloadAttendeeList(long fileStore, String[] forbiddenAccounts) {
        if (!map("uploadTasks").containsKey(path(fileStore))) {
            return ConfError.ERR_NO_EXIST_UPLOAD_TASK;
        }
        map("forbiddenDownloads").put(path(fileStore), Arrays.asList(forbiddenAccounts));
        return 0;
    }

    @Implementation
    protected int nativeAdminOperConfSetting(int operType, int data) {
        return answer(() -> real.onAdminOperConfSetting(0, operType, data));
    }

    @Implementation
    protected int nativeApplyConferenceLauncher(boolean isApply) {
        return answer(() -> real.onApplyConfLauncher(0, isApply));
    }

    @Implementation
    protected int nativeRestoreConfSettingForSelfOper() {
        return answer(() -> real.onRestoreConfSettingForSelfOper(0));
    }

    /** The main video device: the one last switched to; before that the engine's default, 0. */
    @Implementation
    protected int nativeSwitchMainVideo(int byReason) {
        int old = Engine.get(ShadowConfClient.conf, "mainVideo", 0);
        Engine.set(ShadowConfClient.conf, "mainVideo", byReason);
        return answer(() -> real.onSwitchMainVideoNotify(ShadowConfClient.selfAccount(), old, byReason));
    }

    @Implementation
    protected int nativeEnableVideo(boolean enable) {
        Engine.set(ShadowConfClient.conf, "videoEnabled", enable);
        return answer(() -> real.onEnableVideoNotify(ShadowConfClient.selfAccount(), enable));
    }

    @Implementation
    protected int nativeCaptureVideoState(int deviceId, boolean captureState) {
        if (ShadowConfVideo.guid(deviceId) == null) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        map("captureStates").put(deviceId, captureState);
        return answer(() -> real.onCaptureVideoStateNotify(ShadowConfClient.selfAccount(), deviceId, captureState));
    }

    /** The show name is the one that ConfVideo's getLocalVideoShowName gives for the camera. */
    @Implementation
    protected int nativeUpdateVideoShowName(int deviceId, String showName) {
        String guid = ShadowConfVideo.guid(deviceId);
        if (guid == null) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        ShadowConfBase.showNames.put(guid, showName);
        return answer(() -> real.onVideoShowNameChangedNotify(ShadowConfClient.selfAccount(), deviceId, showName));
    }

    @Implementation
    protected int nativeChangeVideoDeviceName(int deviceId, String name) {
        String guid = ShadowConfVideo.guid(deviceId);
        if (guid == null) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        ShadowConfBase.deviceNames.put(guid, name);
        return answer(() -> real.onVideoDeviceNameChangedNotify(ShadowConfClient.selfAccount(), deviceId, name));
    }

    /** Self is told the command went out; those who follow the sync are told the data. */
    @Implementation
    protected int nativeDataSyncCommand(long confSyncData) {
        return answer(() -> real.onDataSyncCommand(0));
    }
}
