// Stand-in for the separate sliding-puzzle game app: shows its name (see standin.GameApp).
package name.livitski.games.puzzle.android;

public class GamePlay extends standin.GameApp {
}
