package gr.pelnovan.kidsplayint;

/**
 * The app's launcher: the same screen as LearnEnglishActivityTv, whose static counters every game
 * raises as LearnEnglishActivity.total_answers and totalcorrectanswers and whose savescore() folds
 * them into the saved totals.
 */
public class LearnEnglishActivity extends LearnEnglishActivityTv {
}
