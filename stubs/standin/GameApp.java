// Stand-in for the separate game apps that the launcher starts but whose code is not in this
// source: a plain screen that shows the game's name, its label in the manifest.
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GameApp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getTitle());
        name.setTextSize(32);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
    }
}
