package gr.pelnovan.BirdGame.TweenAccessors;

// a simple float holder that can be
// tweened through ValueAccessor.
public class Value {

	/**
	 * Starts at 1 so an untweened Value reads as full strength.
	 */
	private float val = 1;

	public float getValue() {
		return val;
	}

	public void setValue(float val) {
		this.val = val;
	}

}
