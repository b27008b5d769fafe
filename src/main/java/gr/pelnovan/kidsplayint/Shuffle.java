/*
 * Runs a memory game on twelve tiles that hold six pairs of pictures, drawn at random from
 * twenty-four. onCreate calls shuffleImages, which inflates the layout, deals the pairs, shows
 * every tile's back and registers this activity for clicks. Each tap on a back reaches onClick,
 * which flips the tile with applyRotation and records the attempt in shared fields. When the
 * second tile's picture matches the first, both tiles stay up. Otherwise a 500 ms CountDownTimer
 * flips both back and unlocks the board. After the sixth pair, finishedTiles asks whether to play
 * again, and its answer either calls shuffleImages or finishes the activity.
 */
package gr.pelnovan.kidsplayint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

/**
 * The activity is the click listener of all twelve back views, so every tap on the board arrives
 * in its onClick.
 */
public class Shuffle extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Scratch reference to a tile's back view, imageView13 to imageView24. onClick sets it before
	 * flipping, and a mismatch timer reads it later, so it must still name the second tile when
	 * that timer fires.
	 */
	private ImageView image1;
	/**
	 * Scratch reference to the matching face view, imageView1 to imageView12. shuffleImages also
	 * reuses it to load each face picture.
	 */
	private ImageView image2;
	/**
	 * Pairs matched this round, from 0 to 6. shuffleImages sets it back to 0.
	 */
	private int couplesfound = 0;
	/**
	 * True while the first tile of an attempt is face up and the next tap is its partner. Each
	 * attempt toggles it twice: once on the first tile, then again on the match or in the mismatch
	 * timer.
	 */
	boolean turned = false;
	/**
	 * [0] holds the picture resource id of the first tile of an attempt and [1] that of the
	 * second, with -1 meaning none yet. Two tiles match when these ints are equal.
	 */
	int[] coupleturned = { -1, -1 };
	/**
	 * Details of the first tile of the current attempt: [0] is its back view id, [1] its face view
	 * id, [2] its index into tiles and the state arrays. The mismatch timer uses these to flip that
	 * tile back.
	 */
	int[] previoustile={-1,-1, -1};
	/**
	 * Tiles tapped in the current attempt. At 2, onClick drops every tap, which keeps the board
	 * still during the 500 ms mismatch delay until the timer sets this back to 0.
	 */
	int tilesturned = 0;
	/**
	 * Per tile, true while its back is showing. The flip to the face runs only while it is true,
	 * and the mismatch timer toggles it again after flipping the tile back.
	 */
	boolean[] isFirstImage = new boolean[12];
	/**
	 * Per tile, true while the tile is up, either as part of the current attempt or as a found
	 * pair. A tap on such a tile returns at once.
	 */
	boolean[] turnedOver=new boolean[12];
	/**
	 * The 12 board pictures. tiles.get(i) is the face of tile i, whose back view is
	 * imageView(13+i) and whose face view is imageView(1+i).
	 */
	ArrayList <Integer> tiles = new ArrayList<>(12);
	/**
	 * All 24 candidate pictures. After each shuffle, its first six become this round's pairs.
	 */
	ArrayList <Integer> pool = new ArrayList<>(24);

	/**
	 * Returning true for the Up button consumes the event; every other item goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed
				// in the Action Bar.
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	class waitTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	/**
	 * After the base class cleanup, walks the layout from RootView to detach background drawables
	 * and empty each view group, then requests a garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	/**
	 * Works depth first, so each child is handled before its parent is emptied; calling
	 * removeAllViews first would make getChildCount 0 and skip the children. Clearing a
	 * background's callback stops the drawable from referring back to its view.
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
	
	// Game logic
	private void shuffleImages() {
		// Starts a round: rebuilds the layout, deals six random pairs, loads each face picture,
		// hides all faces, and shows every back with this activity as its click listener. It runs
		// from onCreate and again from the end-of-round dialog.
		System.gc();
		// setContentView inflates fresh views, so tiles flipped or animated in the last round are
		// replaced. Every findViewById below depends on this call coming first.
		setContentView(R.layout.shuffle);
		// Resets the attempt state so the first tap of the round is treated as a first tile, and
		// no pairs are counted yet.
		turned = false;
		couplesfound = 0;
		coupleturned[0] = -1;
		coupleturned[1] = -1;
		previoustile[0] = -1;
		previoustile[1] = -1;
		// Both lists are cleared because this method runs again for each new round; without this,
		// add would grow them past 24 and 12 entries.
		tiles.clear();
		pool.clear();
		// Each entry is a raw resource id. The game compares these ints to decide a match, so two
		// tiles match only when they hold the same id.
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
		// Only the first six entries after this shuffle are used. For example, if the shuffle puts
		// P, Q, R, S, T, U first, tiles becomes P to U twice: 12 entries, with each picture
		// present exactly twice.
		Collections.shuffle(pool);
		// Adds pool entries 0 to 5, then the same six again, which gives the six pairs.
		tiles.add(pool.get(0));
		tiles.add(pool.get(1));
		tiles.add(pool.get(2));
		tiles.add(pool.get(3));
		tiles.add(pool.get(4));
		tiles.add(pool.get(5));
		tiles.add(pool.get(0));
		tiles.add(pool.get(1));
		tiles.add(pool.get(2));
		tiles.add(pool.get(3));
		tiles.add(pool.get(4));
		tiles.add(pool.get(5));
		// The second shuffle spreads the pairs over the board; tiles.get(i) is then fixed for tile i
		// for the whole round.
		Collections.shuffle(tiles);
		// Loads picture tiles.get(i) into face view imageView(i+1), for i from 0 to 11.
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

		// Every tile starts this round unturned and showing its back.
		for (int i = 0; i <= 11; i++) {
			turnedOver[i]=false;
		}	

		for (int i = 0; i <= 11; i++) {
			isFirstImage[i] = true;
		}	

		// For each tile i, this hides face view imageView(1+i), shows back view imageView(13+i),
		// and makes the back clickable. Only the back views get the listener here, so a tile is
		// chosen by tapping its back.
		image1 = (ImageView) findViewById(R.id.imageView13);
		image2 = (ImageView) findViewById(R.id.imageView1);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		// Tile 1 pairs back imageView14 with face imageView2. The blocks below follow the same
		// offset of 12 through tile 11.
		image1 = (ImageView) findViewById(R.id.imageView14);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView15);
		image2 = (ImageView) findViewById(R.id.imageView3);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView16);
		image2 = (ImageView) findViewById(R.id.imageView4);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView17);
		image2 = (ImageView) findViewById(R.id.imageView5);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView18);
		image2 = (ImageView) findViewById(R.id.imageView6);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView19);
		image2 = (ImageView) findViewById(R.id.imageView7);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView20);
		image2 = (ImageView) findViewById(R.id.imageView8);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView21);
		image2 = (ImageView) findViewById(R.id.imageView9);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView22);
		image2 = (ImageView) findViewById(R.id.imageView10);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		image1 = (ImageView) findViewById(R.id.imageView23);
		image2 = (ImageView) findViewById(R.id.imageView11);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);

		// The last pair, back imageView24 and face imageView12, completes the board for tile 11.
		image1 = (ImageView) findViewById(R.id.imageView24);
		image2 = (ImageView) findViewById(R.id.imageView12);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		// Invalidate the image views
		image2.refreshDrawableState();
		image1.refreshDrawableState();
		image1.setOnClickListener(this);
	}

	/**
	 * Shows the end-of-round dialog over the finished board. show() does not block, so the new
	 * round starts from the dialog ("yes", or closing it) and this returns false. Choosing "no"
	 * finishes the activity.
	 */
	private boolean finishedTiles() {
		// Ask the user if they want to start the game again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.bravo);

		// The dialog is cancelable, so closing it with back calls the cancel listener below, which
		// starts a new round just as yes does.
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						shuffleImages();
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				shuffleImages();
			}
		});

		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
		return false;
	}

	// The main onClick handler for the image views
	@Override
	public void onClick(View view) {
		// A tap while two tiles are up is dropped before anything is read. This also leaves image1
		// and image2 naming the second tile until the mismatch timer uses them.
		if(tilesturned >=2){
			return;
		}
 
		// Tile 0 uses back imageView13 and face imageView1. Each of the twelve blocks below takes
		// the same steps for its own index; because the ids differ, at most one block runs per
		// tap.
		if (view.getId() == R.id.imageView13) {
			// A tile that is already up, whether as the first of this attempt or as part of a
			// found pair, can't be picked again.
			if (turnedOver[0]){
				return;
			}
			// Counted before the flip. A tap on a second tile brings this to 2, which locks the
			// board until a match or the timer resets it.
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView13);
			image2 = (ImageView) findViewById(R.id.imageView1);
			 if (isFirstImage[0]) {
				// Animates the back view from 0 to 90 degrees with hidefirst true.
				applyRotation(0, 90, image1, image2, true);
				isFirstImage[0] = !isFirstImage[0];
				turnedOver[0]=true;
			 }
			 // When turned is true, this tap is the second tile of the attempt and is compared
			 // with the first.
			 if (turned) {
				coupleturned[1] = tiles.get(0);
				// Compares picture ids. For example, if tile 4 holds P and is tapped first,
				// tapping tile 0, which also holds P, keeps both up, raises couplesfound, and
				// unlocks the board at once.
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = -1;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turnedOver[0]=true;
					turned = !turned;
					couplesfound++;
				    tilesturned=0;
				    tilesturned=0;
				    // 72 / 12 is 6, the number of pairs on the board. When all are found, the
				    // dialog is shown, and its answer starts the new round.
				    if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					// On a mismatch, both tiles flip back after 500 ms. Until then, tilesturned
					// stays 2 and all taps are ignored.
					new CountDownTimer(500, 100) {

						// Timing.
						public void onFinish() {
							// Turns this tile's face view from 0 to -90 degrees, using image1 and
							// image2 as they stand when the timer fires.
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[0] = !isFirstImage[0];
							// Looks up the first tile's views again from the ids kept in
							// previoustile and flips that tile back the same way.
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
								// previoustile[2] indexes the first tile, whose flags are reset
								// here so it can be picked again. Any exception is printed, and
								// the reset below still runs.
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							// Clears the attempt, sets turned back to false, and unlocks the
							// board.
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[0] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				// First tile of an attempt. For example, tapping tile 0 when it holds P sets
				// coupleturned[0] to P, stores its two view ids and index 0, sets tilesturned to
				// 1, and sets turned to true.
				coupleturned[0] = tiles.get(0);
				previoustile[0] = R.id.imageView13;
				previoustile[1] = R.id.imageView1;
				previoustile[2] = 0;
				turnedOver[0]=true;
				turned = !turned;
			}
		}
		// Tile 1 uses back imageView14 and face imageView2, with the same steps as tile 0.
		if (view.getId() == R.id.imageView14) {
			if (turnedOver[1]){
				return;
			}	
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView14);
			image2 = (ImageView) findViewById(R.id.imageView2);
			 if (isFirstImage[1]) {
				applyRotation(0, 90, image1, image2, true);
				isFirstImage[1] = !isFirstImage[1];
				turnedOver[1]=true;
			 }
			 if (turned) {
				coupleturned[1] = tiles.get(1);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turnedOver[1]=true;
					turned = !turned;
					couplesfound++;
					tilesturned=0;
					// Only the sixth match opens the dialog. On earlier matches, the && stops at
					// the count and finishedTiles is not called.
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {

						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[1] = !isFirstImage[1];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[1] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(1);
				previoustile[0] = R.id.imageView14;
				previoustile[1] = R.id.imageView2;
				previoustile[2] = 1;
				turnedOver[1]=true;
				turned = !turned;
			}
		}
		// Tile 2 uses back imageView15 and face imageView3.
		if (view.getId() == R.id.imageView15) {
			if (turnedOver[2]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView15);
			image2 = (ImageView) findViewById(R.id.imageView3);
			 if (isFirstImage[2]) {
				applyRotation(0, 90, image1, image2, true);
				isFirstImage[2] = !isFirstImage[2];
				turnedOver[2]=true;
			 }
			 if (turned) {
				coupleturned[1] = tiles.get(2);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[2]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {

						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[2] = !isFirstImage[2];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[2] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(2);
				previoustile[0] = R.id.imageView15;
				previoustile[1] = R.id.imageView3;
				previoustile[2] = 2;
				turnedOver[2]=true;
				turned = !turned;
			}
		}
		// Tile 3 uses back imageView16 and face imageView4.
		if (view.getId() == R.id.imageView16) {
			if (turnedOver[3]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView16);
			image2 = (ImageView) findViewById(R.id.imageView4);
			if (isFirstImage[3]) {
				// isFirstImage[3] is true inside this branch, so hidefirst is true here, just as
				// in the blocks above.
				applyRotation(0, 90, image1, image2, isFirstImage[3]);
				isFirstImage[3] = !isFirstImage[3];
			}
			// From this tile on, turnedOver is not set beside the flip. It is set below, by the
			// first-tile branch or by a match. On a mismatch it stays false, while the tilesturned
			// guard holds taps off until the timer fires.
			if (turned) {
				coupleturned[1] = tiles.get(3);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					couplesfound++;
					turned = !turned;
					turnedOver[3]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				} else {
					// Same 500 ms flip-back as tile 0, resetting this tile and the first tile of
					// the attempt.
					new CountDownTimer(500, 100) {

						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[3] = !isFirstImage[3];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[3] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(3);
				previoustile[0] = R.id.imageView16;
				previoustile[1] = R.id.imageView4;
				previoustile[2] = 3;
				turnedOver[3]=true;
				turned = !turned;
			}
		}
		// Tile 4 uses back imageView17 and face imageView5.
		if (view.getId() == R.id.imageView17) {
			if (turnedOver[4]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView17);
			image2 = (ImageView) findViewById(R.id.imageView5);
			if (isFirstImage[4]) {
				applyRotation(0, 90, image1, image2, isFirstImage[4]);
				isFirstImage[4] = !isFirstImage[4];
			}
			if (turned) {
				coupleturned[1] = tiles.get(4);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[4]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {

						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[4] = !isFirstImage[4];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try {
								isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
								turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[4] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(4);
				previoustile[0] = R.id.imageView17;
				previoustile[1] = R.id.imageView5;
				previoustile[2] = 4;
				turnedOver[4]=true;
				turned = !turned;
			}
		}
		// Tile 5 uses back imageView18 and face imageView6.
		if (view.getId() == R.id.imageView18) {
			if (turnedOver[5]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView18);
			image2 = (ImageView) findViewById(R.id.imageView6);
			if (isFirstImage[5]) {
				applyRotation(0, 90, image1, image2, isFirstImage[5]);
				isFirstImage[5] = !isFirstImage[5];
			}
			if (turned) {
				coupleturned[1] = tiles.get(5);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[5]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[5] = !isFirstImage[5];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[5] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(5);
				previoustile[0] = R.id.imageView18;
				previoustile[1] = R.id.imageView6;
				previoustile[2] = 5;
				turnedOver[5]=true;
				turned = !turned;
			}
		}
		// Tile 6 uses back imageView19 and face imageView7.
		if (view.getId() == R.id.imageView19) {
			if (turnedOver[6]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView19);
			image2 = (ImageView) findViewById(R.id.imageView7);
			if (isFirstImage[6]) {
				applyRotation(0, 90, image1, image2, isFirstImage[6]);
				isFirstImage[6] = !isFirstImage[6];
			}
			if (turned) {
				coupleturned[1] = tiles.get(6);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[6]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[6] = !isFirstImage[6];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[6] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(6);
				previoustile[0] = R.id.imageView19;
				previoustile[1] = R.id.imageView7;
				previoustile[2] = 6;
				turnedOver[6]=true;
				turned = !turned;
			}
		}
		// Tile 7 uses back imageView20 and face imageView8.
		if (view.getId() == R.id.imageView20) {
			if (turnedOver[7]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView20);
			image2 = (ImageView) findViewById(R.id.imageView8);
			if (isFirstImage[7]) {
				applyRotation(0, 90, image1, image2, isFirstImage[7]);
				isFirstImage[7] = !isFirstImage[7];
			}
			if (turned) {
				coupleturned[1] = tiles.get(7);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[7]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[7] = !isFirstImage[7];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[7] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(7);
				previoustile[0] = R.id.imageView20;
				previoustile[1] = R.id.imageView8;
				previoustile[2] = 7;
				turnedOver[7]=true;
				turned = !turned;
			}
		}
		// Tile 8 uses back imageView21 and face imageView9.
		if (view.getId() == R.id.imageView21) {
			if (turnedOver[8]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView21);
			image2 = (ImageView) findViewById(R.id.imageView9);
			if (isFirstImage[8]) {
				applyRotation(0, 90, image1, image2, isFirstImage[8]);
				isFirstImage[8] = !isFirstImage[8];
			}
			if (turned) {
				coupleturned[1] = tiles.get(8);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[8]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[8] = !isFirstImage[8];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[8] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(8);
				previoustile[0] = R.id.imageView21;
				previoustile[1] = R.id.imageView9;
				previoustile[2] = 8;
				turnedOver[8]=true;
				turned = !turned;
			}
		}
		// Tile 9 uses back imageView22 and face imageView10.
		if (view.getId() == R.id.imageView22) {
			if (turnedOver[9]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView22);
			image2 = (ImageView) findViewById(R.id.imageView10);
			if (isFirstImage[9]) {
				applyRotation(0, 90, image1, image2, isFirstImage[9]);
				isFirstImage[9] = !isFirstImage[9];
			}
			if (turned) {
				coupleturned[1] = tiles.get(9);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[9]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[9] = !isFirstImage[9];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[9] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(9);
				previoustile[0] = R.id.imageView22;
				previoustile[1] = R.id.imageView10;
				previoustile[2] = 9;
				turnedOver[9]=true;
				turned = !turned;
			}
		}
		// Tile 10 uses back imageView23 and face imageView11.
		if (view.getId() == R.id.imageView23) {
			if (turnedOver[10]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView23);
			image2 = (ImageView) findViewById(R.id.imageView11);
			if (isFirstImage[10]) {
				applyRotation(0, 90, image1, image2, isFirstImage[10]);
				isFirstImage[10] = !isFirstImage[10];
			}
			if (turned) {
				coupleturned[1] = tiles.get(10);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[10]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[10] = !isFirstImage[10];
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);
							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[10] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				coupleturned[0] = tiles.get(10);
				previoustile[0] = R.id.imageView23;
				previoustile[1] = R.id.imageView11;
				previoustile[2] = 10;
				turnedOver[10]=true;
				turned = !turned;
			}
		}
		// Tile 11 uses back imageView24 and face imageView12.
		if (view.getId() == R.id.imageView24) {
			if (turnedOver[11]){
				return;
			}
			tilesturned++;
			image1 = (ImageView) findViewById(R.id.imageView24);
			image2 = (ImageView) findViewById(R.id.imageView12);
			if (isFirstImage[11]) {
				applyRotation(0, 90, image1, image2, isFirstImage[11]);
				isFirstImage[11] = !isFirstImage[11];
			}
			if (turned) {
				coupleturned[1] = tiles.get(11);
				if (coupleturned[1] == coupleturned[0]) {
					coupleturned[0] = coupleturned[1] = 0;
					previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
					turned = !turned;
					couplesfound++;
					turnedOver[11]=true;
					tilesturned=0;
					if (couplesfound >= 72 / 12 && finishedTiles()) {
						shuffleImages();
				 }
				}
				else {
					new CountDownTimer(500, 100) {
						// Timing.
						public void onFinish() {
							applyRotation(0, -90, image1, image2, false);
							isFirstImage[11] = !isFirstImage[11];
							// previoustile still describes the first tile here, because no tap can
							// change it while tilesturned is 2.
							image1 = (ImageView) findViewById(previoustile[0]);
							image2 = (ImageView) findViewById(previoustile[1]);
							applyRotation(0, -90, image1, image2, false);

							try
								{
							isFirstImage[previoustile[2]] = !isFirstImage[previoustile[2]];
							turnedOver[previoustile[2]] = false;
								}
							catch(Exception e)
								{
									e.printStackTrace();
								}
							
							coupleturned[0] = coupleturned[1] = -1;
							previoustile[0] =  previoustile[1] =  previoustile[2] =-1;
							turnedOver[11] = false;
							turned = !turned;
							tilesturned=0;
						}

						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			} else {
				// Recording the first tile's picture and views lets the next tap compare against
				// it, and lets a mismatch flip it back.
				coupleturned[0] = tiles.get(11);
				previoustile[0] = R.id.imageView24;
				previoustile[1] = R.id.imageView12;
				previoustile[2] = 11;
				turnedOver[11]=true;
				turned = !turned;
			}
		}
	}

	/**
	 * Shows the action bar's home icon, then builds the first round. The content view and click
	 * listeners exist only after shuffleImages has run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		shuffleImages();
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 *
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 * @param shownImage
	 *            the image view that is currently shown
	 * @param hiddenImage
	 *            the image view that is currently hidden
	 * @param hidefirst
	 *            whether the shown image is animated (true) or the hidden one (false)
	 */
	private void applyRotation(float start, float end, ImageView shownImage,
			ImageView hiddenImage, boolean hidefirst) {
		// Any exception while building or starting the animation is swallowed, leaving the views
		// as they were; the caller goes on updating game state.
		try {
			// Find the center of the container
			final float centerX = shownImage.getWidth() / 2.0f;
			final float centerY = shownImage.getHeight() / 2.0f;

			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger the next animation
			final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
					centerX, centerY);
			// Each flip animation lasts 300 ms, shorter than the 500 ms mismatch delay.
			rotation.setDuration(300);
			// Keeps the view at the end angle after the animation instead of snapping back to 0.
			rotation.setFillAfter(true);
			// The rotation starts slowly and speeds up toward the end angle.
			rotation.setInterpolator(new AccelerateInterpolator());
			// The listener takes over once the first half of the flip ends, deciding from hidefirst
			// which view becomes visible.
			rotation.setAnimationListener(new DisplayNextView(hidefirst,
					shownImage, hiddenImage));

			// true animates the back view, turning a tile up; false animates the face view, as the
			// flip back does with an end angle of -90.
			if (hidefirst) {
				shownImage.startAnimation(rotation);
			} else {
				hiddenImage.startAnimation(rotation);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Swaps the two views at once, without animation. hidefirst true shows hiddenImage and false
	 * shows shownImage; start and end are not read.
	 */
	private void applyNoRotation(float start, float end, ImageView shownImage,
								   ImageView hiddenImage, boolean hidefirst) {
		if (hidefirst) {
			shownImage.setVisibility(View.INVISIBLE);
			hiddenImage.setVisibility(View.VISIBLE);
		} else {
			shownImage.setVisibility(View.VISIBLE);
			hiddenImage.setVisibility(View.INVISIBLE);
		}
	}

}
