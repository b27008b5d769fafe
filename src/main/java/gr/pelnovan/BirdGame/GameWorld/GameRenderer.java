package gr.pelnovan.BirdGame.GameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.Align;

import gr.pelnovan.BirdGame.GameWorld.GameWorld.GameState;
import gr.pelnovan.BirdGame.TweenAccessors.SpriteAccessor;
import gr.pelnovan.BirdGame.TweenAccessors.Value;
import gr.pelnovan.BirdGame.TweenAccessors.ValueAccessor;

// draws the world with shapes and libGDX's built-in font, no asset files.
public class GameRenderer {

	private GameWorld myWorld;
	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batcher;
	private BitmapFont font;

	private int gameHeight;
	private int midPointY;

	// the bird sprite and its two wing frames, drawn into a pixmap
	private Sprite bird;
	private TextureRegion[] birdFrames = new TextureRegion[2];

	// tweens for the fades: alpha is how much of the scene shows,
	// the bird sprite's own transparency fades it out when it crashes.
	private TweenManager manager = new TweenManager();
	private Value alpha = new Value();

	public GameRenderer(GameWorld world, int gameHeight, int midPointY) {
		myWorld = world;
		this.gameHeight = gameHeight;
		this.midPointY = midPointY;

		// y grows downwards, like in the world
		cam = new OrthographicCamera();
		// The world is 136 units wide; the rectangles and text below use the same width.
		cam.setToOrtho(true, 136, gameHeight);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);

		// true flips the glyphs to suit the y-down camera.
		font = new BitmapFont(true);
		font.getData().setScale(.6f);

		Tween.registerAccessor(Value.class, new ValueAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		// a yellow body with an eye, a beak and a wing up or down
		Pixmap pixmap = new Pixmap(Bird.WIDTH * 8, Bird.HEIGHT * 4, Pixmap.Format.RGBA8888);
		for (int i = 0; i < 2; i++) {
			int x = i * Bird.WIDTH * 4;
			pixmap.setColor(Color.GOLD);
			pixmap.fillCircle(x + 22, 20, 18);
			pixmap.setColor(Color.ORANGE);
			pixmap.fillTriangle(x + 38, 16, x + 38, 26, x + 47, 21);
			pixmap.setColor(Color.WHITE);
			pixmap.fillCircle(x + 30, 13, 6);
			pixmap.setColor(Color.BLACK);
			pixmap.fillCircle(x + 32, 13, 3);
			pixmap.setColor(Color.ORANGE);
			// Only the wing tip differs: up (y 4) in frame 0, down (y 36) in frame 1.
			pixmap.fillTriangle(x + 6, 20, x + 24, 20, x + 12, i == 0 ? 4 : 36);
		}
		// managed, so Android can load it again after losing the GL context
		Texture texture = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
		for (int i = 0; i < 2; i++) {
			birdFrames[i] = new TextureRegion(texture, i * Bird.WIDTH * 4, 0, Bird.WIDTH * 4, Bird.HEIGHT * 4);
			// Flipped upside down to match the y-down camera.
			birdFrames[i].flip(false, true);
		}
		bird = new Sprite(birdFrames[0]);
		// 12 x 10 world units, the same as Bird's bounds, so each 48 x 40 frame is drawn at a
		// quarter of its size.
		bird.setSize(Bird.WIDTH, Bird.HEIGHT);
	}

	public void render(float delta, float runTime) {
		// Tweens advance before drawing, so the fade values used below belong to this frame.
		manager.update(delta);

		// sky
		Gdx.gl.glClearColor(0.55f, 0.8f, 0.95f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float groundY = myWorld.getGroundY();
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(0.2f, 0.6f, 0.2f, 1);
		for (Pipe pipe : myWorld.getPipes()) {
			// The bottom column starts where the gap ends and reaches down to the ground.
			float bottomY = pipe.getGapY() + pipe.getGap();
			shapeRenderer.rect(pipe.getX(), 0, Pipe.WIDTH, pipe.getGapY());
			shapeRenderer.rect(pipe.getX(), bottomY, Pipe.WIDTH, groundY - bottomY);
		}
		shapeRenderer.setColor(0.6f, 0.45f, 0.25f, 1);
		shapeRenderer.rect(0, groundY, 136, gameHeight - groundY);
		shapeRenderer.end();

		batcher.begin();
		// the wings beat while the bird flies
		if (myWorld.getCurrentState() != GameState.GAMEOVER) {
			// Eight changes a second: runTime 0.2 gives 1.6, frame 1; 0.25 gives 2, frame 0. After
			// game over the last frame stays.
			bird.setRegion(birdFrames[(int) (runTime * 8) % 2]);
		}
		bird.setPosition(myWorld.getBird().getX(), myWorld.getBird().getY());
		bird.draw(batcher);

		font.setColor(Color.WHITE);
		// The score is centred across the 136 wide view, 4 units below the top.
		font.draw(batcher, "" + myWorld.getScore(), 0, 4, 136, Align.center, false);
		font.setColor(Color.NAVY);
		if (myWorld.getCurrentState() == GameState.READY) {
			font.draw(batcher, "Tap to fly!", 0, midPointY + 12, 136, Align.center, false);
		} else if (myWorld.getCurrentState() == GameState.GAMEOVER) {
			font.draw(batcher, "Game over", 0, midPointY - 16, 136, Align.center, false);
			font.draw(batcher, "Tap to play again", 0, midPointY + 4, 136, Align.center, false);
		}
		batcher.end();

		// Drawn last, so the cover lies over everything drawn before it.
		drawTransition();
	}

	// a black cover over the scene, as thick as the scene is faded out
	private void drawTransition() {
		// At full alpha the scene shows fully and no cover is drawn.
		if (alpha.getValue() < 1) {
			// Without blending the cover's alpha would be ignored and it would be drawn solid.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(0, 0, 0, 1 - alpha.getValue());
			shapeRenderer.rect(0, 0, 136, gameHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	// the world calls this when the bird crashes
	public void fadeOutBird() {
		// Fades the bird to fully transparent over 0.8 s.
		Tween.to(bird, SpriteAccessor.ALPHA, .8f).target(0).start(manager);
	}

	// the world calls this when it sets up a new round: the scene fades in
	public void prepareTransition() {
		// Stops any running fade, so the last round's bird fade cannot carry into the new round.
		manager.killAll();
		bird.setAlpha(1);
		// The scene starts fully covered and shows over 0.5 s.
		alpha.setValue(0);
		Tween.to(alpha, -1, .5f).target(1).start(manager);
	}
}
