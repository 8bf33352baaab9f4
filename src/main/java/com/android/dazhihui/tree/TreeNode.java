/*
 * Named node with a depth and an ordered list of TreeItem children, appended by addChild and read
 * by position.
 */
package com.android.dazhihui.tree;

import java.util.ArrayList;
import java.util.List;

public final class TreeNode {
    private List children;
    private int depth;
    private String name;

    public TreeNode(String name, int depth) {
        this.name = name;
        this.depth = depth;
        this.children = new ArrayList();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
     */
    public final TreeItem getChild(int index) {
        return (TreeItem) this.children.get(index);
    }

    public final String getName() {
        return this.name;
    }

    public final void addChild(TreeItem treeItem) {
        this.children.add(treeItem);
    }

    public final int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }
}
