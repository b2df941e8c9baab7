/*
 * Bridges Java code to a native organization-management library. Public methods turn Node and info
 * wrappers into native handles, start a request through a native call, and return that call's int
 * unchanged. Results and notices come back from native code through package-private
 * @CalledByNative methods, and each one forwards its arguments to the single registered Listener,
 * or drops them when none is set. The listener field is the only Java state these paths share, so
 * setListener must run before any request whose callbacks matter. The visitor setters and the
 * verification-code calls do extra Java-side work: handle arrays are built from visitor objects,
 * and enum values travel as ordinals.
 */
package org.lh2015.meeting.cp.api;

import org.chromium.base.annotations.CalledByNative;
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
import org.lh2015.meeting.cp.defines.OrganizationAccount;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.OrganizationVisitor;
import org.lh2015.meeting.cp.defines.ServerInfo;

public class OrganizationManager {
    /**
     * The one listener that receives every forwarded callback. While it is null, callbacks are
     * discarded, and setListener replaces it outright rather than adding to a list.
     */
    private Listener mListener;
    private long nativeObject;

    /**
     * Every method here is a default no-op, so an implementation overrides only the events it
     * handles and the rest are ignored. Many callbacks carry the result code and requestId first,
     * then a node handle, then the event payload.
     */
    public interface Listener {
    	//Department
		default void onAddDepartment(int result, long requestId, long nodeHandle, Node parent, DepartmentInfo departmentInfo) {}
		default void onRemoveDepartment(int result, long requestId, long nodeHandle,NodeId nodeId) {}
		default void onModifyDepartment(int result, long requestId, long nodeHandle,NodeId[] nodeId, DepartmentInfo departmentInfo) {}
		default void onMoveDepartment(int result, long requestId, long nodeHandle, NodeId source,NodeId destination, NodeId departmentId) {}

		//DepartmentAdmin
		default void onAddDepartmentAdmin(int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {}
		default void onRemoveDepartmentAdmin(int result, long requestId, long nodeHandle, long nodeHandleId, long adminHandleId) {}
		default void onModifyDepartmentAdmin(int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {}

		//Account
		default void onAddDepartmentAccount(int result, long requestId, long nodeHandle,Node parent, AccountInfo departmentAccount) {}
		default void onRemoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId nodeId) {}
		default void onModifyAccountInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId, AccountInfo accountInfo) {}

		//DepartMentAccount
		default void onKickoutAccount(int result,long requestId, long nodeHandle, long srcNodeId, int kickoutType) {}
		default void onMoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId source,NodeId destination, NodeId accountId) {}
		default void onModifyAccountPassword(int result, long requestId, long nodeHandle) {}
		default void onCopyDepartmentAccount(int result, long requestId, long nodeHandle, Node origin ,NodeId source,NodeId destination) {}

