/*
 * Collects static handlers, one per conference business event, each taking a ConfBusiness.Listener
 * first and then that event's values. Every body is empty, so a call never reaches the listener,
 * stores nothing and throws nothing of its own, whatever the arguments, including null listeners,
 * strings or arrays. The methods share no state, so they need no call order. Many share a
 * parameter shape and differ only in name, so the compiler cannot catch a call routed to the wrong
 * event; the notes below name those look-alikes.
 */
package org.lh2015.meeting.conf.api;

import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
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
 * 接收 ConfBusiness.Listener 的空回调函数。
 */
public final class ConfBusinessNotifier {
	/**
	 * Shares the (String, int, int, boolean) shape with onFlagEventA1, onFlagEventS, onFlagEventZ0
	 * and onEventZ0; nothing is read, so account may be null.
	 */
	public static void onStateChangedA(final ConfBusiness.Listener listener, final String account, final int u2, final int u3, final boolean flag) {
	}

	/**
	 * Same three-int shape as onEventM0, onEventQ0, onEventS0 and onEventI; the ints are dropped
	 * unchecked, so any value, negatives included, is accepted.
	 */
	public static void onStateChangedB(final ConfBusiness.Listener listener, final int u2, final int u3, final int u4) {
	}

	/**
	 * One of nine handlers taking a single int after the listener, with onEventIdF, onEventJ,
	 * onEventO0, onEventX, onIdEvent, onTimedEventR0, onValueEvent and onEventX0.
	 */
	public static void onStateChangedC(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * Same (String, int, int) shape as onEventH0, onEventN0, onEventR0, onEventT0, onEventY0 and
	 * onTextCodesEvent.
	 */
	public static void onStateChangedD(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	/**
	 * Neither the JSON string nor confSyncData is read, so the text is not parsed or compared with
	 * the object, and malformed text raises no error here.
	 */
	public static void onDataSyncCommandNotify(final ConfBusiness.Listener listener, final String nativeJson, final ConfSyncData confSyncData) {
	}

	/**
	 * Same (int, ConfGroup) shape as onGroupEventM; the call keeps no reference to confGroup.
	 */
	public static void onGroupUpdatedById(final ConfBusiness.Listener listener, final int u2, final ConfGroup confGroup) {
	}

	/**
	 * Same (int, FileStore) shape as onFileStoreEventY; fileStore is not kept after the call.
	 */
	public static void onFileStoreUpdatedById(final ConfBusiness.Listener listener, final int u2, final FileStore fileStore) {
	}

	/**
	 * Unlike onGroupUpdatedById, an account string rather than u2 comes before the group.
	 */
	public static void onStartGroupNotify(final ConfBusiness.Listener listener, final String account, final ConfGroup confGroup) {
	}

	/**
	 * Takes an account before the FileStore, where onFileStoreEventH and onFileStoreEventZ take
	 * the FileStore alone.
	 */
	public static void onDeleteUploadFileTaskNotify(final ConfBusiness.Listener listener, final String account, final FileStore fileStore) {
	}

	/**
	 * The code and text arguments are passed by position only. Keep the order u2, filePath, u3,
	 * u4, u5 when calling, because nothing here checks it.
	 */
	public static void onStartMediaPlay(final ConfBusiness.Listener listener, final int u2, final String filePath, final int u3, final int u4, final int u5) {
	}

	public static void onEventIdF(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * Where onStartMediaPlay has u2 in the first slot, this takes an account string; filePath
	 * stays second and the three ints follow.
	 */
	public static void onStartMediaPlayNotify(final ConfBusiness.Listener listener, final String account, final String filePath, final int u2, final int u3, final int u4) {
	}

	/**
	 * Neither targetAccount nor fileUrl is fetched or checked, so an empty or malformed URL
	 * returns normally.
	 */
	public static void onDownloadFile(final ConfBusiness.Listener listener, final int u2, final FileStore fileStore, final String targetAccount, final String fileUrl) {
	}

	/**
	 * The only (int, String, int, int) handler; the account sits between u2 and u3.
	 */
	public static void onStartPlayback(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4) {
	}

	/**
	 * Takes the FileStore alone, as onFileStoreEventZ does; a null argument is harmless because it
	 * is never dereferenced.
	 */
	public static void onFileStoreEventH(final ConfBusiness.Listener listener, final FileStore fileStore) {
	}

	public static void onEventH0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	/**
	 * Shares the (String, boolean) shape with onFlagEventL0, onFlagEventX0 and onFlagEventL.
	 */
	public static void onFlagEventI(final ConfBusiness.Listener listener, final String account, final boolean flag) {
	}

	/**
	 * Same (int, String, int, long) shape as onTimedEventI0's twin onTimedEventU0; the long h is
	 * ignored, so any range is accepted.
	 */
	public static void onTimedEventI0(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final long h) {
	}

	public static void onEventJ(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * Shares the (String, int) shape with onEventK and onEventV0.
	 */
	public static void onEventJ0(final ConfBusiness.Listener listener, final String account, final int u2) {
	}

	public static void onEventK(final ConfBusiness.Listener listener, final String account, final int u2) {
	}

	/**
	 * Shares the (int, boolean) shape with onFlagEventW0, onFlagEventI0 and onFlagEventK.
	 */
	public static void onFlagEventK0(final ConfBusiness.Listener listener, final int u2, final boolean flag) {
	}

	/**
	 * The only handler taking exactly two ints; both are discarded.
	 */
	public static void onExpiredConference(final ConfBusiness.Listener listener, final int u2, final int u3) {
	}

	public static void onFlagEventL0(final ConfBusiness.Listener listener, final String account, final boolean flag) {
	}

	public static void onGroupEventM(final ConfBusiness.Listener listener, final int u2, final ConfGroup confGroup) {
	}

	public static void onEventM0(final ConfBusiness.Listener listener, final int u2, final int u3, final int u4) {
	}

	/**
	 * The signinInfo array is not iterated, so null, empty or null-element arrays all return
	 * normally.
	 */
	public static void onGetSigninRecord(final ConfBusiness.Listener listener, final int u2, final String account, final SigninInfo[] signinInfo) {
	}

	public static void onEventN0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	/**
	 * fileStores is never indexed; an empty array and null behave the same.
	 */
	public static void onGetUploadFileTaskList(final ConfBusiness.Listener listener, final int u2, final FileStore[] fileStores) {
	}

	public static void onEventO0(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * previewersAccounts is not read and no copy is kept, so later changes by the caller affect
	 * nothing here.
	 */
	public static void onGetVideoPreviewers(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final String[] previewersAccounts) {
	}

	/**
	 * One of seven single-String handlers, with onEventL0, onStringEvent, onEventS, onTextEvent,
	 * onEventU0 and onEventW.
	 */
	public static void onEventP0(final ConfBusiness.Listener listener, final String account) {
	}

	/**
	 * waitEntryAttendees is left untouched; its length is never consulted.
	 */
	public static void onGetWaitEntryAttendeeList(final ConfBusiness.Listener listener, final int u2, final ConfWaitEntryAttendee[] waitEntryAttendees) {
	}

	public static void onEventQ0(final ConfBusiness.Listener listener, final int u2, final int u3, final int u4) {
	}

	/**
	 * Takes only the group, with neither u2 nor an account, unlike onGroupUpdatedById and
	 * onStartGroupNotify.
	 */
	public static void onGroupNotice(final ConfBusiness.Listener listener, final ConfGroup confGroup) {
	}

	public static void onEventR0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	public static void onFlagEventS(final ConfBusiness.Listener listener, final String account, final int u2, final int u3, final boolean flag) {
	}

	public static void onEventS0(final ConfBusiness.Listener listener, final int u2, final int u3, final int u4) {
	}

	/**
	 * kickAccount sits between two ints; since u2 and u3 are both int, swapping them compiles and
	 * goes unnoticed.
	 */
	public static void onKickoutAttendee(final ConfBusiness.Listener listener, final int u2, final String kickAccount, final int u3) {
	}

	public static void onEventT0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	/**
	 * fromAccount replaces the leading u2 of onKickoutAttendee, while kickAccount and the trailing
	 * int keep their places.
	 */
	public static void onKickoutAttendeeNotify(final ConfBusiness.Listener listener, final String fromAccount, final String kickAccount, final int u2) {
	}

	public static void onTimedEventU0(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final long h) {
	}

	/**
	 * The long h follows isShared and, like it, is discarded.
	 */
	public static void onLaunchSignin(final ConfBusiness.Listener listener, final int u2, final boolean isShared, final long h) {
	}

	public static void onEventV0(final ConfBusiness.Listener listener, final String account, final int u2) {
	}

	/**
	 * Where onLaunchSignin has u2 and isShared, this takes account and isCanceled; the trailing
	 * long keeps its slot.
	 */
	public static void onLaunchSigninNotify(final ConfBusiness.Listener listener, final String account, final boolean isCanceled, final long byReason) {
	}

	public static void onFlagEventW0(final ConfBusiness.Listener listener, final int u2, final boolean flag) {
	}

	public static void onEventX(final ConfBusiness.Listener listener, final int u2) {
	}

	public static void onFlagEventX0(final ConfBusiness.Listener listener, final String account, final boolean flag) {
	}

	public static void onFileStoreEventY(final ConfBusiness.Listener listener, final int u2, final FileStore fileStore) {
	}

	public static void onEventY0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	public static void onFileStoreEventZ(final ConfBusiness.Listener listener, final FileStore fileStore) {
	}

	public static void onFlagEventZ0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3, final boolean flag) {
	}

	/**
	 * onEventA through onEventE share one parameter list: u2, account, u3, u4, flag. Calling the
	 * wrong letter compiles without complaint.
	 */
	public static void onEventA(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * targetAccount and isShared are unused; this call changes no desktop-sharing state.
	 */
	public static void onOpRemoteDesktopShared(final ConfBusiness.Listener listener, final int u2, final String targetAccount, final boolean isShared) {
	}

	public static void onFlagEventA1(final ConfBusiness.Listener listener, final String account, final int u2, final int u3, final boolean flag) {
	}

	public static void onEventB(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * The leading u2 of onOpRemoteDesktopShared becomes fromAccount here, and a second account
	 * precedes the boolean result.
	 */
	public static void onOpRemoteDesktopSharedNotify(final ConfBusiness.Listener listener, final String fromAccount, final String account, final boolean opRemoteDesktopSharedResult) {
	}

	/**
	 * Old attendee first, new second; both are ConfAttendee, so a swapped pair compiles, and
	 * neither wrapper's native handle is touched.
	 */
	public static void onUpdateAttendee(final ConfBusiness.Listener listener, final ConfAttendee oldConfAttendee, final ConfAttendee newConfAttendee) {
	}

	public static void onEventC(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * Same (int, boolean, int, int) shape as onFlagEventE0.
	 */
	public static void onFlagEventC0(final ConfBusiness.Listener listener, final int u2, final boolean isPause, final int u3, final int u4) {
	}

	public static void onUpdateAttendeeNameNotify(final ConfBusiness.Listener listener, final String account, final String attendeeName) {
	}

	public static void onEventD(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * Same (String, boolean, int, int) shape as onFlagEventF0.
	 */
	public static void onFlagEventD0(final ConfBusiness.Listener listener, final String account, final boolean isPause, final int u2, final int u3) {
	}

	/**
	 * Old values come before new ones here: old states, new states, then u2 and u3, the old and
	 * the current main video device id.
	 */
	public static void onVideoDeviceChangedNotify(final ConfBusiness.Listener listener, final String account, final VideoDeviceState[] oldVideoDeviceState, final VideoDeviceState[] newVideoDeviceState, final int u2, final int u3) {
	}

	public static void onEventE(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	public static void onFlagEventE0(final ConfBusiness.Listener listener, final int u2, final boolean isPause, final int u3, final int u4) {
	}

	/**
	 * Shares (String, int, String) with onTextEventF1; text2 is not inspected, so null or empty
	 * text returns normally.
	 */
	public static void onTextEventE1(final ConfBusiness.Listener listener, final String account, final int u2, final String text2) {
	}

	/**
	 * Same single-ConfAttendee shape as onAttendeeEventT.
	 */
	public static void onAttendeeEventF(final ConfBusiness.Listener listener, final ConfAttendee confAttendee) {
	}

	public static void onFlagEventF0(final ConfBusiness.Listener listener, final String account, final boolean isPause, final int u2, final int u3) {
	}

	public static void onTextEventF1(final ConfBusiness.Listener listener, final String account, final int u2, final String text2) {
	}

	/**
	 * targetAccounts is not walked, so duplicate or null entries raise nothing.
	 */
	public static void onAddUploadFileTask(final ConfBusiness.Listener listener, final int u2, final FileStore fileStore, final String[] targetAccounts) {
	}

	/**
	 * Two booleans in a row, isPause then isPrivateRecord; swapping them compiles without
	 * complaint.
	 */
	public static void onPauseRecord(final ConfBusiness.Listener listener, final int u2, final boolean isPause, final boolean isPrivateRecord) {
	}

	/**
	 * Same (int, ConfVote) shape as onVoteEventN1.
	 */
	public static void onVoteEventG1(final ConfBusiness.Listener listener, final int u2, final ConfVote confVote) {
	}

	/**
	 * Drops the leading u2 of onAddUploadFileTask instead of replacing it with an account.
	 */
	public static void onAddUploadFileTaskNotify(final ConfBusiness.Listener listener, final FileStore fileStore, final String[] targetAccounts) {
	}

	/**
	 * Follows onPauseRecord with account in place of u2; the two booleans keep their order.
	 */
	public static void onPauseRecordNotify(final ConfBusiness.Listener listener, final String account, final boolean isPause, final boolean isPrivateRecord) {
	}

	/**
	 * Same (String, ConfVote) shape as onVoteEventO1.
	 */
	public static void onVoteEventH1(final ConfBusiness.Listener listener, final String account, final ConfVote confVote) {
	}

	public static void onEventI(final ConfBusiness.Listener listener, final int u2, final int u3, final int u4) {
	}

	public static void onFlagEventI0(final ConfBusiness.Listener listener, final int u2, final boolean flag) {
	}

	/**
	 * Same (int, long) shape as onTimedEventQ1.
	 */
	public static void onTimedEventI1(final ConfBusiness.Listener listener, final int u2, final long b) {
	}

	public static void onTextCodesEvent(final ConfBusiness.Listener listener, final String account, final int u2, final int u3) {
	}

	/**
	 * A null or zero-length data array returns normally, as does a null fromAccount.
	 */
	public static void onRelayMsgToAllNotify(final ConfBusiness.Listener listener, final String fromAccount, final byte[] data) {
	}

	/**
	 * Shares (String, long) with onTimedEventR1 and onTimedEventY0.
	 */
	public static void onTimedEventJ1(final ConfBusiness.Listener listener, final String account, final long i) {
	}

	public static void onFlagEventK(final ConfBusiness.Listener listener, final int u2, final boolean flag) {
	}

	/**
	 * As with onRelayMsgToAllNotify, the payload bytes are ignored and not stored.
	 */
	public static void onRelayMsgToOneNotify(final ConfBusiness.Listener listener, final String fromAccount, final String toAccount, final byte[] data) {
	}

	/**
	 * confVotes is not searched for voteId, so a missing match causes no error.
	 */
	public static void onVoteGet(final ConfBusiness.Listener listener, final int u2, final long voteId, final ConfVote[] confVotes) {
	}

	public static void onFlagEventL(final ConfBusiness.Listener listener, final String account, final boolean flag) {
	}

	public static void onEventL0(final ConfBusiness.Listener listener, final String a) {
	}

	/**
	 * Same (int, long, long) shape as onTimedPairEventU1; voteId and c are both long, so the
	 * compiler cannot catch them swapped.
	 */
	public static void onTimedPairEventL1(final ConfBusiness.Listener listener, final int u2, final long voteId, final long c) {
	}

	/**
	 * onEventM, onEventN, onEventO, onEventP and onEventQ use the same (int, String, int, int,
	 * boolean) list as onEventA through onEventE, giving ten interchangeable signatures.
	 */
	public static void onEventM(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * No listener method is called with the text message, and fromAccount is not checked against
	 * it.
	 */
	public static void onRelayTextMsgToAllNotify(final ConfBusiness.Listener listener, final String fromAccount, final ConfTextMessage confTextMessage) {
	}

	/**
	 * Same (String, long, long) shape as onTimedPairEventV1.
	 */
	public static void onTimedPairEventM1(final ConfBusiness.Listener listener, final String account, final long voteId, final long byReason) {
	}

	public static void onEventN(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	public static void onRelayTextMsgToOneNotify(final ConfBusiness.Listener listener, final String fromAccount, final String toAccount, final ConfTextMessage confTextMessage) {
	}

	public static void onVoteEventN1(final ConfBusiness.Listener listener, final int u2, final ConfVote confVote) {
	}

	public static void onEventO(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	/**
	 * The ConfRemoteMonitor is not inspected, so a response for an unknown account returns
	 * normally.
	 */
	public static void onRemoteMonitorRespond(final ConfBusiness.Listener listener, final String account, final ConfRemoteMonitor confRemoteMonitor) {
	}

	public static void onVoteEventO1(final ConfBusiness.Listener listener, final String account, final ConfVote confVote) {
	}

	public static void onEventP(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	public static void onStringEvent(final ConfBusiness.Listener listener, final String account) {
	}

	/**
	 * Takes the vote array alone; a null array is harmless.
	 */
	public static void onVoteNotice(final ConfBusiness.Listener listener, final ConfVote[] confVotes) {
	}

	public static void onEventQ(final ConfBusiness.Listener listener, final int u2, final String account, final int u3, final int u4, final boolean flag) {
	}

	public static void onIdEvent(final ConfBusiness.Listener listener, final int u2) {
	}

	public static void onTimedEventQ1(final ConfBusiness.Listener listener, final int u2, final long b) {
	}

	/**
	 * The guid string is neither parsed nor matched to account; isAsked and u2 are dropped as
	 * well.
	 */
	public static void onAskEntryNotify(final ConfBusiness.Listener listener, final String account, final String guid, final boolean isAsked, final int u2) {
	}

	public static void onTimedEventR0(final ConfBusiness.Listener listener, final int u2) {
	}

	public static void onTimedEventR1(final ConfBusiness.Listener listener, final String account, final long a) {
	}

	public static void onEventS(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onTextEvent(final ConfBusiness.Listener listener, final String a) {
	}

	/**
	 * targetAttendees is an int array, not account strings; neither it nor the two long ids are
	 * checked.
	 */
	public static void onVotePutTo(final ConfBusiness.Listener listener, final int u2, final long voteId, final int[] targetAttendees, final long putToVoteId) {
	}

	public static void onAttendeeEventT(final ConfBusiness.Listener listener, final ConfAttendee confAttendee) {
	}

	public static void onValueEvent(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * account replaces u2 of onVotePutTo, while the vote id, target array and trailing long keep
	 * their slots.
	 */
	public static void onVotePutToNotify(final ConfBusiness.Listener listener, final String account, final long voteId, final int[] targetAttendees, final long sessionId) {
	}

	/**
	 * The password string is not compared or stored by this call.
	 */
	public static void onAuthTempAdmin(final ConfBusiness.Listener listener, final int u2, final String password) {
	}

	public static void onEventU0(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onTimedPairEventU1(final ConfBusiness.Listener listener, final int u2, final long voteId, final long c) {
	}

	/**
	 * The only (String, int, boolean) handler; none of the three values reach the listener.
	 */
	public static void onCaptureVideoStateNotify(final ConfBusiness.Listener listener, final String account, final int u2, final boolean captureState) {
	}

	/**
	 * muteSpeakers precedes muteLocalMic; both booleans and the trailing ints are discarded, so a
	 * swapped order goes unnoticed.
	 */
	public static void onSetVoiceDeviceStatus(final ConfBusiness.Listener listener, final int u2, final String account, final boolean muteSpeakers, final boolean muteLocalMic, final int u3, final int u4) {
	}

	public static void onTimedPairEventV1(final ConfBusiness.Listener listener, final String account, final long voteId, final long byReason) {
	}

	public static void onEventW(final ConfBusiness.Listener listener, final String account) {
	}

	/**
	 * fromAccount takes the place of the u2 in onSetVoiceDeviceStatus; here the boolean pair is
	 * captureState then playState.
	 */
	public static void onSetVoiceDeviceStatusNotify(final ConfBusiness.Listener listener, final String fromAccount, final String account, final boolean captureState, final boolean playState, final int u2, final int u3) {
	}

	/**
	 * Old attribute first, new second, the same order as onUpdateAttendee; neither ConfAttribute's
	 * native handle is read.
	 */
	public static void onConfAttributeChangedNotify(final ConfBusiness.Listener listener, final ConfAttribute oldConfAttribute, final ConfAttribute newConfAttribute) {
	}

	public static void onEventX0(final ConfBusiness.Listener listener, final int u2) {
	}

	/**
	 * The old state comes first and the new state second. Swapping them compiles without error
	 * because both have the same type.
	 */
	public static void onConfRunStateChangedNotify(final ConfBusiness.Listener listener, final ConfRunState oldConfRunState, final ConfRunState newConfRunState) {
	}

	/**
	 * sendClock is ignored, so zero or negative values are accepted.
	 */
	public static void onTimedEventY0(final ConfBusiness.Listener listener, final String account, final long sendClock) {
	}

	/**
	 * The order is old state first and new state second, the same as onConfRunStateChangedNotify.
	 */
	public static void onConfSyncStateChangedNotify(final ConfBusiness.Listener listener, final ConfSyncState oldConfSyncState, final ConfSyncState newConfSyncState) {
	}

	/**
	 * Last of the five (String, int, int, boolean) handlers listed at onStateChangedA.
	 */
	public static void onEventZ0(final ConfBusiness.Listener listener, final String account, final int u2, final int u3, final boolean flag) {
	}
}
