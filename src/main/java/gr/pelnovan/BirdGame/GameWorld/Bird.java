package gr.pelnovan.BirdGame.GameWorld;

import com.badlogic.gdx.math.Rectangle;

// the player: it falls under gravity and flaps up on a tap.
// y grows downwards, as the renderer's camera is flipped.
public class Bird {

	public static final int WIDTH = 12;
	public static final int HEIGHT = 10;

	private Rectangle bounds;
	private float startY;
	private float velocityY;

	// the forces are parts of the height the bird can fly in, so a flap
	// feels the same on a tall phone screen and on a wide TV screen.
	private float gravity;
	private float flapSpeed;
	private float maxFallSpeed;

	public Bird(float x, float y, float flyHeight) {
		bounds = new Rectangle(x, y, WIDTH, HEIGHT);
		startY = y;
		// Worked: with flyHeight 100, gravity is 250 units/s², a flap sets -80 units/s and the
		// fall is capped at 120 units/s.
		gravity = flyHeight * 2.5f;
		flapSpeed = -flyHeight * 0.8f;
		maxFallSpeed = flyHeight * 1.2f;
	}

	public void update(float delta) {
		// The speed is capped before it moves the bird, so a long frame cannot make it fall faster
		// than maxFallSpeed.
		velocityY = Math.min(velocityY + gravity * delta, maxFallSpeed);
		// the top of the screen is a ceiling
		bounds.y = Math.max(bounds.y + velocityY * delta, 0);
	}

	public void onClick() {
		// A flap replaces the speed, whatever it was, rather than adding to it.
		velocityY = flapSpeed;
	}

	public void reset() {
		bounds.y = startY;
		// Only y and speed go back; Bird itself never changes x.
		velocityY = 0;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public float getX() {
		return bounds.x;
	}

	public float getY() {
		return bounds.y;
	}
}
