// Stand-in for the native library "meeting": ConfBusiness's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;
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
import org.lh2015.meeting.cp.api.ShadowAccountManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Each request answers through its callback with code 0 and its own values; one about a vote, an
 * upload task, a grouping, a playback, a record, a preview, a file or a camera that isn't there
 * answers its error code and changes nothing. Entering, after init, sets entry state 2 in
 * ShadowConfClient's conference state and leaving 0; every other request needs the conference
 * entered (else ERR_ENTRY_CONFERENCE_STATE); a request that names accounts needs each to be an
 * attendee or an account of the platform center's tree (else ERR_USER_NO_EXIST). Votes (known by
 * the id in their PB field 1) and their launches, the grouping, the record, upload tasks, sign-ins
 * and previewers are kept there. Records cross as their PB bytes. The account of the requests is
 * the self attendee's, made on entry, whose ops status follows the events about it.
 */
@Implements(ConfBusiness.class)
public class ShadowConfBusiness {
    @RealObject
    private ConfBusiness real;

    private static int answer(Runnable callback) {
        Engine.post(callback);
        return 0;
    }

    /** Whether the conference is entered, which every request but entry needs. */
    private static boolean entered() {
        return ShadowConfClient.conf != 0 && Engine.get(ShadowConfClient.conf, "entryState", 0) == 2;
    }

    /**
     * Whether the account is an attendee (the self attendee) or an account of an organization's tree,
     * known by a name it is bound to.
     */
    private static boolean known(String account) {
        return account != null && (account.equals(ShadowConfClient.selfAccount()) || ShadowAccountManager.isBound(account));
    }

    /** Whether each of the accounts is known. */
    private static boolean known(String[] accounts) {
        return Arrays.stream(accounts).allMatch(ShadowConfBusiness::known);
    }

    @Implementation
    protected int nativeEntryConference(ConfEntryOptions confEntryOptions) {
        if (ShadowConfClient.conf == 0) {
            return ConfError.ERR_NO_INIT;
        }
        if (entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        byte[] self = ShadowConfClient.enterSelf();
        Engine.set(ShadowConfClient.conf, "entryState", 2);
        answer(() -> real.onEntryConference(0));
        return answer(() -> real.onAddSelfAttendee(ConfAttendee.fromPBBuffer(self)));
    }

    @Implementation
    protected int nativeLeaveConference(boolean waitForRespond) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        Engine.set(ShadowConfClient.conf, "entryState", 0);
        // Leaving ends what the self attendee runs: its record, playback, media play, desktop share and previews.
        Engine.free(Engine.get(ShadowConfClient.conf, "record", 0L));
        Engine.set(ShadowConfClient.conf, "record", 0L);
        Engine.set(ShadowConfClient.conf, "playback", null);
        Engine.set(ShadowConfClient.conf, "mediaPlay", null);
        org.lh2015.qrtc.DesktopShareCapturer.stop();
        ShadowConfBusiness.<String, LinkedHashSet<String>>map("previewers").values().forEach(a -> a.remove(ShadowConfClient.selfAccount()));
        return answer(() -> real.onLeaveConference(0));
    }

