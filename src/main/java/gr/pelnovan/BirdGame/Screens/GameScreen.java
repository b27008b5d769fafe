package gr.pelnovan.BirdGame.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import gr.pelnovan.BirdGame.GameWorld.GameRenderer;
import gr.pelnovan.BirdGame.GameWorld.GameWorld;
import gr.pelnovan.BirdGame.ZBHelpers.InputHandler;

public class GameScreen implements Screen {

	private GameWorld world;
	private GameRenderer renderer;
	private float runTime;

	// in this constructor we initialize the world and
	// tell the input system to worry about user input.
	public GameScreen() {
		
		// first we can get a hold of our screen dimensions for later use
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// we would like to work in a unit where our game world is exactly
		// 136 units wide, and the height is calculated keeping the
		// original aspect ratio.
		float gameWidth = 136;
		// Height is scaled by the same factor as width, so the aspect ratio holds; e.g. a
		// 1080x1920 screen gives 1920 / (1080/136) ≈ 241.8 world units.
		float gameHeight = screenHeight / (screenWidth / gameWidth);
		
		// the midPointY determines where in our world is 0 in y.
		// 0 is the default and is just 0.0f, but here we will say that
		// 0 is the middle of the screen...
		int midPointY = (int) (gameHeight / 2);

		// by passing midPointY into the world constructor
		// we are letting it know where y = 0, and other world objects'
		// relative positions are translated according to our view.
		
		world = new GameWorld(midPointY);
	
		
		// Both factors convert screen pixels to world units; with square scaling they are equal,
		// e.g. 1080/136 ≈ 7.94 pixels per unit on each axis.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / gameWidth, screenHeight / gameHeight));
		// lastly, we initialize our renderer with the game height we computed.
		renderer = new GameRenderer(world, (int) gameHeight, midPointY);
		
		// The world gets the renderer only after both exist, because each needs the other and the
		// world is built first.
		world.setRenderer(renderer);

	}

	@Override
	public void render(float delta) {
		
		 // runTime keeps the total elapsed seconds so the renderer can pick animation frames from
		 // it; delta alone would only give the last frame's step.
		 runTime += delta;
		 // The world is updated before drawing so each frame shows the state for this delta.
		 world.update(delta);
		 renderer.render(delta, runTime);
	}
	
	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}
}
