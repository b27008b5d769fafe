/*
 * Declares a static saveScore method that takes no arguments and returns nothing.
 */
package android.game.Save;

public class SaveManager{

  public static void saveScore(){
  }

}
