/*
 * Holds one process-wide list of transitions in a singleton created lazily with double-checked
 * locking. getTransitions hands out the list itself, so the editing screen and the photo strip
 * both work on it, and setTransitions decides whether a new list replaces it or is copied into it.
 */
package com.quatatro.common.transition;

import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.zenutilis.PveChecker;

import java.util.ArrayList;
import java.util.List;

public class TransitionManager {

    private List<BaseTransition> transitions = new ArrayList<>();

    private TransitionManager() {

    }

    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile TransitionManager instance;

    public static TransitionManager getInstance() {
        if (instance == null) {
            synchronized (TransitionManager.class) {
                if (instance == null) {
                    instance = new TransitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置转场特效
     *
     * @param transitionsList 新的转场特效列表，可为 null
     */
    public void setTransitions(List<BaseTransition> transitionsList) {
        // When isPveApp is true the caller's list becomes the shared one, so later edits also
        // reach the caller's list; otherwise its elements are copied into the existing list, so
        // references handed out earlier see the new contents.
        if (PveChecker.isPveApp()) {
            // 直接引用传入的列表，null 时使用新的空列表
            this.transitions = transitionsList == null ? new ArrayList<>() : transitionsList;
        } else {
            // 复用现有列表，复制传入的元素
            if (this.transitions == null) {
                this.transitions = new ArrayList<>();
            } else {
                this.transitions.clear();
            }
            if (transitionsList != null && !transitionsList.isEmpty()) {
                this.transitions.addAll(transitionsList);
            }
        }
    }

    public List<BaseTransition> getTransitions() {
        return transitions;
    }

    public void clearTransitions() {
        if (transitions != null && !transitions.isEmpty()) {
            transitions.clear();
        }
    }
}
