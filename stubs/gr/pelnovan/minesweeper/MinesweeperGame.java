// Stand-in for the separate minesweeper game app: shows its name (see standin.GameApp).
package gr.pelnovan.minesweeper;

public class MinesweeperGame extends standin.GameApp {
}
