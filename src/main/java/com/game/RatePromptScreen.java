/*
 * Shows a one-off prompt picked at random: a request to share, a request to rate, two appeals to
 * tap ads, or a silent variant that closes the app at once. The constructor picks the variant,
 * re-picks it if the player has already shared or rated, and sets the button rectangles that show
 * draws and update hit-tests. Tapping Maybe later exits the app. The share and rate buttons record
 * the choice in Settings, save it, and open a link through the game.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.math.Rectangle;

public final class RatePromptScreen extends GameState {

    private Rectangle maybeLaterRect;
    private Rectangle rateStarsRect;
    private Rectangle facebookRect;
    private Rectangle tweeterRect;
    /**
     * Field initialisers run before the constructor body, so this 0 to 3 roll is already set when
     * the re-pick checks run; 4 can only come from those re-picks.
     */
    private int variant = GameApp.random.nextInt(4);

    public RatePromptScreen(GameApp game) {
        super(game);

        // A player who already shared never sees the share prompt. Half the time it becomes one of
        // the ad appeals (2 or 3, a quarter each), and half the time the silent exit, variant 4.
        if (variant == 0 && Settings.alreadyShared) {
            if (GameApp.random.nextBoolean()) {
                variant = 2 + (GameApp.random.nextBoolean() ? 1 : 0);
            } else {
                variant = 4;
            }
        }
        // The same re-pick applies to the rate prompt once rated. Both checks cannot fire, because
        // the first can only produce 2 to 4, which the second ignores.
        if (variant == 1 && Settings.alreadyRated) {
            if (GameApp.random.nextBoolean()) {
                variant = 2 + (GameApp.random.nextBoolean() ? 1 : 0);
            } else {
                variant = 4;
            }
        }
        // Maybe later spans x 24 to 456 at y 170 to 250, below the rate button at y 300 to 380;
        // the share icons sit at y 340 to 412.
        maybeLaterRect = new Rectangle(24, 170, 432, 80);
        rateStarsRect = new Rectangle(24, 300, 432, 80);
        facebookRect = new Rectangle(160, 340, 72, 72);
        tweeterRect = new Rectangle(265, 340, 72, 72);

        // The banner is shown as soon as the prompt is built, whichever variant it ended up as,
        // including 4.
        game.setAdVisible(true);
    }

    @Override
    public void show() {
        // Cleared to black before drawing; variant 4 leaves just this black screen.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        GameApp.camera.update();
        GameApp.batch.setProjectionMatrix(GameApp.camera.combined);
        TextBounds textBounds;

        GameApp.batch.enableBlending();
        GameApp.batch.begin();

        Assets.font.setScale(0.57f, 0.57f);
        Assets.font.setColor(1, 1, 1, 1);

        if (variant == 0) {// SHARE
            // The header art is 98 wide at x 191, so it is centred on x 240.
            GameApp.batch.draw(Assets.itemsTexture, 191, 620, 98, 88, 324, 168, 98, 88, false, false);
            Assets.font.setScale(0.5f, 0.5f);
            textBounds = Assets.font.getBounds("Did you enjoy the game?");
            Assets.font.draw(GameApp.batch, "Did you enjoy the game?", 240 - textBounds.width / 2, 600);
            textBounds = Assets.font.getBounds("Please share it");
            Assets.font.draw(GameApp.batch, "Please share it", 240 - textBounds.width / 2, 540);
            textBounds = Assets.font.getBounds("with your friends!");
            Assets.font.draw(GameApp.batch, "with your friends!", 240 - textBounds.width / 2, 500);

            // The share icons are drawn into the same rectangles that update tests, so each image
            // lines up with its hit area.
            GameApp.batch.draw(Assets.itemsTexture, facebookRect.x, facebookRect.y, facebookRect.width, facebookRect.height, 73, 40, 58, 58, false, false);
            GameApp.batch.draw(Assets.itemsTexture, tweeterRect.x, tweeterRect.y, tweeterRect.width, tweeterRect.height, 133, 40, 58, 58, false, false);

        } else if (variant == 1) {// RATE
            GameApp.batch.draw(Assets.itemsTexture, 191, 630, 98, 88, 324, 254, 98, 88, false, false);
            Assets.font.setScale(0.5f, 0.5f);
            textBounds = Assets.font.getBounds("Did you enjoy the game?");
            Assets.font.draw(GameApp.batch, "Did you enjoy the game?", 240 - textBounds.width / 2, 600);
            textBounds = Assets.font.getBounds("Please rate it as 5 stars.");
            Assets.font.draw(GameApp.batch, "Please rate it as 5 stars.", 240 - textBounds.width / 2, 540);

            // Five 75-unit stars placed about 75 units apart from x 52, spanning roughly 52 to
            // 427.
            GameApp.batch.draw(Assets.itemsTexture, 52, 420, 75, 75, 428, 265, 75, 75, false, false);
            GameApp.batch.draw(Assets.itemsTexture, 128, 420, 75, 75, 428, 265, 75, 75, false, false);
            GameApp.batch.draw(Assets.itemsTexture, 203, 420, 75, 75, 428, 265, 75, 75, false, false);
            GameApp.batch.draw(Assets.itemsTexture, 277, 420, 75, 75, 428, 265, 75, 75, false, false);
            GameApp.batch.draw(Assets.itemsTexture, 352, 420, 75, 75, 428, 265, 75, 75, false, false);
            Assets.font.setScale(0.57f, 0.57f);
            Assets.font.setColor(0, 0, 0, 1);
            textBounds = Assets.font.getBounds("Rate The Game");
            GameApp.batch.draw(Assets.buttonBackground, rateStarsRect.x, rateStarsRect.y, rateStarsRect.width, rateStarsRect.height);
            // The label baseline is the rectangle bottom plus 70% of its height: 300 + (int)(80 *
            // 0.70) = 356.
            Assets.font.draw(GameApp.batch, "Rate The Game", 240 - textBounds.width / 2, rateStarsRect.y + (int)(rateStarsRect.height * 0.70f));

        } else if (variant == 2) {// ASK TO TAP ADS
            // Variants 2 and 3 share their picture and first three lines and differ only in the
            // last two.
            GameApp.batch.draw(Assets.itemsTexture, 191, 600, 98, 88, 324, 340, 98, 88, false, false);
            textBounds = Assets.font.getBounds("The game is Free");
            Assets.font.draw(GameApp.batch, "The game is Free", 240 - textBounds.width / 2, 600);
            Assets.font.setScale(0.5f, 0.5f);
            textBounds = Assets.font.getBounds("But please,");
            Assets.font.draw(GameApp.batch, "But please,", 240 - textBounds.width / 2, 540);
            textBounds = Assets.font.getBounds("tap the ads sometimes.");
            Assets.font.draw(GameApp.batch, "tap the ads sometimes.", 240 - textBounds.width / 2, 500);
            textBounds = Assets.font.getBounds("Don't let me starve");
            Assets.font.draw(GameApp.batch, "Don't let me starve", 240 - textBounds.width / 2, 450);
            textBounds = Assets.font.getBounds("to death.");
            Assets.font.draw(GameApp.batch, "to death.", 240 - textBounds.width / 2, 410);
        } else if (variant == 3) {// ASK TO TAP ADS
            GameApp.batch.draw(Assets.itemsTexture, 191, 600, 98, 88, 324, 340, 98, 88, false, false);
            textBounds = Assets.font.getBounds("The game is Free");
            Assets.font.draw(GameApp.batch, "The game is Free", 240 - textBounds.width / 2, 600);
            Assets.font.setScale(0.5f, 0.5f);
            textBounds = Assets.font.getBounds("But please,");
            Assets.font.draw(GameApp.batch, "But please,", 240 - textBounds.width / 2, 540);
            textBounds = Assets.font.getBounds("tap the ads sometimes.");
            Assets.font.draw(GameApp.batch, "tap the ads sometimes.", 240 - textBounds.width / 2, 500);
            textBounds = Assets.font.getBounds("It helps to make");
            Assets.font.draw(GameApp.batch, "It helps to make", 240 - textBounds.width / 2, 450);
            textBounds = Assets.font.getBounds("other fun games.");
            Assets.font.draw(GameApp.batch, "other fun games.", 240 - textBounds.width / 2, 410);

        }

        // Every variant except 4 gets the Maybe later button, with the colour switched to black
        // for its label over the button background.
        if (variant != 4) {
            Assets.font.setScale(0.57f, 0.57f);
            Assets.font.setColor(0, 0, 0, 1);
            textBounds = Assets.font.getBounds("Maybe later");
            GameApp.batch.draw(Assets.buttonBackground, maybeLaterRect.x, maybeLaterRect.y, maybeLaterRect.width, maybeLaterRect.height);
            Assets.font.draw(GameApp.batch, "Maybe later", 240 - textBounds.width / 2, maybeLaterRect.y + (int)(maybeLaterRect.height * 0.70f));
        }

        GameApp.batch.end();
    }

    @Override
    public void update(float deltaTime) {
        // Variant 4 exits on its first update; there is no return, so the touch check below still
        // runs on that frame.
        if (variant == 4) {
            Gdx.app.exit();
        }
        if (Gdx.input.justTouched()) {

            GameApp.camera.unproject(GameApp.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));


            // Maybe later
            if (Geometry.contains(maybeLaterRect, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                // Maybe later closes the app in every drawn variant; it is tested first and
                // overlaps no other rectangle, so other taps only matter in variants 0 and 1.
                Assets.playSound(Assets.clickSound);
                Gdx.app.exit();
            } else if (variant == 0) { // SHARE

                // Either share icon marks alreadyShared and saves it before opening its link, so
                // later prompts that roll variant 0 are re-picked in the constructor.
                if (Geometry.contains(tweeterRect, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                    Settings.alreadyShared = true;
                    Settings.save();
                    Assets.playSound(Assets.clickSound);
                    game.openUrl("http://www.gamemaker.example/android/sharer.php?gID=1&shareID=Facebook");
                } else if (Geometry.contains(facebookRect, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                    Settings.alreadyShared = true;
                    Settings.save();
                    Assets.playSound(Assets.clickSound);
                    game.openUrl("http://www.gamemaker.example/android/sharer.php?gID=1&shareID=Tweeter");
                }

            } else if (variant == 1) { // RATE
                // Only the rate button counts here; saving alreadyRated makes later rolls of
                // variant 1 get re-picked.
                if (Geometry.contains(rateStarsRect, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                    Settings.alreadyRated = true;
                    Settings.save();
                    Assets.playSound(Assets.clickSound);
                    game.openUrl("http://www.gamemaker.example/android/sharer.php?gID=1&shareID=Rate");
                }
            }

        }
    }

    /**
     * Nothing is released when the prompt is hidden.
     */
    @Override
    public void hide() {
    }
}
