package gr.pelnovan.kidsplayint;

// Interim: the counters every screen raises, until the launcher compiles and this becomes
// LearnEnglishActivity extends LearnEnglishActivityTv (issue 6).
public class LearnEnglishActivity {
    public static int total_answers = 0;
    public static int totalcorrectanswers = 0;
}
