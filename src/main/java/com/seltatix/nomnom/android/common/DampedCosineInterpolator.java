package com.seltatix.nomnom.android.common;

import android.animation.TimeInterpolator;

/**
 * A bounce that settles: the value overshoots 1 and swings back, each swing smaller.
 * amplitude sets how slowly the swings die out, frequency how many there are.
 */
public class DampedCosineInterpolator implements TimeInterpolator {

    private final double amplitude;
    private final double frequency;

    public DampedCosineInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 the value is 0. At time 1 with amplitude 0.2 it is within 0.007 of 1.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
