/*
 * Counts steps from the accelerometer and shows the running total. Start sets numSteps to zero,
 * shows it, and registers this activity for accelerometer events at the fastest rate. Each event's
 * x, y and z go to StepDetector, which calls onStep back when it detects a step, and onStep adds
 * one and updates the text. Stop and onDestroy unregister the listener, and the back button
 * returns to HomePageActivity.
 */
package com.rallaren.social.pedometer;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.HomePageActivity;

/**
 * Step counter: Start listens to the accelerometer, Stop stops listening; the count stays shown.
 */
public class Pedometer extends AppCompatActivity implements SensorEventListener, StepListener, View.OnClickListener {

    RelativeLayout backButton;
    TextView stepsTextView;
    Button startButton, stopButton;
    SensorManager sensorManager;
    Sensor accelerometer;
    StepDetector stepDetector;
    /**
     * Set to zero only by Start. Stop leaves it alone, so the last count stays on screen.
     */
    int numSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        stepsTextView = (TextView) findViewById(R.id.stepsTextView);
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(this);
        stopButton = (Button) findViewById(R.id.stopButton);
        stopButton.setOnClickListener(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null on a device without an accelerometer.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Created once here, so the detector keeps its last magnitude and last step time across
        // Start and Stop.
        stepDetector = new StepDetector(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.startButton:
                numSteps = 0;
                passValue();
                // SENSOR_DELAY_FASTEST delivers events as often as the hardware can. StepDetector
                // then allows at most one step per 250 ms (250000000 ns).
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                break;
            case R.id.stopButton:
                sensorManager.unregisterListener(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops events from reaching a destroyed activity when the user leaves without pressing
        // Stop.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events reach the detector. event.timestamp is in nanoseconds, the
        // same unit as StepDetector's delay.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            stepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStep() {
        // Sensor events registered without a handler arrive on the main thread, so the text view
        // can be updated here directly.
        numSteps++;
        passValue();
    }

    /** Shows the count. */
    @Override
    public void passValue() {
        stepsTextView.setText("Steps : " + numSteps);
    }
}
