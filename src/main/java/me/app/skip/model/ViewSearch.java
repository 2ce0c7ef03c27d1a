/*
 * Describes a view to find: a list of path steps, which starts empty, plus a parent and a target.
 */
package me.app.skip.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewSearch implements Serializable {
    public List<MatchPath> matchPaths = new ArrayList<>();
    public MatchPath parentView;
    public MatchPath targetView;
}
