package gr.pelnovan.kidsplayint;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Same drill as the noun version, but here the child taps the adjective. Only the title and the
 * 18 sentences are its own; play, score and sounds are GrammarNoun's.
 */
public class GrammarAdjs extends GrammarNoun {

	// Sentence i is lead, middle and end, as in GrammarNoun; spaces in the strings do the joining.
	String[][] sentences = {
			{"The sky ", "is ", "blue."},
			{"I have a ", "big", " dog."},
			{"Happy", " children ", "play."},
			{"She wears a ", "red", " dress."},
			{"The soup ", "is ", "hot."},
			{"Tall", " trees ", "grow here."},
			{"Cold", " rain ", "fell."},
			{"The baby ", "is ", "sleepy."},
			{"We saw a ", "funny", " clown."},
			{"He rides a ", "fast", " bike."},
			{"Little", " birds ", "sing."},
			{"The box ", "is ", "heavy."},
			{"The room ", "is ", "clean."},
			{"Mum bakes ", "tasty", " cakes."},
			{"Brown", " bears ", "eat fish."},
			{"I like ", "green", " apples."},
			{"Tiny", " ants ", "carry food."},
			{"The night ", "is ", "dark."}};
	// Position of the adjective per round: 0 lead, 1 middle, 2 end.
	int[] adjective = {2, 1, 0, 1, 2, 0, 0, 2, 1, 1, 0, 2, 2, 1, 0, 1, 0, 2};

	/**
	 * Only the title, the sentences and the answer positions are set here; the drill itself runs
	 * in GrammarNoun.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.textViewGramTitle)).setText(R.string.grammar_adjs);

		// The lists are emptied first, so after super.onCreate they hold only these 18 sentences.
		leadPhrases.clear();
		middlePhrases.clear();
		endPhrases.clear();
		alCorrect.clear();
		for (int i = 0; i < sentences.length; i++) {
			leadPhrases.add(sentences[i][0]);
			middlePhrases.add(sentences[i][1]);
			endPhrases.add(sentences[i][2]);
			// The answer for sentence i is adjective[i], so sentences and adjective must keep the
			// same length and order.
			alCorrect.add(adjective[i]);
		}
		// The first round is made only after the lists are refilled, so it uses these sentences.
		makeround(roundOfPlay);
	}
}
