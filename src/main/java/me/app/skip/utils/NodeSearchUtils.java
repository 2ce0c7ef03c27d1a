/*
 * Locates accessibility nodes in a window's node tree using rules built from class names, view
 * ids, text patterns and drawing order. Id and text rules are semicolon-separated lists, and each
 * text item is split by NodeInfoUtils into a string and a mode number that matchText and
 * matchTextValue turn into a comparison. findTargetView chains the pieces: findFirstNode picks a
 * parent by id lookup or tree walk, walkPath descends child by child through MatchPath steps, and
 * matchNodeRule checks each step and the final node. The collect methods test all direct children
 * of a node before descending into any of them, stop at a depth cap, and append hits to a list the
 * caller supplies.
 */
package me.app.skip.utils;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config.DebugLog;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.MatchPath;
import me.app.skip.model.NodeData;
import nodes.NodeInfoUtils;
import strings.StringMatcher;

public class NodeSearchUtils {

    /**
     * 按路径链在父树下逐级向下匹配，返回最终命中的子节点。
     */
    private static AccessibilityNodeInfo walkPath(List<MatchPath> indexes, AccessibilityNodeInfo rootNode) {
        // Each MatchPath step first tests the current node against that step's rule, then moves to
        // its child at siblingPos, so the returned node is the child reached after the last step
        // and no step rule checks it; for steps [A at 2, B at 0] the root must match A, its child
        // 2 must match B, and child 0 of that node is returned. A failed rule or a missing child
        // yields null.
        if (rootNode == null || indexes == null || indexes.isEmpty()) {
            return null;
        }

        AccessibilityNodeInfo currentNode = rootNode;
        for (MatchPath currentIndex : indexes) {
            if (currentNode != null && NodeSearchUtils.matchNodeRule(currentNode, currentIndex)) {
                currentNode = NodeInfoUtils.getChildAt(currentNode, currentIndex.siblingPos);
                continue;
            }
            return null;
        }
        return currentNode;
    }

    /**
     * 在 root 节点下方查找目标元素。
     * 先定位父节点，再沿匹配路径查找，最后校验目标节点规则。
     *
     * @param rootNode  查找的根节点
     * @param actionInfo 包含节点查找规则的配置
     * @return 返回目标节点，如果没有匹配则返回 null
     */
    public static AccessibilityNodeInfo findTargetView(AccessibilityNodeInfo rootNode, AdActionInfo actionInfo) {
        // A node is returned only when all three stages succeed: a parent found from parentView, a
        // full walk of a non-empty matchPaths list from that parent, and a final match against
        // targetView; a null searchViews or matchPaths yields null.
        if (rootNode == null || actionInfo == null) {
            return null;
        }

        if (actionInfo.searchViews != null) {
            // 通过两种方式来获取父节点
            AccessibilityNodeInfo parentNode = findFirstNode(rootNode, actionInfo.searchViews.parentView);
            if (parentNode != null && actionInfo.searchViews.matchPaths != null) {
                AccessibilityNodeInfo pathTarget = walkPath(actionInfo.searchViews.matchPaths, parentNode);
                if (pathTarget != null && matchNodeRule(pathTarget, actionInfo.searchViews.targetView)) {
                    return pathTarget;
                }
            }
        }

        return null;
    }

    /**
     * 从根节点查找首个满足约束的节点，优先 id，再按类名+id+文本遍历
     */
    private static AccessibilityNodeInfo findFirstNode(AccessibilityNodeInfo rootNode, MatchPath oneRule) {
        // A semicolon list in vId is tried through findByViewId first, and the first node of the
        // first id with results wins. Only when that finds nothing is the tree below rootNode
        // walked with class, id and text all required.
        if (rootNode == null || oneRule == null) {
            return null;
        }

        List<AccessibilityNodeInfo> collects = findByViewId(rootNode, oneRule.vId);
        if (collects != null && !collects.isEmpty()) {
            return collects.get(0);
        }

        collects = new ArrayList<>();
        // Index -1 turns off the drawing-order check, rootNode itself is not a candidate, and
        // although every matching descendant down to 96 levels is gathered, only the first in walk
        // order is used.
        collectNodes(collects, rootNode, oneRule.getClassName(), oneRule.vId, oneRule.vTxt, -1);
        if (collects.size() > 0) {
            return collects.get(0);
        }

        return null;
    }

