package gr.pelnovan.BirdGame.ZBHelpers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import gr.pelnovan.BirdGame.GameWorld.GameWorld;

// a touch anywhere, or the centre/enter key of a TV remote, is a tap for the world.
public class InputHandler implements InputProcessor {

	private GameWorld myWorld;

	// the scale factors turn screen pixels into world units; the game has
	// no on-screen buttons, so where a touch lands does not matter.
	public InputHandler(GameWorld myWorld, float scaleFactorX, float scaleFactorY) {
		this.myWorld = myWorld;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		myWorld.onClick();
		// true reports the touch as handled.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.DPAD_CENTER || keycode == Keys.ENTER) {
			myWorld.onClick();
			return true;
		}
		// Other keys return false, so they count as unhandled and can go on to other handlers.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Only touchDown and keyDown act; all the other events report themselves unhandled.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
