package gr.pelnovan.BirdGame.GameWorld;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

// an obstacle scrolling from right to left: a column from the top
// and one from the ground, with a gap between them at a random height.
public class Pipe {

	public static final int WIDTH = 22;
	/**
	 * World units per second, towards the left.
	 */
	public static final float SPEED = -59;

	private float x;
	private float gapY;
	private float gap;
	private float groundY;
	private boolean scored;
	private Rectangle top = new Rectangle();
	private Rectangle bottom = new Rectangle();

	public Pipe(float x, float groundY) {
		this.groundY = groundY;
		// Worked: with groundY 188 the gap is 75.2.
		gap = groundY * 0.4f;
		reset(x);
	}

	public void reset(float newX) {
		x = newX;
		// The gap stays between 10% and 90% of the ground height: with groundY 188, gapY runs from
		// 18.8 to 94.
		gapY = MathUtils.random(groundY * 0.1f, groundY * 0.9f - gap);
		scored = false;
	}

	public void update(float delta) {
		x += SPEED * delta;
	}

	public boolean collides(Rectangle bird) {
		top.set(x, 0, WIDTH, gapY);
		// The bottom column runs from the gap's end down to the ground.
		bottom.set(x, gapY + gap, WIDTH, groundY - gapY - gap);
		return top.overlaps(bird) || bottom.overlaps(bird);
	}

	public boolean isScrolledLeft() {
		// True only once the whole pipe, right edge included, is past the left edge.
		return x + WIDTH < 0;
	}

	public float getX() {
		return x;
	}

	public float getGapY() {
		return gapY;
	}

	public float getGap() {
		return gap;
	}

	public boolean isScored() {
		return scored;
	}

	public void setScored(boolean scored) {
		this.scored = scored;
	}
}
