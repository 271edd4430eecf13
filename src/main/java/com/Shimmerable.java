package com;

import com.romainpiel.shimmer.ShimmerViewHelper;

/**
 * Contract for views whose shimmer animation can be queried, switched on or off and given a setup
 * callback.
 */
public interface Shimmerable {
    public boolean isShimmering();

    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);

    public void setShimmering(boolean isShimmering);
}
