package org.lh2015.meeting.cp.defines;

import java.util.Objects;

/**
 * Identifies a node by a parent id and a child id. equals and hashCode both use the pair, so new
 * NodeId(3, 7) equals another NodeId(3, 7). The no-argument constructor starts both ids at zero.
 */
public class NodeId {
    long parent;
    long child;

    public NodeId() {
        parent = 0;
        child = 0;
    }

    public NodeId(long parent, long child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NodeId nodeId = (NodeId) o;
        return parent == nodeId.parent &&
                child == nodeId.child;
    }

    public long getChildId() {
        return child;
    }

    public long getParentId() {
        return parent;
    }

    @Override
    public int hashCode() {

        return Objects.hash(parent, child);
    }

    /**
     * The setters change fields that hashCode uses, so mutating a NodeId already stored as a hash
     * key makes lookups miss it.
     */
    public void setChildId(long child) {
        this.child = child;
    }

    public void setParentId(long parent) {
        this.parent = parent;
    }
}
