package com;

public interface Shimmerable {
    public boolean isShimmering();

    public void setAnimationSetupCallback(ShimmerLayout.AnimationSetupCallback callback);

    public void setShimmering(boolean isShimmering);
}
