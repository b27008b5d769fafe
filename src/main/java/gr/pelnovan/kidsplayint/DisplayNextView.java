package gr.pelnovan.kidsplayint;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Listens to the first half of a flip; when it ends, hands the second half to SwapViews on the
 * view's thread.
 */
public final class DisplayNextView implements Animation.AnimationListener
{
    /**
     * Which of the two images was showing; it is handed to SwapViews unchanged.
     */
    private boolean			mCurrentView;
    ImageView   image1;
    ImageView   image2;

    public DisplayNextView(boolean currentView, ImageView image1, ImageView image2)
    {
        mCurrentView = currentView;
        this.image1 = image1;
        this.image2 = image2;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        // Posted rather than run here, so SwapViews runs after this callback returns.
        image1.post(new SwapViews(mCurrentView, image1, image2));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
