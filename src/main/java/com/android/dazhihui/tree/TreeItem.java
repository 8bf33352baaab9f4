package com.android.dazhihui.tree;

public final class TreeItem {
    private String label;
    private int weight;

    public TreeItem(String str, int i) {
        this.label = str;
        this.weight = i;
    }

    public final String getLabel() {
        return this.label;
    }
}
