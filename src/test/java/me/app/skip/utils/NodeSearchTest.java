/*
 * Tests NodeSearchUtils against an accessibility-node tree built anew by tree() before each test,
 * and AccessPathBuilder against a parallel NodeInfo tree of the same shape. Text rules are strings
 * in which ";" separates alternatives and a "#" suffix with a number sets the match mode. The last
 * test builds a ViewSearch path from the NodeInfo tree and uses it to find the matching node in
 * the accessibility tree, so the two tree types must agree on classes, ids and text.
 */
package me.app.skip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityNodeInfo;

import com.lorrivex.sunflower.assistant.floating.NodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.accessibility.path.AccessPathBuilder;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.NodeData;
import me.app.skip.model.ViewSearch;

/** Node search on a window tree: a frame with a bar (a label and a "skip" text) and a button. */
@RunWith(RobolectricTestRunner.class)
public class NodeSearchTest {
    /**
     * The root of the accessibility tree, and the "跳过 5s" node used directly by the text tests.
     */
    private AccessibilityNodeInfo root;
    private AccessibilityNodeInfo skip;

    private static AccessibilityNodeInfo node(AccessibilityNodeInfo parent, String cls, String id, String text, int order) {
        // Nodes come from AccessibilityNodeInfo.obtain, all under package com.a. Children are
        // attached through Robolectric's shadow, and the drawing order is stored for the order
        // filter.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName("com.a");
        node.setClassName(cls);
        node.setViewIdResourceName(id);
        node.setText(text);
        node.setDrawingOrder(order);
        if (parent != null) {
            shadowOf(parent).addChild(node);
        }
        return node;
    }

    private static NodeInfo pick(NodeInfo parent, String cls, String id, String text) {
        // Links both ways: the child gets its parent field and is added to the parent's child
        // list. Ids here are bare, for example "bar" where the accessibility node has
        // "com.a:id/bar".
        NodeInfo node = new NodeInfo();
        node.parent = parent;
        node.className = cls;
        node.id = id;
        node.text = text;
        if (parent != null) {
            parent.getChildren().add(node);
        }
        return node;
    }

    @Before
    public void tree() {
        root = node(null, "android.widget.FrameLayout", null, null, 0);
        AccessibilityNodeInfo bar = node(root, "android.widget.LinearLayout", "com.a:id/bar", null, 1);
        node(bar, "android.widget.TextView", null, "广告", 1);
        skip = node(bar, "android.widget.TextView", null, "跳过 5s", 2);
        node(root, "android.widget.Button", "com.a:id/close", "关闭", 3);
    }

    @Test
    public void textRulesInEachMatchMode() {
        // With no suffix, "过" matches as part of "跳过 5s". "跳过 5s#1" matches the whole text.
        // "跳过#1;关闭" fails, so mode 1 rejects a partial text, and 关闭 is on another node.
        assertTrue(NodeSearchUtils.hasAnyText(skip, "过"));
        assertTrue(NodeSearchUtils.hasAnyText(skip, "跳过 5s#1"));
        assertTrue(NodeSearchUtils.hasAnyText(skip, "跳过#2"));
        assertTrue(NodeSearchUtils.hasAnyText(skip, "5s#3"));
        assertFalse(NodeSearchUtils.hasAnyText(skip, "跳过#1;关闭"));
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        // This rule with two alternatives finds exactly one node, the "广告" label.
        NodeSearchUtils.collectByText(found, root, "广告#1;跳过#2");
        assertEquals(1, found.size());
        assertEquals("广告", found.get(0).getText().toString());
    }

    @Test
    public void byClassIdAndDrawingOrder() {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        // There are two TextViews, but only the skip text has drawing order 2, so it is the only
        // one collected.
        NodeSearchUtils.collectAllMatches(found, root, "android.widget.TextView", null, null, 2);
        assertEquals(1, found.size());
        assertEquals("跳过 5s", found.get(0).getText().toString());

        found.clear();
        // The class list is ";"-separated, and "close" matches the full id "com.a:id/close". The
        // order of -1 still finds the button at order 3, so it applies no order filter.
        NodeSearchUtils.collectNodes(found, root, "android.widget.Button;android.widget.ImageView", "close", "关闭#1", -1);
        assertEquals(1, found.size());

        NodeData page = new NodeData();
        page.view = "android.widget.FrameLayout";
        // A page rule that gives only the view class matches the root. Adding a non-matching vid
        // makes it fail.
        assertTrue(NodeSearchUtils.matchesPageRule(page, root));
        page.vid = "other";
        assertFalse(NodeSearchUtils.matchesPageRule(page, root));
    }

    @Test
    public void pathFromAPickedNodeFindsTheTarget() {
        NodeInfo pickedRoot = pick(null, "android.widget.FrameLayout", null, null);
        NodeInfo bar = pick(pickedRoot, "android.widget.LinearLayout", "bar", null);
        pick(bar, "android.widget.TextView", null, "广告");
        NodeInfo target = pick(bar, "android.widget.TextView", null, "跳过 5s");

        // The target is the second child of bar, so its siblingPos is 1. The nearest parent with
        // an id, "bar", becomes parentView.
        ViewSearch search = AccessPathBuilder.buildPath(pickedRoot, target);
        assertEquals("bar", search.parentView.vId);
        assertEquals(1, search.matchPaths.size());
        assertEquals(1, search.matchPaths.get(0).siblingPos);
        // A picked node with neither id nor text yields no path.
        assertNull(AccessPathBuilder.buildPath(pickedRoot, pick(pickedRoot, "android.view.View", null, null)));

        AdActionInfo action = new AdActionInfo();
        action.searchViews = search;
        // The path built from the picked tree finds the same node in the accessibility tree.
        // Changing the target text to "关闭" finds nothing, so text is part of the match.
        assertEquals("跳过 5s", NodeSearchUtils.findTargetView(root, action).getText().toString());
        search.targetView.vTxt = "关闭";
        assertNull(NodeSearchUtils.findTargetView(root, action));
    }
}
