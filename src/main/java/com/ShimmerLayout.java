package com;

/**
 * Holds the callback type that {@link Shimmerable} names.
 */
public class ShimmerLayout {

    public interface AnimationSetupCallback {
    }
}
