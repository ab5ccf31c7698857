/*
 * Shows the explanation screen from its view-binding layout and finishes when the OK button is
 * tapped; it keeps no state and starts nothing.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.app.Activity;
import android.os.Bundle;

import net.quarera.tomorrow.ComiPoBatteryMeter.databinding.MainActivityBinding;

/**
 * The explanation screen the launcher opens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityBinding binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.okButton.setOnClickListener(v -> finish());
    }
}
