/*
 * Holds a label and an integer weight; only the label has a getter.
 */
package com.android.dazhihui.tree;

public final class TreeItem {
    private String label;
    private int weight;

    public TreeItem(String label, int weight) {
        this.label = label;
        this.weight = weight;
    }

    public final String getLabel() {
        return this.label;
    }
}
