// Stand-in for the native library "meeting": ConfBusiness's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfEntryOptions;
import org.lh2015.meeting.conf.defines.ConfTextMessage;
import org.lh2015.meeting.conf.defines.ConfVote;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Each request answers through its callback with code 0 and its own values. Entering sets entry
 * state 2 in ShadowConfClient's conference state and leaving 0; votes are kept there. Records cross
 * as their PB bytes.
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
        ArrayList<byte[]> votes = Engine.get(ShadowConfClient.conf, "votes", new ArrayList<>());
        votes.add(vote);
        Engine.set(ShadowConfClient.conf, "votes", votes);
        return answer(() -> real.onVoteAdd(0, ConfVote.fromPBBuffer(vote)));
    }

    @Implementation
    protected int nativeGetVote(long confId) {
        ArrayList<byte[]> votes = Engine.get(ShadowConfClient.conf, "votes", new ArrayList<>());
        return answer(() -> real.onVoteGet(0, confId, votes.stream().map(ConfVote::fromPBBuffer).toArray(ConfVote[]::new)));
    }

    @Implementation
    protected int nativeApplySpeak(boolean bSpeak) {
        return answer(() -> real.onApplySpeakOper(0, ShadowConfClient.selfAccount(), 0, 0, bSpeak));
    }

    @Implementation
    protected int nativeAccreditSpeak(String targetAccount, boolean isRemove) {
        return answer(() -> real.onAccreditSpeakOper(0, targetAccount, 0, 0, isRemove));
    }

    @Implementation
    protected int nativeApplyKeynoteSpeaker(boolean isRemove) {
        return answer(() -> real.onApplyKeynoteSpeakerOper(0, ShadowConfClient.selfAccount(), 0, 0, isRemove));
    }

    @Implementation
    protected int nativeAccreditKeynoteSpeaker(String targetAccount, boolean isRemove) {
        return answer(() -> real.onAccreditKeynoteSpeakerOper(0, targetAccount, 0, 0, isRemove));
    }

    @Implementation
    protected int nativeApplyTempAdmin(boolean isRemove) {
        return answer(() -> real.onApplyTempAdmin(0, ShadowConfClient.selfAccount(), 0, 0, isRemove));
    }

    @Implementation
    protected int nativeAccreditTempAdmin(String targetAccount, boolean isRemove) {
        return answer(() -> real.onAccreditTempAdmin(0, targetAccount, 0, 0, isRemove));
    }

    @Implementation
    protected int nativeAuthTempAdmin(String password) {
        return answer(() -> real.onAuthTempAdmin(0, password));
    }

    @Implementation
    protected int nativeApplyDataOper(boolean targetAccount) {
        return answer(() -> real.onApplyDataOper(0, ShadowConfClient.selfAccount(), 0, 0, targetAccount));
    }

    @Implementation
    protected int nativeAccreditDataOper(String targetAccount, boolean isRemove) {
        return answer(() -> real.onAccreditDataOper(0, targetAccount, 0, 0, isRemove));
    }

    @Implementation
    protected int nativeApplyDataSync(boolean targetAccount) {
        return answer(() -> real.onApplyDataSync(0, ShadowConfClient.selfAccount(), 0, 0, targetAccount));
    }

    @Implementation
    protected int nativeAccreditDataSync(String targetAccount, boolean isRemove) {
        return answer(() -> real.onAccreditDataSync(0, targetAccount, 0, 0, isRemove));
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
        return answer(() -> real.onUpdateAttendeeNameNotify(ShadowConfClient.selfAccount(), name));
    }

    @Implementation
    protected int nativeSignin() {
        return answer(() -> real.onSignin(0));
    }

    @Implementation
    protected int nativeLaunchSignin(boolean isCancel) {
        return answer(() -> real.onLaunchSignin(0, isCancel, 0));
    }

    /** The engine asks the RTC layer for the screen capturer and starts it; without one it answers 1. */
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
}
