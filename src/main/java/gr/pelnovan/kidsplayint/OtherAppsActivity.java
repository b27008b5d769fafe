package gr.pelnovan.kidsplayint;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the other apps; a tap opens that app's store page, or shows title_error when no store
 * app answers.
 */
public class OtherAppsActivity extends AppCompatActivity implements View.OnClickListener {

	/** Store ids of the other apps, in the order of the buttons. */
	static final String[] APPS = { "com.example.kidsplayint2", "com.example.kidsplayint.paid",
			"com.example.memorygame" };
	/**
	 * Button i opens APPS[i], so BUTTONS and APPS must keep the same length and order.
	 */
	static final int[] BUTTONS = { R.id.buttonApp1, R.id.buttonApp2, R.id.buttonApp3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherapps);
		for (int id : BUTTONS)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (view.getId() == BUTTONS[i]) {
				try {
					// The market: link opens only if an installed store app handles it. If none
					// does, the exception is caught and a toast is shown instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + APPS[i])));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), R.string.title_error,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
