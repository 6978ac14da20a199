/*
 * Runs one play session as a small state machine held in the state field, with values ready,
 * running, paused, game over, score and high scores. Each frame, update reads taps or the
 * accelerometer and moves between states, and show clears the screen and draws the level, the top
 * bar and the layer for the current state. Both methods hit-test and draw the same button
 * rectangles in the camera's 480x800 world units. The two methods share the level object and the
 * shared touch point. The score state writes the high-score table through Settings, and the
 * high-score state resets the level for the next round.
 */
package com.game;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.math.Rectangle;

public final class GameScreen extends GameState {
	// 0 ready, 1 running, 2 paused, 3 game over, 4 score, 5 high scores
	int state = 0;
	// Set when game over opens the name prompt, so later taps open no second one.
	private boolean prompted = false;
	private GameLevel logic = new GameLevel();
	/**
	 * Pause button inside the top bar, which spans y 746 to 800; it is tested only while running.
	 */
	private Rectangle playButton = new Rectangle(174.0F, 760.0F, 140.0F, 40.0F);
	/**
	 * Covers the left corner of the bar, around the sound icon drawn at x 15.
	 */
	private Rectangle soundButton = new Rectangle(0.0F, 760.0F, 70.0F, 40.0F);
	/**
	 * The resume and quit buttons are hit-tested in the paused state and drawn there as full-width
	 * buttons.
	 */
	private Rectangle resumeButton = new Rectangle(24.0F, 480.0F, 432.0F, 80.0F);
	private Rectangle quitButton = new Rectangle(24.0F, 320.0F, 432.0F, 80.0F);

	public GameScreen(GameApp game) {
		super(game);
		this.game.setAdVisible(true);
	}

	@Override
	public final void hide() {

	}

