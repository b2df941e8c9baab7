/*
 * Process-wide entry point to the native client: one eagerly created instance owns the account,
 * organization, conference and guest managers, and it tracks through nativeObject whether a native
 * client exists. start creates and initializes that native client and stop tears it down. The
 * query methods call their native counterparts directly and check neither state. The four managers
 * are built once in the constructor and held in final fields, so the same objects are returned
 * across any number of start/stop cycles.
 */
package org.lh2015.meeting.cp.api;

import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;

public class CPClient {
	private static final CPClient instance = new CPClient();
	public static CPClient getInstance() { return instance; }

	private native boolean nativeInit(String serverURI, int key);

	private native void nativeTerminate();

	private native long nativeCreate();

	private native void nativeFree();

	private native boolean nativeIsLoggedin();

	private native long nativeGetOwnerOrganizationID();

	private native long nativeGetOwnerAccountID();

	private native AccountInfo nativeGetOwnerAccountInfo();

	private native void nativeSetPlatformCenterServerAddress(String pcServerAddress);

	private native OrganizationNodeVisitor[] nativeGetOrganizationNodeVisitorList(long organizationID);

	private native Node[] nativeGetNodes();

	private native Node nativeGetNode(long nodeID);

	private native DepartmentAdmin[] nativeGetDepartmentAdminList(long organizationID, long departmentID);

	private native DepartmentAdmin[] nativeGetAccountDepAdminList(long organizationID, long accountID);

	/**
	 * A non-zero nativeObject marks a live client, so a second start returns false without
	 * touching it. Because nativeObject is stored before nativeInit runs, a failed init still
	 * leaves it non-zero, and further starts return false until stop is called. If nativeCreate
	 * itself yields 0, start can be tried again.
	 */
	public boolean start(String serverURI, int key) {
		if (nativeObject != 0)
			return false;
		nativeObject = nativeCreate();
		return nativeInit(serverURI, key);
	}

	public void stop() {
		if (nativeObject == 0)
			return;
		// Terminate runs before free, and nativeObject is reset last so that a later start sees no
		// client; stop on a client that was never started returns at once.
		nativeTerminate();
		nativeFree();
		nativeObject = 0;
	}

	public boolean isLoggedin() { return nativeIsLoggedin(); }

	public long getOwnerOrganizationID() { return nativeGetOwnerOrganizationID(); }

	public long getOwnerAccountID() { return nativeGetOwnerAccountID(); }

	public AccountInfo getOwnerAccountInfo() { return nativeGetOwnerAccountInfo(); }

	public void setPlatformCenterServerAddress(String pcServerAddress) { nativeSetPlatformCenterServerAddress(pcServerAddress); }

	public DepartmentAdmin[] getDepartmentAdminList(long organizationID, long departmentID) {
		return nativeGetDepartmentAdminList(organizationID, departmentID);
	}

	public OrganizationNodeVisitor[] getOrganizationNodeVisitorList(long organizationID) {
		return nativeGetOrganizationNodeVisitorList(organizationID);
	}

	public Node[] getNodes() {
		return nativeGetNodes();
	}

	public Node getNode(long nodeID) {
		return nativeGetNode(nodeID);
	}

	public DepartmentAdmin[] getAccountDepAdminList(long organizationID, long accountID) {
		return nativeGetAccountDepAdminList(organizationID, accountID);
	}

	public AccountManager getAccountManager() {
		return mAccountManager;
	}

	public OrganizationManager getOrganizationManager() {
		return mOrganizationManager;
	}

	public ConferenceManager getConferenceManager() {
		return mConferenceManager;
	}

	public GuestManager getGuestManager() {
		return mGuestManager;
	}

	CPClient() {
		nativeObject = 0;
		mAccountManager = new AccountManager();
		mOrganizationManager = new OrganizationManager();
		mConferenceManager = new ConferenceManager();
		mGuestManager = new GuestManager();
	}

	long nativeObject;
	private final AccountManager mAccountManager;
	private final OrganizationManager mOrganizationManager;
	private final ConferenceManager mConferenceManager;
	private final GuestManager mGuestManager;
}
