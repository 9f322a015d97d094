package com.rallaren.social.pedometer;

/**
 * Counts a step each time the acceleration's magnitude rises through a threshold, at most one
 * step per STEP_DELAY_NS.
 */
public class StepDetector {

    private static final float STEP_THRESHOLD = 11.5f;
    private static final long STEP_DELAY_NS = 250000000;

    private final StepListener listener;
    private float lastMagnitude;
    private long lastStepTimeNs;

    public StepDetector(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (magnitude > STEP_THRESHOLD && lastMagnitude <= STEP_THRESHOLD && timeNs - lastStepTimeNs > STEP_DELAY_NS) {
            lastStepTimeNs = timeNs;
            listener.onStep();
        }
        lastMagnitude = magnitude;
    }
}
