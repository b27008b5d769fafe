/*
 * Runs a 16-tile picture-matching game. Each round draws 8 random pictures from a pool of 24,
 * places each picture twice on a shuffled board, and lets the player turn tiles two at a time
 * until all 8 pairs are found. shuffleImages deals a round and resets the shared turn state.
 * onClick reads and updates that state (the first face-up tile, how many tiles are up, which tiles
 * are locked) and flips tiles with applyRotation or applyNoRotation. A mismatched pair is turned
 * back later by a CountDownTimer callback on the main thread. mHandler messages drive the
 * stopwatch text: the round's first tap starts it, and finishedTiles stops it before asking
 * whether to deal again or close the activity.
 */
package gr.pelnovan.kidsplayint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

/**
 * Each tile is two stacked ImageViews: a cover (imageView13 to imageView28) that takes the taps,
 * and a picture view that starts hidden. Tile index i in tiles, isFirstImage and turnedOver
 * belongs to the i-th cover. Its picture view is imageView1 to imageView12 for indices 0 to 11 and
 * imageView29 to imageView32 for indices 12 to 15.
 */
public class ShuffleMedium extends AppCompatActivity implements View.OnClickListener {
	public static int kind;
	private ImageView	image1, image2;
	/**
	 * Tears down the screen: posts a stop so pending stopwatch refreshes are dropped, then
	 * detaches drawables and child views under the root layout. The stop message is only queued
	 * here, so the handler runs it after this method returns.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// stop threads here if needed
		mHandler.sendEmptyMessage(MSG_STOP_TIMER);
		// check bitmaps
		unbindDrawables(findViewById(R.id.RootView));
		// This only asks the runtime to collect; the call does not wait for any memory to be
		// freed.
		System.gc();

	}


	/**
	 * Walks the view tree depth-first from the given view. Children are visited before their
	 * parent's removeAllViews, so every descendant's background is reached before the tree is cut
	 * apart.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback stops the drawable from holding a reference back to its view.
			view.getBackground().setCallback(null);
		}
		// Only ViewGroups have children to recurse into. A plain view ends the recursion after its
		// own background is handled.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}


	/**
	 * True while exactly one tile of the current pair is face up, so the next accepted tap is
	 * compared against coupleturned[0].
	 */
	boolean turned;
	/**
	 * Slot 0 holds the picture resource id of the first tile turned and slot 1 that of the second.
	 * Equal ids mean a pair. A reset writes -1 or 0, but neither value is read before the next
	 * first tap overwrites slot 0.
	 */
	int coupleturned[] = {-1, -1};
	// front view id, back view id and index of the first tile turned in a pair
	int previoustile[] = {-1, -1, -1};
	/**
	 * Counts accepted taps in the current pair, from 0 to 2. At 2, onClick ignores every tap until
	 * a match resets it at once or the mismatch timer resets it after its delay.
	 */
	int tilesturned;
	/**
	 * True while the tile's cover shows. Flipping up and flipping back each toggle it, and
	 * shuffleImages sets all 16 entries to true.
	 */
	boolean isFirstImage[] = new boolean[16];
	/**
	 * True for a tile that is face up, either waiting as the first of a pair or already matched.
	 * onClick returns early for such a tile, so the same tile can never be compared with itself.
	 */
	boolean turnedOver[] = new boolean[16];
	/**
	 * The 16 picture resource ids in board order after shuffling. Each of the 8 chosen ids appears
	 * exactly twice.
	 */
	ArrayList<Integer> tiles = new ArrayList<Integer>(16);
	/**
	 * All 24 candidate picture ids. It is rebuilt and shuffled every round, and its first 8
	 * entries become the round's pictures.
	 */
	ArrayList<Integer> pool = new ArrayList<Integer>(24);
	/**
	 * Pairs matched this round. Reaching 8 means all 16 tiles are face up and ends the round.
	 */
	private int couplesfound;
	/**
	 * 0 until the round's first tap. That tap starts the stopwatch and sets it to 1, so later taps
	 * do not restart the timer.
	 */
	int clicks = 0;
	/**
	 * Message codes for mHandler's switch. Start kicks off the refresh loop, update redraws and
	 * reposts itself, and stop cancels the loop and resets the text.
	 */
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	/**
	 * Its elapsed time is read on every MSG_UPDATE_TIMER to build the on-screen clock.
	 */
	StopWatch timer = new StopWatch(); //implements a stopwatch

