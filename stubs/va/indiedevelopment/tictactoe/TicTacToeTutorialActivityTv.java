// Stand-in for the separate tic-tac-toe game app: shows its name (see standin.GameApp).
package va.indiedevelopment.tictactoe;

public class TicTacToeTutorialActivityTv extends standin.GameApp {
}