    /**
     * 收集首个匹配的节点
     */
    public static void collectMatches(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String className, String viewIds, String stdTextRule, int index) {
        // With collectAll false the walk ends at the first match, so nodesOut gains at most one
        // node, searching at most 128 levels.
        collectMatchesDepth(nodesOut, root, className, viewIds, stdTextRule, index, 0, 128, false);
    }

    /**
     * 根据文本规则列表查找匹配的节点，按顺序逐条尝试
     */
    public static List<AccessibilityNodeInfo> findByTextRules(AccessibilityNodeInfo root, String stdTextRules) {
        // Rules are tried in order and the first rule whose filtered search is non-empty supplies
        // the whole result, so earlier rules take priority; a null root, empty rules or no hits
        // give null.
        if (root == null || TextUtils.isEmpty(stdTextRules)) {
            return null;
        }
        String[] rules = stdTextRules.split(";");
        for (String rule : rules) {
            if (StringMatcher.isEmpty(rule)) {
                continue;
            }

            String text = NodeInfoUtils.extractText(rule);
            int index = NodeInfoUtils.extractIndex(rule);
            List<AccessibilityNodeInfo> result = findByTextFiltered(root, text, index);
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }
        return null;
    }

    /**
     * 按文本查找并过滤 index
     */
    public static List<AccessibilityNodeInfo> findByTextFiltered(AccessibilityNodeInfo root, String text, int index) {
        // The framework's text search supplies the candidates, and any candidate that fails
        // matchText for the given mode is removed from that list in place.
        List<AccessibilityNodeInfo> target = findByTextRaw(root, text);
        if (target != null && !target.isEmpty()) {
            Iterator<AccessibilityNodeInfo> it = target.iterator();
            while (it.hasNext()) {
                if (!matchText(it.next(), text, index)) {
                    it.remove();
                }
            }
        }
        // An empty list comes back when every candidate was removed, and null when the raw search
        // returned null or threw.
        return target;
    }

    /**
     * 收集文本匹配的节点
     */
    public static void collectByText(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String stdTextRule) {
        // Only descendants of root are tested, never root itself, down to 32 levels.
        collectByTextDepth(nodesOut, root, stdTextRule, 0, 32);
    }

    /**
     * 先检查直接子节点，再递归其子树（带最大深度）
     */
    public static void collectByTextDepth(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String stdTextRule, int depth, int maxDepth) {
        // Each call adds at most one direct child, the first whose text matches, and then returns,
        // but callers still go on into the other queued sibling subtrees, so nodesOut can gain
        // further nodes from other branches; a matching node is not searched below.
        if (root == null || depth >= maxDepth) {
            return;
        }
        int count = root.getChildCount();
        if (count <= 0) {
            return;
        }

        List<AccessibilityNodeInfo> cacheNodes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AccessibilityNodeInfo node = root.getChild(i);
            // A child equal to its parent would make the recursion revisit the same node without
            // end, so scanning of the remaining children stops there.
            if (root.equals(node)) {
                break;
            }
            if (node != null) {
                if (hasAnyText(node, stdTextRule)) {
                    nodesOut.add(node);
                    return;
                } else if (node.getChildCount() > 0) {
                    cacheNodes.add(node);
                }
            }
        }

