/*
 * Declares two argument-free callbacks, onStep and passValue, for implementing classes to supply.
 */
package com.rallaren.social.pedometer;

public interface StepListener
{
    void onStep();
    void passValue();
}
