// Stand-in for the separate brick-breaking game app: shows its name (see standin.GameApp).
package br.usp.ime.retrobreaker;

public class MainActivity extends standin.GameApp {
}
