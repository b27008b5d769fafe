/*
 * An empty public class with no fields or methods.
 */
package android.game.menu;

public class GenericMenu {
}
