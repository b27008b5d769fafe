package gr.pelnovan.kidsplayint;

/** The words of a short English sentence, to put in order. */
public class DragDropActivity extends DragDropExercise {

	@Override
	String[] items() {
		// sentence cuts at single spaces, so each word in the array is followed by one space.
		return sentence(R.array.dragdrop_sentences_en);
	}
}
