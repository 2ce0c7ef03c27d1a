/*
 * Builds a ViewSearch that can find the target node again from its nearest ancestor that has an
 * id. It walks from target up the parent links, and for each ancestor it records the class name,
 * the id and the index of the child the walk came from. The walk stops at the first ancestor whose
 * id passes StringUtils.hasId, and that ancestor becomes parentView. If root or the top of the
 * tree is reached first, the result is null.
 */
package app.accessibility.path;

import com.lorrivex.sunflower.assistant.floating.NodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.app.skip.model.MatchPath;
import me.app.skip.model.ViewSearch;

import strings.StringUtils;

//为view 构建查找规则
public class AccessPathBuilder {

    public static ViewSearch buildPath(NodeInfo root, NodeInfo target) {
        // No path exists when either node is missing or when target is root itself, so the result
        // is null.
        if (root == null || target == null || target.equals(root)) {
            return null;
        }

        ViewSearch viewSearch = new ViewSearch();
        viewSearch.matchPaths = new ArrayList<>();
        NodeInfo current = target;

        while (true) {
            if (current.equals(root)) {
                break;
            }

            NodeInfo parent = current.parent;
            if(parent == null){
                break;
            }

            MatchPath matchPath = new MatchPath();
            matchPath.setClassName(Objects.toString(parent.className, ""));
            matchPath.vId = parent.id;
            if (parent.hasChildren()) {
                List<NodeInfo> children = parent.getChildren();

                for (int index = 0; index < children.size(); index++) {
                    NodeInfo child = children.get(index);
                    if(child.equals(current)){
                        // If current is not found among parent's children, siblingPos keeps
                        // whatever value MatchPath starts with.
                        matchPath.siblingPos = index;
                        break;
                    }
                }
            }

            // Inserting at index 0 orders the list from the top down. For example, with target C
            // under B under A, where only A has an id, the result is [A with B's index, B with C's
            // index].
            viewSearch.matchPaths.add(0, matchPath);
            current = parent;

            // The check runs after the entry is added, so the anchor ancestor appears both as
            // parentView and as the first entry of matchPaths. Root itself can be the anchor,
            // because it is checked here as a parent before the loop stops at it.
            if (StringUtils.hasId(parent.id)) {
                viewSearch.parentView = new MatchPath();
                viewSearch.parentView.setClassName(Objects.toString(parent.className, ""));
                viewSearch.parentView.vId = parent.id;
                break;
            }
        }

        //return null if not found parent view
        if (viewSearch.parentView != null) {
            // The target is described by its own class, id and text, with a null class or text
            // stored as an empty string.
            viewSearch.targetView = new MatchPath();

            viewSearch.targetView.setClassName(Objects.toString(target.className, ""));
            viewSearch.targetView.vId = target.id;
            viewSearch.targetView.vTxt = Objects.toString(target.text, "");

            return viewSearch;
        }

        return null;
    }
}
