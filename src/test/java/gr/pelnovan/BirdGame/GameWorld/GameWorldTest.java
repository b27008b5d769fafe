/*
 * Plain JUnit tests of GameWorld's rules, with input sent through an InputHandler built on the
 * same world. The world stays READY and the bird stays still until the first tap or remote key. A
 * flap lowers the bird's y (upward), and gravity then raises it past the start. Hitting the ground
 * or a pipe ends the round and freezes the pipes. Passing a pipe scores a point, and a tap after
 * game over resets the bird, pipes and score. flyUntilOver steps the world one 60 fps frame at a
 * time, tapping whenever the bird's centre lies below a target height.
 */
package gr.pelnovan.BirdGame.GameWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import gr.pelnovan.BirdGame.GameWorld.GameWorld.GameState;
import gr.pelnovan.BirdGame.ZBHelpers.InputHandler;

// the world's rules, driven through the InputHandler as GameScreen sets it up
public class GameWorldTest {

	/**
	 * One frame at 60 frames per second.
	 */
	private static final float STEP = 1 / 60f;

	private GameWorld world = new GameWorld(100);
	private InputHandler input = new InputHandler(world, 8, 8);
	private Bird bird = world.getBird();

	// runs the world until the round ends, tapping when the bird is below its target
	private void flyUntilOver(int maxSteps, float targetY) {
		for (int i = 0; i < maxSteps && world.getCurrentState() == GameState.RUNNING; i++) {
			// y grows downwards, so a tap comes when the centre is below targetY. Float.MAX_VALUE
			// never taps, and -1 taps on every frame.
			if (bird.getY() + Bird.HEIGHT / 2 > targetY) {
				input.touchDown(0, 0, 0, 0);
			}
			world.update(STEP);
		}
	}

	@Test
	public void aTapOrTheRemoteFlapsUpAndGravityPullsDown() {
		float startY = bird.getY();
		// BACK is not taken by the handler, and it must leave the world READY.
		assertFalse(input.keyDown(Keys.BACK));
		// Even a whole second of update leaves a READY world's bird where it was.
		world.update(1);
		assertEquals(GameState.READY, world.getCurrentState());
		assertEquals(startY, bird.getY(), 0);

		assertTrue(input.keyDown(Keys.DPAD_CENTER));
		world.update(STEP);
		assertEquals(GameState.RUNNING, world.getCurrentState());
		// A smaller y means the first flap lifted the bird.
		assertTrue(bird.getY() < startY);
		for (int i = 0; i < 40; i++) {
			world.update(STEP);
		}
		// Forty frames with no tap let gravity bring the bird lower than where it started.
		assertTrue(bird.getY() > startY);

		float y = bird.getY();
		assertTrue(input.keyDown(Keys.ENTER));
		world.update(STEP);
		assertTrue(bird.getY() < y);
	}

	@Test
	public void hittingTheGroundEndsTheRound() {
		input.touchDown(0, 0, 0, 0);
		flyUntilOver(600, Float.MAX_VALUE);
		assertEquals(GameState.GAMEOVER, world.getCurrentState());
		// The bird's bottom edge must end within 4 units of the ground.
		assertEquals(world.getGroundY(), bird.getY() + Bird.HEIGHT, 4);
		float pipeX = world.getPipes()[0].getX();
		// After game over, updates no longer move the pipes.
		world.update(1);
		assertEquals(pipeX, world.getPipes()[0].getX(), 0);
	}

	@Test
	public void hittingAPipeEndsTheRound() {
		input.touchDown(0, 0, 0, 0);
		// always flapping keeps the bird at the top, where the first pipe comes down
		flyUntilOver(600, -1);
		assertEquals(GameState.GAMEOVER, world.getCurrentState());
		// The bird is stopped above the gap while the pipe overlaps it horizontally, and no point
		// has been scored.
		assertTrue(bird.getY() < world.getPipes()[0].getGapY());
		assertTrue(world.getPipes()[0].getX() < bird.getX() + Bird.WIDTH);
		assertEquals(0, world.getScore());
	}

	@Test
	public void passingAPipeScoresAndATapAfterTheEndRestarts() {
		float startY = bird.getY();
		Pipe pipe = world.getPipes()[0];
		input.touchDown(0, 0, 0, 0);
		for (int i = 0; i < 600 && world.getScore() == 0; i++) {
			// The world advances one frame at a time, tapping to keep the bird's centre near the
			// middle of the gap until the first point is scored.
			flyUntilOver(1, pipe.getGapY() + pipe.getGap() / 2);
		}
		assertEquals(GameState.RUNNING, world.getCurrentState());
		assertEquals(1, world.getScore());
		// The point comes once the pipe's right edge is left of the bird's x.
		assertTrue(pipe.getX() + Pipe.WIDTH < bird.getX());

		flyUntilOver(600, Float.MAX_VALUE);
		assertEquals(GameState.GAMEOVER, world.getCurrentState());
		// A tap after game over returns the world to READY with score 0, the bird at its start
		// height and the pipe at FIRST_PIPE_X.
		input.touchDown(0, 0, 0, 0);
		assertEquals(GameState.READY, world.getCurrentState());
		assertEquals(0, world.getScore());
		assertEquals(startY, bird.getY(), 0);
		assertEquals(GameWorld.FIRST_PIPE_X, pipe.getX(), 0);
	}
}
