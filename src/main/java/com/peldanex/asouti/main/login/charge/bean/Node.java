/*
 * Tree node whose shape lives only in its parent link and children list. Level, root status and
 * visibility are worked out on every call by walking parent links, and are never stored. nodeAll
 * and nodeComplete are public fields that the adapter fills in directly after construction.
 */
package com.peldanex.asouti.main.login.charge.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the tree: id, parent id and name of a bean, its done/total counts, its level and
 * whether its children are shown.
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    /**
     * Public, and set by the adapter after the constructor runs; the constructor leaves it 0.
     */
    public int nodeAll;
    public int nodeComplete;
    private int icon = -1;
    private boolean isExpand;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * -1 when the row shows no icon (a leaf).
     */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree.
     */
    public void setExpand(boolean isExpand) {
        // Expanding changes only this node, and its children keep their own flags. After a
        // collapse has cleared them, reopening the parent shows its children collapsed.
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * A node is shown when it is a root or its parent is expanded and shown.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    public int getLevel() {
        // Recomputed by walking up to the root on every call, so the cost grows with depth. A root
        // is level 0 and its child is level 1. The result is only meaningful once parent links
        // have been set.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
