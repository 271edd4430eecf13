package com;

import android.view.animation.Interpolator;

/**
 * A damped oscillation around 1: the value overshoots and swings back with an amplitude that
 * decays as e^(-decay * t), and the (1 - t) envelope makes it settle at exactly 1 at the end.
 */
public class DampedOscillatorInterpolator implements Interpolator {

    private final double decay;
    private final double frequency;

    public DampedOscillatorInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-decay * time) * Math.cos(2 * Math.PI * frequency * time) * (1 - time));
    }
}
