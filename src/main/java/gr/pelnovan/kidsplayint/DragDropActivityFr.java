package gr.pelnovan.kidsplayint;

/** The words of a short French sentence, to put in order. */
public class DragDropActivityFr extends DragDropExercise {

	@Override
	String[] items() {
		// Cut at spaces too, so any punctuation stays attached to its word.
		return sentence(R.array.dragdrop_sentences_fr);
	}
}