	/**
	 * Delay in milliseconds between clock redraws. The display shows whole seconds, so each shown
	 * value is redrawn about ten times.
	 */
	final int REFRESH_RATE = 100;
	/**
	 * The clock label. shuffleImages looks it up again after each setContentView, because the old
	 * label is gone once the layout is inflated anew.
	 */
	TextView tvTextView;
	/**
	 * Created with no Looper argument on the thread that builds the activity, so every message
	 * here, including the self-reposted updates, runs on the main thread and may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String Res;
			Res = "";
			super.handleMessage(msg);
			switch (msg.what) {
				// Starts the stopwatch, then sends the first update at once. Each update schedules
				// the next, which forms the refresh loop.
				case MSG_START_TIMER:{

					timer.start(); //start timer
					mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
				}
				break;

				// Splits elapsed milliseconds into clock fields. For example, 75300 ms gives
				// seconds 75, minutes (75300 / 60000) % 60 = 1 and hours 0; seconds % 60 then
				// gives 15, so the text is "1:15".
				case MSG_UPDATE_TIMER:
					long millis = timer.getElapsedTime();
					int seconds = (int) (millis / 1000);
					int minutes = (int) ((millis / 60000)%60);
					int hours = (int) ((millis / 3600000) % 24);
					seconds = seconds % 60;

					// The hour prefix is added only from one hour on, so short rounds show just
					// minutes and seconds.
					if(hours >0) {
						Res+=hours+":";
					}
					// Pads single-digit seconds. For example, 9000 ms gives minutes 0 and seconds
					// 9, shown as "0:09" and not "0:9".
					if(seconds < 10) {
						Res += minutes+":"+"0"+seconds;
					} else{
						Res += minutes+":"+seconds;
					}


					tvTextView.setText(Res);

					// Reposting from inside the handler keeps the loop alive. Only
					// MSG_STOP_TIMER's removeMessages breaks it.
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER,
							REFRESH_RATE); // text view is refreshed every REFRESH_RATE ms
				break;
				// Removing the queued update first means no later update can overwrite the "0:00"
				// set below.
				case MSG_STOP_TIMER:
					Res = "";
					mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
					timer.stop(); // stop timer
					tvTextView.setText("0:00");
					break;

				default:
					break;
			}

		}

	};
	int playerNo = 1;
	long player1Time = 0;
	long player2Time = 0;
	int player1Wins = 0;
	int player2Wins = 0;
	/**
	 * Chooses between the animated 3D flip (true) and an instant visibility swap (false). It also
	 * picks the mismatch delay in onClick: 1000 ms when animated, 500 ms otherwise.
	 */
	boolean anim = true;
	/**
	 * Wall-clock time of the round's first accepted tap, set in onClick.
	 */
	long startTime = 0L;
	long highscore = 0L;
	/**
	 * Deals a new round. It inflates the layout again, resets the pair state, picks and shuffles
	 * the pictures, loads them into the picture views, then shows every cover and attaches this
	 * activity as each cover's click listener. onCreate calls it, and the end dialog calls it
	 * again for each new round.
	 */
	private void shuffleImages() {
		System.gc();
		// Inflating again replaces every view from the last round, so faces turned up, animations
		// and listeners all start fresh. The lookups below must come after this line.
		this.setContentView(R.layout.shuffle_medium);
		turned = false;
		couplesfound = 0;
		coupleturned[0] = -1;
		coupleturned[1] = -1;
		previoustile[0] = -1;
		previoustile[1] = -1;

		// Both lists are cleared before refilling, so repeat deals never grow past 16 and 24
		// entries.
		tiles.clear();
		pool.clear();
		// The pool is four groups of six resource ids, 24 in all. Only its order after shuffling
		// matters.
		pool.add(R.raw.ic_shuffle1);
		pool.add(R.raw.ic_shuffle2);
		pool.add(R.raw.ic_shuffle3);
		pool.add(R.raw.ic_shuffle4);
		pool.add(R.raw.ic_shuffle5);
		pool.add(R.raw.ic_shuffle6);


		pool.add(R.raw.ic_shufflechar1);
		pool.add(R.raw.ic_shufflechar2);
		pool.add(R.raw.ic_shufflechar3);
		pool.add(R.raw.ic_shufflechar4);
		pool.add(R.raw.ic_shufflechar5);
		pool.add(R.raw.ic_shufflechar6);

		pool.add(R.raw.ic_shuffleanimals1);
		pool.add(R.raw.ic_shuffleanimals2);
		pool.add(R.raw.ic_shuffleanimals3);
		pool.add(R.raw.ic_shuffleanimals4);
		pool.add(R.raw.ic_shuffleanimals5);
		pool.add(R.raw.ic_shuffleanimals6);


		pool.add(R.raw.ic_shufflecars1);
		pool.add(R.raw.ic_shufflecars2);
		pool.add(R.raw.ic_shufflecars3);
		pool.add(R.raw.ic_shufflecars4);
		pool.add(R.raw.ic_shufflecars5);
		pool.add(R.raw.ic_shufflecars6);
		// After this shuffle, pool entries 0 to 7 are 8 distinct pictures picked at random for
		// this round.
		Collections.shuffle(pool);


		// couple of the first image
		tiles.add(pool.get(0));
		// The first pass adds pool entries 0 to 7 once each, filling tiles indices 0 to 7.
		tiles.add(pool.get(1));
		tiles.add(pool.get(2));
		tiles.add(pool.get(3));
		tiles.add(pool.get(4));
		tiles.add(pool.get(5));
		tiles.add(pool.get(6));
		tiles.add(pool.get(7));



		//couple of the second image
		tiles.add(pool.get(0));
		// The second pass adds the same 8 ids again, so tiles holds 16 entries with each picture
		// exactly twice. This is what lets the == comparison in onClick find pairs.
		tiles.add(pool.get(1));
		tiles.add(pool.get(2));
		tiles.add(pool.get(3));
		tiles.add(pool.get(4));
		tiles.add(pool.get(5));
		tiles.add(pool.get(6));
		tiles.add(pool.get(7));
		// the same id couple images


		Collections.shuffle(tiles);
		// The shuffle above sets where each picture sits on the board. tiles.get(i) goes into the
		// picture view paired with cover i. The single image2 variable is reused just as a
		// temporary here.
		image2 = (ImageView) findViewById(R.id.imageView1);
		image2.setImageResource(tiles.get(0));
		image2 = (ImageView) findViewById(R.id.imageView2);
		image2.setImageResource(tiles.get(1));
		image2 = (ImageView) findViewById(R.id.imageView3);
		image2.setImageResource(tiles.get(2));
		image2 = (ImageView) findViewById(R.id.imageView4);
		image2.setImageResource(tiles.get(3));
		image2 = (ImageView) findViewById(R.id.imageView5);
		image2.setImageResource(tiles.get(4));
		image2 = (ImageView) findViewById(R.id.imageView6);
		image2.setImageResource(tiles.get(5));
		image2 = (ImageView) findViewById(R.id.imageView7);
		image2.setImageResource(tiles.get(6));
		image2 = (ImageView) findViewById(R.id.imageView8);
		image2.setImageResource(tiles.get(7));
		image2 = (ImageView) findViewById(R.id.imageView9);
		image2.setImageResource(tiles.get(8));
		image2 = (ImageView) findViewById(R.id.imageView10);
		image2.setImageResource(tiles.get(9));
		image2 = (ImageView) findViewById(R.id.imageView11);
		image2.setImageResource(tiles.get(10));
		image2 = (ImageView) findViewById(R.id.imageView12);
		image2.setImageResource(tiles.get(11));

		// Indices 12 to 15 go to imageView29 to imageView32, not to imageView13 onward, because
		// those ids are the covers.
		image2 = (ImageView) findViewById(R.id.imageView29);
		image2.setImageResource(tiles.get(12));
		image2 = (ImageView) findViewById(R.id.imageView30);
		image2.setImageResource(tiles.get(13));
		image2 = (ImageView) findViewById(R.id.imageView31);
		image2.setImageResource(tiles.get(14));
		image2 = (ImageView) findViewById(R.id.imageView32);
		image2.setImageResource(tiles.get(15));

		// tiles.size() is 16 here, matching the length of both arrays. Every tile starts face down
		// and unlocked.
		for (int i = 0; i <= tiles.size() - 1; ++i) {
			turnedOver[i] = false;
		}
		for (int i = 0; i <= tiles.size() - 1; ++i)
			isFirstImage[i] = true;


		// Each of the following blocks pairs one cover with its picture view: picture hidden,
		// cover shown and listening for taps. Only covers get the listener, so only they reach
		// onClick.
		image1 = (ImageView) findViewById(R.id.imageView13);
		image2 = (ImageView) findViewById(R.id.imageView1);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView14);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);


		image1 = (ImageView) findViewById(R.id.imageView15);
		image2 = (ImageView) findViewById(R.id.imageView3);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView16);
		image2 = (ImageView) findViewById(R.id.imageView4);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView17);
		image2 = (ImageView) findViewById(R.id.imageView5);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView18);
		image2 = (ImageView) findViewById(R.id.imageView6);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView19);
		image2 = (ImageView) findViewById(R.id.imageView7);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);


		image1 = (ImageView) findViewById(R.id.imageView20);
		image2 = (ImageView) findViewById(R.id.imageView8);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);


		image1 = (ImageView) findViewById(R.id.imageView21);
		image2 = (ImageView) findViewById(R.id.imageView9);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView22);
		image2 = (ImageView) findViewById(R.id.imageView10);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView23);
		image2 = (ImageView) findViewById(R.id.imageView11);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);


		image1 = (ImageView) findViewById(R.id.imageView24);
		image2 = (ImageView) findViewById(R.id.imageView12);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView25);
		image2 = (ImageView) findViewById(R.id.imageView29);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView26);
		image2 = (ImageView) findViewById(R.id.imageView30);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView27);
		image2 = (ImageView) findViewById(R.id.imageView31);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView28);
		image2 = (ImageView) findViewById(R.id.imageView32);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		// Fetched last. Any stopwatch message handled after this point writes to the label of the
		// new layout.
		tvTextView = (TextView)	findViewById(R.id.textView3);
	}

	class waitTask extends TimerTask {
		@Override
		public void run() {

		}

	}



	/**
	 * Stops the stopwatch and shows the end-of-round dialog over the finished board. "No" finishes
	 * the activity, and "Yes" (or closing the dialog) deals a new round. show() returns without
	 * waiting for a button, so this returns false and callers do not deal themselves.
	 */
	private boolean finishedTiles() {
		// Stops the refresh loop and resets the label to "0:00" before the dialog appears.
		mHandler.sendEmptyMessage(MSG_STOP_TIMER);
		// Setting this back to 0 lets the first tap of the next board start the stopwatch again.
		clicks = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.bravo);
		// A cancelable dialog can be dismissed with the back key or an outside tap. That fires the
		// cancel listener below, which deals again just like "Yes".
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Dealing from inside the button callback runs on the main thread after
						// the dialog is dismissed, and replaces the whole board.
						shuffleImages();

					}
				}
		);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				shuffleImages();
			}
		});
		// "No" ends this activity without dealing, so the finished board stays until the activity
		// closes.
		builder.setNegativeButton(R.string.no,	new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				finish();

			}
		}
		);
		AlertDialog alert = builder.create();
		// show() returns at once. Each branch's action runs later from its listener, not from this
		// method.
		alert.show();



		return false;
	}

	/**
	 * Handles a tap on any of the 16 covers. Each block below follows the same protocol for one
	 * tile index. A tap is ignored if the tile is already face up. Otherwise the tile is flipped
	 * up and then either recorded as the first of a pair, matched against the first (both stay
	 * up), or, on a mismatch, both are turned back after a delay. Only the block whose id matches
	 * the tapped view runs.
	 */
	@Override
	public void onClick(View view) {
		// Milliseconds a mismatched pair stays visible when animation is on, long enough for the
		// 300 ms flip to finish and the pictures to be seen.
		final int anim_delay = 1000;
		// The first tap of a round starts the stopwatch; finishedTiles resets clicks for the next
		// round.
		if(clicks==0){
			startTime = System.currentTimeMillis();
			mHandler.sendEmptyMessage(MSG_START_TIMER);
			clicks = 1;
		}

		// Blocks a third tap while two tiles are up. tilesturned only drops back to 0 on a match
		// or when the mismatch timer fires. This check comes after the stopwatch start, so even a
		// rejected first tap starts the clock.
		if(tilesturned>=2)
			return;
		// Tile index 0: cover imageView13, picture imageView1.
		if (view.getId() == R.id.imageView13) {
			// Tiles already matched, or waiting as the first of a pair, are locked, so tapping
			// them again neither counts nor flips.
			if(turnedOver[0]) {
				return;
			}
			// Counted before the flip. After a first tap this is 1, after a second tap it is 2,
			// which shuts the gate above until reset.
			tilesturned++;

			// These fields are left pointing at this tile's views. The mismatch timer's onFinish
			// uses them later to turn this tile back, and no accepted tap can reassign them before
			// then.
			image1 = (ImageView) findViewById(R.id.imageView13);

			image2 = (ImageView) findViewById(R.id.imageView1);

			// A face-down tile is flipped 0 to 90 degrees with hidefirst true. The cover is the
			// view that is animated or hidden, and the picture is revealed.
			if(isFirstImage[0]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[0]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[0]);
				}
				isFirstImage[0] = !isFirstImage[0];
				turnedOver[0] = true;
			}
			// Second tile of a pair: compare this tile's picture id with the one saved from the
			// first tap.
			if(turned) {
				coupleturned[1] = tiles.get(0);

				// Resource ids are ints, so == is a value comparison. Both tiles carry the same id
				// only when they hold the same picture.
				if(coupleturned[1]==coupleturned[0]) {

					// On a match both tiles stay face up and locked (turnedOver stays true for
					// each), and the pair state is cleared so the next tap starts a new pair.
					coupleturned[1] = -1;
					coupleturned[0] = -1;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turnedOver[0] = true;
					// turned was true on this path, so toggling it sets it to false. Resetting
					// tilesturned here reopens the tap gate at once, with no delay.
					turned = !turned;
					tilesturned = 0;
					couplesfound++;
					tilesturned = 0;
					// Eight pairs is the whole board. The dialog is shown over it, and its answer
					// deals the next round.
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					// On a mismatch the second tile stays up for animDel ms. Meanwhile tilesturned
					// stays at 2, so all taps are ignored until onFinish.
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					// Only onFinish does work; the 100 ms ticks are empty. The callbacks run on
					// the main thread, so the view changes below are allowed.
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						// Turns both tiles face down. It first flips the current tile through
						// image1 and image2 (still this tile's views), then the first tile through
						// the view ids saved in previoustile. hidefirst false makes the picture
						// view the one that is animated or hidden.
						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2,false);
							}
							// Puts this tile's flag back to true (cover showing) to match the flip
							// just started.
							isFirstImage[0] = !isFirstImage[0];
							// Looks up the first tile's cover and picture from the ids saved when
							// it was turned. This reuses the image1 and image2 fields, so they no
							// longer point at this tile afterwards.
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2,false);
							} else {
								applyNoRotation(0, -90f,image1,image2,false);
							}
							// previoustile[2] is the first tile's index. If it held an
							// out-of-range value such as -1, the exception is caught and printed,
							// and the reset below still runs and reopens the gate.
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Clears the pair and unlocks this tile. With tilesturned back to 0
							// and turned false, the next tap begins a new pair.
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[0] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// First tile of a pair: save its picture id and both view ids, plus its index, so
				// a later mismatch can turn it back.
				coupleturned[0] = tiles.get(0);
				previoustile[0] = R.id.imageView13;
				previoustile[1] = R.id.imageView1;
				// The index is stored so onFinish can reset this tile's isFirstImage and
				// turnedOver entries.
				previoustile[2] = 0;
				// Locking the first tile stops a second tap on it from being compared with itself.
				turnedOver[0] = true;
				turned = true;
			}

		}




		// Tile index 1: cover imageView14, picture imageView2. Same protocol as index 0.
		if (view.getId() == R.id.imageView14) {
			if(turnedOver[1]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView14);

			image2 = (ImageView) findViewById(R.id.imageView2);
			if(isFirstImage[1]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[1]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[1]);
				}
				isFirstImage[1] = !isFirstImage[1];
				turnedOver[1] = true;
			}
			if(turned) {
				coupleturned[1] = tiles.get(1);
				if(coupleturned[1]==coupleturned[0]) {

					// On a match this block writes 0 rather than -1. It makes no difference, since
					// coupleturned is not read again until the next first tap overwrites slot 0.
					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turnedOver[1] = true;
					// Resets pair state so the next tap starts a fresh pair. The gate opens at
					// once because a matched pair needs no delay.
					turned = !turned;tilesturned = 0;
					couplesfound++;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Toggles this tile back to cover-showing before the first tile of the
							// pair is looked up through previoustile.
							isFirstImage[1] = !isFirstImage[1];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0, -90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[1] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 1 as the first of a pair, with its ids and index 1 for a later
				// turn-back.
				coupleturned[0] = tiles.get(1);
				previoustile[0] = R.id.imageView14;
				previoustile[1] = R.id.imageView2;
				previoustile[2] = 1;
				turnedOver[1] = true;
				turned = true;
			}

		}



		// Tile index 2: cover imageView15, picture imageView3. Same protocol.
		if (view.getId() == R.id.imageView15) {
			if(turnedOver[2]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView15);

			image2 = (ImageView) findViewById(R.id.imageView3);
			if(isFirstImage[2]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[2]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[2]);
				}
				isFirstImage[2] = !isFirstImage[2];
				// Tiles 0 to 2 lock inside the flip branch. The later blocks lock only in the
				// first-tap and match branches, which covers every path that leaves a tile face
				// up.
				turnedOver[2] = true;
			}
			if(turned) {
				coupleturned[1] = tiles.get(2);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[2] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}

				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true, matching the reverse flip
							// started just above.
							isFirstImage[2] = !isFirstImage[2];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[2] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 2 as the first of a pair, with index 2 for a later turn-back.
				coupleturned[0] = tiles.get(2);
				previoustile[0] = R.id.imageView15;
				previoustile[1] = R.id.imageView3;
				previoustile[2] = 2;
				turnedOver[2] = true;
				turned = true;
			}

		}

		// Tile index 3: cover imageView16, picture imageView4. Same protocol, but without locking
		// inside the flip branch.
		if (view.getId() == R.id.imageView16) {
			if(turnedOver[3]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView16);

			image2 = (ImageView) findViewById(R.id.imageView4);
			if(isFirstImage[3]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[3]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[3]);
				}
				isFirstImage[3] = !isFirstImage[3];
			}
			if(turned) {
				coupleturned[1] = tiles.get(3);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;

					// Counted before the check below, so the eighth match of the round reaches
					// finishedTiles.
					couplesfound++;
					turned = !turned;
					// Locks the matched tile. Its partner was locked when it was turned first.
					turnedOver[3] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[3] = !isFirstImage[3];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[3] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 3 as the first of a pair, with index 3 for a later turn-back.
				coupleturned[0] = tiles.get(3);
				previoustile[0] = R.id.imageView16;
				previoustile[1] = R.id.imageView4;
				previoustile[2] = 3;
				// Locking only happens here or on a match. A mismatch turn-back unlocks both tiles
				// again.
				turnedOver[3] = true;
				turned = true;
			}

		}


		// Tile index 4: cover imageView17, picture imageView5. Same protocol as index 3.
		if (view.getId() == R.id.imageView17) {
			if(turnedOver[4]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView17);

			image2 = (ImageView) findViewById(R.id.imageView5);
			if(isFirstImage[4]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[4]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[4]);
				}
				isFirstImage[4] = !isFirstImage[4];
			}
			if(turned) {
				coupleturned[1] = tiles.get(4);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[4] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[4] = !isFirstImage[4];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[4] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 4 as the first of a pair, with index 4 for a later turn-back.
				coupleturned[0] = tiles.get(4);
				previoustile[0] = R.id.imageView17;
				previoustile[1] = R.id.imageView5;
				previoustile[2] = 4;
				turnedOver[4] = true;
				turned = true;
			}

		}

		// Tile index 5: cover imageView18, picture imageView6. Same protocol.
		if (view.getId() == R.id.imageView18) {
			if(turnedOver[5]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView18);

			image2 = (ImageView) findViewById(R.id.imageView6);
			if(isFirstImage[5]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[5]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[5]);
				}
				isFirstImage[5] = !isFirstImage[5];
			}
			if(turned) {
				coupleturned[1] = tiles.get(5);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[5] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[5] = !isFirstImage[5];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[5] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 5 as the first of a pair, with index 5 for a later turn-back.
				coupleturned[0] = tiles.get(5);
				previoustile[0] = R.id.imageView18;
				previoustile[1] = R.id.imageView6;
				previoustile[2] = 5;
				turnedOver[5] = true;
				turned = true;
			}

		}


		// Tile index 6: cover imageView19, picture imageView7. Same protocol.
		if (view.getId() == R.id.imageView19) {
			if(turnedOver[6]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView19);

			image2 = (ImageView) findViewById(R.id.imageView7);
			if(isFirstImage[6]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[6]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[6]);
				}
				isFirstImage[6] = !isFirstImage[6];
			}
			if(turned) {
				coupleturned[1] = tiles.get(6);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[6] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[6] = !isFirstImage[6];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[6] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 6 as the first of a pair, with index 6 for a later turn-back.
				coupleturned[0] = tiles.get(6);
				previoustile[0] = R.id.imageView19;
				previoustile[1] = R.id.imageView7;
				previoustile[2] = 6;
				turnedOver[6] = true;
				turned = true;
			}

		}


		// Tile index 7: cover imageView20, picture imageView8. Same protocol.
		if (view.getId() == R.id.imageView20) {
			if(turnedOver[7]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView20);

			image2 = (ImageView) findViewById(R.id.imageView8);
			if(isFirstImage[7]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[7]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[7]);
				}
				isFirstImage[7] = !isFirstImage[7];
			}
			if(turned) {
				coupleturned[1] = tiles.get(7);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[7] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[7] = !isFirstImage[7];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[7] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 7 as the first of a pair, with index 7 for a later turn-back.
				coupleturned[0] = tiles.get(7);
				previoustile[0] = R.id.imageView20;
				previoustile[1] = R.id.imageView8;
				previoustile[2] = 7;
				turnedOver[7] = true;
				turned = true;
			}

		}


		// Tile index 8: cover imageView21, picture imageView9. Same protocol.
		if (view.getId() == R.id.imageView21) {
			if(turnedOver[8]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView21);

			image2 = (ImageView) findViewById(R.id.imageView9);
			if(isFirstImage[8]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[8]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[8]);
				}
				isFirstImage[8] = !isFirstImage[8];
			}
			if(turned) {
				coupleturned[1] = tiles.get(8);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[8] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[8] = !isFirstImage[8];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[8] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 8 as the first of a pair, with index 8 for a later turn-back.
				coupleturned[0] = tiles.get(8);
				previoustile[0] = R.id.imageView21;
				previoustile[1] = R.id.imageView9;
				previoustile[2] = 8;
				turnedOver[8] = true;
				turned = true;
			}

		}

		// Tile index 9: cover imageView22, picture imageView10. Same protocol.
		if (view.getId() == R.id.imageView22) {
			if(turnedOver[9]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView22);

			image2 = (ImageView) findViewById(R.id.imageView10);
			if(isFirstImage[9]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[9]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[9]);
				}
				isFirstImage[9] = !isFirstImage[9];
			}
			if(turned) {
				coupleturned[1] = tiles.get(9);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[9] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[9] = !isFirstImage[9];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[9] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 9 as the first of a pair, with index 9 for a later turn-back.
				coupleturned[0] = tiles.get(9);
				previoustile[0] = R.id.imageView22;
				previoustile[1] = R.id.imageView10;
				previoustile[2] = 9;
				turnedOver[9] = true;
				turned = true;
			}

		}


		// Tile index 10: cover imageView23, picture imageView11. Same protocol.
		if (view.getId() == R.id.imageView23) {
			if(turnedOver[10]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView23);

			image2 = (ImageView) findViewById(R.id.imageView11);
			if(isFirstImage[10]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[10]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[10]);
				}
				isFirstImage[10] = !isFirstImage[10];
			}
			if(turned) {
				coupleturned[1] = tiles.get(10);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[10] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[10] = !isFirstImage[10];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[10] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 10 as the first of a pair, with index 10 for a later turn-back.
				coupleturned[0] = tiles.get(10);
				previoustile[0] = R.id.imageView23;
				previoustile[1] = R.id.imageView11;
				previoustile[2] = 10;
				turnedOver[10] = true;
				turned = true;
			}

		}

		// Tile index 11: cover imageView24, picture imageView12. Same protocol.
		if (view.getId() == R.id.imageView24) {
			if(turnedOver[11]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView24);

			image2 = (ImageView) findViewById(R.id.imageView12);
			if(isFirstImage[11]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[11]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[11]);
				}
				isFirstImage[11] = !isFirstImage[11];
			}
			if(turned) {
				coupleturned[1] = tiles.get(11);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[11] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[11] = !isFirstImage[11];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[11] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 11 as the first of a pair, with index 11 for a later turn-back.
				coupleturned[0] = tiles.get(11);
				previoustile[0] = R.id.imageView24;
				previoustile[1] = R.id.imageView12;
				previoustile[2] = 11;
				turnedOver[11] = true;
				turned = true;
			}

		}



		// Tile index 12: cover imageView25, picture imageView29. From here on the picture ids jump
		// to 29 to 32, matching the deal in shuffleImages.
		if (view.getId() == R.id.imageView25) {
			if(turnedOver[12]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView25);

			image2 = (ImageView) findViewById(R.id.imageView29);
			if(isFirstImage[12]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[12]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[12]);
				}
				isFirstImage[12] = !isFirstImage[12];
			}
			if(turned) {
				coupleturned[1] = tiles.get(12);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[12] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[12] = !isFirstImage[12];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[12] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 12 as the first of a pair. The saved picture id is imageView29, so
				// a turn-back finds the right view.
				coupleturned[0] = tiles.get(12);
				previoustile[0] = R.id.imageView25;
				previoustile[1] = R.id.imageView29;
				previoustile[2] = 12;
				turnedOver[12] = true;
				turned = true;
			}

		}


		// Tile index 13: cover imageView26, picture imageView30. Same protocol.
		if (view.getId() == R.id.imageView26) {
			if(turnedOver[13]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView26);

			image2 = (ImageView) findViewById(R.id.imageView30);
			if(isFirstImage[13]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[13]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[13]);
				}
				isFirstImage[13] = !isFirstImage[13];
			}
			if(turned) {
				coupleturned[1] = tiles.get(13);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[13] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[13] = !isFirstImage[13];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[13] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 13 as the first of a pair, with index 13 for a later turn-back.
				coupleturned[0] = tiles.get(13);
				previoustile[0] = R.id.imageView26;
				previoustile[1] = R.id.imageView30;
				previoustile[2] = 13;
				turnedOver[13] = true;
				turned = true;
			}
		}



		// Tile index 14: cover imageView27, picture imageView31. Same protocol.
		if (view.getId() == R.id.imageView27) {
			if(turnedOver[14]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView27);

			image2 = (ImageView) findViewById(R.id.imageView31);
			if(isFirstImage[14]){
				if(anim){
					applyRotation(0, 90f,image1,image2, isFirstImage[14]);
				} else {
					applyNoRotation(0,90f,image1,image2, isFirstImage[14]);
				}
				isFirstImage[14] = !isFirstImage[14];
			}
			if(turned) {
				coupleturned[1] = tiles.get(14);
				if(coupleturned[1]==coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[14] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if(anim)
						animDel = anim_delay;
					else
						animDel = 500;

					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[14] = !isFirstImage[14];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if(anim){
								applyRotation(0, -90f,image1,image2, false);
							} else {
								applyNoRotation(0,-90f,image1,image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[14] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 14 as the first of a pair, with index 14 for a later turn-back.
				coupleturned[0] = tiles.get(14);
				previoustile[0] = R.id.imageView27;
				previoustile[1] = R.id.imageView31;
				previoustile[2] = 14;
				turnedOver[14] = true;
				turned = true;
			}

		}

		// Tile index 15, the last: cover imageView28, picture imageView32. Same protocol.
		if (view.getId() == R.id.imageView28) {
			if (turnedOver[15]) {
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView28);

			image2 = (ImageView) findViewById(R.id.imageView32);
			if (isFirstImage[15]) {
				if (anim) {
					applyRotation(0, 90f, image1, image2, isFirstImage[15]);
				} else {
					applyNoRotation(0, 90f, image1, image2, isFirstImage[15]);
				}
				isFirstImage[15] = !isFirstImage[15];
			}
			if (turned) {
				coupleturned[1] = tiles.get(15);
				if (coupleturned[1] == coupleturned[0]) {

					coupleturned[1] = 0;
					coupleturned[0] = 0;
					previoustile[0] = -1;
					previoustile[1] = -1;
					previoustile[2] = -1;
					turned = !turned;
					couplesfound++;
					// Locks this tile for the rest of the round, since its pair is found.
					turnedOver[15] = true;
					tilesturned = 0;
					if (couplesfound >= 8) {
						boolean retval = finishedTiles();
						if(retval)
							shuffleImages();
					}
				} else {
					int animDel;
					if (anim)
						animDel = anim_delay;
					else
						animDel = 500;
					new CountDownTimer(animDel, 100) {

						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {


							if (anim) {
								applyRotation(0, -90f, image1, image2, false);
							} else {
								applyNoRotation(0, -90f, image1, image2, false);
							}
							// Puts this tile's flag back to true to match the reverse flip just
							// started.
							isFirstImage[15] = !isFirstImage[15];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							if (anim) {
								applyRotation(0, -90f, image1, image2, false);
							} else {
								applyNoRotation(0, -90f, image1, image2, false);
							}
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							coupleturned[1] = -1;
							coupleturned[0] = -1;
							previoustile[0] = -1;
							previoustile[1] = -1;
							previoustile[2] = -1;
							turnedOver[15] = false;
							turned = !turned;
							tilesturned = 0;
						}

					}.start();
				}
			} else {
				// Records tile 15 as the first of a pair, with index 15 for a later turn-back.
				coupleturned[0] = tiles.get(15);
				previoustile[0] = R.id.imageView28;
				previoustile[1] = R.id.imageView32;
				previoustile[2] = 15;
				turnedOver[15] = true;
				turned = true;
			}

		}
	}

	/**
	 * The action bar's home item navigates up to this activity's parent in the same task. All
	 * other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the home affordance in the action bar; taps on it arrive at onOptionsItemSelected
		// as android.R.id.home.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Uses animated flips by default, which also sets the 1000 ms mismatch delay.
		anim = true;
		// Deals the first round. shuffleImages also sets the content view, so there is no separate
		// setContentView here.
		shuffleImages();
	}






	/**
	 * Setup a new 3D rotation on the container view.
	 *
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */



	private void applyRotation(float start, float end,ImageView image1,ImageView image2, boolean hidefirst) {
		// Everything below is inside try, so an exception while building or starting the animation
		// leaves the views as they are.
		try {
			// Find the center of the container
			final float centerX = image1.getWidth() / 2.0f;
			// The pivot is the centre of the cover view and is reused whichever view is animated.
			// Both views of a tile are expected to share its size.
			final float centerY = image1.getHeight() / 2.0f;


			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger the next animation
			final Flip3dAnimation rotation =
					new Flip3dAnimation(start, end, centerX, centerY);
			// Each flip lasts 300 ms, well inside the 500 or 1000 ms a mismatched pair stays
			// visible.
			rotation.setDuration(300);
			// Keeps the final rotation applied after the animation ends, so the rotated view does
			// not snap back to its start angle.
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());

			// The listener receives both views and hidefirst, so it knows which face is being
			// turned away when the animation reports its events.
			rotation.setAnimationListener(new DisplayNextView(hidefirst, image1, image2));


			// Flipping up (hidefirst true) animates the cover. Flipping back (false) animates the
			// picture view that is currently showing.
			if (hidefirst) {
				image1.startAnimation(rotation);
			} else {
				image2.startAnimation(rotation);
			}
		} catch (Exception e){
		}
	}

	/**
	 * The non-animated flip ignores start and end and just swaps visibility: hidefirst true hides
	 * the cover and shows the picture, false does the reverse.
	 */
	private void applyNoRotation(float start, float end,ImageView image1,ImageView image2, boolean hidefirst) {

		if (hidefirst) {
			image1.setVisibility(ImageView.INVISIBLE);
			image2.setVisibility(ImageView.VISIBLE);
		} else {
			image1.setVisibility(ImageView.VISIBLE);
			image2.setVisibility(ImageView.INVISIBLE);
		}


	}

}
