/*
 * Singleton registry for login-related hooks. It holds two listener lists, a scope set and an
 * excluded-scope set, and pluggable TokenProvider and TaskRunner objects that callers set and read
 * back. Login listeners sit in a copy-on-write list and are iterated directly. Refresh listeners
 * sit in a plain ArrayList, guarded by locking on the list itself, and are copied before
 * notification. Nothing here calls the token provider or the task runner; they are only stored for
 * other code to fetch.
 */
package com.pridelor.libbase.login;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LoginManager {

    private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();

    /**
     * The list is not thread-safe by itself, and every access locks on it, so this field must keep
     * pointing at the same list object.
     */
    private ArrayList<RefreshListener> refreshListeners = new ArrayList<>();

    public interface LoginListener {
        void onLogin();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    private TaskRunner taskRunner;

    private final Set<String> scopes = new CopyOnWriteArraySet<>();

    private final Set<String> excludedScopes = new CopyOnWriteArraySet<>();

    private TokenProvider tokenProvider;

    private LoginManager() {
    }

    public static class InstanceHolder {
        private final static LoginManager INSTANCE = new LoginManager();

        private InstanceHolder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoginManager getInstance() {
        return LoginManager.InstanceHolder.getInstance();
    }

    // Before the account is deregistered: the pages holding account data refresh.
    public void beforeLogoutAccount() {
        notifyRefreshListeners();
    }

    public void notifyRefreshListeners() {
        List<RefreshListener> snapshot;
        // Copying under the lock lets listeners add or remove themselves during onRefresh without
        // a ConcurrentModificationException, and without the lock being held while they run.
        synchronized (refreshListeners) {
            snapshot = new ArrayList<>(refreshListeners);
        }
        for (LoginManager.RefreshListener listener : snapshot) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        if (listener != null) {
            loginListeners.remove(listener);
        }
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    /**
     * Returns the live set rather than a copy; because it is copy-on-write, callers can iterate it
     * while other threads add entries.
     */
    public Set<String> getScopes() {
        return scopes;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * Null and empty strings are skipped, and duplicates collapse because the target is a set.
     */
    public void addExcludedScopes(String... excludedScopes) {
        for (String scope : excludedScopes) {
            if (scope != null && !scope.isEmpty()) {
                this.excludedScopes.add(scope);
            }
        }
    }

    public void removeRefreshListener(RefreshListener listener) {
        if (listener != null) {
            synchronized (refreshListeners) {
                refreshListeners.remove(listener);
            }
        }
    }

    public void addRefreshListener(RefreshListener listener) {
        if (listener != null) {
            synchronized (refreshListeners) {
                refreshListeners.add(listener);
            }
        }
    }

    public void notifyLoginListeners() {
        // The loop iterates a snapshot of the copy-on-write list. A listener that another listener
        // removes during onLogin may still be called in this pass.
        for (LoginListener listener : loginListeners) {
            if (listener != null) {
                listener.onLogin();
            }
        }
    }

    public interface TokenProvider {
        String getToken();
    }

    public Set<String> getExcludedScopes() {
        return excludedScopes;
    }

    public void addScopes(String... scopes) {
        for (String scope : scopes) {
            if (scope != null && !scope.isEmpty()) {
                this.scopes.add(scope);
            }
        }
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public interface TaskRunner {
        void post(final Runnable runnable);

    }

    public void setTaskRunner(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }
}
