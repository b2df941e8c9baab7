package org.lh2015.meeting_plugin.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.DepartmentInfo;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4-8: the platform center's client, account, organization, guest and conference apply,
 * through the app as it starts. The Dart side's PB bytes are made with the SDK's record classes.
 * The engine keeps its state across tests, as in one process, so each test uses its own IDs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCenterTest {
    private static final String CLIENT = ".cp/client";
    private static final String ACCOUNT = ".cp/account_method";
    private static final String ACCOUNT_EVENT = ".cp/account_event";
    private static final String ORG = ".cp/organization_method";
    private static final String ORG_EVENT = ".cp/organization_event";

    @Test
    public void clientStartsOnceAndListsWhatOrganizationRequestsAdded() {
        App app = new App(null);
        Map<String, Object> start = Map.of("guid", "", "platform", 9);
        assertEquals(true, app.call(CLIENT, "start", start));
        assertEquals(false, app.call(CLIENT, "start", start));
        app.call(CLIENT, "stop", null);
        assertEquals(true, app.call(CLIENT, "start", start));
        app.call(CLIENT, "stop", null);

        String root = "{\"parent\":0,\"child\":17}";
        DepartmentAdmin admin = new DepartmentAdmin();
        admin.setOrganizationID(17);
        admin.setDepartmentID(3);
        admin.setEmployeeID(9);
        app.call(ORG, "addDepartmentAdmin", Map.of("organizationId", 17, "node", root, "departAdminInfo", admin.getPBuffer()));
        List<?> admins = (List<?>) app.call(CLIENT, "getDepartmentAdminList", Map.of("organizationId", 17, "departmentId", 3));
        assertEquals(9, DepartmentAdmin.fromPBuffer((byte[]) admins.get(0)).getEmployeeID());
        assertEquals(1, ((List<?>) app.call(CLIENT, "getAccountDepAdminList", Map.of("organizationId", 17, "accountId", 9))).size());
        assertEquals(0, ((List<?>) app.call(CLIENT, "getDepartmentAdminList", Map.of("organizationId", 17, "departmentId", 4))).size());

        OrganizationNodeVisitor visitor = new OrganizationNodeVisitor();
        visitor.SetOrganizationID(17);
        visitor.SetVisitorID(21);
        app.call(ORG, "setOrganizationNodeVisitor", Map.of("organizationId", 17, "nodeId", root,
                "allowVisitors", List.of(visitor.getPBuffer()), "banVisitors", List.of()));
        List<?> visitors = (List<?>) app.call(CLIENT, "getOrganizationNodeVisitorList", 17);
        assertEquals(21, OrganizationNodeVisitor.fromPBuffer((byte[]) visitors.get(0)).GetVisitorID());
    }

    @Test
    public void accountLogsInAndKeepsTheFriendOrganizationsAskedAbout() {
        App app = new App(null);
        assertNull(app.call(CLIENT, "getOwnerAccountInfo", null));
        assertEquals(0, app.call(ACCOUNT, "login", Map.of("ownerName", "{\"type\":3,\"name\":\"acme\"}",
                "accountName", "{\"type\":3,\"name\":\"ann\"}", "password", "pw")));
        assertEquals(0, app.event(ACCOUNT_EVENT, "onLogin").get("result"));
        byte[] owner = (byte[]) app.call(CLIENT, "getOwnerAccountInfo", null);
        assertEquals("ann", AccountInfo.fromPBuffer(owner).getBindAccount());

        String partner = "{\"type\":3,\"name\":\"partner\"}";
        app.call(ACCOUNT, "getFriendOrganizationInfo", partner);
        Map<?, ?> info = app.event(ACCOUNT_EVENT, "onGetFriendOrganizationInfo");
        assertEquals(partner, info.get("orgName"));
        app.call(ACCOUNT, "getFriendOrganizationList", Map.of("indexOfPage", 0, "countOfPage", 10));
        assertEquals(List.of("{\"login_name\":" + partner + "}"), app.event(ACCOUNT_EVENT, "onGetFriendOrganizationList").get("orgNames"));
        app.call(ACCOUNT, "removeFriendOrganization", info.get("organizationId"));
        assertEquals(partner, app.event(ACCOUNT_EVENT, "onLostFriendOrganization").get("orgName"));

        app.call(ACCOUNT, "logout", null);
        assertNull(app.call(CLIENT, "getOwnerAccountInfo", null));
    }

    @Test
    public void organizationTreeGrowsAndShrinksByRequests() {
        App app = new App(null);
        String root = "{\"parent\":0,\"child\":27}";
        String sales = "{\"parent\":27,\"child\":3}";
        String ann = "{\"parent\":3,\"child\":9}";
        DepartmentInfo department = new DepartmentInfo();
        department.setName("Sales");
        department.setDepartmentID(3);
        app.call(ORG, "addDepartment", Map.of("organizationId", 27, "nodeId", root, "departmentInfo", department.getPBuffer()));
        AccountInfo account = new AccountInfo();
        account.setName("Ann");
        account.setAccountID(9);
        app.call(ORG, "addDepartmentAccount", Map.of("organizationId", 27, "nodeId", sales, "accountInfo", account.getPBuffer(), "pwd", "pw"));
        Map<?, ?> parent = (Map<?, ?>) app.event(ORG_EVENT, "onAddDepartmentAccount").get("parent");
        assertEquals("Sales", parent.get("name"));
        assertEquals(ann, ((Map<?, ?>) ((List<?>) parent.get("childes")).get(0)).get("id"));

        ConfRoomInfo room = new ConfRoomInfo();
        room.setName("Room A");
        room.setRoomID(42);
        app.call(ORG, "addDepartmentConfRoom", Map.of("organizationId", 27, "departmentNode", sales, "confRoomInfo", room.getPBuffer()));
        app.call(ORG, "getDepartmentConfRoomInfo", Map.of("organizationId", 27, "nodeId", "{\"parent\":3,\"child\":42}"));
        Map<?, ?> confroom = (Map<?, ?>) app.event(ORG_EVENT, "onGetDepartmentConfRoomInfo").get("confroom");
        assertEquals("Room A", ConfRoomInfo.fromPBuffer((byte[]) confroom.get("info")).getName());
        app.call(ORG, "getAccountInfo", Map.of("organizationId", 27, "nodeId", ann));
        assertEquals("Ann", AccountInfo.fromPBuffer((byte[]) app.event(ORG_EVENT, "onGetAccountInfo").get("info")).getName());

        app.call(ORG, "removeDepartmentAccount", Map.of("organizationId", 27, "nodeId", ann));
        assertEquals(ann, app.event(ORG_EVENT, "onRemoveDepartmentAccount").get("nodeId"));
        assertEquals("error", app.invoke(ORG, "getAccountInfo", Map.of("organizationId", 27, "nodeId", ann)).kind);
    }

    @Test
    public void guestLoginIsAuthenticated() {
        App app = new App(null);
        assertEquals(0, app.call(".cp/guest_method", "login", Map.of("nickName", "visitor", "authCode", "8642")));
        Map<?, ?> authenticated = app.event(".cp/guest_event", "onAuthenticated");
        assertEquals(0, authenticated.get("result"));
        assertEquals("visitor", authenticated.get("authCode"));
        assertNull(app.call(".cp/guest_method", "logout", "8642"));
    }

    @Test
    public void applyingToEnterAConferenceIsAnswered() {
        App app = new App(null);
        assertEquals(0, app.call(".cp/conf_method", "applyEnterConferenceByRoomId", Map.of("organizationId", 7, "roomId", 42)));
        Map<?, ?> byRoom = app.event(".cp/conf_event", "onApplyEnterConferenceByRoomId");
        assertEquals(List.of(0, 7, 42), List.of(byRoom.get("result"), byRoom.get("organizationId"), byRoom.get("roomId")));
        app.call(".cp/conf_method", "applyEnterConferenceByCodeId", Map.of("codeId", "123456"));
        Map<?, ?> byCode = app.event(".cp/conf_event", "onApplyEnterConferenceByCodeId");
        assertEquals(List.of(0, "123456"), List.of(byCode.get("result"), byCode.get("codeId")));
    }
}