        for (AccessibilityNodeInfo next : cacheNodes) {
            collectByTextDepth(nodesOut, next, stdTextRule, depth + 1, maxDepth);
        }
    }

    /**
     * 根据资源ID查找匹配的节点
     */
    public static List<AccessibilityNodeInfo> findByViewId(AccessibilityNodeInfo root, String vids) {
        // Ids are tried in order and the first id with any hit supplies the result; null means no
        // id matched or the input was empty.
        if (root == null || TextUtils.isEmpty(vids)) {
            return null;
        }
        String[] vidArray = vids.split(";");
        String packageName = NodeInfoUtils.getPackageName(root);
        for (String vid : vidArray) {
            if (StringMatcher.isEmpty(vid)) {
                continue;
            }
            // 未带包名前缀的 id 补全为完整资源名
            if (!StringMatcher.contains(vid, ":id/")) {
                // findAccessibilityNodeInfosByViewId expects the full "package:id/name" form, so a
                // bare id takes the package of root: with package "pkg", "skip" becomes
                // "pkg:id/skip", while "other:id/skip" is kept as given.
                vid = packageName + ":" + "id/" + vid;
            }
            List<AccessibilityNodeInfo> result = findByViewIdRaw(root, vid);
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }
        return null;
    }

    /**
     * 收集所有匹配的节点（类名、索引、视图ID与文本）
     */
    public static void collectAllMatches(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String className, String viewIds, String stdTextRule, int index) {
        // With collectAll true every matching node down to 128 levels is appended, but the subtree
        // under a matching child is not searched, although the children of a matching starting
        // node are.
        collectMatchesDepth(nodesOut, root, className, viewIds, stdTextRule, index, 0, 128, true);
    }

    /**
     * 递归收集节点（带最大深度）
     */
    public static void collectMatchesDepth(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String className, String viewIds, String stdTextRule, int index, int depth, int maxDepth, boolean collectAll) {
        // In first-only mode any node already in nodesOut, including one the caller put there,
        // ends the search at once.
        if (!collectAll && nodesOut.size() > 0) {
            return;
        }
        if (root == null || depth >= maxDepth) {
            return;
        }

        // Unlike the other walks, this one tests the starting node itself, so a matching root is
        // taken before any of its children.
        if (matchNode(root, className, viewIds, stdTextRule, index)) {
            nodesOut.add(root);
            if (!collectAll) {
                return;
            }
        }

        int count = root.getChildCount();
        if (count <= 0) {
            return;
        }

        // Non-matching children that have children of their own are queued and searched only after
        // every direct child is tested, so among the children of one node a direct match wins over
        // a deeper one.
        List<AccessibilityNodeInfo> cacheNodes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AccessibilityNodeInfo node = root.getChild(i);
            // Same self-child guard as in collectByTextDepth.
            if (root.equals(node)) {
                break;
            }
            if (node != null) {
                if (matchNode(node, className, viewIds, stdTextRule, index)) {
                    nodesOut.add(node);
                    if (!collectAll) {
                        return;
                    }
                } else if (node.getChildCount() > 0) {
                    cacheNodes.add(node);
                }
            }
        }

        for (AccessibilityNodeInfo next : cacheNodes) {
            collectMatchesDepth(nodesOut, next, className, viewIds, stdTextRule, index, depth + 1, maxDepth, collectAll);
        }
    }

    /**
     * 递归收集节点（带最大深度）
     */
    public static void collectNodes(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String className, String viewIds, String stdTextRule, int index) {
        // Every matching descendant down to 96 levels is collected, not just the first.
        collectNodesDepth(nodesOut, root, className, viewIds, stdTextRule, index, 0, 96);
    }

    /**
     * 递归收集节点（带最大深度）
     */
    public static void collectNodesDepth(List<AccessibilityNodeInfo> nodesOut, AccessibilityNodeInfo root, String className, String viewIds, String stdTextRule, int index, int depth, int maxDepth) {
        // The starting node is never tested, so only descendants can be added; a matching child is
        // added but not descended into, so a match nested inside another match is missed.
        if (root == null || depth >= maxDepth) {
            return;
        }

        int count = root.getChildCount();
        if (count <= 0) {
            return;
        }

        List<AccessibilityNodeInfo> cacheNodes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AccessibilityNodeInfo node = root.getChild(i);
            if (root.equals(node)) {
                break;
            }
            if (node != null) {
                if (matchNode(node, className, viewIds, stdTextRule, index)) {
                    nodesOut.add(node);
                    if (TextUtils.isEmpty(viewIds)) {
                        TextUtils.isEmpty(stdTextRule);
                    }
                } else if (node.getChildCount() > 0) {
                    cacheNodes.add(node);
                }
            }
        }

        for (AccessibilityNodeInfo next : cacheNodes) {
            collectNodesDepth(nodesOut, next, className, viewIds, stdTextRule, index, depth + 1, maxDepth);
        }
    }

    /**
     * 判断节点是否命中页面例外规则
     */
    public static boolean matchesPageRule(NodeData pageRule, AccessibilityNodeInfo root) {
        // The fields are checked in the order class, text, view id, and an empty field passes its
        // check; a rule with all three empty therefore matches any node, while a null rule matches
        // none.
        if (pageRule != null) {
            boolean matched = false;
            if (StringMatcher.isEmpty(pageRule.view) || StringMatcher.isSame(pageRule.view, NodeInfoUtils.getNodeClassName(root))) {
                matched = true;
            }
            if (matched) {
                if (StringMatcher.isEmpty(pageRule.text)) {
                    matched = true;
                } else {
                    // Only the text of root itself is tested, with the mode taken from the rule.
                    String text = NodeInfoUtils.extractText(pageRule.text);
                    int index = NodeInfoUtils.extractIndex(pageRule.text);
                    matched = matchText(root, text,index);
                }
            }

            if (matched) {
                if (StringMatcher.isEmpty(pageRule.vid)) {
                    matched = true;
                } else {
                    String vid = pageRule.vid;
                    // The stripped view id of root is compared to each semicolon-separated rule
                    // id, so "close;skip" accepts a node whose stripped id equalsText accepts
                    // against "skip".
                    String viewId = NodeInfoUtils.stripPackage(root.getViewIdResourceName());
                    if (vid.contains(";")) {
                        matched = false;
                        String[] vids = vid.split(";");
                        for (String id : vids) {
                            if (StringMatcher.equalsText(id, viewId)) {
                                matched = true;
                                break;
                            }
                        }
                    } else {
                        matched = StringMatcher.equalsText(vid, viewId);
                    }
                }
            }

            if (matched) {
                if (DebugLog.isEnabled()) {
                    new StringBuilder().append("skip the page by exception rule -> ").append(root);
                }
            }
            return matched;
        }
        return false;
    }

    /**
     * 校验节点的文本是规则的文本任一匹配
     */
    public static boolean hasAnyText(AccessibilityNodeInfo node, String textRules) {
        // Each semicolon item is split into text and mode and tried with matchText; the first
        // success gives true, and null or empty rules give false.
        if (!TextUtils.isEmpty(textRules)) {
            String [] rules = textRules.split(";");
            for (String rule : rules) {
                String text = NodeInfoUtils.extractText(rule);
                int index = NodeInfoUtils.extractIndex(rule);
                if (matchText(node, text, index)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按给定文本与索引校验节点
     */
    public static boolean matchText(AccessibilityNodeInfo node, String stdTxtEqual ,int stdIndex) {
        // An empty rule text never matches, so a blank rule cannot accept every node; a null node
        // fails as well.
        if (TextUtils.isEmpty(stdTxtEqual)) {
            return false;
        }

        if (node != null) {
            String text = NodeInfoUtils.getNodeText(node);
            // The mode selects the comparison: 0 uses containsText, 1 equalsText, 2 startsWithText
            // and 3 endsWithText, and any other value, negative ones included, fails.
            switch (stdIndex) {
                case 0:
                    return StringMatcher.containsText(text, stdTxtEqual);
                case 1:
                    return StringMatcher.equalsText(text, stdTxtEqual);
                case 2:
                    return StringMatcher.startsWithText(text, stdTxtEqual);
                case 3:
                    return StringMatcher.endsWithText(text, stdTxtEqual);
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * 按给定文本与索引校验节点
     */
    public static boolean matchTextValue(String text, String stdTxtEqual ,int stdIndex) {
        // Same mode table as matchText but on an already read string, which lets matchNode fetch
        // the node text once and test it against several rules.
        if (TextUtils.isEmpty(stdTxtEqual)) {
            return false;
        }

        switch (stdIndex) {
            case 0:
                return StringMatcher.containsText(text, stdTxtEqual);
            case 1:
                return StringMatcher.equalsText(text, stdTxtEqual);
            case 2:
                return StringMatcher.startsWithText(text, stdTxtEqual);
            case 3:
                return StringMatcher.endsWithText(text, stdTxtEqual);
            default:
                return false;
        }
    }

    /**
     * 规则类名 + id + 文本包含判断
     */
    public static boolean matchNodeRule(AccessibilityNodeInfo node, MatchPath oneRule) {
        // The class must pass isSame first; the id and text checks run only after that and only
        // for non-empty rule fields, so a rule with just a class name matches any node of that
        // class.
        boolean matched = false;
        if (node != null && StringMatcher.isSame(oneRule.getClassName(), node.getClassName())) {
            matched = true;
        }

        // 规则ID非空 → 参与匹配；一致则通过
        if (matched && StringMatcher.isNotEmpty(oneRule.vId)) {
            String viewId = NodeInfoUtils.stripPackage(node.getViewIdResourceName());
            // Both ids pass through stripPackage before comparison, so the rule id and the node id
            // are brought to the same form.
            matched = StringMatcher.equalsText(NodeInfoUtils.stripPackage(oneRule.vId), viewId);
        }

        // 规则文本非空 → 参与匹配；任一规则项匹配即可
        if (matched && StringMatcher.isNotEmpty(oneRule.vTxt)) {
            matched = hasAnyText(node, oneRule.vTxt);
        }

        return matched;
    }

    /**
     * 匹配节点：类名 + 索引 + viewId + 文本
     */
    public static boolean matchNode(AccessibilityNodeInfo node, String className, String viewIds, String stdTextRule, int index) {
        boolean matchCls = false;
        // A className containing ';' is a list and any entry accepted by isSame is enough;
        // otherwise the single class must pass, and in both branches a null node returns false
        // here, so later calls on node never see null.
        if (StringMatcher.contains(className, ";")) {
            if (node != null) {
                CharSequence nodeClass = node.getClassName();
                for (String c : StringMatcher.split(className, ";")) {
                    matchCls = StringMatcher.isSame(nodeClass, c);
                    if (matchCls) {
                        break;
                    }
                }
            }
            if (!matchCls) {
                return false;
            }
        } else {
            if (node == null || !StringMatcher.isSame(className, node.getClassName())) {
                return false;
            }
        }

        boolean matchIndex = true;
        // A non-negative index must equal the node's drawing order; a negative index, such as the
        // -1 from findFirstNode, skips this check.
        if (index >= 0 && index != node.getDrawingOrder()) {
            matchIndex = false;
        }

        boolean matchId = true;
        // With ids given, a node without a view id fails; otherwise one non-empty listed id that
        // equalsText accepts against the stripped node id is enough.
        if (!TextUtils.isEmpty(viewIds)) {
            matchId = false;
            String viewId = NodeInfoUtils.stripPackage(node.getViewIdResourceName());
            if (!TextUtils.isEmpty(viewId)) {
                String[] array = viewIds.split(";");
                for (String vid : array) {
                    if (!TextUtils.isEmpty(vid) && StringMatcher.equalsText(vid, viewId)) {
                        matchId = true;
                        break;
                    }
                }
            }
        }

        boolean matchText = true;
        // With text rules given, a node with empty text fails; each non-empty item is split into
        // text and mode, and the first one matchTextValue accepts lets the node pass.
        if (!TextUtils.isEmpty(stdTextRule)) {
            matchText = false;
            String nodeText = NodeInfoUtils.getNodeText(node) ;
            if (!TextUtils.isEmpty(nodeText)) {
                String[] array = stdTextRule.split(";");
                for (String stdRule : array) {
                    if (!TextUtils.isEmpty(stdRule)) {
                        String text = NodeInfoUtils.extractText(stdRule);
                        int stdIndex = NodeInfoUtils.extractIndex(stdRule);
                        if (matchTextValue(nodeText, text,stdIndex)) {
                            matchText = true;
                            break;
                        }
                    }
                }
            }
        }

        // All three checks must hold; the id and text checks still run after an index mismatch but
        // cannot change the false result.
        return matchIndex && matchText && matchId;
    }
    
    public static boolean isEmptyRule(NodeData nodeData) {
        // True only for a non-null rule whose class, text and id are all empty, the kind of rule
        // that matchesPageRule accepts for every node.
        return nodeData != null && StringMatcher.isEmpty(nodeData.view) && StringMatcher.isEmpty(nodeData.text) && StringMatcher.isEmpty(nodeData.vid);
    }

    // ===== 底层查找封装 =====

    public static List<AccessibilityNodeInfo> findByTextRaw(AccessibilityNodeInfo root, String text) {
        // A null root or any Throwable from the framework call gives null instead of a list, so
        // callers test for null as well as for empty; the framework's case-insensitive containment
        // match is narrowed afterwards in findByTextFiltered.
        try {
            List<AccessibilityNodeInfo> list = null;
            if (root != null) {
                list = root.findAccessibilityNodeInfosByText(text);
            }
            return list;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static List<AccessibilityNodeInfo> findByViewIdRaw(AccessibilityNodeInfo root, String viewId) {
        // Same null handling as findByTextRaw; viewId must already be in the full
        // "package:id/name" form that findByViewId builds.
        try {
            List<AccessibilityNodeInfo> list = null;
            if (root != null) {
                list = root.findAccessibilityNodeInfosByViewId(viewId);
            }
            return list;
        } catch (Throwable ignored) {
            return null;
        }
    }

}
