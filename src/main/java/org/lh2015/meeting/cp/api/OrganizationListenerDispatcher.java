/*
 * Static methods, each taking an OrganizationManager.Listener first and then one event's payload,
 * in a final class with no fields. Most request-style handlers share a leading result, requestId
 * and nodeHandle, while notice-style ones such as dispatchUpdateMeetingNotice carry only event
 * data. Several groups have identical parameter lists and differ only by name, so calling the
 * wrong one of a group still compiles.
 */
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
	 * Carries only a requestId and the NodeId list, with no node handle.
	 */
	public static void dispatchNodeIdArrayLongEvent(OrganizationManager.Listener listener, long requestId, NodeId[] list) {
	}

	/**
	 * Same parameters as dispatchNodeIdPairEventAlt; origin is a full Node, while source and
	 * destination are NodeId values.
	 */
	public static void dispatchNodeIdPairEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, Node origin, NodeId source, NodeId destination) {
	}

	public static void dispatchNodeIdPairEventAlt(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, Node origin, NodeId source, NodeId destination) {
	}

	/**
	 * Its parameter list is identical to that of dispatchNodeIdArrayAccountInfoRefresh, so the two
	 * can only be told apart by name.
	 */
	public static void dispatchNodeIdArrayAccountInfoEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, AccountInfo accountInfo) {
	}

	public static void dispatchGetAppointmentConfRoomInfo(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, ConfRoom confroom) {
	}

	/**
	 * Like dispatchGetOrganizationVisitorList, this has result and requestId but no nodeHandle.
	 */
	public static void dispatchGetConfAccessList(OrganizationManager.Listener listener, int result, long requestId, ServerInfo[] list) {
	}

	public static void dispatchGetDepartmentConfRoomInfo(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, ConfRoom confroom) {
	}

	/**
	 * Shares its parameter list with dispatchNodeIdArrayDepartmentInfoRefresh.
	 */
	public static void dispatchNodeIdArrayDepartmentInfoEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, DepartmentInfo departmentInfo) {
	}

	public static void dispatchGetMeetingNoticeList(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, MeetingNotice[] notices) {
	}

	public static void dispatchGetOrganizationVisitorList(OrganizationManager.Listener listener, int result, long requestId, OrganizationVisitor[] visitors) {
	}

	/**
	 * srcNodeId is a plain long here, not a NodeId, and kickoutType is an int.
	 */
	public static void dispatchKickoutAccount(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, long srcNodeId, int kickoutType) {
	}

	public static void dispatchKickoutAccountNotice(OrganizationManager.Listener listener, long nodeId, long remoteNodeId, int kickoutType) {
	}

	/**
	 * Argument order matters with this many values: notifyHandle comes before nodeHandle, meetId
	 * is an int while ownerId and accountId are longs, and isDirect comes last.
	 */
	public static void dispatchMeetingInvitation(OrganizationManager.Listener listener, int result, long requestId, long notifyHandle, long nodeHandle, String meerId, long ownerId, long accountId, int meetId, String pwd, String subject, boolean isDirect) {
	}

	public static void dispatchNodeIdArrayAccountInfoRefresh(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, AccountInfo accountInfo) {
	}

	public static void dispatchModifyAccountPassword(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle) {
	}

	/**
	 * Identical in parameters to dispatchConfRoomInfoEvent.
	 */
	public static void dispatchConfRoomInfoEventUpdate(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, ConfRoomInfo confRoomInfo) {
	}

	public static void dispatchModifyConfVerificationCode(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, ConfRoomVerificationCode code) {
	}

	public static void dispatchNodeIdArrayDepartmentInfoRefresh(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, DepartmentInfo departmentInfo) {
	}

	/**
	 * Identical in parameters to dispatchDepartmentAdminEvent.
	 */
	public static void dispatchDepartmentAdminEventUpdate(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {
	}

	/**
	 * Pairs a NodeId array with a ConfRoomInfo, whereas dispatchAddDepartmentConfRoom takes a
	 * parent Node and a ConfRoom.
	 */
	public static void dispatchModifyDepartmentConfRoom(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId[] nodeId, ConfRoomInfo confRoomInfo) {
	}

	/**
	 * The three Trio methods share one signature; which one is meant is carried only by its
	 * name.
	 */
	public static void dispatchNodeIdTrioOne(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId parentNodeID2) {
	}

	public static void dispatchNodeIdTrioTwo(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId parentNodeID2) {
	}

	public static void dispatchNodeIdTrioThree(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId parentNodeID2) {
	}

	public static void dispatchRemoveAppointmentConfRoom(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, long confRoomId) {
	}

	/**
	 * codetype already arrives as a VerificationCodeType enum, so no int-to-enum mapping happens
	 * at this layer.
	 */
	public static void dispatchRemoveConfVerificationCode(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, long confNodeId, CPConstants.VerificationCodeType codetype, String conenence) {
	}

	/**
	 * dispatchNodeIdEventGet and dispatchNodeIdEventInfo take the same parameters as this one,
	 * including a single NodeId.
	 */
	public static void dispatchNodeIdEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId subject) {
	}

	/**
	 * Both ids are raw long handles rather than NodeId values.
	 */
	public static void dispatchRemoveDepartmentAdmin(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, long nodeHandleId, long adminHandleId) {
	}

	/**
	 * Uses status and organizationID in place of the result and requestId prefix, and takes owner
	 * and assistant visitors as two separate arrays.
	 */
	public static void dispatchOrganizationNodeVisitorsEvent(OrganizationManager.Listener listener, int status, long organizationID, long extraData, long confRoomID, long meetingNoticeID, OrganizationNodeVisitor[] ownerVisitors, OrganizationNodeVisitor[] assistantVisitors) {
	}

	public static void dispatchRemoveMeetingNotice(OrganizationManager.Listener listener, long requestId, long accountId) {
	}

	/**
	 * count, pageIndex, pageSize and totalCount are passed as given, with no range checks.
	 */
	public static void dispatchSearchMeetingNotice(OrganizationManager.Listener listener, int result, int count, int pageIndex, int pageSize, int totalCount, MeetingNotice[] notices) {
	}

	public static void dispatchNodeIdEventGet(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId nodeID) {
	}

	public static void dispatchNodeIdEventInfo(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, NodeId nodeID) {
	}

	/**
	 * Takes the listener and a single MeetingNotice, with no status or request id.
	 */
	public static void dispatchUpdateMeetingNotice(OrganizationManager.Listener listener, MeetingNotice notice) {
	}

	public static void dispatchConfRoomInfoEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, ConfRoomInfo confRoomInfo) {
	}

	/**
	 * dispatchAddDepartmentAccount and dispatchAddDepartmentConfRoom follow the same shape: a
	 * parent Node followed by the new item's data object.
	 */
	public static void dispatchAddDepartment(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, Node parent, DepartmentInfo departmentInfo) {
	}

	public static void dispatchAddDepartmentAccount(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, Node parent, AccountInfo departmentAccount) {
	}

	public static void dispatchDepartmentAdminEvent(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {
	}

	public static void dispatchAddDepartmentConfRoom(OrganizationManager.Listener listener, int result, long requestId, long nodeHandle, Node parent, ConfRoom confRoom) {
	}

	/**
	 * Unlike most handlers here, this one carries no result argument, as with
	 * dispatchRemoveMeetingNotice and dispatchKickoutAccountNotice.
	 */
	public static void dispatchAddNodes(OrganizationManager.Listener listener, long requestId, Node[] list) {
	}

	/**
	 * allowVisitors and banVisitors have the same type, so passing them in swapped order compiles
	 * without error.
	 */
	public static void dispatchSetOrganizationVisitor(OrganizationManager.Listener listener, int result, long requestId, long nodeId, OrganizationVisitor[] allowVisitors, OrganizationVisitor[] banVisitors) {
	}

	/**
	 * Same parameters as dispatchNodeIdArrayLongEvent; neither receives a result value.
	 */
	public static void dispatchNodeIdArrayLongEventAlt(OrganizationManager.Listener listener, long requestId, NodeId[] list) {
	}
}
