/*
 * Exercises the platform center through the app's cp channels under Robolectric, passing SDK
 * records as their PB byte arrays and reading replies with fromPBuffer. organization builds one
 * fixed tree for a given id through organization_method calls, code attaches a verification code
 * to its room, and login wraps the account login; id and name build the JSON node ids and names
 * the channels take. Replies arrive either as a call's return value or as the latest event read
 * back with app.event. Tests that need the client start and stop it themselves.
 */
package org.lh2015.meeting_plugin.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.CPConstants;
import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.ConfRoomVerificationCode;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.DepartmentInfo;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.OrganizationVisitor;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4-8: the platform center's client, account, organization, guest and conference apply,
 * through the app as it starts. The Dart side's PB bytes are made with the SDK's record classes.
 * The engine keeps its state across tests, as in one process, so each test uses its own
 * organization, and one that logs in logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCenterTest {
    /**
     * The _method channels take calls and the _event channels are read back with app.event; client
     * answers calls directly.
     */
    private static final String CLIENT = ".cp/client";
    private static final String ACCOUNT = ".cp/account_method";
    private static final String ACCOUNT_EVENT = ".cp/account_event";
    private static final String ORG = ".cp/organization_method";
    private static final String ORG_EVENT = ".cp/organization_event";
    private static final String CONF = ".cp/conf_method";
    private static final String CONF_EVENT = ".cp/conf_event";

    /**
     * JUnit builds a new instance, and so a new App, for each test method.
     */
    private final App app = new App(null);

    /**
     * For example, id(17, 1) gives {"parent":17,"child":1}; an organization's root is id(0,
     * organization).
     */
    private static String id(long parent, long child) {
        return "{\"parent\":" + parent + ",\"child\":" + child + "}";
    }

    /**
     * For example, name("acme") gives {"type":3,"name":"acme"}; the text is not escaped, so it
     * must hold no quote or backslash.
     */
    private static String name(String name) {
        return "{\"type\":3,\"name\":\"" + name + "\"}";
    }

    /**
     * organizationId goes in first and the pairs follow in order, a later equal key replacing an
     * earlier one. keysAndValues needs an even length and String keys, or the loop throws; the
     * channel's answer is returned as is.
     */
    private Object org(long organization, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new java.util.HashMap<>(Map.of("organizationId", organization));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return app.call(ORG, method, arguments);
    }

    /**
     * The organization named by its root: departments Sales (1) and Support (2), Ann (11, bound to
     * "ann", password "pw") in Sales, Bob (12) in Support, and room 21 "Room A" in Sales.
     */
    private void organization(long organization, String name) {
        DepartmentInfo info = new DepartmentInfo();
        info.setName(name);
        // The root id(0, organization) is renamed, not added, before the departments go under it.
        org(organization, "modifyDepartment", "nodeId", id(0, organization), "departmentInfo", info.getPBuffer());
        for (Object[] d : new Object[][] {{1L, "Sales"}, {2L, "Support"}}) {
            DepartmentInfo department = new DepartmentInfo();
            department.setDepartmentID((Long) d[0]);
            department.setName((String) d[1]);
            // Departments 1 and 2 go under the root and are then addressed as id(organization,
            // department).
            org(organization, "addDepartment", "nodeId", id(0, organization), "departmentInfo", department.getPBuffer());
        }
        for (Object[] a : new Object[][] {{1L, 11L, "Ann", "ann"}, {2L, 12L, "Bob", "bob"}}) {
            AccountInfo account = new AccountInfo();
            account.setAccountID((Long) a[1]);
            account.setName((String) a[2]);
            account.setBindAccount((String) a[3]);
            // Each account goes into its department with password pw; its bind name, ann or bob,
            // is what login takes as accountName.
            org(organization, "addDepartmentAccount", "nodeId", id(organization, (Long) a[0]), "accountInfo", account.getPBuffer(), "pwd", "pw");
        }
        ConfRoomInfo room = new ConfRoomInfo();
        room.setRoomID(21);
        room.setName("Room A");
        room.setPassword("secret");
        // Room 21 goes into Sales with password secret, which applying by code reads back.
        org(organization, "addDepartmentConfRoom", "departmentNode", id(organization, 1), "confRoomInfo", room.getPBuffer());
    }

    private void code(long organization, String code) {
        ConfRoomVerificationCode verification = new ConfRoomVerificationCode();
        verification.setCode(code);
        verification.setType(CPConstants.VerificationCodeType.cvctOrdinaryUser);
        // The node is id(1, 21), Sales and room 21; the organization is given only by
        // organizationId.
        org(organization, "modifyConfVerificationCode", "confNodeId", id(1, 21), "code", verification.getPBuffer());
    }

    private Object login(String organization, String account, String password) {
        return app.call(ACCOUNT, "login", Map.of("ownerName", name(organization), "accountName", name(account), "password", password));
    }

    @Test
    public void clientStartsOnceAndAnswersForTheOwner() {
        Map<String, Object> start = Map.of("guid", "", "platform", 9);
        // A second start while running answers false; after stop a start answers true again.
        assertEquals(true, app.call(CLIENT, "start", start));
        assertEquals(false, app.call(CLIENT, "start", start));
        app.call(CLIENT, "stop", null);
        assertEquals(true, app.call(CLIENT, "start", start));

        organization(17, "org17");
        DepartmentAdmin admin = new DepartmentAdmin();
        admin.setEmployeeID(11);
        // Gives Ann, employee 11, the add-account permission on Sales, node id(17, 1).
        admin.SetPermissions(CPConstants.dpAddAccount);
        org(17, "addDepartmentAdmin", "node", id(17, 1), "departAdminInfo", admin.getPBuffer());
        // Admins come back as PB byte arrays: Ann is found by department and by account, and
        // Support (2) has none.
        List<?> admins = (List<?>) app.call(CLIENT, "getDepartmentAdminList", Map.of("organizationId", 17, "departmentId", 1));
        assertEquals(11, DepartmentAdmin.fromPBuffer((byte[]) admins.get(0)).getEmployeeID());
        assertEquals(1, ((List<?>) app.call(CLIENT, "getAccountDepAdminList", Map.of("organizationId", 17, "accountId", 11))).size());
        assertEquals(0, ((List<?>) app.call(CLIENT, "getDepartmentAdminList", Map.of("organizationId", 17, "departmentId", 2))).size());

        // getDepartmentAdminByOwner looks at the logged-in owner: as Ann it finds her Sales grant
        // with its permissions and gives null for Support.
        login("org17", "ann", "pw");
        byte[] own = (byte[]) app.call(CLIENT, "getDepartmentAdminByOwner", Map.of("organizationId", 17, "node", id(17, 1)));
        assertEquals(CPConstants.dpAddAccount, DepartmentAdmin.fromPBuffer(own).getPermissions());
        assertNull(app.call(CLIENT, "getDepartmentAdminByOwner", Map.of("organizationId", 17, "node", id(17, 2))));
        app.call(ACCOUNT, "logout", null);
        app.call(CLIENT, "stop", null);

        // The visitor list is set and read after stop, so these calls answer without a running
        // client.
        OrganizationNodeVisitor visitor = new OrganizationNodeVisitor();
        visitor.SetVisitorID(21);
        // Visitor 21 is allowed on the root id(0, 17) with no one banned; the list is then asked
        // for by the bare organization id.
        org(17, "setOrganizationNodeVisitor", "nodeId", id(0, 17), "allowVisitors", List.of(visitor.getPBuffer()), "banVisitors", List.of());
        List<?> visitors = (List<?>) app.call(CLIENT, "getOrganizationNodeVisitorList", 17);
        assertEquals(21, OrganizationNodeVisitor.fromPBuffer((byte[]) visitors.get(0)).GetVisitorID());
    }

    @Test
    public void accountLogsInKeepsFriendOrganizationsAndLogsOut() {
        organization(37, "acme");
        organization(38, "partner");
        organization(39, "other");
        // No owner account before start and login.
        assertNull(app.call(CLIENT, "getOwnerAccountInfo", null));
        app.call(CLIENT, "start", Map.of("guid", "", "platform", 9));
        // login answers 0 and onLogin repeats it; onConnect and onGetOwnerOrganizationInfo name
        // organization 37 and Ann's account 11.
        assertEquals(0, login("acme", "ann", "pw"));
        assertEquals(0, app.event(ACCOUNT_EVENT, "onLogin").get("result"));
        assertEquals(37, app.event(ACCOUNT_EVENT, "onConnect").get("organizationId"));
        assertEquals(11, app.event(ACCOUNT_EVENT, "onGetOwnerOrganizationInfo").get("accountId"));
        assertEquals("Ann", AccountInfo.fromPBuffer((byte[]) app.call(CLIENT, "getOwnerAccountInfo", null)).getName());

        // After both friends are added, onAddFriendOrganization holds the later one, other, as its
        // login name JSON plus its plain name.
        app.call(ACCOUNT, "getFriendOrganizationInfo", name("partner"));
        app.call(ACCOUNT, "getFriendOrganizationInfo", name("other"));
        assertEquals("{\"login_name\":" + name("other") + ",\"name\":\"other\"}", app.event(ACCOUNT_EVENT, "onAddFriendOrganization").get("orgName"));
        // Page index 1 with one item per page gives other alone, out of a total of 2.
        app.call(ACCOUNT, "getFriendOrganizationList", Map.of("indexOfPage", 1, "countOfPage", 1));
        Map<?, ?> page = app.event(ACCOUNT_EVENT, "onGetFriendOrganizationList");
        assertEquals(List.of(0, 2, List.of("{\"login_name\":" + name("other") + ",\"name\":\"other\"}")), List.of(page.get("result"), page.get("totalCount"), page.get("orgNames")));
        // Removal takes partner's organization id 38, and onLostFriendOrganization reports it by
        // name JSON alone.
        app.call(ACCOUNT, "removeFriendOrganization", 38);
        assertEquals(name("partner"), app.event(ACCOUNT_EVENT, "onLostFriendOrganization").get("orgName"));

        // Logout disconnects organization 37 and clears the owner account.
        app.call(ACCOUNT, "logout", null);
        assertEquals(37, app.event(ACCOUNT_EVENT, "onDisconnect").get("organizationId"));
        assertNull(app.call(CLIENT, "getOwnerAccountInfo", null));
        app.call(CLIENT, "stop", null);
    }

    @Test
    public void organizationRequestsChangeTheTree() {
        organization(27, "org27");
        // Two getNode calls for 27 give equal nodes, so the set keeps one.
        assertEquals(1, new HashSet<>(List.of(CPClient.getInstance().getNode(27), CPClient.getInstance().getNode(27))).size());
        String ann = id(1, 11);
        // The latest onAddDepartmentAccount is Bob's, so its parent is Support.
        Map<?, ?> parent = (Map<?, ?>) app.event(ORG_EVENT, "onAddDepartmentAccount").get("parent");
        assertEquals("Support", parent.get("name"));

        // Support (2) moves under Sales (1), and the event then names it id(1, 2).
        org(27, "moveDepartment", "nodeId", id(27, 2), "dstNodeId", id(27, 1));
        assertEquals(id(1, 2), app.event(ORG_EVENT, "onMoveDepartment").get("departmentId"));
        // After the copy Ann is at id(1, 11) and id(2, 11), so modifying her info reports both
        // nodes and the copy reads back the new description.
        org(27, "copyDepartmentAccount", "srcNode", ann, "destNode", id(1, 2));
        AccountInfo account = new AccountInfo();
        account.setName("Ann Lee");
        account.setDescription("lead");
        org(27, "modifyAccountInfo", "nodeId", ann, "accountInfo", account.getPBuffer());
        assertEquals(List.of(ann, id(2, 11)), app.event(ORG_EVENT, "onModifyAccountInfo").get("nodeId"));
        org(27, "getAccountInfo", "nodeId", id(2, 11));
        assertEquals("lead", AccountInfo.fromPBuffer((byte[]) app.event(ORG_EVENT, "onGetAccountInfo").get("info")).getDescription());

        DepartmentAdmin admin = new DepartmentAdmin();
        admin.setEmployeeID(12);
        org(27, "addDepartmentAdmin", "node", id(1, 2), "departAdminInfo", admin.getPBuffer());
        // Admin 12 is removed by account id from Support, leaving its list empty.
        org(27, "removeDepartmentAdmin", "nodeId", id(1, 2), "adminAccountId", 12);
        assertEquals(0, ((List<?>) app.call(CLIENT, "getDepartmentAdminList", Map.of("organizationId", 27, "departmentId", 2))).size());

        // Code 2721 on room 21 comes back beside the room info, whose password is the one set in
        // organization.
        code(27, "2721");
        org(27, "getDepartmentConfRoomInfo", "nodeId", id(1, 21));
        Map<?, ?> confroom = (Map<?, ?>) app.event(ORG_EVENT, "onGetDepartmentConfRoomInfo").get("confroom");
        assertEquals("secret", ConfRoomInfo.fromPBuffer((byte[]) confroom.get("info")).getPassword());
        assertEquals("2721", ConfRoomVerificationCode.fromPBuffer((byte[]) ((List<?>) confroom.get("codes")).get(0)).getCode());

        OrganizationVisitor visitor = new OrganizationVisitor();
        visitor.SetVisitorID(5);
        // Here nodeId is the bare organization id 27, not node JSON; the list comes back through
        // onGetOrganizationVisitorList.
        org(27, "setOrganizationVisitor", "nodeId", 27, "allowVisitors", List.of(visitor.getPBuffer()), "banVisitors", List.of());
        app.call(ORG, "getOrganizationVisitorList", 27);
        List<?> visitors = (List<?>) app.event(ORG_EVENT, "onGetOrganizationVisitorList").get("visitors");
        assertEquals(5, OrganizationVisitor.fromPBuffer((byte[]) visitors.get(0)).GetVisitorID());

        // Removing Ann's original node reports it; account 99 was never added, so getAccountInfo
        // answers -1.
        org(27, "removeDepartmentAccount", "nodeId", ann);
        assertEquals(ann, app.event(ORG_EVENT, "onRemoveDepartmentAccount").get("nodeId"));
        assertEquals(-1, org(27, "getAccountInfo", "nodeId", id(1, 99)));
    }

    @Test
    public void guestIsAuthenticatedForTheRoomOfItsCode() {
        organization(47, "org47");
        code(47, "4721");
        app.call(CLIENT, "start", Map.of("guid", "", "platform", 9));
        // Code 4721 lets a guest with no account log in; onAuthenticated gives back the code,
        // organization 47, room 21 and its name.
        assertEquals(0, app.call(".cp/guest_method", "login", Map.of("nickName", "visitor", "authCode", "4721")));
        Map<?, ?> authenticated = app.event(".cp/guest_event", "onAuthenticated");
        assertEquals(List.of(0, "4721", 47, 21, "Room A"), List.of(authenticated.get("result"), authenticated.get("authCode"),
                authenticated.get("organizationId"), authenticated.get("roomId"), authenticated.get("roomName")));
        // logout takes the same auth code.
        app.call(".cp/guest_method", "logout", "4721");
        app.call(CLIENT, "stop", null);
    }

    @Test
    public void applyingToEnterAConferenceFindsTheRoom() {
        organization(57, "org57");
        code(57, "5721");
        // By room id the event carries the room's name; by code it carries the room's password,
        // secret, instead.
        assertEquals(0, app.call(CONF, "applyEnterConferenceByRoomId", Map.of("organizationId", 57, "roomId", 21)));
        Map<?, ?> byRoom = app.event(CONF_EVENT, "onApplyEnterConferenceByRoomId");
        assertEquals(List.of(0, 57, 21, "Room A"), List.of(byRoom.get("result"), byRoom.get("organizationId"), byRoom.get("roomId"), byRoom.get("roomName")));
        app.call(CONF, "applyEnterConferenceByCodeId", Map.of("codeId", "5721"));
        Map<?, ?> byCode = app.event(CONF_EVENT, "onApplyEnterConferenceByCodeId");
        assertEquals(List.of(0, 57, 21, "secret"), List.of(byCode.get("result"), byCode.get("organizationId"), byCode.get("roomId"), byCode.get("password")));
        // Both replies carry a roomToken, or neither does.
        assertEquals(byRoom.containsKey("roomToken"), byCode.containsKey("roomToken"));
    }
}
