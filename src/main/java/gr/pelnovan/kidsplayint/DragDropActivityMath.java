package gr.pelnovan.kidsplayint;

import java.util.Random;
import java.util.TreeSet;

/** Five different numbers from 0 to 99, to put in order from the smallest. */
public class DragDropActivityMath extends DragDropExercise {

	@Override
	String[] items() {
		// A TreeSet drops repeats and iterates in ascending order, so the items come out already
		// in their right order.
		TreeSet<Integer> numbers = new TreeSet<Integer>();
		Random r = new Random();
		// Repeats do not grow the set, so this runs until five distinct numbers are in.
		while (numbers.size() < 5)
			numbers.add(r.nextInt(100));
		String[] item = new String[5];
		int i = 0;
		for (int n : numbers)
			item[i++] = "" + n;
		return item;
	}
}
