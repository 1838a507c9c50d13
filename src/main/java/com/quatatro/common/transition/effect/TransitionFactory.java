/*
 * Maps the integer ids 0 to 7 to new transition instances, and each id equals the getTypeId() of
 * the class it creates. Every call builds a fresh object, so a class that draws its variant at
 * random gets a new one each time.
 */
package com.quatatro.common.transition.effect;

import java.util.ArrayList;
import java.util.List;

public class TransitionFactory {

    public static BaseTransition createTransition(int id) {
        // Any id outside 0 to 7 leaves this null, and the null is returned as is.
        BaseTransition transition = null;
        switch (id) {
            case 0:
                transition = new EmptyTransition();
                break;
            case 1:
                transition = new DefaultTransition();
                break;
            case 2:
                transition = new CircleInTransition();
                break;
            case 3:
                transition = new DynamicTransition();
                break;
            case 4:
                transition = new FenceTransition();
                break;
            case 5:
                transition = new SlideTransition();
                break;
            case 6:
                transition = new XFadeTransition();
                break;
            case 7:
                transition = new ShuffleTransition();
                break;
        }
        return transition;
    }

    public static List<BaseTransition> getAllTransitions() {
        List<BaseTransition> list = new ArrayList<>();
        // Builds eight fresh instances for ids 0 to 7 in order, so each list index equals the type
        // id.
        for (int i = 0; i < 8; i++) {
            list.add(createTransition(i));
        }
        return list;
    }

    public static List<BaseTransition> getNonShuffleTransitions() {
        List<BaseTransition> list = new ArrayList<>();
        // Stops before 7, which leaves out ShuffleTransition.
        for (int i = 0; i < 7; i++) {
            list.add(createTransition(i));
        }
        return list;
    }

    public static BaseTransition createTransition(int id, int variant) {
        BaseTransition transition = null;
        // Passes the variant on for ids 1, 3, 4, 5 and 6; ids 0, 2 and 7 ignore it, and
        // CircleInTransition keeps variant 0. Other ids again give null.
        switch (id) {
            case 0:
                transition = new EmptyTransition();
                break;
            case 1:
                transition = new DefaultTransition(variant);
                break;
            case 2:
                transition = new CircleInTransition();
                break;
            case 3:
                transition = new DynamicTransition(variant);
                break;
            case 4:
                transition = new FenceTransition(variant);
                break;
            case 5:
                transition = new SlideTransition(variant);
                break;
            case 6:
                transition = new XFadeTransition(variant);
                break;
            case 7:
                transition = new ShuffleTransition();
                break;
        }
        return transition;
    }

    public static BaseTransition createRandomTransition() {

        // Math.random() is in [0, 1), so 1 + r * 6 lies in [1, 7) and the cast gives 1 to 6, never
        // 0 or 7; for example, r = 0.99 gives 6.94, which yields XFadeTransition.
        int type = (int) (1 + Math.random() * 6);
        return createTransition(type);
    }
}
