/*
 * Lets the tween engine animate one float held in a Value, whatever the tween type, so every tween
 * on a Value drives that single number.
 */
package gr.pelnovan.BirdGame.TweenAccessors;

import aurelienribon.tweenengine.TweenAccessor;

public class ValueAccessor implements TweenAccessor <Value>{

	@Override
	public int getValues(Value target, int tweenType, float[] returnValues) {

		returnValues[0] = target.getValue();
		return 1;
	}

	@Override
	public void setValues(Value target, int tweenType, float[] newValues) {

        target.setValue(newValues[0]);
	}

}
