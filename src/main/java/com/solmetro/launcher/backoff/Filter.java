/*
 * Defines a one-method predicate over any value, plus two shared raw constants: one accepts every
 * value and one rejects every value.
 */
package com.solmetro.launcher.backoff;

public interface Filter<T> {
    boolean accept(T o);

    Filter ALLOW_ALL = new Filter() {
        @Override
        public boolean accept(Object obj) {
            return true;
        }
    };
    Filter DENY_ALL = new Filter() {
        @Override
        public boolean accept(Object obj) {
            return false;
        }
    };
}
