/*
 * Runs a three-choice general knowledge quiz in an Activity. onCreate loads 49 question rows into
 * rounds, and makeround shows the row at roundOfPlay with its right answer placed in one of three
 * text views chosen at random, storing that view's id in correctanswer. onClick compares the
 * tapped view with that id. A right answer scores, plays applause or vibrates, and starts the
 * nextRound timer that moves to the next row. A wrong answer scores, plays a sound and shows a
 * short custom toast without moving on. The running correct/total counts are saved to preferences
 * in onPause and read back in onResume, and the MediaPlayer is released on each answer and in
 * onStop.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quiz extends Activity implements View.OnClickListener{
	/**
	 * Holds at most one live player, because each answer stops and releases the previous one
	 * before creating the next, and onStop sets it to null. It starts as null, so the first stop
	 * call throws and is swallowed by the surrounding catch.
	 */
	MediaPlayer mediaPlayer;
	Toast toast;
	String PREFS_NAME = "kidsplayintPrefsFile";
 	/**
 	 * Read from the shared preferences in onCreate with default 1. When it is 1, answers play
 	 * sounds; any other value makes a right answer vibrate instead and a wrong one silent.
 	 */
 	int mute=1;
 	private Vibrator localVibrator;
	/**
	 * Each row is {question, question, right answer, wrong answer, wrong answer}. onClick shows
	 * index 0 after a right answer and makeround shows index 1, so both must hold the question
	 * text. The capacity of 49 equals the number of rows added in onCreate.
	 */
	ArrayList<String[]> rounds = new ArrayList<String[]>(49);
	/**
	 * Index of the row being shown. When it is reset to 0 on wrap, makeround reshuffles the rows.
	 */
	int roundOfPlay = 0;
	/**
	 * Resource id of the view holding the right answer, not a position, so onClick can compare it
	 * directly with the clicked view's id.
	 */
	int correctanswer=0;
	/**
	 * Counts for this quiz screen only; these are the values that onPause saves and onResume
	 * restores.
	 */
	int totalefforts = 0;
	int correctefforts = 0;
	// the wait after a right answer; answers are not taken until it has brought the next round
	CountDownTimer nextRound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending onFinish from calling makeround and findViewById after the
		// activity is gone.
		if (nextRound != null) nextRound.cancel();

		// Walks the whole view tree from the root layout, detaching background drawables and
		// removing child views before the explicit collection request.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	@Override
	protected void onPause() {
 		super.onPause();
  		  
 		// Open our preferences file to allow updates to them
 		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
 		
 		// We need an Editor object to be able to make changes
 		SharedPreferences.Editor editor = settings.edit();
  		
 		// Let's also keep some temporary scores!
 		// Counts are saved on every pause so that onResume can restore them. This covers an
 		// activity that is recreated after being stopped.
 		editor.putInt("tempcorrectefforts", correctefforts);
 		editor.putInt("temptotalefforts", totalefforts);
 		// Commit to storage
 		editor.commit();
  		
	}

	@Override
	protected void onResume() {
 		super.onResume();
		
		// Get back the temporary scores
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both default to 0, so on a first run with nothing saved the score reads 0/0.
        int tempcorrectefforts = settings.getInt("tempcorrectefforts", 0);
        int temptotalefforts = settings.getInt("temptotalefforts", 0);
        String temphighscore = tempcorrectefforts + "/" + temptotalefforts;
        // These replace the fields, so counting continues from the saved values when the activity
        // is recreated, not from 0.
        correctefforts = tempcorrectefforts;
        totalefforts = temptotalefforts;
        TextView textViewHighscore = (TextView)findViewById(R.id.textViewScore);
		textViewHighscore.setText(getString(R.string.highscore) + " "+ temphighscore);
	}

	/**
	 * Depth-first: each child is cleared before its parent calls removeAllViews, because removing
	 * first would leave getChildCount at 0 and skip the children. Views without a background are
	 * only recursed into.
	 */
	private void unbindDrawables(View view) {
		
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
	  
	
	/**
	 * Every call adds one to totalefforts and to the total_answers static counter of
	 * LearnEnglishActivity; only a correct answer also adds to correctefforts and
	 * totalcorrectanswers. Example: at 3/5, a correct answer shows 4/6 and a wrong one 3/6. The
	 * text is rebuilt from the fields each time, so it matches what onPause will save.
	 */
	public void changescore(boolean correct) {
		TextView textViewHighscore = (TextView)findViewById(R.id.textViewScore);
		if (correct){
			totalefforts++;
			correctefforts++;
 			LearnEnglishActivity.total_answers++;
 			LearnEnglishActivity.totalcorrectanswers++;
 			textViewHighscore.setText(getString(R.string.highscore) + " "+ correctefforts+ "/" + totalefforts);
 		} else {
  			totalefforts++;
 			LearnEnglishActivity.total_answers++;
			textViewHighscore.setText(getString(R.string.highscore) + " "+ correctefforts + "/" + totalefforts);
		}
 	}
	
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
 		setContentView(R.layout.quiz);
 		
 		// The mute flag is read only here, so a change to the stored value takes effect the next
 		// time the activity is created.
 		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mute = settings.getInt("mute", 1);

		toast = new Toast(getApplicationContext());
 		localVibrator =(Vibrator) this.getSystemService(VIBRATOR_SERVICE);

 		TextView textViewDict4_3 = (TextView)findViewById(R.id.textViewDict4_3);
		TextView textViewDict4_4 = (TextView)findViewById(R.id.textViewDict4_4);
 		TextView textViewDict4_5 = (TextView)findViewById(R.id.textViewDict4_5);
		 
		textViewDict4_3.setOnClickListener(this);
		textViewDict4_4.setOnClickListener(this);
 		textViewDict4_5.setOnClickListener(this);
 		
 		// Clearing before filling makes the list hold exactly the rows below, which the wrap bound
 		// in onClick counts as indexes 0 to 48.
 		rounds.clear();
 		rounds.add(new String[] {"What does your heart pump?","What does your heart pump?", "blood", "water", "wine"});
		rounds.add(new String[] {"Which is the nearest star?","Which is the nearest star?", "Sun", "Sirius", "Procyon"});
		rounds.add(new String[] {"Which is heavier, gold or silver?","Which is heavier, gold or silver?", "gold", "silver", "the same"});
		rounds.add(new String[] {"How many sides does a triangle have?","How many sides does a triangle have?",  "three", "two", "four"});
		rounds.add(new String[] {"         What is H2O?     ","         What is H2O?     ",  "water", "air", "oil"});
		rounds.add(new String[] {"How many legs does a butterfly have?","How many legs does a butterfly have?",  "six", "seven", "four"});
		rounds.add(new String[] {"      Which is bigger?    ","      Which is bigger?    ",  "ocean", "sea", "lake"});
		rounds.add(new String[] {"Which country has the most people?","Which country has the most people?",  "China", "India", "Brazil"});
		rounds.add(new String[] {"What is the capital of Norway?","What is the capital of Norway?",  "Oslo", "Athens", "Stockholm"});
		rounds.add(new String[] {"Which country has the biggest land area?","Which country has the biggest land area?",  "Russia", "China", "India"});
		rounds.add(new String[] {" In which ocean is Hawaii? "," In which ocean is Hawaii? ",  "Pacific", "Atlantic", "Indian"});
		rounds.add(new String[] {"What sport is played at Wimbledon?","What sport is played at Wimbledon?",  "Tennis", "Football", "Golf"});
		rounds.add(new String[] {"The 2004 Olympic Games were held in...","The 2004 Olympic Games were held in...",  "Greece", "China", "Russia"});
		rounds.add(new String[] {"Muhammad Ali was the world champion in...","Muhammad Ali was the world champion in...",  "boxing", "taekwondo", "kick boxing"});
		rounds.add(new String[] {"Who developed the theory of relativity?","Who developed the theory of relativity?",  "Einstein", "Neels Bohr", "Franklin"});
		rounds.add(new String[] {"In which country is Mount Everest?","In which country is Mount Everest?",  "Nepal", "China", "India"});
		rounds.add(new String[] {" The Sahara desert is in..."," The Sahara desert is in...",  "Africa", "Asia", "Europe"});
		rounds.add(new String[] {"The longest river in the world","The longest river in the world",  "Nile", "Amazon", "Volga"});
		rounds.add(new String[] {"Which ocean is to the east of Africa?","Which ocean is to the east of Africa?",  "Indian", "Atlantic", "Pacific"});
		rounds.add(new String[] {"The longest running race in the Olympics","The longest running race in the Olympics",  "marathon", "pentathlon", "triathlon"});
		rounds.add(new String[] {"Ferrari cars are built in...","Ferrari cars are built in...",  "Italy", "Germany", "France"});
		rounds.add(new String[] {"What is the capital of the USA?","What is the capital of the USA?",  "Washington", "New York", "Los Angeles"});
		rounds.add(new String[] {"How many continents are there?","How many continents are there?",  "seven", "three", "eight"});
		rounds.add(new String[] {" How many oceans are there? "," How many oceans are there? ",  "five", "six", "seven"});
		rounds.add(new String[] {"Which is the smallest continent?","Which is the smallest continent?",  "Australia", "Europe", "Asia"});
		rounds.add(new String[] {"Which country has used nuclear weapons?","Which country has used nuclear weapons?",  "USA", "Japan", "Germany"});
		rounds.add(new String[] {"The most populous country in the world","The most populous country in the world",  "China", "India", "Russia"});
		rounds.add(new String[] {"It is known as the 'Roof of the World'","It is known as the 'Roof of the World'",  "Tibet", "Arctic", "China"});
		rounds.add(new String[] {" Where is the Effel Tower? "," Where is the Effel Tower? ",  "Paris", "Rome", "London"});
		rounds.add(new String[] {"If you add red to blue you get","If you add red to blue you get",  "purple", "green", "yellow"});
		rounds.add(new String[] {"The author of Romeo and Juliet ","The author of Romeo and Juliet ",  "Shakespeare", "Dickens", "Twain"});
		rounds.add(new String[] {"What is the capital of Greece?","What is the capital of Greece?",  "Athens", "Patras", "Volos"});
		rounds.add(new String[] {"  The tallest land animal  ","  The tallest land animal  ",  "Giraffe", "Elephant", "Rhino"});
		rounds.add(new String[] {"Who invented the electric Lamp?","Who invented the electric Lamp?",  "Edison", "Franklin", "Nobel"});
		rounds.add(new String[] {"Who invented the safety Razor? ","Who invented the safety Razor? ",  "Gillette", "Franklin", "Diesel"});
		rounds.add(new String[] {"Who invented the Pasteurization?","Who invented the Pasteurization?",  "Pasteur", "Bohr", "Curie"});
		rounds.add(new String[] {"Who wrote the book 'Thumbelina'?","Who wrote the book 'Thumbelina'?",  "Andersen", "Dickens", "Verne"});
		rounds.add(new String[] {"Who wrote the book 'Peter Pan'?","Who wrote the book 'Peter Pan'?",  "Barrie", "Twain", "Dickens"});
		rounds.add(new String[] {"Who wrote the book 'Don Quixote'?","Who wrote the book 'Don Quixote'?",  "Cervantes", "Verne", "El Greco"});
		rounds.add(new String[] {" What is the largest mammal? "," What is the largest mammal? ",  "Blue Whale", "Elephant", "Camel"});
		rounds.add(new String[] {"The biggest desert in the world","The biggest desert in the world",  "Sahara", "Safari", "Thar"});
		rounds.add(new String[] {" The capital of Italy is..."," The capital of Italy is...",  "Rome", "Paris", "London"});
		rounds.add(new String[] {"It is called the Red Planet","It is called the Red Planet",  "Mars", "Jupiter", "Venus"});
		rounds.add(new String[] {"The first man to walk on the Moon","The first man to walk on the Moon",  "Armstrong", "Aldrin", "Gagarin"});
		rounds.add(new String[] {"    Zebras live in...    ","    Zebras live in...    ",  "Africa", "Asia", "Europe"});
		rounds.add(new String[] {" Who invented Typography? "," Who invented Typography? ",  "Gutenberg", "Galileo", "Kepler"});
		rounds.add(new String[] {"The Gods of Olympus were...","The Gods of Olympus were...",  "twelve", "ten", "eleven"});
		rounds.add(new String[] {"He was known as the 'Dessert Fox'","He was known as the 'Dessert Fox'",  "Rommel", "Patton", "Bradley"});
		rounds.add(new String[] {" The capital of China is..."," The capital of China is...",  "Beijing", " Shanghai", "Tokyo"});
		
     	
 		// roundOfPlay is 0 at this point, so the first round also shuffles the rows.
 		makeround(roundOfPlay);
  	}
	
 		/**
 		 * Taps are ignored while a right answer's timer is pending, so one question can't be
 		 * scored twice. Otherwise the tapped view's id decides the branch by comparison with
 		 * correctanswer.
 		 */
 		@Override
  		public void onClick(View v) {
 			// the right answer was given; the next round is on its way
 			if (nextRound != null) return;

 			//Here we create a colorful Toast
 			LayoutInflater inflater = getLayoutInflater();
 			// The toast layout is inflated on every tap but is used only by the wrong-answer
 			// branch.
 			View layout = inflater.inflate(R.layout.toast_layout,
 			(ViewGroup) findViewById(R.id.toast_layout_root));
 			ImageView image = (ImageView) layout.findViewById(R.id.imageToast);
     
 			if (v.getId() == correctanswer) { 	
 					try {
 				    	  // Stopping any previous sound first keeps a single player alive. The
 				    	  // catch absorbs the failure when no player exists yet or it was already
 				    	  // released.
 				    	  mediaPlayer.stop();
 				    	  mediaPlayer.release();
 					} catch (Exception e) {
 					}
 					
 					TextView questionView = (TextView)findViewById(R.id.textViewDict4_2);
  					// Shows index 0, which holds the same question text as index 1 shown by
  					// makeround.
  					questionView.setText(rounds.get(roundOfPlay)[0]);
 					
 							if (mute == 1){
 						try {
 					    	  mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.applause);
 					    	  mediaPlayer.start();
 						} catch (Exception e) {
 						}
 				     } else {
 				    	 localVibrator.vibrate(100);
 				     }
 					
 					    changescore(true);
 					    
 					    // A one-second wait with no tick work. onFinish runs on the main thread,
 					    // clears nextRound so taps are accepted again, and advances the round.
 					    nextRound = new CountDownTimer(1000, 100) {
							  
							     public void onTick(long millisUntilFinished) {
 							       
							     }

							     public void onFinish() {
							            
							    	 nextRound = null;
							    	 roundOfPlay++;
   			      	  		    	 // roundOfPlay is an index into rounds. 48 is the last index of the 49
   			      	  		    	 // entries added in onCreate, so adding or removing questions
   			      	  		    	 // means changing this bound. Past it, the round wraps to 0,
   			      	  		    	 // and makeround reshuffles.
   			      	  		    	 if (roundOfPlay<=48){
			      	  		    		makeround(roundOfPlay);
			      	  		    	 } else {
			      	  		    		roundOfPlay= 0;
			      	  		    		// The restart toast tells the player the list begins
			      	  		    		// again, in a new order because makeround shuffles at
			      	  		    		// index 0.
			      	  		    		Toast.makeText(getApplicationContext(), R.string.restart, Toast.LENGTH_SHORT).show();
			      	  		    		makeround(roundOfPlay);
 			      	  		    	 }
 							     }
							}; nextRound.start();
 							    
  			 	    
  			 } else {
 			try {
 		    	  mediaPlayer.stop();
 		    	  mediaPlayer.release();
 			} catch (Exception e) {
 			}
      		// Unlike the right-answer branch, this one gives no vibration when sound is off.
      		if (mute == 1){
		    	 mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
		    	 mediaPlayer.start();
			} 
			    changescore(false);
			    // The shared toast field is reused, so a new wrong answer replaces the view of any
			    // toast still showing.
			    image.setImageResource(R.drawable.ic_wrong);
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.again);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
  			  			  	
			    // Cancels the toast after about 700 ms, so it disappears well before LENGTH_LONG
			    // would end it. The round index is unchanged, so the same question stays up for
			    // another try.
			    new CountDownTimer(700, 100) {
					  
				     public void onTick(long millisUntilFinished) {
 				       
				     }

				     public void onFinish() {
				            
				      		toast.cancel();

   							     }
					}.start();

 				}
  				}
  	 	
 		/**
 		 * The parameter shadows the field. Only index 0 triggers a reshuffle, so each pass through
 		 * the list comes in a new order. The row's right answer (index 2) is placed in the view
 		 * picked by a random placement of 0, 1 or 2, and correctanswer records that view's id. Any
 		 * exception in the whole step shows the crash string, prints the trace and closes the
 		 * activity.
 		 */
 		public void makeround(int roundOfPlay) {
      	 	try {
 	  			   
		    	  if (roundOfPlay == 0){
		    		  Collections.shuffle(rounds);
		    	  }
     
		    	  Random ran = new Random();

    			
 		    	  TextView questionView = (TextView)findViewById(R.id.textViewDict4_2);
				  
 		    	  try {
		    		  // If the index is out of range, both the field and the parameter go back to
		    		  // 0 and the first row is shown. This path does not reshuffle.
		    		  questionView.setText(rounds.get(roundOfPlay)[1]);
  					  } catch (Exception e){
	    			    this.roundOfPlay= 0;
	    			    roundOfPlay= 0;
	    			    questionView.setText(rounds.get(roundOfPlay)[1]);
  			    }
    			    
 		    	  // nextInt(3) gives 0, 1 or 2, and each value has a matching branch below.
 		    	  int randomanswerPlaceMent= ran.nextInt(3);
		    	  correctanswer = getCorrectAnswer(randomanswerPlaceMent);
		    	  	    
   		    	  TextView textViewDict4_3 = (TextView)findViewById(R.id.textViewDict4_3);
		    	  TextView textViewDict4_4 = (TextView)findViewById(R.id.textViewDict4_4);
   		    	  TextView textViewDict4_5 = (TextView)findViewById(R.id.textViewDict4_5);	
   		    	  
		    	  if (randomanswerPlaceMent==0){
			    	  textViewDict4_3.setText(rounds.get(roundOfPlay)[2]);
			    	  textViewDict4_4.setText(rounds.get(roundOfPlay)[3]);
			    	  textViewDict4_5.setText(rounds.get(roundOfPlay)[4]);	
			      } else if (randomanswerPlaceMent==1){
 			    	  // Example: placement 1 makes getCorrectAnswer return textViewDict4_4's id.
 			    	  // That view gets the right answer, textViewDict4_3 gets index 4 and
 			    	  // textViewDict4_5 gets index 3.
 			    	  textViewDict4_3.setText(rounds.get(roundOfPlay)[4]);
 			    	  textViewDict4_4.setText(rounds.get(roundOfPlay)[2]);
 			    	  textViewDict4_5.setText(rounds.get(roundOfPlay)[3]);	
			      } else if (randomanswerPlaceMent==2){
 			    	  textViewDict4_3.setText(rounds.get(roundOfPlay)[3]);
 			    	  textViewDict4_4.setText(rounds.get(roundOfPlay)[4]);
			    	  textViewDict4_5.setText(rounds.get(roundOfPlay)[2]);	
			      }
    			    
   		    	 } catch (Exception e) {
		    		  Toast.makeText(getApplicationContext(), R.string.crash, Toast.LENGTH_SHORT).show();
 		    	  	e.printStackTrace();
  				  finish();
		    	  }
    	  		  }
		    
	  	@Override
		protected void onStop() {
 			    super.onStop();
 				
 			    // Releasing here frees the player when the screen leaves view. The null assignment
 			    // runs only if stop and release succeed, and with no player the exception is
 			    // swallowed.
 			    try {
 			    	  mediaPlayer.stop();
 			    	  mediaPlayer.release();
 			    	  mediaPlayer = null;
 			    	  } catch (Exception e) {
 			    	  }
 			    		
  		}

	  	  	/**
	  	  	 * Maps a placement of 1 or 2 to the second or third answer view. 0 and any other value
	  	  	 * fall through to the first, textViewDict4_3.
	  	  	 */
	  	  	public int getCorrectAnswer(int placement) {
 	  		  if (placement==1) return R.id.textViewDict4_4;
 	  		  if (placement==2) return R.id.textViewDict4_5;
 	  		  return R.id.textViewDict4_3;
	  	}

	}
