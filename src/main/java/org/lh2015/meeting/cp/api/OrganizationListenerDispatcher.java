package org.lh2015.meeting.cp.api;

import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.CPConstants;
import org.lh2015.meeting.cp.defines.ConfRoom;
import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.ConfRoomVerificationCode;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.DepartmentInfo;
import org.lh2015.meeting.cp.defines.MeetingNotice;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.NodeId;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.OrganizationVisitor;
import org.lh2015.meeting.cp.defines.ServerInfo;

// No-op handlers for OrganizationManager.Listener events.
public final class OrganizationListenerDispatcher {
	/**
	 * Every method here has an empty body and never touches the listener, so routing an event here
	 * drops it. A null listener is accepted without error.
	 */
	public static void dispatchNodeIdArrayLongEvent(OrganizationManager.Listener listener, long organizationID, NodeId[] nodeIDs) {
	}

	/**
	 * Same parameter list as dispatchNodeIdPairEventAlt, so overloading cannot tell them apart and
	 * callers choose by name alone.
	 */
	public static void dispatchNodeIdPairEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, Node node, NodeId nodeID, NodeId parentNodeID) {
	}

	public static void dispatchNodeIdPairEventAlt(OrganizationManager.Listener listener, int status, long organizationID, long extraData, Node node, NodeId nodeID, NodeId parentNodeID) {
	}

	/**
	 * Same parameters as dispatchNodeIdArrayAccountInfoRefresh; only the name separates the plain
	 * event from the refresh.
	 */
	public static void dispatchNodeIdArrayAccountInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, AccountInfo accountInfo) {
	}

	public static void dispatchConfRoomOnlyEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, ConfRoom confRoom) {
	}

	public static void dispatchServerInfoArrayEvent(OrganizationManager.Listener listener, int status, long organizationID, ServerInfo[] serverInfo) {
	}

	public static void dispatchNodeIdArrayConfRoomEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, ConfRoom confRoom) {
	}

	/**
	 * Same parameters as dispatchNodeIdArrayDepartmentInfoRefresh, the department counterpart of
	 * the account pair above.
	 */
	public static void dispatchNodeIdArrayDepartmentInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, DepartmentInfo departmentInfo) {
	}

	public static void dispatchMeetingNoticeArrayOnlyEvent(OrganizationManager.Listener listener, int status, long organizationID, long confRoomID, MeetingNotice[] meetingNotice) {
	}

	public static void dispatchOrganizationVisitorArrayEvent(OrganizationManager.Listener listener, int status, long organizationID, OrganizationVisitor[] organizationVisitor) {
	}

	public static void dispatchIntEvent(OrganizationManager.Listener listener, int status, long organizationID, long accountID, long confRoomID, int result) {
	}

	public static void dispatchTwoLongIntEvent(OrganizationManager.Listener listener, long organizationID, long confRoomID, int result) {
	}

	public static void dispatchLongStringEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, long preAssistantID, String preAssistantName, long meetingNoticeID, long conferenceID, int errorCode, String s1, String s2, boolean agreeMeeting) {
	}

	public static void dispatchNodeIdArrayAccountInfoRefresh(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, AccountInfo accountInfo) {
	}

	public static void dispatchBasicEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData) {
	}

	/**
	 * Identical parameter list to dispatchConfRoomInfoEvent. Likewise,
	 * dispatchDepartmentAdminEventUpdate matches dispatchDepartmentAdminEvent.
	 */
	public static void dispatchConfRoomInfoEventUpdate(OrganizationManager.Listener listener, int status, long organizationID, long extraData, ConfRoomInfo confRoomInfo) {
	}

	public static void dispatchConfRoomVerificationCodeEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, ConfRoomVerificationCode confRoomVerificationCode) {
	}

	public static void dispatchNodeIdArrayDepartmentInfoRefresh(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, DepartmentInfo departmentInfo) {
	}

	public static void dispatchDepartmentAdminEventUpdate(OrganizationManager.Listener listener, int status, long organizationID, long extraData, DepartmentAdmin departmentAdmin) {
	}

	public static void dispatchNodeIdArrayConfRoomInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId[] nodeIDs, ConfRoomInfo confRoomInfo) {
	}

	/**
	 * The three Trio methods share one signature, including two parent node IDs; which one is
	 * meant is carried only by its name.
	 */
	public static void dispatchNodeIdTrioOne(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId nodeID, NodeId parentNodeID, NodeId parentNodeID2) {
	}

	public static void dispatchNodeIdTrioTwo(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId nodeID, NodeId parentNodeID, NodeId parentNodeID2) {
	}

	public static void dispatchNodeIdTrioThree(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId nodeID, NodeId parentNodeID, NodeId parentNodeID2) {
	}

	public static void dispatchLongTriple(OrganizationManager.Listener listener, int status, long organizationID, long extraData, long confRoomID) {
	}

	/**
	 * Takes the verification code type already as the enum, so no ordinal conversion happens here,
	 * unlike ConferenceManager's callback.
	 */
	public static void dispatchVerificationCodeEvent(OrganizationManager.Listener listener, int status, long organizationID, long accountID, long confRoomID, CPConstants.VerificationCodeType verificationCodeType, String confRoomVerificationCode) {
	}

	public static void dispatchNodeIdEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId subject) {
	}

	public static void dispatchFourLongEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, long meetingNoticeID, long confRoomID) {
	}

	/**
	 * Owner and assistant visitors arrive as separate arrays of the same element type, so swapping
	 * them would still compile; keep their order when forwarding.
	 */
	public static void dispatchOrganizationNodeVisitorsEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, long confRoomID, long meetingNoticeID, OrganizationNodeVisitor[] ownerVisitors, OrganizationNodeVisitor[] assistantVisitors) {
	}

	public static void dispatchTwoLongEvent(OrganizationManager.Listener listener, long organizationID, long confRoomID) {
	}

	/**
	 * isHistory is an int rather than a boolean. pageIndex, pageSize and pageOffset are passed as
	 * given, with no range checks.
	 */
	public static void dispatchMeetingNoticeArrayEvent(OrganizationManager.Listener listener, int status, int pageIndex, int pageSize, int pageOffset, int isHistory, MeetingNotice[] meetingNotices) {
	}

	/**
	 * Same parameters as dispatchNodeIdEventInfo and dispatchNodeIdEvent; the three differ only by
	 * name.
	 */
	public static void dispatchNodeIdEventGet(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId nodeID) {
	}

	public static void dispatchNodeIdEventInfo(OrganizationManager.Listener listener, int status, long organizationID, long extraData, NodeId nodeID) {
	}

	public static void dispatchMeetingNoticeEvent(OrganizationManager.Listener listener, MeetingNotice meetingNotice) {
	}

	public static void dispatchConfRoomInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, ConfRoomInfo confRoomInfo) {
	}

	public static void dispatchDepartmentInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, Node nodeInfo, DepartmentInfo departmentInfo) {
	}

	public static void dispatchAccountInfoEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, Node nodeInfo, AccountInfo accountInfo) {
	}

	public static void dispatchDepartmentAdminEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, DepartmentAdmin departmentAdmin) {
	}

	public static void dispatchConfRoomEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, Node nodeInfo, ConfRoom confRoom) {
	}

	/**
	 * Unlike most handlers here, this one carries no status argument, as with the two-long events.
	 */
	public static void dispatchNodeArrayEvent(OrganizationManager.Listener listener, long organizationID, Node[] nodes) {
	}

	public static void dispatchOrganizationVisitorArrayPairEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, OrganizationVisitor[] organizationVisitors, OrganizationVisitor[] organizationVisitors2) {
	}

	/**
	 * Same parameters as dispatchNodeIdArrayLongEvent; neither receives a status value.
	 */
	public static void dispatchNodeIdArrayLongEventAlt(OrganizationManager.Listener listener, long organizationID, NodeId[] nodeIDs) {
	}
}
