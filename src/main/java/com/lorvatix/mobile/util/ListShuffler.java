/*
 * Reorders keyboard items at random through their own accept method. Each pass walks from the end
 * of the list, picks a random position up to the current one and calls accept on the current item
 * with the picked one; what accept does with it is up to the element type. The variants limit the
 * walk to a tail, keep excepted items out of the exchange, or first run a free pass over a prefix.
 */
package com.lorvatix.mobile.util;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class ListShuffler {

    interface Predicate<T> {
        boolean test(T t);
    }

    public interface BiPredicate<T, S> {
        boolean test(T t, S s);
    }

    public static <T extends Consumer> void shuffleFrom(List<T> keyboardViews, int start, Predicate<T> except) {
        Random random = new Random();

        // i counts the items left in the tail, so index falls in [start, start+i) and i-1+start is
        // the last slot not yet visited.
        for (int i = keyboardViews.size() - start; i > 1; i--) {
            int index = random.nextInt(i) + start;
            // The pair is skipped when either item is excepted, so an excepted item is never
            // passed to accept and never receives one.
            if (!except.test(keyboardViews.get(index))) {
                if (!except.test(keyboardViews.get(i - 1 + start))) {
                    keyboardViews.get(i - 1 + start).accept(keyboardViews.get(index));
                }
            }
        }
    }

    /**
     * 随机打乱列表,去除指定元素
     */
    public static <T extends Consumer> void shuffle(List<T> keyboardViews, Predicate<T> except) {
        Random random = new Random();

        for (int i = keyboardViews.size(); i > 1; i--) {

            // index may equal i-1, in which case the item is passed to itself.
            int index = random.nextInt(i);
            if (!except.test(keyboardViews.get(index))) {
                if (!except.test(keyboardViews.get(i - 1))) {
                    keyboardViews.get(i - 1).accept(keyboardViews.get(index));
                }
            }
        }
    }

    public static <T extends Consumer, S> void shuffleExcept(
            List<T> keyboardViews,
            final Set<S> button,
            final BiPredicate<T, S> except
    ) {
        ListShuffler.shuffle(keyboardViews, new Predicate<T>() {
            @Override
            public boolean test(T t) {
                // An item is excepted when the BiPredicate holds for it and any element of the
                // set; an empty set excepts nothing.
                for (S skip : button) {
                    if (except.test(t, skip)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // Shuffles the first n elements freely, then the rest while skipping excepted elements.
    public static <T extends Consumer, S> void shuffleWithPrefix(
            List<T> keyboardViews,
            final Set<S> except,
            final BiPredicate<T, S> exceptFn,
            int n
    ) {
        Random random = new Random();

        // Every item among the first n takes part, with no exception test; n must not exceed the
        // list size.
        for (int i = n, size = keyboardViews.size(); i > 1; i--) {
            int index = random.nextInt(i);
            keyboardViews.get(i - 1).accept(keyboardViews.get(index));
        }

        ListShuffler.shuffleFrom(keyboardViews, n, new Predicate<T>() {
            @Override
            public boolean test(T t) {
                for (S btn : except) {
                    if (exceptFn.test(t, btn)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static <T extends Consumer, S> void shufflePrefix(
            List<T> keyboardViews,
            Set<S> except,
            BiPredicate<T, S> exceptFn,
            int n
    ) {
        Random random = new Random();

        // Runs the same free pass over the first n items as shuffleWithPrefix; items from position
        // n on are left as they are.
        for (int i = n, size = keyboardViews.size(); i > 1; i--) {
            int index = random.nextInt(i);
            keyboardViews.get(i - 1).accept(keyboardViews.get(index));
        }
    }
}