    @Implementation
    protected int nativeRelayTextMsgToAll(long confTextMessage) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        byte[] message = Engine.get(confTextMessage, "pb", new byte[0]);
        return answer(() -> real.onRelayTextMsgToAllNotify(ShadowConfClient.selfAccount(), ConfTextMessage.fromPBBuffer(message)));
    }

    @Implementation
    protected int nativeRelayTextMsgToOne(String targetAccount, long confTextMessage) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        byte[] message = Engine.get(confTextMessage, "pb", new byte[0]);
        return answer(() -> real.onRelayTextMsgToOneNotify(ShadowConfClient.selfAccount(), targetAccount, ConfTextMessage.fromPBBuffer(message)));
    }

    @Implementation
    protected int nativeAddVote(long confvote) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        byte[] vote = Engine.get(confvote, "pb", new byte[0]);
        if (voteId(vote) != 0 && vote(voteId(vote)) >= 0) {
            return ConfError.ERR_EXIST_VOTE_TOPIC;
        }
        list("votes").add(vote);
        return answer(() -> real.onVoteAdd(0, ConfVote.fromPBBuffer(vote)));
    }

    @Implementation
    protected int nativeGetVote(long confId) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ArrayList<byte[]> votes = list("votes");
        return answer(() -> real.onVoteGet(0, confId, votes.stream().map(ConfVote::fromPBBuffer).toArray(ConfVote[]::new)));
    }

    @Implementation
    protected int nativeApplySpeak(boolean bSpeak) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 1, bSpeak);
        return answer(() -> real.onApplySpeakOper(0, ShadowConfClient.selfAccount(), 0, 0, bSpeak));
    }

    @Implementation
    protected int nativeAccreditSpeak(String targetAccount, boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        ShadowConfClient.status(targetAccount, 2, !isRemove);
        answer(() -> real.onAccreditSpeakOper(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onSpeakNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeApplyKeynoteSpeaker(boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 0x80000, !isRemove);
        return answer(() -> real.onApplyKeynoteSpeakerOper(0, ShadowConfClient.selfAccount(), 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAccreditKeynoteSpeaker(String targetAccount, boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        ShadowConfClient.status(targetAccount, 0x100000, !isRemove);
        answer(() -> real.onAccreditKeynoteSpeakerOper(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onKeynoteSpeakerNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeApplyTempAdmin(boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 0x40, !isRemove);
        return answer(() -> real.onApplyTempAdmin(0, ShadowConfClient.selfAccount(), 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAccreditTempAdmin(String targetAccount, boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        answer(() -> real.onAccreditTempAdmin(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onTempAdminNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeAuthTempAdmin(String password) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onAuthTempAdmin(0, password));
    }

    @Implementation
    protected int nativeApplyDataOper(boolean targetAccount) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 4, targetAccount);
        int code = answer(() -> real.onApplyDataOper(0, ShadowConfClient.selfAccount(), 0, 0, targetAccount));
        ShadowConfWhiteboard.dataOper(targetAccount);
        return code;
    }

    @Implementation
    protected int nativeAccreditDataOper(String targetAccount, boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        ShadowConfClient.status(targetAccount, 8, !isRemove);
        answer(() -> real.onAccreditDataOper(0, targetAccount, 0, 0, !isRemove));
        int code = answer(() -> real.onDataOpNotify(targetAccount, 0, 0, !isRemove));
        if (targetAccount != null && targetAccount.equals(ShadowConfClient.selfAccount()))
            ShadowConfWhiteboard.dataOper(!isRemove);
        return code;
    }

    @Implementation
    protected int nativeApplyDataSync(boolean isApply) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 0x10, isApply);
        return answer(() -> real.onApplyDataSync(0, ShadowConfClient.selfAccount(), 0, 0, isApply));
    }

    @Implementation
    protected int nativeAccreditDataSync(String targetAccount, boolean isRemove) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        ShadowConfClient.status(targetAccount, 0x20, !isRemove);
        answer(() -> real.onAccreditDataSync(0, targetAccount, 0, 0, !isRemove));
        return answer(() -> real.onSyncOpNotify(targetAccount, 0, 0, !isRemove));
    }

    @Implementation
    protected int nativeSetConfPassword(String pwd) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onSetConfPassword(0));
    }

    @Implementation
    protected int nativeSetVoiceDeviceStatus(String targetAccount, boolean muteSpeakers, boolean muteLocalMic) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        return answer(() -> real.onSetVoiceDeviceStatus(0, targetAccount, muteSpeakers, muteLocalMic, 0, 0));
    }

    @Implementation
    protected int nativeKickOutAttendee(String targeAerror, int resion) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targeAerror)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        return answer(() -> real.onKickoutAttendee(0, targeAerror, resion));
    }

    @Implementation
    protected int nativeUpdateAttendeeName(String name) {
        if (!entered() || !ShadowConfClient.renameSelf(name)) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onUpdateAttendeeNameNotify(ShadowConfClient.selfAccount(), name));
    }

    /** A sign-in is kept for the record while one that was launched runs. */
    @Implementation
    protected int nativeSignin() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        Engine.set(ShadowConfClient.conf, "signinLaunched", !isCancel);
        if (!isCancel) {
            list("signins").clear();
        }
        return answer(() -> real.onLaunchSignin(0, isCancel, 0));
    }

    @Implementation
    protected int nativeGetSigninRecord() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        SigninInfo[] record = list("signins").stream().map(SigninInfo::fromPBBuffer).toArray(SigninInfo[]::new);
        return answer(() -> real.onGetSigninRecord(0, ShadowConfClient.selfAccount(), record));
    }

    /** The engine asks the RTC layer for the screen capturer and starts it; without one that captures it answers 1. */
    @Implementation
    protected int nativeStartDesktopShare() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        int code = org.lh2015.qrtc.DesktopShareCapturer.start() ? 0 : 1;
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 0x800, code == 0);
        Engine.post(() -> real.onStartDesktopShare(code, 0, 0));
        return code;
    }

    /** Releases the screen capturer; with no desktop share running it answers 1. */
    @Implementation
    protected int nativeStopDesktopShare() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        int code = org.lh2015.qrtc.DesktopShareCapturer.stop() ? 0 : 1;
        ShadowConfClient.status(ShadowConfClient.selfAccount(), 0x800, false);
        Engine.post(() -> real.onStopDesktopShare(code, 0, 0));
        return code;
    }

    /** The record that runs, from start to stop: its path and whether it is private. */
    @Implementation
    protected int nativeStartRecord(boolean _bypriate, String recordPath) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (Engine.get(ShadowConfClient.conf, "record", 0L) != 0) {
            return ConfError.ERR_HAS_EXIST_RECORD_TASK;
        }
        long record = Engine.create();
        Engine.set(record, "path", recordPath);
        Engine.set(record, "private", _bypriate);
        Engine.set(ShadowConfClient.conf, "record", record);
        return answer(() -> real.onStartRecord(0, _bypriate));
    }

    @Implementation
    protected int nativePauseRecord(boolean _pause, boolean _bypriate) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        long record = Engine.get(ShadowConfClient.conf, "record", 0L);
        if (record == 0 || Engine.get(record, "private", false) != _bypriate) {
            return ConfError.ERR_REOCRD_STATUS;
        }
        return answer(() -> real.onPauseRecord(0, _pause, _bypriate));
    }

    @Implementation
    protected int nativeStopRecord(boolean _bypriate) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        long record = Engine.get(ShadowConfClient.conf, "record", 0L);
        if (record == 0 || Engine.get(record, "private", false) != _bypriate) {
            return ConfError.ERR_REOCRD_STATUS;
        }
        Engine.free(record);
        Engine.set(ShadowConfClient.conf, "record", 0L);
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        int index = vote(voteId);
        if (index < 0) {
            return ConfError.ERR_NO_EXIST_VOTE_TOPIC;
        }
        list("votes").remove(index);
        map("launches").remove(voteId);
        return answer(() -> real.onVoteDelete(0, voteId));
    }

    /** The launch of a vote, kept by vote id; the launches are numbered from 1 in the conference state. */
    @Implementation
    protected int nativeLanuchVote(long voteId) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (vote(voteId) < 0) {
            return ConfError.ERR_NO_EXIST_VOTE_TOPIC;
        }
        long launchId = Engine.get(ShadowConfClient.conf, "lastLaunch", 0L) + 1;
        Engine.set(ShadowConfClient.conf, "lastLaunch", launchId);
        map("launches").put(voteId, launchId);
        return answer(() -> real.onVoteLanuch(0, voteId, launchId));
    }

    /** The code for a vote that isn't there or wasn't launched; 0 for a launched one. */
    private static int launched(long voteId) {
        return vote(voteId) < 0 ? ConfError.ERR_NO_EXIST_VOTE_TOPIC
                : map("launches").containsKey(voteId) ? 0 : ConfError.ERR_VOTE_TOPIC_NO_START;
    }

    @Implementation
    protected int nativePublishVote(long voteId) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return launched(voteId) != 0 ? launched(voteId) : answer(() -> real.onVotePublish(0, voteId));
    }

    @Implementation
    protected int nativeStopVote(long voteId) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return launched(voteId) != 0 ? launched(voteId) : answer(() -> real.onVoteStop(0, voteId, 0));
    }

    /** Put to the attendees under the vote's launch. */
    @Implementation
    protected int nativePutToVote(long voteId, int[] targetAttendees) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (launched(voteId) != 0) {
            return launched(voteId);
        }
        long launchId = ShadowConfBusiness.<Long, Long>map("launches").get(voteId);
        return answer(() -> real.onVotePutTo(0, voteId, targetAttendees, launchId));
    }

    /** The grouping that runs, kept as its PB bytes until it stops. */
    @Implementation
    protected int nativeStartGroup(ConfGroup confGroup) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (confGroup == null || Engine.get(ShadowConfClient.conf, "group", null) != null) {
            return ConfError.ERR_FAILED;
        }
        byte[] group = confGroup.getPBuffer();
        Engine.set(ShadowConfClient.conf, "group", group);
        return answer(() -> real.onStartGroup(0, ConfGroup.fromPBBuffer(group)));
    }

    @Implementation
    protected int nativeStopGroup() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (Engine.get(ShadowConfClient.conf, "group", null) == null) {
            return ConfError.ERR_FAILED;
        }
        Engine.set(ShadowConfClient.conf, "group", null);
        return answer(() -> real.onStopGroup(0));
    }

    @Implementation
    protected int nativeGetGroupState() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        byte[] group = Engine.get(ShadowConfClient.conf, "group", null);
        return group == null ? ConfError.ERR_FAILED : answer(() -> real.onGetGroupState(0, ConfGroup.fromPBBuffer(group)));
    }

    /** Each attendee enters the group of its id in the grouping that runs. */
    @Implementation
    protected int nativeEntryGroup(String[] accounts, int[] ids) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(accounts)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onGetWaitEntryAttendeeList(0, new ConfWaitEntryAttendee[0]));
    }

    @Implementation
    protected int nativeAnswerAskEntry(String guid, boolean isAsk) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return ConfError.ERR_USER_NO_EXIST;
    }

    @Implementation
    protected int nativeRelayMsgToWaitEntryAttendee(String account, String guid) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return ConfError.ERR_USER_NO_EXIST;
    }

    /** The accounts that preview an attendee's video device: self, from startPreviewVideo on. */
    @Implementation
    protected int nativeStartPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        previewers.computeIfAbsent(targetAccount + "/" + deviceId, k -> new LinkedHashSet<>()).add(ShadowConfClient.selfAccount());
        return answer(() -> real.onStartPreviewVideo(0, targetAccount, deviceId, remoteHandler));
    }

    @Implementation
    protected int nativeStopPreviewVideo(String targetAccount, int deviceId, long remoteHandler) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        LinkedHashSet<String> accounts = previewers.get(targetAccount + "/" + deviceId);
        if (accounts == null || !accounts.remove(ShadowConfClient.selfAccount())) {
            return ConfError.ERR_FAILED;
        }
        return answer(() -> real.onStopPreviewVideo(0, targetAccount, deviceId, remoteHandler));
    }

    @Implementation
    protected int nativeGetVideoPreviewers(String account, int deviceId) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(account)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        LinkedHashMap<String, LinkedHashSet<String>> previewers = map("previewers");
        String[] accounts = previewers.getOrDefault(account + "/" + deviceId, new LinkedHashSet<>()).toArray(new String[0]);
        return answer(() -> real.onGetVideoPreviewers(0, account, deviceId, accounts));
    }

    /** Self answers with its own monitor data; another attendee's answer comes from that attendee. */
    @Implementation
    protected int nativeRequestRemoteMonitor(String targetAccount) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        if (targetAccount != null && targetAccount.equals(ShadowConfClient.selfAccount())) {
            byte[] monitor = Engine.get(ShadowConfClient.conf, "monitorData", new byte[0]);
            answer(() -> real.onRemoteMonitorRespond(targetAccount, ConfRemoteMonitor.fromPBBuffer(monitor)));
        }
        return 0;
    }

    @Implementation
    protected int nativeOpRemoteDesktopShared(String fromAccount, boolean isOpen) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(fromAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        return answer(() -> real.onOpRemoteDesktopShared(0, fromAccount, isOpen));
    }

    /** The playback that runs, from start to stop. */
    @Implementation
    protected int nativeStartPlayback(String fileUrl) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (fileUrl == null || !new File(fileUrl).isFile()) {
            return -1;
        }
        if (Engine.get(ShadowConfClient.conf, "playback", null) != null) {
            return ConfError.ERR_PLAYBACK_STATE;
        }
        Engine.set(ShadowConfClient.conf, "playback", fileUrl);
        return answer(() -> real.onStartPlayback(0, ShadowConfClient.selfAccount(), 0, 0));
    }

    @Implementation
    protected int nativePausePlayback(boolean isPause) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return Engine.get(ShadowConfClient.conf, "playback", null) == null ? ConfError.ERR_PLAYBACK_STATE
                : answer(() -> real.onPausePlayback(0, isPause, 0, 0));
    }

    @Implementation
    protected int nativeStopPlayback() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (Engine.get(ShadowConfClient.conf, "playback", null) == null) {
            return ConfError.ERR_PLAYBACK_STATE;
        }
        Engine.set(ShadowConfClient.conf, "playback", null);
        return answer(() -> real.onStopPlayback(0, 0, 0));
    }

    /** The media play that runs, from start to stop; u3 of its start carries the duration. */
    @Implementation
    protected int nativeStartMediaPlay(String fileUrl, int duration) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (fileUrl == null || !new File(fileUrl).isFile()) {
            return -1;
        }
        if (Engine.get(ShadowConfClient.conf, "mediaPlay", null) != null) {
            return ConfError.ERR_HAS_EXIST_PLAY_TASK;
        }
        Engine.set(ShadowConfClient.conf, "mediaPlay", fileUrl);
        return answer(() -> real.onStartMediaPlay(0, fileUrl, duration, 0, 0));
    }

    @Implementation
    protected int nativePauseMediaPlay(boolean isPause) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return Engine.get(ShadowConfClient.conf, "mediaPlay", null) == null ? ConfError.ERR_PLAY_STATE
                : answer(() -> real.onPauseMediaPlay(0, isPause, 0, 0));
    }

    @Implementation
    protected int nativeStopMediaPlay() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (Engine.get(ShadowConfClient.conf, "mediaPlay", null) == null) {
            return ConfError.ERR_PLAY_STATE;
        }
        Engine.set(ShadowConfClient.conf, "mediaPlay", null);
        return answer(() -> real.onStopMediaPlay(0, 0, 0));
    }

    @Implementation
    protected int nativeRelayMsgToAll(byte[] msg) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onRelayMsgToAllNotify(ShadowConfClient.selfAccount(), msg));
    }

    @Implementation
    protected int nativeRelayMsgToOne(String targetAccount, byte[] targetMsg) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccount)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        return answer(() -> real.onRelayMsgToOneNotify(ShadowConfClient.selfAccount(), targetAccount, targetMsg));
    }

    /** The upload tasks by their file's path, each kept as its file store's bytes. */
    private static String path(long fileStore) {
        return Engine.get(fileStore, "path", null);
    }

    @Implementation
    protected int nativeAddUploadFileTask(long fileStore, String[] targetAccounts) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(targetAccounts)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        byte[] task = ShadowConfBusiness.<String, byte[]>map("uploadTasks").remove(path(fileStore));
        if (task == null) {
            return ConfError.ERR_NO_EXIST_UPLOAD_TASK;
        }
        map("forbiddenDownloads").remove(path(fileStore));
        return answer(() -> real.onDeleteUploadFileTask(0, FileStore.fromPBBuffer(task)));
    }

    @Implementation
    protected int nativeGetUploadFileTaskList() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        FileStore[] tasks = ShadowConfBusiness.<String, byte[]>map("uploadTasks").values().stream().map(FileStore::fromPBBuffer).toArray(FileStore[]::new);
        return answer(() -> real.onGetUploadFileTaskList(0, tasks));
    }

    /** A download of an uploaded file, asked for an attendee whom its restriction doesn't forbid. */
    @Implementation
    protected int nativeDownloadFile(long fileStore, String targetAccount, String fileUrl) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return map("uploadTasks").containsKey(path(fileStore)) ? 0 : ConfError.ERR_NO_EXIST_DOWNLOAD_TASK;
    }

    @Implementation
    protected int nativeGetFileDownloadStateTable(long fileStore, boolean getAllDownloadingState) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return map("uploadTasks").containsKey(path(fileStore)) ? 0 : ConfError.ERR_NO_EXIST_DOWNLOAD_TASK;
    }

    @Implementation
    protected int nativeRestrictFileDownloadAttendeeList(long fileStore, String[] forbiddenAccounts) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (!known(forbiddenAccounts)) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        if (!map("uploadTasks").containsKey(path(fileStore))) {
            return ConfError.ERR_NO_EXIST_UPLOAD_TASK;
        }
        map("forbiddenDownloads").put(path(fileStore), Arrays.asList(forbiddenAccounts));
        return 0;
    }

    @Implementation
    protected int nativeAdminOperConfSetting(int operType, int data) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onAdminOperConfSetting(0, operType, data));
    }

    @Implementation
    protected int nativeApplyConferenceLauncher(boolean isApply) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onApplyConfLauncher(0, isApply));
    }

    @Implementation
    protected int nativeRestoreConfSettingForSelfOper() {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onRestoreConfSettingForSelfOper(0));
    }

    /**
     * A device of the self attendee becomes its main video, kept by GUID for ConfVideo's main device;
     * the self attendee follows and the notify carries the main device before and after.
     */
    @Implementation
    protected int nativeSwitchMainVideo(int byReason) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        String guid = ShadowConfVideo.guid(byReason);
        if (guid == null || ShadowConfBase.disabledDevices.contains(guid)) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        int old = ShadowConfVideo.mainDeviceId();
        Engine.set(ShadowConfClient.conf, "mainVideo", guid);
        ShadowConfClient.updateSelfDevices();
        int main = ShadowConfVideo.mainDeviceId();
        return answer(() -> real.onSwitchMainVideoNotify(ShadowConfClient.selfAccount(), old, main));
    }

    @Implementation
    protected int nativeEnableVideo(boolean enable) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onEnableVideoNotify(ShadowConfClient.selfAccount(), enable));
    }

    @Implementation
    protected int nativeCaptureVideoState(int deviceId, boolean captureState) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        if (ShadowConfVideo.guid(deviceId) == null) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        return answer(() -> real.onCaptureVideoStateNotify(ShadowConfClient.selfAccount(), deviceId, captureState));
    }

    /** The show name is the one that ConfVideo's getLocalVideoShowName gives for the camera. */
    @Implementation
    protected int nativeUpdateVideoShowName(int deviceId, String showName) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        String guid = ShadowConfVideo.guid(deviceId);
        if (guid == null) {
            return ConfError.ERR_CAMERA_INVALID;
        }
        ShadowConfBase.showNames.put(guid, showName);
        return answer(() -> real.onVideoShowNameChangedNotify(ShadowConfClient.selfAccount(), deviceId, showName));
    }

    @Implementation
    protected int nativeChangeVideoDeviceName(int deviceId, String name) {
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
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
        if (!entered()) {
            return ConfError.ERR_ENTRY_CONFERENCE_STATE;
        }
        return answer(() -> real.onDataSyncCommand(0));
    }
}
