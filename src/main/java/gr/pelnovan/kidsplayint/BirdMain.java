package gr.pelnovan.kidsplayint;

import android.os.Bundle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import gr.pelnovan.BirdGame.Screens.GameScreen;

// the bird game: a libGDX game in its own activity
public class BirdMain extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// create runs on libGDX's own thread once the GL surface exists.
		initialize(new Game() {
			@Override
			public void create() {
				// GameScreen reads the screen size, so it is made once libGDX has its surface
				setScreen(new GameScreen());
			}
		}, new AndroidApplicationConfiguration());
	}
}
