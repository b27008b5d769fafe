/*
 * Runnable that finishes a two-image flip: it hides one ImageView, shows the other and starts a
 * Flip3dAnimation on the one now visible, built to turn from 90 or -90 degrees to 0.
 */
package gr.pelnovan.kidsplayint;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class SwapViews implements Runnable
{
    /**
     * true hides image1 and reveals image2 with the -90 start; false does the reverse with +90.
     */
    private boolean			mIsFirstView;
    ImageView   image1;
    ImageView   image2;
    
    public SwapViews(boolean isFirstView, ImageView image1, ImageView image2)
    {
        mIsFirstView = isFirstView;
        this.image1 = image1;
        this.image2 = image2;
    }
    
    public void run()
    {
      // The centre comes from image1 for both directions, so a 200×120 image pivots at (100, 60).
      final float centerX = image1.getWidth() / 2.0f;
      final float centerY = image1.getHeight() / 2.0f;
      Flip3dAnimation rotation;
      
      if (mIsFirstView)
      {
           
          image1.setVisibility (View.INVISIBLE);
          image2.setVisibility (View.VISIBLE);          
          image2.requestFocus();
          rotation = new Flip3dAnimation (-90, 0,centerX, centerY);
      } else
      {
          image2.setVisibility (View.INVISIBLE);
          image1.setVisibility (View.VISIBLE);
          image1.requestFocus();
          rotation = new Flip3dAnimation (90, 0,centerX, centerY);
      }

      // setFillAfter keeps the final angle after the 500 ms run, and the decelerating interpolator
      // slows the turn as it settles.
      rotation.setDuration (500);
      rotation.setFillAfter (true);
      rotation.setInterpolator (new DecelerateInterpolator ());
      if (mIsFirstView)
          image2.startAnimation(rotation);
      else
          image1.startAnimation(rotation);
    }
}
