/*
 * Runs a falling-block game screen: it loads the player's settings from shared preferences, wires
 * the on-screen buttons, the accelerometer and a settings dialog to a TetrisView, and plays
 * looping background music when the "mute" setting is 1. Each button and tilt input becomes a key
 * event. Touch on the left and right buttons dispatches DPAD presses, either once or, when
 * singleclicks is false, repeatedly from a worker thread until release. Clicks on the other
 * buttons inject keys through Instrumentation, and tilt dispatches DPAD presses. The setting
 * fields are reloaded in onCreate, onResume, the settings menu and its OK button, and the music
 * player is stopped and rebuilt in onResume and onPrepareOptionsMenu.
 */
package android.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.game.menu.GenericMenu;
import android.game.tetris.TetrisView;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import gr.pelnovan.kidsplayint.R;

/**
 * The activity is its own touch, click and sensor listener, so onTouch, onClick and
 * onSensorChanged get events from every registered button and the accelerometer and tell them
 * apart by view id or sensor type.
 */
public class MainAct extends AppCompatActivity implements View.OnTouchListener,View.OnClickListener,SensorEventListener {

	GenericMenu genericMenu;
	TetrisView tetrisView;

	/**
	 * Every read and write of settings uses this file name with MODE_PRIVATE, so the keys mute,
	 * sensors, singleclicks, clicksense and NOISE live in one preference file shared by all
	 * methods here.
	 */
	String PREFS_NAME = "kidsplayintPrefsFile";

	/**
	 * When false, onSensorChanged returns at once, so tilt moves nothing even though the listener
	 * stays registered.
	 */
	boolean sensors = false;
	boolean singleclicks = true; //if true clicks buttons are not enabled
	int clicksense = 50 ; //milliseconds 0-100
	float NOISE = (float) 1.0; //0-2

	MediaPlayer mediaPlayer;
	/**
	 * Music plays only when this is 1; the mute menu item flips the stored value between 0 and 1.
	 */
	int mute=1;

    /**
     * Used from the background threads in onClick, because its synchronous key injection blocks
     * until the key is handled.
     */
    Instrumentation m_Instrumentation = new Instrumentation();
    Thread leftKeyThread;
    Thread rightKeyThread;
    /**
     * Written on the UI thread by onTouch and read in the loops of fireLeft and fireRight on
     * worker threads; volatile lets the loop see the release so it can end.
     */
    volatile boolean ispressedLeft = false;
    volatile boolean ispressedRight = false;

    private float mLastX, mLastY, mLastZ;
    /**
     * Set false in onCreate; the first accelerometer reading after that only records values and
     * triggers no move.
     */
    private boolean mInitialized;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

	/**
	 * Counts accelerometer readings between moves; onSensorChanged acts on one reading in four and
	 * then resets this to zero.
	 */
	int sampleCount=0;
	/**
	 * Times of the last repeated left and right presses, set on ACTION_DOWN and after each repeat,
	 * so the first repeat comes clicksense ms after the finger goes down.
	 */
	long startTime = 0;
	long startTime2 = 0;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Walks the whole view tree from the root layout, detaching each background's callback and
		// emptying every group.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}

	 @Override
	    protected void onStop() {
	    	super.onStop();

	    	// The catch absorbs the exception when the player was never created or was already
	    	// released in onPause; the field is set to null only when stop and release succeed.
	    	try {
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		mediaPlayer = null;
	    		} catch (Exception e) { }


	    }

