package gr.pelnovan.BirdGame.TweenAccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

// this is used to make a sprites transparency
// as a value that can be tweened using TweenEngine
public class SpriteAccessor implements TweenAccessor<Sprite>{

	// alpha is the variable of Sprite we want to tween
    public static final int ALPHA = 1;
    
	// the tween 'type' integer constant determines
	// which sprite property we refer to.
	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		
		// The return value tells the tween engine how many floats were written into returnValues;
		// 0 for an unknown type means nothing is tweened.
		switch (tweenType) {
		case ALPHA:
			returnValues[0] = target.getColor().a;
			return 1;
		default :
			return 0;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {

		switch (tweenType) {
		case ALPHA:	
			 // Red, green and blue are reset to 1 on every step, so any tint on the sprite is lost
			 // and only alpha carries the tweened value.
			 target.setColor(1, 1, 1, newValues[0]);
			 break;
		default :
			break;
		}
	}

}
