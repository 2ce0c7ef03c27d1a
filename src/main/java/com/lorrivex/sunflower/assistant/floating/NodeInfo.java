package com.lorrivex.sunflower.assistant.floating;

import java.util.ArrayList;
import java.util.List;

/** A view picked on screen, as a node of the picked window's tree. */
public class NodeInfo {
    public NodeInfo parent;
    public CharSequence className;
    public String id;
    public CharSequence text;
    private final List<NodeInfo> children = new ArrayList<>();

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<NodeInfo> getChildren() {
        return children;
    }
}
