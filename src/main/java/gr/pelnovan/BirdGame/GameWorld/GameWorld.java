package gr.pelnovan.BirdGame.GameWorld;

// holds the bird, the pipes and the ground, and the rules of a round:
// a tap starts it, hitting a pipe or the ground ends it, every pipe
// passed scores one, and a tap after the end sets up a new round.
public class GameWorld {

	public enum GameState {
		READY, RUNNING, GAMEOVER
	}

	public static final int GROUND_HEIGHT = 12;
	public static final int FIRST_PIPE_X = 160;
	public static final int PIPE_SPACING = 80;

	private Bird bird;
	private Pipe[] pipes = new Pipe[3];
	private float groundY;
	private int score;
	private GameState currentState = GameState.READY;
	private GameRenderer renderer;

	public GameWorld(int midPointY) {
		// Worked: midPointY 100 gives a world 200 tall with the ground at y 188.
		groundY = midPointY * 2 - GROUND_HEIGHT;
		// The bird starts centred on midPointY; the ground's y serves as its fly height, so its
		// forces scale with the screen.
		bird = new Bird(33, midPointY - Bird.HEIGHT / 2, groundY);
		for (int i = 0; i < pipes.length; i++) {
			pipes[i] = new Pipe(FIRST_PIPE_X + i * PIPE_SPACING, groundY);
		}
	}

	public void update(float delta) {
		// the bird waits in the air until the first tap, and stays where
		// it fell once the round is over.
		if (currentState != GameState.RUNNING) {
			return;
		}
		bird.update(delta);
		for (Pipe pipe : pipes) {
			pipe.update(delta);
			// Worked: a pipe leaving at x -23 comes back at -23 + 3 * 80 = 217, keeping the 80
			// spacing.
			if (pipe.isScrolledLeft()) {
				// back to the right, behind the other pipes
				pipe.reset(pipe.getX() + pipes.length * PIPE_SPACING);
			}
			// Counts once the pipe's right edge is behind the bird's left edge; the flag stops a
			// second count until reset clears it.
			if (!pipe.isScored() && pipe.getX() + Pipe.WIDTH < bird.getX()) {
				score++;
				pipe.setScored(true);
			}
			if (pipe.collides(bird.getBounds())) {
				gameOver();
			}
		}
		// Touching the ground ends the round; Bird's own clamp stops it only at the top.
		if (bird.getY() + Bird.HEIGHT >= groundY) {
			gameOver();
		}
	}

	public void onClick() {
		switch (currentState) {
		case READY:
			// The starting tap is also the first flap.
			currentState = GameState.RUNNING;
			bird.onClick();
			break;
		case RUNNING:
			bird.onClick();
			break;
		case GAMEOVER:
			restart();
			break;
		}
	}

	private void gameOver() {
		currentState = GameState.GAMEOVER;
		// the renderer is set after the world is built
		if (renderer != null) {
			renderer.fadeOutBird();
		}
	}

	public void restart() {
		score = 0;
		bird.reset();
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].reset(FIRST_PIPE_X + i * PIPE_SPACING);
		}
		// In READY, update leaves everything still until the next tap.
		currentState = GameState.READY;
		if (renderer != null) {
			renderer.prepareTransition();
		}
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	public Bird getBird() {
		return bird;
	}

	public Pipe[] getPipes() {
		return pipes;
	}

	public float getGroundY() {
		return groundY;
	}

	public int getScore() {
		return score;
	}

	public GameState getCurrentState() {
		return currentState;
	}
}
