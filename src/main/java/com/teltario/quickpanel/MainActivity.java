package com.teltario.quickpanel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Launcher screen: its one button sends the pen framework's quick panel event.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The button is the whole content view, so tests reach it as the first child of the
		// content frame.
		Button button = new Button(this);
		button.setText(R.string.app_name);
		button.setOnClickListener(new QuickPanelClickListener(this));
		setContentView(button);
	}
}
