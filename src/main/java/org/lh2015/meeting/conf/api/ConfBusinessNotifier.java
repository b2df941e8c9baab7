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
	 * Every method in this class has an empty body. The listener is never called and no argument
	 * is read, so a null listener, null strings or null arrays cause no exception here.
	 */
	public static void onStateChangedA(final ConfBusiness.Listener listener, final String a, final int b, final int c, final boolean d) {
	}

	/**
	 * The onStateChanged variants are told apart only by their letter suffix and parameter list.
	 * Pick the method by name, since two of them share a shape.
	 */
	public static void onStateChangedB(final ConfBusiness.Listener listener, final int a, final int b, final int c) {
	}

	public static void onStateChangedC(final ConfBusiness.Listener listener, final int a) {
	}

	public static void onStateChangedD(final ConfBusiness.Listener listener, final String a, final int b, final int c) {
	}

	public static void onSyncDataUpdated(final ConfBusiness.Listener listener, final String path, final ConfSyncData syncData) {
	}

	/**
	 * Groups and file stores each have an id-keyed and a name-keyed variant. Both are no-ops, so
	 * either route has the same effect.
	 */
	public static void onGroupUpdatedById(final ConfBusiness.Listener listener, final int id, final ConfGroup group) {
	}

	public static void onFileStoreUpdatedById(final ConfBusiness.Listener listener, final int id, final FileStore fileStore) {
	}

	public static void onGroupUpdatedByName(final ConfBusiness.Listener listener, final String name, final ConfGroup group) {
	}

	public static void onFileStoreUpdatedByName(final ConfBusiness.Listener listener, final String name, final FileStore fileStore) {
	}

	/**
	 * The code and text arguments are passed by position only. Keep the order code1, data, code2,
	 * code3, code4 when calling, because nothing here checks it.
	 */
	public static void onEventWithCodes(final ConfBusiness.Listener listener, final int code1, final String data, final int code2, final int code3, final int code4) {
	}

	public static void onEventIdF(final ConfBusiness.Listener listener, final int attendeeId) {
	}

	public static void onEventWithTexts(final ConfBusiness.Listener listener, final String text1, final String text2, final int code1, final int code2, final int code3) {
	}

	public static void onFileStoreEventG(final ConfBusiness.Listener listener, final int a, final FileStore fileStore, final String b, final String c) {
	}

	public static void onEventG0(final ConfBusiness.Listener listener, final int errorCode, final String account, final int groupId, final int attendeeId) {
	}

	public static void onFileStoreEventH(final ConfBusiness.Listener listener, final FileStore fileStore) {
	}

	public static void onEventH0(final ConfBusiness.Listener listener, final String account, final int attendeeId, final int groupId) {
	}

	public static void onFlagEventI(final ConfBusiness.Listener listener, final String s, final boolean flag) {
	}

	public static void onTimedEventI0(final ConfBusiness.Listener listener, final int a, final String b, final int c, final long d) {
	}

	public static void onEventJ(final ConfBusiness.Listener listener, final int errorCode) {
	}

	public static void onEventJ0(final ConfBusiness.Listener listener, final String account, final int groupId) {
	}

	public static void onEventK(final ConfBusiness.Listener listener, final String account, final int textMessageId) {
	}

	public static void onFlagEventK0(final ConfBusiness.Listener listener, final int a, final boolean flag) {
	}

	public static void onEventL(final ConfBusiness.Listener listener, final int attendeeId, final int voiceRecognizerId) {
	}

	public static void onFlagEventL0(final ConfBusiness.Listener listener, final String s, final boolean flag) {
	}

	public static void onGroupEventM(final ConfBusiness.Listener listener, final int a, final ConfGroup group) {
	}

	public static void onEventM0(final ConfBusiness.Listener listener, final int a, final int b, final int c) {
	}

	/**
	 * The error code and the array arrive together and both are ignored. A non-zero code with a
	 * null or empty array behaves the same as a success with entries.
	 */
	public static void onSigninInfoListN(final ConfBusiness.Listener listener, final int errorCode, final String reserved, final SigninInfo[] attendeeInfos) {
	}

	public static void onEventN0(final ConfBusiness.Listener listener, final String account, final int attendeeId, final int groupId) {
	}

	/**
	 * This behaves the same as the signin list. The error code and the file store array are not
	 * inspected, and an empty array is accepted.
	 */
	public static void onFileStoreListO(final ConfBusiness.Listener listener, final int errorCode, final FileStore[] fileStores) {
	}

	public static void onEventO0(final ConfBusiness.Listener listener, final int attendeeId) {
	}

	public static void onStringListP(final ConfBusiness.Listener listener, final int errorCode, final String reserved, final int dataType, final String[] dataArray) {
	}

	public static void onEventP0(final ConfBusiness.Listener listener, final String account) {
	}

	/**
	 * Waiting attendees are not read, so a null array is accepted just like an empty one.
	 */
	public static void onWaitingAttendeesQ(final ConfBusiness.Listener listener, final int errorCode, final ConfWaitEntryAttendee[] attendees) {
	}

	public static void onEventQ0(final ConfBusiness.Listener listener, final int attendeeId, final int groupId, final int errorCode) {
	}

	public static void onGroupEvent(final ConfBusiness.Listener listener, final ConfGroup group) {
	}

	public static void onEventR0(final ConfBusiness.Listener listener, final String name, final int groupId, final int errorCode) {
	}

	public static void onFlagEventS(final ConfBusiness.Listener listener, final String s, final int a, final int b, final boolean flag) {
	}

	public static void onEventS0(final ConfBusiness.Listener listener, final int a, final int b, final int c) {
	}

	public static void onEventT(final ConfBusiness.Listener listener, final int attendeeId, final String bid, final int groupId) {
	}

	public static void onEventT0(final ConfBusiness.Listener listener, final String bid, final int defaultRaiseHandMax, final int mainSpeakerAttendeeId) {
	}

	public static void onTextEventU(final ConfBusiness.Listener listener, final String text1, final String text2, final int code) {
	}

	/**
	 * This has the same parameter list as onTimedEventI0. Only the name distinguishes the two
	 * events.
	 */
	public static void onTimedEventU0(final ConfBusiness.Listener listener, final int a, final String b, final int c, final long d) {
	}

	public static void onTimedFlagEventV(final ConfBusiness.Listener listener, final int a, final boolean flag, final long b) {
	}

	public static void onEventV0(final ConfBusiness.Listener listener, final String account, final int attendeeId) {
	}

	public static void onTimedFlagEventW(final ConfBusiness.Listener listener, final String s, final boolean flag, final long i) {
	}

	public static void onFlagEventW0(final ConfBusiness.Listener listener, final int a, final boolean flag) {
	}

	public static void onEventX(final ConfBusiness.Listener listener, final int errorCode) {
	}

	public static void onFlagEventX0(final ConfBusiness.Listener listener, final String s, final boolean flag) {
	}

	public static void onFileStoreEventY(final ConfBusiness.Listener listener, final int a, final FileStore fileStore) {
	}

	public static void onEventY0(final ConfBusiness.Listener listener, final String account, final int errorCode, final int groupId) {
	}

	public static void onFileStoreEventZ(final ConfBusiness.Listener listener, final FileStore fileStore) {
	}

	public static void onFlagEventZ0(final ConfBusiness.Listener listener, final String s, final int a, final int b, final boolean flag) {
	}

	/**
	 * onEventA through onEventE share one parameter list: attendee id, account, group id, error
	 * code, flag. Calling the wrong letter compiles without complaint.
	 */
	public static void onEventA(final ConfBusiness.Listener listener, final int attendeeId, final String account, final int groupId, final int errorCode, final boolean flag) {
	}

	public static void onFlagEventA0(final ConfBusiness.Listener listener, final int a, final String s, final boolean flag) {
	}

	public static void onFlagEventA1(final ConfBusiness.Listener listener, final String s, final int a, final int b, final boolean flag) {
	}

	public static void onEventB(final ConfBusiness.Listener listener, final int attendeeId, final String account, final int groupId, final int errorCode, final boolean flag) {
	}

	public static void onTextFlagEventB0(final ConfBusiness.Listener listener, final String text1, final String text2, final boolean flag) {
	}

	/**
	 * Both attendee references are ignored. Neither object is retained, so its native handle is
	 * not kept alive by this call.
	 */
	public static void onAttendeePairChanged(final ConfBusiness.Listener listener, final ConfAttendee attendee1, final ConfAttendee attendee2) {
	}

	public static void onEventC(final ConfBusiness.Listener listener, final int attendeeId, final String account, final int groupId, final int errorCode, final boolean flag) {
	}

	public static void onFlagEventC0(final ConfBusiness.Listener listener, final int a, final boolean flag, final int b, final int c) {
	}

	public static void onTextPairEventC1(final ConfBusiness.Listener listener, final String text1, final String text2) {
	}

	public static void onEventD(final ConfBusiness.Listener listener, final int attendeeId, final String account, final int groupId, final int errorCode, final boolean flag) {
	}

	public static void onFlagEventD0(final ConfBusiness.Listener listener, final String account, final boolean flag, final int deviceId, final int errorCode) {
	}

	/**
	 * Old values come before new ones here: old states, new states, old master id, new master id.
	 * This is the reverse of onRunStateChanged.
	 */
	public static void onVideoDeviceStatesChanged(final ConfBusiness.Listener listener, final String account, final VideoDeviceState[] oldStates, final VideoDeviceState[] newStates, final int oldMasterVideoDeviceId, final int newMasterVideoDeviceId) {
	}

	public static void onEventE(final ConfBusiness.Listener listener, final int attendeeId, final String account, final int groupId, final int errorCode, final boolean flag) {
	}

	public static void onFlagEventE0(final ConfBusiness.Listener listener, final int a, final boolean flag, final int b, final int c) {
	}

	public static void onTextEventE1(final ConfBusiness.Listener listener, final String text1, final int code, final String text2) {
	}

	public static void onAttendeeEventF(final ConfBusiness.Listener listener, final ConfAttendee attendee) {
	}

	public static void onFlagEventF0(final ConfBusiness.Listener listener, final String account, final boolean flag, final int groupId, final int errorCode) {
	}

	public static void onTextEventF1(final ConfBusiness.Listener listener, final String text1, final int a, final String text2) {
	}

	public static void onFileStoreListG(final ConfBusiness.Listener listener, final int a, final FileStore fileStore, final String[] accounts) {
	}

	public static void onFlagPairEventG0(final ConfBusiness.Listener listener, final int a, final boolean flag1, final boolean flag2) {
	}

	public static void onVoteEventG1(final ConfBusiness.Listener listener, final int a, final ConfVote vote) {
	}

	public static void onFileStoreListH(final ConfBusiness.Listener listener, final FileStore fileStore, final String[] accounts) {
	}

	public static void onFlagPairEventH0(final ConfBusiness.Listener listener, final String s, final boolean flag1, final boolean flag2) {
	}

	public static void onVoteEventH1(final ConfBusiness.Listener listener, final String account, final ConfVote vote) {
	}

	public static void onEventI(final ConfBusiness.Listener listener, final int a, final int b, final int c) {
	}

	public static void onFlagEventI0(final ConfBusiness.Listener listener, final int a, final boolean flag) {
	}

	public static void onTimedEventI1(final ConfBusiness.Listener listener, final int a, final long b) {
	}

	public static void onTextCodesEvent(final ConfBusiness.Listener listener, final String s, final int a, final int b) {
	}

	/**
	 * The byte array is neither read nor retained. The caller keeps sole use of it after the call
	 * returns.
	 */
	public static void onDataEventJ0(final ConfBusiness.Listener listener, final String s, final byte[] b) {
	}

	public static void onTimedEventJ1(final ConfBusiness.Listener listener, final String s, final long i) {
	}

	public static void onFlagEventK(final ConfBusiness.Listener listener, final int a, final boolean flag) {
	}

	/**
	 * As with onDataEventJ0, the payload bytes are ignored and not stored.
	 */
	public static void onDataEventK0(final ConfBusiness.Listener listener, final String s1, final String s2, final byte[] b) {
	}

	public static void onVoteListK1(final ConfBusiness.Listener listener, final int a, final long b, final ConfVote[] votes) {
	}

	public static void onFlagEventL(final ConfBusiness.Listener listener, final String s, final boolean flag) {
	}

	public static void onEventL0(final ConfBusiness.Listener listener, final String a) {
	}

	public static void onTimedPairEventL1(final ConfBusiness.Listener listener, final int a, final long b, final long c) {
	}

	/**
	 * onEventM through onEventQ share one parameter list. Only the method name distinguishes the
	 * event.
	 */
	public static void onEventM(final ConfBusiness.Listener listener, final int a, final String b, final int c, final int d, final boolean flag) {
	}

	public static void onTextMessageM0(final ConfBusiness.Listener listener, final String s, final ConfTextMessage msg) {
	}

	public static void onTimedPairEventM1(final ConfBusiness.Listener listener, final String s, final long b, final long c) {
	}

	public static void onEventN(final ConfBusiness.Listener listener, final int a, final String b, final int c, final int d, final boolean flag) {
	}

	public static void onTextMessageN0(final ConfBusiness.Listener listener, final String account, final String guestTag, final ConfTextMessage msg) {
	}

	public static void onVoteEventN1(final ConfBusiness.Listener listener, final int a, final ConfVote vote) {
	}

	public static void onEventO(final ConfBusiness.Listener listener, final int a, final String b, final int c, final int d, final boolean flag) {
	}

	public static void onRemoteMonitorO0(final ConfBusiness.Listener listener, final String b, final ConfRemoteMonitor monitor) {
	}

	public static void onVoteEventO1(final ConfBusiness.Listener listener, final String s, final ConfVote vote) {
	}

	public static void onEventP(final ConfBusiness.Listener listener, final int a, final String b, final int c, final int d, final boolean flag) {
	}

	public static void onStringEvent(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onVoteListP1(final ConfBusiness.Listener listener, final ConfVote[] votes) {
	}

	public static void onEventQ(final ConfBusiness.Listener listener, final int a, final String b, final int c, final int d, final boolean flag) {
	}

	public static void onIdEvent(final ConfBusiness.Listener listener, final int targetAttendeeId) {
	}

	public static void onTimedEventQ1(final ConfBusiness.Listener listener, final int a, final long b) {
	}

	public static void onTextFlagEventR(final ConfBusiness.Listener listener, final String data, final String account, final boolean flag, final int targetAttendeeId) {
	}

	public static void onTimedEventR0(final ConfBusiness.Listener listener, final int a) {
	}

	public static void onTimedEventR1(final ConfBusiness.Listener listener, final String account, final long a) {
	}

	public static void onEventS(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onTextEvent(final ConfBusiness.Listener listener, final String a) {
	}

	/**
	 * The int array is not read, so its length and contents impose no rule here.
	 */
	public static void onTimedListEventS1(final ConfBusiness.Listener listener, final int a, final long b, final int[] data, final long c) {
	}

	public static void onAttendeeEventT(final ConfBusiness.Listener listener, final ConfAttendee attendee) {
	}

	public static void onValueEvent(final ConfBusiness.Listener listener, final int allowFlag) {
	}

	public static void onTimedListEventT1(final ConfBusiness.Listener listener, final String s, final long i, final int[] data, final long b) {
	}

	public static void onIdTextEvent(final ConfBusiness.Listener listener, final int a, final String b) {
	}

	public static void onEventU0(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onTimedPairEventU1(final ConfBusiness.Listener listener, final int a, final long b, final long c) {
	}

	public static void onFlagEventV(final ConfBusiness.Listener listener, final String account, final int noneWhiteboardId, final boolean flag) {
	}

	public static void onMultiFlagEventV0(final ConfBusiness.Listener listener, final int a, final String s, final boolean flag1, final boolean flag2, final int b, final int c) {
	}

	public static void onTimedPairEventV1(final ConfBusiness.Listener listener, final String s, final long b, final long c) {
	}

	public static void onEventW(final ConfBusiness.Listener listener, final String account) {
	}

	public static void onMultiFlagTextEventW0(final ConfBusiness.Listener listener, final String data, final String accountId, final boolean flag1, final boolean flag2, final int b, final int c) {
	}

	/**
	 * Both attribute objects are ignored and not retained.
	 */
	public static void onAttributePairChanged(final ConfBusiness.Listener listener, final ConfAttribute attribute1, final ConfAttribute attribute2) {
	}

	public static void onEventX0(final ConfBusiness.Listener listener, final int progress) {
	}

	/**
	 * The new state comes first and the old state second. Swapping them compiles without error
	 * because both have the same type.
	 */
	public static void onRunStateChanged(final ConfBusiness.Listener listener, final ConfRunState newState, final ConfRunState oldState) {
	}

	public static void onTimedEventY0(final ConfBusiness.Listener listener, final String account, final long sendClock) {
	}

	/**
	 * The order is new state first and old state second, the same as onRunStateChanged.
	 */
	public static void onSyncStateChanged(final ConfBusiness.Listener listener, final ConfSyncState newState, final ConfSyncState oldState) {
	}

	/**
	 * The clock offset is an int, unlike the long clock values passed elsewhere in this class.
	 */
	public static void onEventZ0(final ConfBusiness.Listener listener, final String username, final int pId, final int clockOffset, final boolean isRealName) {
	}
}
