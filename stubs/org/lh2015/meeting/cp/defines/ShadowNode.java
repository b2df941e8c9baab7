// Stand-in for the native library "meeting": Node's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import java.util.ArrayList;
import java.util.HashMap;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A node is an engine record: its Type, its Id (its info record's ID), its parent's Id as ParentId,
 * its Parent and Children handles, and the Info record that the request adding it gave. Each
 * organization's tree grows from a root that is an empty department with the organization's ID.
 */
@Implements(Node.class)
public class ShadowNode {
    private static final HashMap<Long, Long> roots = new HashMap<>();

    /** The root of the organization's tree; empty when first asked for. */
    public static Node root(long organizationID) {
        return new Node(roots.computeIfAbsent(organizationID, id -> add(0, Node.Type.kDepartment, id, 0)));
    }

    /** A new node under the parent node (0 for none) holding the info record; its handle. */
    public static long add(long parent, Node.Type type, long id, long info) {
        long node = Engine.create();
        Engine.set(node, "Type", type.ordinal());
        Engine.set(node, "Id", id);
        Engine.set(node, "ParentId", Engine.get(parent, "Id", 0L));
        Engine.set(node, "Parent", parent);
        Engine.set(node, "Info", info);
        Engine.set(node, "Children", new ArrayList<Long>());
        children(parent).add(node);
        return node;
    }

    /** Takes the node out of its parent's children; the NodeId it had. */
    public static NodeId remove(long node) {
        children(Engine.get(node, "Parent", 0L)).remove((Long) node);
        return nativeGetNodeId(node);
    }

    private static ArrayList<Long> children(long node) {
        return Engine.get(node, "Children", new ArrayList<>());
    }

    /** The node with that NodeId in the tree under obj, obj included; 0 when there is none. */
    private static long find(long obj, long parentID, long childID) {
        if (Engine.get(obj, "ParentId", 0L) == parentID && Engine.get(obj, "Id", 0L) == childID)
            return obj;
        for (long child : children(obj)) {
            long found = find(child, parentID, childID);
            if (found != 0)
                return found;
        }
        return 0;
    }

    @Implementation
    protected static Node nativeChildAt(long obj, int i) {
        return new Node(children(obj).get(i));
    }

    @Implementation
    protected static int nativeChildCount(long obj) {
        return children(obj).size();
    }

    @Implementation
    protected static Node nativeGetChildNodeByNodeId(long obj, long parentID, long childID) {
        long found = find(obj, parentID, childID);
        return found == 0 ? null : new Node(found);
    }

    @Implementation
    protected static String nativeGetName(long obj) {
        return Engine.get(Engine.get(obj, "Info", 0L), "Name", null);
    }

    @Implementation
    protected static NodeId nativeGetNodeId(long obj) {
        return new NodeId(Engine.get(obj, "ParentId", 0L), Engine.get(obj, "Id", 0L));
    }

    @Implementation
    protected static int nativeGetType(long obj) {
        return Engine.get(obj, "Type", 0);
    }
}