		//DepartMentConfRoom
		default void onGetDepartmentInfo(int result, long requestId, long nodeHandle,NodeId nodeId[], DepartmentInfo info) {}
		default void onAddDepartmentConfRoom(int result, long requestId, long nodeHandle,Node parent, ConfRoom confRoom) {}
		default void onModifyDepartmentConfRoom(int result, long requestId, long nodeHandle, NodeId[] nodeId, ConfRoomInfo confRoomInfo) {}
		default void onRemoveDepartmentConfRoom(int result, long requestId, long nodeHandle,NodeId confRoomId) {}
		default void onCopyDepartmentConfRoom(int result, long requestId, long nodeHandle, Node origin,NodeId source,NodeId destination) {}
		default void onMoveDepartmentConfRoom(int result, long requestId, long nodeHandle,NodeId source, NodeId destination, NodeId confRoomId) {}
		default void onGetDepartmentConfRoomInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId,ConfRoom confroom) {}

		//AppointmentConfRoom
		default void onAddAppointmentConfRoom(int result, long requestId, long nodeHandle, ConfRoomInfo confRoomInfo) {}
		default void onGetMeetingNoticeList(int result,long requestId, long nodeHandle, MeetingNotice[] notices) {}
		default void onGetAppointmentConfRoomInfo(int result,long requestId, long nodeHandle, ConfRoom confroom) {}
		default void onModifyAppointmentConfRoom(int result,long requestId, long nodeHandle, ConfRoomInfo confroom) {}
		default void onRemoveAppointmentConfRoom(int result,long requestId,long nodeHandle,long confRoomId) {}

		default void onGetAccountInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId, AccountInfo info) {}
		/**
		 * Unlike most callbacks, this one receives no requestId or node handle. The paging values
		 * count, pageIndex, pageSize and totalCount are forwarded untouched alongside the notices.
		 */
		default void onSearchMeetingNotice(int result, int count, int pageIndex, int pageSize, int totalCount, MeetingNotice[] notices) {}
		default void onUpdateMeetingNotice(MeetingNotice notice) {}
		default void onRemoveMeetingNotice(long requestId,long accountId) {}

		default void onMeetingInvitation(int result, long requestId, long notifyHandle, long nodeHandle, String meerId,long ownerId, long accountId, int meetId, String pwd, String subject, boolean isDirect) {}

		default void onKickoutAccountNotice(long nodeId, long remoteNodeId, int kickoutType) {}

		//confroom Verification
		default void onModifyConfVerificationCode(int result, long requestId, long nodeHandle, ConfRoomVerificationCode code) {}
		/**
		 * codetype arrives here already converted from the native integer to the enum by the
		 * bridge method further down.
		 */
		default void onRemoveConfVerificationCode(int result, long requestId, long nodeHandle, long confNodeId, CPConstants.VerificationCodeType codetype,String conenence) {}
		default void onGetConfAccessList(int result, long requestId, ServerInfo[] list) {}

		/**
		 * These three node events carry only a requestId and the affected nodes, with no result
		 * code.
		 */
		default void onAddNodes(long requestId, Node[] list) {}
		default void onRemoveNodes(long requestId, NodeId[] list) {}
		default void onModifyNodes(long requestId, NodeId[] list) {}

		default void onGetOrganizationVisitorList(int result,long requestId, OrganizationVisitor[] visitors) {}
		default void onSetOrganizationVisitor(int result,long requestId,long nodeId,OrganizationVisitor[] allowVisitors,OrganizationVisitor[] banVisitors) {}
		default void onSetOrganizationNodeVisitor(int result,long requestId,long nodeId, long destNodeId,OrganizationNodeVisitor[] allowVisitors,OrganizationNodeVisitor[] banVisitors) {}

    }

    /**
     * Most native entry points take handles obtained from Node.nativeObj() or an info object's
     * getNativeObject() rather than the Java objects themselves. The int they return is handed
     * back unchanged by the public wrappers.
     */
    private native int nativeAddDepartment(long nodeid, long departmentInfo);
    private native int nativeRemoveDepartment(long nodeId);
    private native int nativeModifyDepartment(long nodeId, long departmentInfo);
    private native int nativeMoveDepartment(long nodeid, long dstNodeId);
    /**
     * One native query serves four public getters: getNodeInfo, getDepartmentInfo,
     * getDepartmentConfRoomInfo and getAccountInfo. Each of them passes only the node handle.
     */
    private native int nativeGetNodeInfo(long departmentInfo);

    private native int nativeAddDepartmentConfRoom(long nodeid, long departmentInfo);
    private native int nativeRemoveDepartmentConfRoom(long nodeid);
    private native int nativeModifyDepartmentConfRoom(long nodeid,long departmentInfo);
    private native int nativeMoveDepartmentConfRoom(long nodeid,long departmentInfo);
    private native int nativeCopyDepartmentConfRoom(long nodeid,long dsnodeid);

    /**
     * These two take the ConfRoomInfo and the OrganizationAccount array as Java objects instead of
     * handles, unlike the handle-based calls around them.
     */
    private native int nativeAddAppointmentConfRoom(ConfRoomInfo info,OrganizationAccount[] orgAccounts);
    private native int nativeModifyAppointmentConfRoom(ConfRoomInfo info,OrganizationAccount[] orgAccounts);
    private native int nativeRemoveAppointmentConfRoom(long nodeid,long confid);
    private native int nativeGetAppointmentConfRoomInfo(long confid);
    private native int nativeGetMeetingNoticeList(long nodeid, long confid);
    private native int nativeGetConfAccessList(long bind);


    private native int nativeAddDepartmentAdmin(long nodeInfo, long departAdminInfo);
    private native int nativeRemoveDepartmentAdmin(long nodeInfo, long adminAccountId);
    private native int nativeModifyDepartmentAdmin(long nodeInfo, long departAdminInfo);


    private native int nativeAddDepartmentAccount(long nodeInfo, long departAdminInfo, String pwd);
    private native int nativeRemoveDepartmentAccount(long nodeInfo);
    private native int nativeModifyAccountInfo(long nodeInfo, long accountInfo);
    private native int nativeMoveDepartmentAccount(long srcNodedInfo, long destNodedInfo);
    private native int nativeCopyDepartmentAccount(long srcNodedInfo, long destNodedInfo);
    private native int nativeModifyAccountPassword(long nodeInfo,String srcPwd, String dstPwd);
    private native int nativeKickoutAccount(long srcNodeInfo, int kicktype);
    /**
     * Visitor lists cross into native code as arrays of native handles, and either array may be
     * null, as built by the public setters.
     */
    private native int nativeSetOrganizationNodeVisitor(long nodeInfo,long[] allowVisitors,long[] banVisitors);

    private native int nativeModifyConfVerificationCode(long confNodeId,long code);
    /**
     * codetype is the enum's ordinal, so the integer sent depends on the declaration order of
     * VerificationCodeType.
     */
    private native int nativeRemoveConfVerificationCode(long confNodeId,int codetype,String inputcode);

    private native int nativeGetOrganizationVisitorList(long nodeInfo);
    private native int nativeSetOrganizationVisitor(long nodeInfo,long[] allowVisitors,long[] banVisitors);


    /**
     * Native code invokes these bridge methods. Each one checks mListener at the moment it runs
     * and, in most cases, forwards its arguments unchanged. An event that arrives before
     * setListener, or after the listener is cleared to null, is lost rather than queued.
     */
    @CalledByNative
    void onAddDepartment(int result, long requestId, long nodeHandle, Node parent, DepartmentInfo departmentInfo) {
        if(mListener!=null){
        	mListener.onAddDepartment(result, requestId, nodeHandle, parent, departmentInfo);
        }
    }
    /**
     * The parent Node and AccountInfo are passed by reference to the listener in the same order
     * they arrive.
     */
    @CalledByNative
    void onAddDepartmentAccount(int result,long requestId, long nodeHandle,Node parent, AccountInfo departmentAccount){
        if(mListener!=null){
        	mListener.onAddDepartmentAccount(result, requestId, nodeHandle, parent, departmentAccount);
        }
    }
    @CalledByNative
    void onGetAppointmentConfRoomInfo(int result, long requestId, long nodeHandle, ConfRoom confroom){
        if(mListener!=null)
            mListener.onGetAppointmentConfRoomInfo(result, requestId, nodeHandle, confroom);

    }
    @CalledByNative
    void onAddDepartmentAdmin(int result, long requestId, long nodeHandle,DepartmentAdmin departmentAdmin) {
        if(mListener!=null)
            mListener.onAddDepartmentAdmin(result, requestId, nodeHandle, departmentAdmin);
    }

    /**
     * The native argument named orginal reaches the listener in its parent position.
     */
    @CalledByNative
    void onAddDepartmentConfRoom(int result, long requestId, long nodeHandle, Node orginal, ConfRoom confRoom) {
        if(mListener!=null)
            mListener.onAddDepartmentConfRoom(result, requestId, nodeHandle, orginal, confRoom);
    }
    @CalledByNative
    void onMoveDepartment(int result, long requestId, long nodeHandle,NodeId source,NodeId destination, NodeId departmentId) {
        if(mListener!=null)
            mListener.onMoveDepartment(result, requestId, nodeHandle, source, destination, departmentId);
    }

    @CalledByNative
    void onRemoveDepartment(int result, long requestId, long nodeHandle,NodeId nodeId) {
        if(mListener!=null){
        	mListener.onRemoveDepartment(result, requestId, nodeHandle, nodeId);
        }
    }
    @CalledByNative
    void onRemoveMeetingNotice(long requestId,long accountId){
        if(mListener!=null)
            mListener.onRemoveMeetingNotice(requestId, accountId);
    }
	@CalledByNative
	void onGetMeetingNoticeList(int result,long requestId, long nodeHandle, MeetingNotice[] notices){
        if(mListener!=null)
            mListener.onGetMeetingNoticeList(result, requestId, nodeHandle, notices);
    }
    @CalledByNative
    void onUpdateMeetingNotice(MeetingNotice notice){
        if(mListener!=null)
            mListener.onUpdateMeetingNotice(notice);
    }
	@CalledByNative
	void onModifyDepartment(int result, long requestId, long nodeHandle,NodeId[] nodeId,DepartmentInfo departmentInfo) {
        if(mListener!=null)
            mListener.onModifyDepartment(result, requestId, nodeHandle, nodeId, departmentInfo);
    }

    @CalledByNative
    void onSearchMeetingNotice(int result, int count, int pageIndex, int pageSize, int totalCount, MeetingNotice[] notices){
        if(mListener!=null)
            mListener.onSearchMeetingNotice(result, count, pageIndex, pageSize, totalCount, notices);
    }
	@CalledByNative
	void onAddAppointmentConfRoom(int result, long requestId, long nodeHandle, ConfRoomInfo confRoomInfo){
        if(mListener!=null)
            mListener.onAddAppointmentConfRoom(result, requestId, nodeHandle, confRoomInfo);
    }
    /**
     * Like the add and get variants, this forwards the native result code and requestId before the
     * payload, without inspecting them.
     */
    @CalledByNative
    void onModifyAppointmentConfRoom(int result,long requestId, long nodeHandle, ConfRoomInfo confroom){
        if(mListener!=null)
            mListener.onModifyAppointmentConfRoom(result, requestId, nodeHandle, confroom);
    }
    @CalledByNative
    void onRemoveAppointmentConfRoom(int result,long requestId,long nodeHandle,long confRoomId){
        if(mListener!=null)
            mListener.onRemoveAppointmentConfRoom(result, requestId, nodeHandle, confRoomId);
    }
    @CalledByNative
    void onMoveDepartmentConfRoom(int result, long requestId, long nodeHandle,NodeId source, NodeId destination, NodeId confRoomId){
        if(mListener!=null)
            mListener.onMoveDepartmentConfRoom(result, requestId, nodeHandle, source, destination, confRoomId);
    }
    @CalledByNative
    void onCopyDepartmentConfRoom(int result, long requestId, long nodeHandle, Node origin,NodeId source,NodeId destination){
        if(mListener!=null)
            mListener.onCopyDepartmentConfRoom(result, requestId, nodeHandle, origin, source, destination);
    }
    @CalledByNative
    void onRemoveDepartmentConfRoom(int result, long requestId,long nodeHandle,NodeId nodeId){
        if(mListener!=null){
        	mListener.onRemoveDepartmentConfRoom(result, requestId, nodeHandle, nodeId);
        }
    }
    @CalledByNative
    void onModifyDepartmentConfRoom(int result, long requestId, long nodeHandle,NodeId[] nodeId, ConfRoomInfo confRoomInfo){
        if(mListener!=null)
            mListener.onModifyDepartmentConfRoom(result, requestId, nodeHandle, nodeId, confRoomInfo);
    }
    @CalledByNative
    void onGetDepartmentConfRoomInfo(int result,long requestId, long nodeHandle,NodeId[] nodeId, ConfRoom confroom){
        if(mListener!=null)
            mListener.onGetDepartmentConfRoomInfo(result, requestId, nodeHandle, nodeId, confroom);
    }

    @CalledByNative
    void onMoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId source,NodeId destination, NodeId accountId){
        if(mListener!=null)
            mListener.onMoveDepartmentAccount(result, requestId, nodeHandle, source, destination, accountId);
    }
    /**
     * The argument named orginal is forwarded as the listener's origin, followed by source then
     * destination.
     */
    @CalledByNative
    void onCopyDepartmentAccount(int result, long requestId, long nodeHandle, Node orginal ,NodeId source,NodeId destination){
        if(mListener!=null)
            mListener.onCopyDepartmentAccount(result, requestId, nodeHandle, orginal, source, destination);
    }
    @CalledByNative
    void onRemoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId nodeId){
        if(mListener!=null){
        	mListener.onRemoveDepartmentAccount(result, requestId, nodeHandle, nodeId);
        }
    }
    @CalledByNative
    void onModifyAccountInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId, AccountInfo accountInfo){
        if(mListener!=null)
            mListener.onModifyAccountInfo(result, requestId, nodeHandle, nodeId, accountInfo);
    }
    @CalledByNative
    void onModifyAccountPassword(int result, long requestId, long nodeHandle){
        if(mListener!=null)
            mListener.onModifyAccountPassword(result, requestId, nodeHandle);
    }

    /**
     * The two trailing longs are forwarded as plain ids rather than wrapped in NodeId objects.
     */
    @CalledByNative
    void onRemoveDepartmentAdmin(int result, long requestId, long nodeHandle, long nodeHandleId, long adminHandleId) {
        if(mListener!=null)
            mListener.onRemoveDepartmentAdmin(result, requestId, nodeHandle, nodeHandleId, adminHandleId);
    }
    @CalledByNative
    void onModifyDepartmentAdmin(int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {
        if(mListener!=null)
            mListener.onModifyDepartmentAdmin(result, requestId, nodeHandle, departmentAdmin);
    }

    @CalledByNative
    void onKickoutAccount(int result,long requestId, long nodeHandle, long srcNodeId, int kickoutType){
        if(mListener!=null)
            mListener.onKickoutAccount(result, requestId, nodeHandle, srcNodeId, kickoutType);
    }

    /**
     * The NodeId array and AccountInfo are passed through by reference. Nothing is copied or
     * checked here, so a null array reaches the listener as null.
     */
    @CalledByNative
    void onGetAccountInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId, AccountInfo info){
        if(mListener!=null)
            mListener.onGetAccountInfo(result, requestId, nodeHandle, nodeId, info);
    }
    @CalledByNative
    void onGetDepartmentInfo(int result, long requestId, long nodeHandle,NodeId[] nodeId, DepartmentInfo info){
        if(mListener!=null)
            mListener.onGetDepartmentInfo(result, requestId, nodeHandle, nodeId, info);
    }
    /**
     * All eleven values pass through in the same order, and the pwd and subject strings are handed
     * over as-is.
     */
    @CalledByNative
    void onMeetingInvitation(int result, long requestId, long notifyHandle, long nodeHandle, String meerId,long ownerId, long accountId, int meetId,String pwd, String subject, boolean isDirect ){
        if(mListener!=null)
            mListener.onMeetingInvitation(result, requestId, notifyHandle, nodeHandle, meerId, ownerId, accountId, meetId, pwd, subject, isDirect);
    }
    /**
     * This callback carries no result code or requestId, only the two node ids and the kickout
     * type.
     */
    @CalledByNative
    void onKickoutAccountNotice(long nodeId, long remoteNodeId, int kickoutType) {
        if(mListener!=null)
            mListener.onKickoutAccountNotice(nodeId, remoteNodeId, kickoutType);

    }

	@CalledByNative
	void onModifyConfVerificationCode(int result, long requestId, long nodeHandle, ConfRoomVerificationCode code){
        if(mListener!=null)
            mListener.onModifyConfVerificationCode(result, requestId, nodeHandle, code);
	}
	/**
	 * The integer codetype is mapped back through VerificationCodeType.values(), the inverse of
	 * ordinal() in removeConfVerificationCode; for example, 1 becomes the second declared
	 * constant. A value outside 0 to values().length-1 throws ArrayIndexOutOfBoundsException
	 * inside this call, and the listener is not reached. When mListener is null, no conversion
	 * happens at all.
	 */
	@CalledByNative
	void onRemoveConfVerificationCode(int result, long requestId, long nodeHandle, long confNodeId, int codetype,String conenence){
        if(mListener!=null)
            mListener.onRemoveConfVerificationCode(result, requestId, nodeHandle, confNodeId, CPConstants.VerificationCodeType.values()[codetype], conenence);
	}
	/**
	 * No node handle is part of this result, only the result code, requestId and the server list.
	 */
	@CalledByNative
	void onGetConfAccessList(int result, long requestId, ServerInfo[] list){
        if(mListener!=null)
            mListener.onGetConfAccessList(result, requestId, list);
	}
	@CalledByNative
	void onAddNodes(long requestId, Node[] list){
        if(mListener!=null)
            mListener.onAddNodes(requestId, list);
	}
	/**
	 * Forwards the removed node ids under the same requestId, with no result code to check.
	 */
	@CalledByNative
	void onRemoveNodes(long requestId, NodeId[] list){
        if(mListener!=null)
            mListener.onRemoveNodes(requestId, list);

	}
	@CalledByNative
	void onModifyNodes(long requestId, NodeId[] list){
        if(mListener!=null)
            mListener.onModifyNodes(requestId, list);
	}
	@CalledByNative
	void onGetOrganizationVisitorList(int result,long requestId, OrganizationVisitor[] visitors){
        if(mListener!=null)
            mListener.onGetOrganizationVisitorList(result, requestId, visitors);
    }
    /**
     * The native nodeHandle is passed on as the listener's nodeId argument.
     */
    @CalledByNative
	void onSetOrganizationVisitor(int result, long requestId, long nodeHandle,OrganizationVisitor[] allowVisitors,OrganizationVisitor[] banVisitors){
        if(mListener!=null)
            mListener.onSetOrganizationVisitor(result, requestId, nodeHandle, allowVisitors, banVisitors);

    }
    @CalledByNative
	void onSetOrganizationNodeVisitor(int result,long requestId,long nodeId, long destNodeId,OrganizationNodeVisitor[] allowVisitors,OrganizationNodeVisitor[] banVisitors){
		if(mListener!=null)
		    mListener.onSetOrganizationNodeVisitor(result, requestId, nodeId, destNodeId, allowVisitors, banVisitors);
	}

	/**
	 * These request methods return only the native int; payloads reach Java separately through the
	 * Listener callbacks above.
	 */
	public int addAppointmentConfRoom(ConfRoomInfo info,OrganizationAccount[] accounts) {
		return nativeAddAppointmentConfRoom(info, accounts);
	}
	public int modifyAppointmentConfRoom(ConfRoomInfo info,OrganizationAccount[] accounts) {
		return nativeModifyAppointmentConfRoom(info, accounts);
	}
	/**
	 * Both ids go to native code as raw longs, with no Node wrapper involved.
	 */
	public int removeAppointmentConfRoom(long nodeId, long confRoomId) {
		return nativeRemoveAppointmentConfRoom(nodeId, confRoomId);
	}
	public int getAppointmentConfRoomInfo(long confId){
		return nativeGetAppointmentConfRoomInfo(confId);
	}
	/**
	 * lastNoticeTs and perPageSize are passed, in that order, to the native parameters named
	 * nodeid and confid.
	 */
	public int getMeetingNoticeList(long lastNoticeTs, long perPageSize) {
		return nativeGetMeetingNoticeList(lastNoticeTs, perPageSize);
	}
    /**
     * Replaces any earlier listener. Passing null silences every callback from then on, because
     * each bridge method tests the field on every call.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Each Node or info argument must be non-null, because nativeObj() or getNativeObject() is
     * called on it before the native call; a null argument throws NullPointerException in Java.
     */
    public int addDepartment(Node nodeId, DepartmentInfo departmentInfo) {
        return nativeAddDepartment(nodeId.nativeObj(), departmentInfo.getNativeObject());
    }
    public int removeDepartment(Node nodeId) {
        return nativeRemoveDepartment(nodeId.nativeObj());
    }
    public int modifyDepartment(Node nodeId, DepartmentInfo departmentInfo) {
        return nativeModifyDepartment(nodeId.nativeObj(),departmentInfo.getNativeObject());
    }
    /**
     * The first handle is the node being moved and the second is the destination node.
     */
    public int moveDepartment(Node nodeId, Node dstNodeId) {
        return nativeMoveDepartment(nodeId.nativeObj(),dstNodeId.nativeObj());
    }
    /**
     * getNodeInfo, getDepartmentConfRoomInfo, getDepartmentInfo and getAccountInfo all call
     * nativeGetNodeInfo with the same kind of handle. The Java side sends an identical request
     * whichever of them is used.
     */
    public int getNodeInfo(Node departmentInfo){
    	return nativeGetNodeInfo(departmentInfo.nativeObj());
    }

	public int addDepartmentConfRoom(Node departmentNode, ConfRoomInfo confRoomInfo) {
		return nativeAddDepartmentConfRoom(departmentNode.nativeObj(),confRoomInfo.getNativeObject());
	}
	public int removeDepartmentConfRoom(Node nodeId) {
		return nativeRemoveDepartmentConfRoom(nodeId.nativeObj());
	}
	public int modifyDepartmentConfRoom(Node nodeId, ConfRoomInfo confRoomInfo) {
		return nativeModifyDepartmentConfRoom(nodeId.nativeObj(),confRoomInfo.getNativeObject());
	}
	/**
	 * The source handle goes first and the destination second, the same order as the move and
	 * account-copy calls.
	 */
	public int copyDepartmentConfRoom(Node srcConfroomNode,Node distConfroomNode){
		return nativeCopyDepartmentConfRoom(srcConfroomNode.nativeObj(),distConfroomNode.nativeObj());
	}
	public int getDepartmentConfRoomInfo(Node nodeId){
		return nativeGetNodeInfo(nodeId.nativeObj());
	}
	public int moveDepartmentConfRoom(Node nodeId, Node dstNodeId) {
		return nativeMoveDepartmentConfRoom(nodeId.nativeObj(),dstNodeId.nativeObj());
	}
	public int getDepartmentInfo(Node deptNode){
		return nativeGetNodeInfo(deptNode.nativeObj());
	}

	public int addDepartmentAdmin(Node node, DepartmentAdmin departAdminInfo) {
		return nativeAddDepartmentAdmin(node.nativeObj(),departAdminInfo.getNativeObject());
	}
	/**
	 * adminAccountId is sent as a raw long, not through a Node or DepartmentAdmin handle.
	 */
	public int removeDepartmentAdmin(Node nodeId, long adminAccountId) {
		return nativeRemoveDepartmentAdmin(nodeId.nativeObj(),adminAccountId);
	}
	public int modifyDepartmentAdmin(Node nodeId, DepartmentAdmin departAdminInfo) {
		return nativeModifyDepartmentAdmin(nodeId.nativeObj(),departAdminInfo.getNativeObject());
	}

	/**
	 * pwd travels as a separate string beside the account handle rather than inside AccountInfo.
	 */
	public int addDepartmentAccount(Node nodeId,AccountInfo accountInfo, String pwd) {
		return nativeAddDepartmentAccount(nodeId.nativeObj(),accountInfo.getNativeObject(), pwd);
	}

	public int removeDepartmentAccount(Node nodeId) {
		return nativeRemoveDepartmentAccount(nodeId.nativeObj());
	}

	public int modifyAccountInfo(Node nodeId, AccountInfo accountInfo) {
		return nativeModifyAccountInfo(nodeId.nativeObj(),accountInfo.getNativeObject());
	}

    public int getAccountInfo(Node nodeId){
    	return nativeGetNodeInfo(nodeId.nativeObj());
    }

	public int moveDepartmentAccount(Node srcNode, Node destNode) {
		return nativeMoveDepartmentAccount(srcNode.nativeObj(),destNode.nativeObj());
	}
	public int copyDepartmentAccount(Node srcNode, Node destNode) {
		return nativeCopyDepartmentAccount(srcNode.nativeObj(),destNode.nativeObj());
	}
	/**
	 * Both password strings go to native code unchanged, srcPwd first and dstPwd second.
	 */
	public int modifyAccountPassword(Node nodeId, String srcPwd, String dstPwd) {
		return nativeModifyAccountPassword(nodeId.nativeObj(),srcPwd,dstPwd);
	}
	/**
	 * kickoutType is passed as a plain int, with no enum or range check on the Java side.
	 */
	public int kickoutAccount(Node node,  int kickoutType) {
		return nativeKickoutAccount(node.nativeObj(),kickoutType);
	}
	/**
	 * Converts each visitor to its native handle before the call. A null array stays null and
	 * reaches native code as null, while an empty array becomes a zero-length long[]. For example,
	 * two allow visitors and a null ban list give allow = {h0, h1} and ban = null. A null element
	 * inside either array throws NullPointerException at getNativeObject().
	 */
	public int setOrganizationNodeVisitor(Node nodeId, OrganizationNodeVisitor[] allowVisitors, OrganizationNodeVisitor[] banVisitors) {
		// Both start as null so that an absent list is passed on as null rather than as an empty
		// array.
		long[] allow = null;
		long[] ban = null;
		if (allowVisitors != null)
			allow = new long[allowVisitors.length];
		if (banVisitors != null)
			ban = new long[banVisitors.length];
		// The arrays are sized first and filled here index for index, so allow[i] always holds the
		// handle of allowVisitors[i].
		if (allowVisitors != null) {
			for (int i = 0; i < allowVisitors.length; i++) {
				allow[i] = allowVisitors[i].getNativeObject();
			}
		}

		if (banVisitors != null) {
			for (int i = 0; i < banVisitors.length; i++) {
				ban[i] = banVisitors[i].getNativeObject();
			}
		}

		return nativeSetOrganizationNodeVisitor(nodeId.nativeObj(),allow,ban);
	}

	public int modifyConfVerificationCode(Node confNodeId,ConfRoomVerificationCode code){
		return nativeModifyConfVerificationCode(confNodeId.nativeObj(), code.getNativeObject());
	}
	/**
	 * Sends codetype.ordinal(), which onRemoveConfVerificationCode reverses with
	 * values()[codetype]. Reordering the enum's constants changes the integers sent to native
	 * code.
	 */
	public int removeConfVerificationCode(Node confNodeId,CPConstants.VerificationCodeType codetype,String code){
		return nativeRemoveConfVerificationCode(confNodeId.nativeObj(),codetype.ordinal(),code);
	}
	/**
	 * notifyhandle is passed straight through as the native bind argument.
	 */
	public int getConfAccessList(long notifyhandle){
		return nativeGetConfAccessList(notifyhandle);
	}

	/**
	 * Unlike the Node-based calls, this takes a raw node id and passes it on as is.
	 */
	public int getOrganizationVisitorList(long srcNode){
		return nativeGetOrganizationVisitorList(srcNode);
	}
	/**
	 * Same conversion as setOrganizationNodeVisitor, but the node is a raw long and the arrays
	 * hold OrganizationVisitor handles. Null arrays stay null, and a null element throws
	 * NullPointerException.
	 */
	public int setOrganizationVisitor(long nodeId, OrganizationVisitor[] allowVisitors, OrganizationVisitor[] banVisitors) {
		long[] allow = null;
		long[] ban = null;
		if (allowVisitors != null)
			allow = new long[allowVisitors.length];
		if (banVisitors != null)
			ban = new long[banVisitors.length];
		if (allowVisitors != null) {
			for (int i = 0; i < allowVisitors.length; i++) {
				allow[i] = allowVisitors[i].getNativeObject();
			}
		}

		if (banVisitors != null) {
			for (int i = 0; i < banVisitors.length; i++) {
				ban[i] = banVisitors[i].getNativeObject();
			}
		}

		return nativeSetOrganizationVisitor(nodeId,allow,ban);
	}
}