	    /**
	     * Recurses depth first: children are visited before removeAllViews, since removing them
	     * first would leave getChildCount at zero and skip their backgrounds.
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


	 @Override
	    protected void onResume() {
	    	super.onResume();

	    	// Restore preferences
	    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

	    	// Reloading here makes the fields match storage each time the screen returns,
	    	// including a mute value that the mute item changed only in storage.
	    	mute = settings.getInt("mute", 1);
	    	sensors = settings.getBoolean("sensors", false);
	    	singleclicks = settings.getBoolean("singleclicks", true);
	    	clicksense = settings.getInt("clicksense", 50);
	    	NOISE = settings.getFloat("NOISE", (float) 1.0);


	    	// Any earlier player is stopped and released first; the catch covers a null or already
	    	// released player.
	    	try {
	    	mediaPlayer.stop();
	    	mediaPlayer.release();
	    	} catch (Exception e) {
	    	}

	    	// Only mute 1 starts the track, which loops from its beginning.
	    	if (mute==1) {
	    	try {
	    	mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aint_got_no_home_sd);
	    	mediaPlayer.setLooping(true);
	    	mediaPlayer.start();
	    	} catch (Exception e) { }
	    	}

	    //following for the sensors
	    mSensorManager.registerListener(this, mAccelerometer ,
	    SensorManager.SENSOR_DELAY_NORMAL);
	    }

	    @Override
	    protected void onPause() {
	    	super.onPause();

			// Music and accelerometer updates stop while the activity is not in the foreground;
			// onResume starts both again.
			try {
			mediaPlayer.stop();
			mediaPlayer.release();
			} catch (Exception e) {
			}

			mSensorManager.unregisterListener(this);
	    }

		   /**
		    * Turns sideways tilt into left or right presses. With NOISE 1.0, an x reading of 2.5
		    * dispatches a left press and -2.5 a right press, while -0.4 is zeroed and sends
		    * nothing. Only the reading taken when sampleCount is 3 counts, so after the first
		    * reading at most one press goes out per four readings.
		    */
		   @Override
		public void onSensorChanged(SensorEvent event) {

				if (!sensors) return;

		   if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

		   // get the change of the x,y,z values of the accelerometer
		   float x = event.values[0];
		   float y = event.values[1];
		   float z = event.values[2];

				if (!mInitialized) {
				// save the values
				mLastX = x;
				mLastY = y;
				mLastZ = z;

				mInitialized = true;
				} else {
					// ignore tilts below the noise threshold
					float xtmp=x;
					// Only x drives movement; the raw values are saved to the mLast fields
					// whatever the threshold gives.
					if (Math.abs(xtmp)<NOISE) xtmp=0;
					mLastX = x;
					mLastY = y;
					mLastZ = z;

					if (sampleCount ==3) {

					if (xtmp>0d) {
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DPAD_LEFT));
					}

					if (xtmp<0d) {
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DPAD_RIGHT));
					}

					sampleCount = 0;

					}
					else {
					sampleCount = sampleCount +1;
					}
				}
		   }

		   }

		    @Override
		    public void onAccuracyChanged(Sensor sensor, int accuracy) {
		    // can be safely ignored for this demo
		    }

	/**
	 * This busy-waits on a worker thread until ACTION_UP clears ispressedLeft, sending a left
	 * press to the main thread each time more than clicksense milliseconds have passed. With
	 * clicksense 50 it sends about 20 presses per second.
	 */
	public void fireLeft() {
		while(ispressedLeft){
				if (System.currentTimeMillis() - startTime > clicksense) {
						//fire here
						runOnUiThread(new Runnable() { public void run() {
						dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
	KeyEvent.KEYCODE_DPAD_LEFT));
						}});
						startTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Right-hand twin of fireLeft, with its own flag and startTime2, so both buttons can repeat
	 * independently.
	 */
	public void fireRight() {
		while(ispressedRight){
				if (System.currentTimeMillis() - startTime2 > clicksense) {
						//fire
						runOnUiThread(new Runnable() { public void run() {
						dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
	KeyEvent.KEYCODE_DPAD_RIGHT));
						}});
						startTime2 = System.currentTimeMillis();
			}
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowHomeEnabled(true);

				// Keeps the display awake while this window is visible.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    	    // Restore preferences
	    	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

	    	    // Same five settings and defaults as in onResume, loaded before any listener is
	    	    // wired.
	    	    mute = settings.getInt("mute", 1);
	    	    sensors = settings.getBoolean("sensors", false);
	    	    singleclicks = settings.getBoolean("singleclicks", true);
	    	    clicksense = settings.getInt("clicksense", 50);
	    	    NOISE = settings.getFloat("NOISE", (float) 1.0);

	    	    //display the set contenview from xml
	    	    setContentView(R.layout.mainbricks);

				tetrisView = findViewById(R.id.view1);

				//Assign the view to all mostly used controls via their IDs.
				ImageButton leftButton = findViewById(R.id.imageButton1);
				leftButton.setOnTouchListener(this);

				ImageButton rightButton = findViewById(R.id.imageButton5);
				rightButton.setOnTouchListener(this);

				ImageButton turnLeftButton = findViewById(R.id.imageButton2);
				turnLeftButton.setOnClickListener(this);

				ImageButton turnRightButton = findViewById(R.id.imageButton3);
				turnRightButton.setOnClickListener(this);

				ImageButton dropButton = findViewById(R.id.imageButton4);
				dropButton.setOnClickListener(this);

				//following for the sensors
				mInitialized = false;
				// mInitialized is reset just above, so the first reading after creation is stored
				// only as a baseline.
				mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				mSensorManager.registerListener(this, mAccelerometer ,
				SensorManager.SENSOR_DELAY_NORMAL);
				//end of sensors

	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    // Passes the window's focus state to the game view whenever focus is gained or lost.
	    tetrisView.setGameFocus(hasFocus);
	    super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * Rebuilds the menu from the stored mute value each time it is prepared, which the mute item
	 * forces by invalidating it. With 0 it inflates main_menu_bricks and stops the music;
	 * otherwise it inflates main_menu2_bricks and starts a new looping player from the top.
	 */
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		//just in case that sound preference changed
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		if (settings.getInt("mute", 1)==0) {
		//reset menu as the sound has been toggled
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu_bricks, menu);

		//stop the music if it is running
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			} catch (Exception e) { }
		}
		else {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu2_bricks, menu);

		// Stopping the old player before creating a new one keeps two copies of the track from
		// playing at once.
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			} catch (Exception e) { }

		mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.aint_got_no_home_sd);
		mediaPlayer.setLooping(true);

		mediaPlayer.start();
		}

		return true;

	}


		/**
		 * Initial menu; onPrepareOptionsMenu clears it and replaces it before it is shown.
		 */
		@Override
   	public boolean onCreateOptionsMenu(Menu menu) {

	// Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.main_menu_bricks, menu);
   	return true;

   		}

   	/**
   	 * Handles the menu: up navigation, an about box, the mute toggle, a game restart and a
   	 * settings dialog. The settings case returns true itself; about, mute and restart break out to
   	 * the final return true, and unknown ids go to the superclass.
   	 */
   	@Override
     public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
				case android.R.id.home:
						// This is called when the Home (Up) button is pressed
						// in the Action Bar.
						NavUtils.navigateUpFromSameTask(this);
						return true;
            case R.id.about:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String text = (String) getResources().getText(R.string.bricksabout);
				SpannableString s = new SpannableString(text);
				// Turns web addresses in the about text into spans; LinkMovementMethod below makes
				// those spans respond to taps.
				Linkify.addLinks(s, Linkify.WEB_URLS);

				// Make a TextView and put the text in it
				TextView textView = new TextView(this);
				textView.setText(s);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				builder.setView(textView);

				builder.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                } });
				builder.create().show();
                break;
            case R.id.mute:
                // Restore preferences
    			int muteSetting = 0;
    			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    			muteSetting = settings.getInt("mute", 1);

    			// Stored 0 becomes 1 and any other value becomes 0; a missing key counts as 1, so
    			// the first toggle stores 0.
    			if (muteSetting==0) muteSetting = 1; else muteSetting=0;

                // Persist settings in the shared preference collection
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("mute", muteSetting);

                // Commit the edits!
                editor.commit();

				// Invalidating the menu makes onPrepareOptionsMenu run again, and that is where
				// the music is actually stopped or restarted; the support call is used when the
				// compat call reports false.
				try {
					if(!ActivityCompat.invalidateOptionsMenu(this))
					supportInvalidateOptionsMenu();
				} catch (Exception e) {
					//do nothing
				}

                break;
            case R.id.restart:
                tetrisView.restartGame();
                break;
            case R.id.settings:
                // Restore preferences
    			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

  	    	    // Fields are refreshed from storage so the dialog opens with the saved values.
  	    	    sensors = settings.getBoolean("sensors", false);
  	    	    singleclicks = settings.getBoolean("singleclicks", true);
  	    	    clicksense = settings.getInt("clicksense", 50);
  	    	    NOISE = settings.getFloat("NOISE", (float) 1.0);


                //show the settings dialog
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.settings_bricks);
				dialog.setTitle(R.string.settings);

				SeekBar seekBar1 = dialog.findViewById(R.id.seekBar1);
				// The bar runs opposite to the delay: clicksense 50 shows as 50 and a delay of 20
				// ms shows as 80, so a higher bar means faster repeats.
				seekBar1.setProgress(100 - clicksense);

				// Repeat speed matters only without single clicks, and the tilt threshold only
				// with sensors on, so each bar is enabled to match its checkbox, here and live in
				// the listeners below.
				if (singleclicks) {
				seekBar1.setEnabled(false);
				} else {
				seekBar1.setEnabled(true);
				}

				SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);
				// NOISE 1.0 shows as 100 and 0.5 as 150, so a higher bar means a smaller tilt is
				// enough.
				seekBar2.setProgress( (int) (200- NOISE*100) );

				if (!sensors) {
				seekBar2.setEnabled(false);
				} else {
				seekBar2.setEnabled(true);
				}

				CheckBox checkbox1 = dialog.findViewById(R.id.checkBox1);
				checkbox1.setChecked( singleclicks );
				checkbox1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox) v;

						if (v.getId() == R.id.checkBox1) {
							SeekBar seekBar1 = dialog.findViewById(R.id.seekBar1);
							if (checkBox.isChecked()) {
							seekBar1.setEnabled(false);
							} else {
							seekBar1.setEnabled(true);
							}
						}
					}
				});

				CheckBox checkbox2 = dialog.findViewById(R.id.checkBox2);
				checkbox2.setChecked( sensors );
				checkbox2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CheckBox checkBox = (CheckBox) v;

					if (v.getId() == R.id.checkBox2) {
					SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);
					if (checkBox.isChecked()) {
					seekBar2.setEnabled(true);
					} else {
					seekBar2.setEnabled(false);
					}
					}
					}
				});

				// Cancel closes the dialog without writing anything, so fields and storage stay as
				// they were.
				Button cancelButton = dialog.findViewById(R.id.buttonCancel);
				// if button is clicked, close the custom dialog
				cancelButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					dialog.dismiss();
					}
				});

				Button okButton = dialog.findViewById(R.id.buttonOK);
				// if button is clicked, close the custom dialog
				okButton.setOnClickListener(new View.OnClickListener() {
					// Writes all four settings in one commit, then reloads every field, mute
					// included, from storage so the running game uses them at once.
					public void onClick(View v) {


					// Restore preferences
					SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

					// Persist settings in the shared preference collection
					SharedPreferences.Editor editor = settings.edit();

					CheckBox checkbox2 = dialog.findViewById(R.id.checkBox2);
					editor.putBoolean("sensors", checkbox2.isChecked());

					CheckBox checkbox1 = dialog.findViewById(R.id.checkBox1);
					editor.putBoolean("singleclicks", checkbox1.isChecked());

					SeekBar seekBar1 = dialog.findViewById(R.id.seekBar1);
					// Inverts the bar mapping used when the dialog opened: progress 80 stores a
					// clicksense of 20 ms.
					editor.putInt("clicksense", 100- seekBar1.getProgress());

					SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);
					// This inverts the seekBar2.setProgress mapping above: for example, progress 150 gives a NOISE of 0.5.
					editor.putFloat("NOISE", (float) ((200.0f - seekBar2.getProgress()) / 100.0) );

					// Commit the edits!
					editor.commit();

		    	    mute = settings.getInt("mute", 1);
		    	    sensors = settings.getBoolean("sensors", false);
		    	    singleclicks = settings.getBoolean("singleclicks", true);
		    	    clicksense = settings.getInt("clicksense", 50);
		    	    NOISE = settings.getFloat("NOISE", (float) 1.0);
				    dialog.dismiss();
					}
				});

				dialog.show();

            	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


	/**
	 * Each click starts a new thread, because sendKeyDownUpSync blocks until the key is handled
	 * and cannot run on the main thread. The id checks pick the key: imageButton1 DPAD left,
	 * imageButton5 DPAD right, imageButton2 key 2, imageButton4 key 8 and imageButton3 DPAD
	 * center.
	 */
	@Override
	public void onClick(final View view) {
					new Thread(new Runnable() {
						public void run() {
							try {
							if (view.getId() == R.id.imageButton1) {
								m_Instrumentation
									.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
							}
							if (view.getId() == R.id.imageButton5) {
								m_Instrumentation
									.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
							}

							if (view.getId() == R.id.imageButton2) {
								m_Instrumentation
									.sendKeyDownUpSync(KeyEvent.KEYCODE_2);
							}

							if (view.getId() == R.id.imageButton4) {
								m_Instrumentation
									.sendKeyDownUpSync(KeyEvent.KEYCODE_8);
							}

							if (view.getId() == R.id.imageButton3) {
								m_Instrumentation
									.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_CENTER);
							}

							} catch (Exception e) {
								// Failures are only logged under the tag HelloApp, and that
								// click's key is not sent.
								Log.e("HelloApp", e.getMessage(), e);
							}

						}
					}).start();
	}


	/**
	 * Handles press and release on the left and right buttons. On ACTION_DOWN it sets the flag and
	 * the timestamp; with singleclicks it dispatches one press and returns, otherwise it starts a
	 * worker running fireLeft or fireRight. ACTION_UP and ACTION_CANCEL clear the flag, which ends
	 * that loop. Returning true consumes every event for these views.
	 */
	@Override
            public boolean onTouch(View view, MotionEvent e) {

                int action = e.getAction();

                if ((view.getId() == R.id.imageButton1)) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            ispressedLeft = true;
                            // Resetting the timestamp here delays the first repeat: with
                            // clicksense 50, the worker sends its first press just over 50 ms
                            // after the touch.
                            startTime = System.currentTimeMillis();

			    if (singleclicks) {
                            	//fire here
                            	dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
KeyEvent.KEYCODE_DPAD_LEFT));
				return true;
                            }

				// A new thread is made for each press, and it ends when ACTION_UP or
				// ACTION_CANCEL sets ispressedLeft to false.
				leftKeyThread = new Thread(new Runnable() {

				public void run() {
				try {
					fireLeft();
				} catch (Exception e) {
					Log.e("HelloApp", e.getMessage(), e);
					}

		          }
		        });

                            leftKeyThread.start();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ispressedLeft = false;
                            break;
                    }
                }

                if ((view.getId() == R.id.imageButton5)) {

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            ispressedRight = true;
                            // Same sequence as the left button, using ispressedRight and
                            // startTime2.
                            startTime2 = System.currentTimeMillis();

			    if (singleclicks) {
                            	//fire here
                            	dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
KeyEvent.KEYCODE_DPAD_RIGHT));
				return true;
                            }

				rightKeyThread = new Thread(new Runnable() {

				public void run() {
				try {
					fireRight();
				} catch (Exception e) {
					Log.e("HelloApp", e.getMessage(), e);
					}

					}
				});

                            rightKeyThread.start();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ispressedRight = false;
                            break;
                    }
                }
            return true;
            }


}