	@Override
	public final void update(float delta) {
		// Caps the step at 0.1 seconds, so a long stall such as a resume advances the level by at
		// most one tenth of a second.
		if (delta > 0.1F) {
			delta = 0.1F;
		}
		// The touch point is cleared every frame, so on a frame without a tap the touch-driven
		// level update gets (0, 0).
		game.touchPoint.x = 0;
		game.touchPoint.y = 0;
		switch (state) {
		case 0: // ready
			if (Gdx.input.justTouched()) {
				game.touchPoint.set(0.0F, 0.0F, 0.0F);
				state = 1;
			}
			break;
		case 1: // running
			if (Gdx.input.justTouched()) {
				// Converts screen pixels into the same world coordinates the button rectangles
				// use.
				game.camera.unproject(game.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
				if (Geometry.contains(playButton, game.touchPoint.x, game.touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					state = 2;
					// Leaving the switch here skips the level update for the frame on which a
					// button was pressed.
					break;
				} else if (Geometry.contains(soundButton, game.touchPoint.x, game.touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					Settings.soundEnabled = !Settings.soundEnabled;
					break;
				}
			}
			// Tilt steering applies only on Android with the sensor setting on; all other cases
			// steer by the touch point.
			if (Gdx.app.getType() == ApplicationType.Android && Settings.sensorEnabled) {
				logic.update(delta, Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
			} else {
				logic.update(delta, game.touchPoint.x, game.touchPoint.y);
				// The point is cleared after use, so one tap steers for a single frame.
				game.touchPoint.set(0.0F, 0.0F, 0.0F);
			}

			// level state 1 is running, 3 is game over
			if (logic.state != 1) {
				// Level states other than running and game over leave this screen in the running
				// state.
				if (logic.state == 3) {
					state = 3;
				}
			}
			break;
		case 2: // paused
			if (Gdx.input.justTouched()) {
				game.camera.unproject(game.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F));
				if (Geometry.contains(resumeButton, game.touchPoint.x, game.touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					state = 1;
				} else if (Geometry.contains(quitButton, game.touchPoint.x, game.touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MainMenuScreen(this.game));
					// The screen switches to the main menu; this object is left in the running
					// state.
					state = 1;
				}
			}
			break;
		case 3: // game over
			if (Gdx.input.justTouched() && Gdx.input.justTouched() && !prompted) {
				// Nothing in this method leaves the game-over state; the listener is given this
				// screen.
				prompted = true;
				Gdx.input.getTextInput(new NameInputListener(this), "Enter Player Name", Settings.lastScoreName);
			}
			break;
		case 4: // score
			if (Gdx.input.justTouched()) {
				// Records the final score under the last entered name and saves it before the
				// table is shown.
				Settings.addHighScore(logic.score, Settings.lastScoreName);
				Settings.save();
				state = 5;
			}
			break;
		case 5: // high scores
			if (Gdx.input.justTouched()) {
				// Adds this round's time to the totals before the reset; clearing prompted lets
				// the next game over ask for a name again.
				game.playTime += game.deltaSum;
				game.playCount++;
				logic.reset();
				state = 0;
				prompted = false;
			}
			break;
		}

	}

	@Override
	public final void show() {

		int currentEntry = 0;
		GLCommon gl = Gdx.gl;

		// Clears to white, then loads the camera's projection into the batch so drawing uses the
		// same coordinates as the hit tests.
		gl.glClearColor(1f, 1f, 1f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		game.camera.update();
		game.batch.setProjectionMatrix(game.camera.combined);

		// The flag is true in every state except running.
		logic.draw((state != 1));

		game.batch.enableBlending();

		game.batch.begin();
		game.batch.draw(Assets.topBar, 0.0F, 746.0f, 480.0F, 54.0F);

		if (Settings.soundEnabled) {
			game.batch.draw(Assets.soundOn, 15.0F, 760.0f, 40.0F, 32.0F);
		} else {
			game.batch.draw(Assets.soundOff, 15.0F, 760.0f, 24.0F, 32.0F);
		}
		// The font is shared through Assets, so each branch sets its own color and scale and then
		// restores black at scale 1.
		switch (state) {
		case 0: // ready
			game.batch.draw(Assets.readyScreen, 0.0F, 0.0F, 480.0F, 800.0F);
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			TextBounds bounds = Assets.font.getBounds("Ready?");
			// Centers the text on x 240: a width of 200 gives x 140.
			Assets.font.draw(game.batch, "Ready?", 240.0F - (bounds.width / 2.0F), 480.0F);
			Assets.font.setColor(0.0F, 0.0F, 0.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			break;
		case 1: // running
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(0.7F, 0.8F);
			Assets.font.setScale(0.4F, 0.45F);
			bounds = Assets.font.getBounds((logic.score) + "");
			// Right-aligns the score 5 units from the right edge.
			Assets.font.draw(game.batch, (logic.score) + "", 480.0F - (bounds.width) - 5F, 790F);
			Assets.font.setColor(0.0F, 0.0F, 0.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);

			// Progress as a fraction of maxHealth past the start, scaled to 480. For example,
			// health/scale 42 with maxHealth 28 gives 0.5 * 480 = 240.
			float widthRatio = (0.0F + ((logic.player.health / logic.scale) - logic.player.maxHealth) / logic.player.maxHealth)
					* 480.0F;
			// The width is truncated to whole units, and the bar sits along the bottom edge of the
			// top bar.
			game.batch.draw(Assets.progressBar, 0.0F, 746.0F, (int) widthRatio, 9.0F);

			if (logic.player.kind == 2) {
				// The fill follows the timer's share of its duration: 1.5 of 3 gives 0.5 * 480 =
				// 240.
				float shieldBar = logic.player.flashTimer / logic.player.flashDuration * 480.0F;
				// Draws the 480x10 track region from the items texture, then stretches the 10x10
				// fill region to the computed width.
				game.batch.draw(Assets.itemsTexture, 0.0F, 734.0F, 480.0F, 12.0F, 0, 501, 480, 10,false, false);
				game.batch.draw(Assets.itemsTexture, 0.0F, 736.0F, (int) shieldBar, 8.0F, 420, 85, 10,10, false, false);
			}

			break;
		case 2: // paused
			game.batch.draw(Assets.overlay, 0.0F, 0.0F, 480.0F, 800.0F);
			game.batch.draw(Assets.buttonBackground, resumeButton.x, resumeButton.y, resumeButton.width, resumeButton.height);
			game.batch.draw(Assets.buttonBackground, quitButton.x, quitButton.y, quitButton.width, quitButton.height);
			Assets.font.setScale(0.55F, 0.55F);

			bounds = Assets.font.getBounds("Resume Game");
			// The baseline sits at 70% of the button height: 480 + (int)(0.7 * 80) = 536.
			Assets.font.draw(game.batch, "Resume Game", 240.0F - (bounds.width / 2.0F), resumeButton.y
					+ (int) (0.7F * resumeButton.height));

			bounds = Assets.font.getBounds("Quit");
			Assets.font.draw(game.batch, "Quit", 240.0F - (bounds.width / 2.0F), quitButton.y
					+ (int) (0.7F * quitButton.height));

			Assets.font.setScale(1.0F, 1.0F);

			break;
		case 3: // game over
			game.batch.draw(Assets.overlay, 0.0F, 0.0F, 480.0F, 800.0F);
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			bounds = Assets.font.getBounds("Game Over");
			Assets.font.draw(game.batch, "Game Over", 240.0F - (bounds.width / 2.0F), 480.0F);
			Assets.font.setColor(0.0F, 0.0F, 0.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			break;
		case 4: // score
			game.batch.draw(Assets.overlay, 0.0F, 0.0F, 480.0F, 800.0F);
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(0.4F, 0.5F);
			bounds = Assets.font.getBounds("Your score: " + logic.score);
			Assets.font.draw(game.batch, "Your score: " + logic.score, 240.0F - (bounds.width / 2.0F), 560.0F);
			bounds = Assets.font.getBounds("Highest score: " + Settings.highScores[0]);
			Assets.font.draw(game.batch, "Highest score: " + Settings.highScores[0], 240.0F - (bounds.width / 2.0F),480.0F);
			Assets.font.setColor(0.0F, 0.0F, 0.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			break;
		case 5: // high scores
			game.batch.draw(Assets.overlay, 0.0F, 0.0F, 480.0F, 800.0F);
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(0.7F, 0.7F);
			bounds = Assets.font.getBounds("High Scores");
			Assets.font.draw(game.batch, "High Scores", 240.0F - (bounds.width / 2.0F), 720.0F);
			Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
			Assets.font.setScale(0.4F, 0.5F);
			// Ten rows start at y 640 and step down by 45, so the tenth row sits at y 235; the
			// score arrays must have at least ten entries.
			int y = 640;
			int indent = 0;
			for (currentEntry = 0; currentEntry < 10; currentEntry++) {
				if (currentEntry != Settings.newEntryIndex) {
					Assets.font.setColor(1.0F, 1.0F, 1.0F, 0.99F);
				} else {
					// The row at the newly added entry's index is tinted yellow.
					Assets.font.setColor(1.0F, 1.0F, 0.3F, 0.99F);
				}
				if (currentEntry >= 9)
					indent = 15;
				Assets.font.draw(game.batch, " " + (currentEntry + 1) + ". " + Settings.highScoreNames[currentEntry],
						25 - indent, y);
				bounds = Assets.font.getBounds(Settings.highScores[currentEntry] + "");
				Assets.font.draw(game.batch, Settings.highScores[currentEntry] + "",
						480.0F - (bounds.width) - 25f, y);
				y -= 45;
			}
			Assets.font.setColor(0.0F, 0.0F, 0.0F, 0.99F);
			Assets.font.setScale(1.0F, 1.0F);
			break;
		}
		game.batch.end();
	}
}
