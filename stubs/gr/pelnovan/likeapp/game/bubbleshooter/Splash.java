// Stand-in for the separate bubble-shooter game app: shows its name (see standin.GameApp).
package gr.pelnovan.likeapp.game.bubbleshooter;

public class Splash extends standin.GameApp {
}
