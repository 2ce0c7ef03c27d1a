package io.github.libxposed.service;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * STAND-IN for the Xposed framework's service (not the real one, which the framework hands to the
 * module): it keeps the module's scope, the packages it hooks, and approves every scope request.
 */
public class XposedService {
    private final Set<String> scope = new LinkedHashSet<>();

    /** Hears the answer to a scope request. */
    public interface OnScopeEventListener {
        default void onScopeRequestApproved(String packageName) {
        }

        default void onScopeRequestFailed(String message) {
        }
    }

    public void requestScope(String packageName, OnScopeEventListener listener) {
        scope.add(packageName);
        listener.onScopeRequestApproved(packageName);
    }

    public Set<String> getScope() {
        return scope;
    }
}
