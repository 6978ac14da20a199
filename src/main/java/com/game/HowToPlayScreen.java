/*
 * Shows a four-page tutorial that the player pages through, then starts a game or returns to the
 * main menu. update reads taps and runs a small state machine: step (0 to 3) picks the page, while
 * substep and stepTimer sequence a looping demo animation on page 1. update writes the face and
 * smiley positions and show reads them to draw the current page, so show draws whatever update
 * last computed. Next and Back are hit areas along the bottom edge, and show draws their labels on
 * every page.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.math.Rectangle;

public final class HowToPlayScreen extends GameState {

    /**
     * Current page, 0 to 3; Next moves up and Back moves down, and leaving either end switches
     * screens instead.
     */
    private int step = 0;
    /**
     * Phase of the page-1 animation, 0 to 3; it is ignored on other pages and reset to 0 whenever
     * the page changes.
     */
    private int substep = 0;
    /**
     * Seconds spent in the current substep or page; each phase transition zeroes it, so every
     * threshold measures time within that phase.
     */
    private float stepTimer = 0;
    /**
     * The two button hit areas sit in the bottom-right and bottom-left corners, 160 by 120 each,
     * in the camera's unprojected coordinates.
     */
    private Rectangle nextButton = new Rectangle(320, 0, 160, 120);
    private Rectangle backButton = new Rectangle(0, 0, 160, 120);
    /**
     * Bottom-left corner of the 128-unit player face; update resets it to (176, 400), which
     * centres it on x 240, and moves it during the push demo.
     */
    private float faceX, faceY;
    /**
     * Position of the second sprite in the page-1 demo; it only holds a meaningful value once
     * substep 0 has placed it.
     */
    private float smileyX, smileyY;
    /**
     * Side the demo push comes from for one loop; it is re-rolled on every frame of substep 0, so
     * the value in force is the last roll before the 0.5 s wait ends.
     */
    private boolean movingLeft;
    /**
     * Touches inside this top-right band are swallowed, so they neither page forward nor back.
     */
    private Rectangle topRegion = new Rectangle(240, 680, 240, 120);

    public HowToPlayScreen(GameApp game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // The timer is advanced before input is handled, so a page change on this frame zeroes it
        // and the new page starts from 0.
        stepTimer += deltaTime;
        if (Gdx.input.justTouched()) {
            // Converts the screen-space touch into camera coordinates so it can be tested against
            // the rectangles above.
            GameApp.camera.unproject(GameApp.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // SKIP if untouchable
            if (Geometry.contains(topRegion, GameApp.touchPoint.x, GameApp.touchPoint.y)) {

                // NEXT
            } else if (Geometry.contains(nextButton, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                // Pages 0 to 2 advance; page 3 is the last, its button reads PLAY, and it opens a
                // new GameScreen.
                if (step != 3) { // step between steps
                    step++;
                    // Resetting substep and timer makes page 1 always start its demo from the
                    // waiting phase.
                    substep = 0;
                    stepTimer = 0;
                } else { // start game
                    game.setScreen(new GameScreen(game));
                }
                // BACK
            } else if (Geometry.contains(backButton, GameApp.touchPoint.x, GameApp.touchPoint.y)) {
                // Only this branch plays the click; on page 0, Back leaves for the main menu
                // without a sound.
                if (step != 0) {
                    Assets.playSound(Assets.clickSound);
                    step--;
                    substep = 0;
                    stepTimer = 0;
                } else {
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        }

        // Page 0 parks the face at its resting spot, so returning from page 1 mid-animation puts
        // it back.
        if (step == 0) {
            faceX = 176;
            faceY = 400;

        } else if (step == 1) {
            if (substep == 0) {
                movingLeft = GameApp.random.nextBoolean();
                faceX = 176;
                faceY = 400;
                // After 0.5 s the smiley is placed on the side chosen by movingLeft, ready to move
                // toward the face.
                if (stepTimer > 0.5f) {
                    substep++;
                    stepTimer = 0;
                    if (movingLeft) { // faces the left
                        smileyX = 336;
                        smileyY = 114.28571f;
                    } else {
                        smileyX = 114;
                        smileyY = 154.2857f;
                    }
                }

            } else if (substep == 1) {
                if (movingLeft) {
                    // During the 0.4 s approach the smiley moves 20 units/s sideways and 65
                    // units/s up, about 8 and 26 units in total. For example, when movingLeft it
                    // goes from x 336, y 114.3 to roughly x 328, y 140.3.
                    smileyX -= 20 * deltaTime;
                } else {
                    smileyX += 20 * deltaTime;
                }
                smileyY += 65 * deltaTime;
                if (stepTimer > 0.4f) {
                    substep++;
                    stepTimer = 0;
                }
            } else if (substep == 2) {
                // A 0.1 s pause during which show draws the bonus icon above the smiley to mark
                // the tap.
                if (stepTimer > 0.1f) {
                    substep++;
                    stepTimer = 0;
                }
            } else if (substep == 3) {

                // Each second the face drifts away from the smiley by half the smiley's offset
                // from x 240. With smileyX near 328 it starts moving left at about 44 units/s, and
                // with the right-hand smiley near x 122 it moves right at about 59 units/s.
                // Vertically it rises by half the gap between 400 and smileyY, about 130 units/s
                // while smileyY is near 140.
                faceX -= (smileyX - 240) * 0.5f * deltaTime;
                faceY += (400 - smileyY) * 0.5f * deltaTime;

                // For the first 0.8 s the smiley retreats at its approach speeds, covering twice
                // the distance (16 and 52 units). It then holds still until 2 s have passed, and
                // the loop restarts at substep 0, which puts the face back.
                if (stepTimer < 0.8f) {
                    if (movingLeft) {
                        smileyX += 20 * deltaTime;
                    } else {
                        smileyX -= 20 * deltaTime;
                    }
                    smileyY -= 65 * deltaTime;
                } else if (stepTimer > 2) {
                    substep = 0;
                    stepTimer = 0;
                }
            }
        }

    }

    @Override
    public void show() {
        // Clears to magenta before the full-screen background covers the 480 by 800 area.
        Gdx.gl.glClearColor(1, 0, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        GameApp.camera.update();
        GameApp.batch.setProjectionMatrix(GameApp.camera.combined);

        // Draw background figures
        GameApp.batch.disableBlending();
        // The background is drawn with blending off so it overwrites the buffer whatever its
        // alpha; blending is turned back on before the text and sprites.
        GameApp.batch.begin();
        GameApp.batch.draw(Assets.backgroundRegions[0], 0, 0, 480, 800);
        GameApp.batch.end();

        GameApp.batch.enableBlending();

        GameApp.batch.begin();
        GameApp.batch.draw(Assets.headerBackground, 0, 703, 480, 80);
        // Scale and colour are stored on the shared Assets.font and persist, so each block sets
        // them before measuring or drawing; getBounds uses the scale currently in force.
        Assets.font.setScale(0.7f, 0.7f);
        Assets.font.setColor(1, 1, 1, 1);
        TextBounds textBounds = Assets.font.getBounds("How To Play");
        // x = 240 minus half the text width centres a line across the 480-unit width; every
        // centred line on this screen uses the same pattern.
        Assets.font.draw(GameApp.batch, "How To Play", 240 - textBounds.width / 2, 768);

        Assets.font.setColor(0, 0, 0, 1);
        Assets.font.setScale(0.42f, 0.5f);
        switch (step) {
            case 0:

                textBounds = Assets.font.getBounds("You control this smiley face");
                Assets.font.draw(GameApp.batch, "You control this smiley face", 240 - textBounds.width / 2, 580);
                GameApp.batch.draw(Assets.playerSkin0, faceX, faceY, 128, 128);
                Assets.font.setScale(0.52f, 0.52f);
                textBounds = Assets.font.getBounds("NEXT >");
                // NEXT is right-aligned 5 units from the right edge, and its baseline is 0 +
                // (int)(120 * 0.75) = 90, inside the button's 120-unit height.
                Assets.font.draw(GameApp.batch, "NEXT >", 480 - textBounds.width - 5, nextButton.y + (int)(nextButton.height * 0.75f));
                textBounds = Assets.font.getBounds("< BACK");
                Assets.font.draw(GameApp.batch, "< BACK", 5, backButton.y + (int)(backButton.height * 0.75f));
                break;

            case 1:

                textBounds = Assets.font.getBounds("Tap behind it to push");
                Assets.font.draw(GameApp.batch, "Tap behind it to push", 240 - textBounds.width / 2, 640);
                textBounds = Assets.font.getBounds("(Don't slide, just tap)");
                Assets.font.draw(GameApp.batch, "(Don't slide, just tap)", 240 - textBounds.width / 2, 580);

                switch (substep) {
                    case 0:
                        // Substep 0 shows only the face while update waits out its 0.5 s.
                        GameApp.batch.draw(Assets.playerSkin0, faceX, faceY, 128, 128);
                        break;

                    case 1:
                        GameApp.batch.draw(Assets.playerSkin0, faceX, faceY, 128, 128);
                        if (movingLeft) {
                            GameApp.batch.draw(Assets.smileyRight, smileyX, smileyY, 128, 128);
                        } else {
                            // The other side uses a horizontally flipped region of the items
                            // texture, drawn 100 units left of smileyX.
                            GameApp.batch.draw(Assets.itemsTexture, smileyX - 100, smileyY, 128, 128, 358, 0, 152, 164, true, false);
                        }
                        break;
                    case 2:
                        GameApp.batch.draw(Assets.playerSkin0, faceX, faceY, 128, 128);
                        // The 48-unit bonus icon sits 12 units left of the smiley and 100 units
                        // above its bottom edge; it is shown only during the 0.1 s pause.
                        GameApp.batch.draw(Assets.bonusIcon, smileyX - 12, smileyY + 128 - 28, 48, 48);
                        if (movingLeft) {
                            GameApp.batch.draw(Assets.smileyRight, smileyX, smileyY, 128, 128);
                        } else {
                            GameApp.batch.draw(Assets.itemsTexture, smileyX - 100, smileyY, 128, 128, 358, 0, 152, 164, true, false);
                        }
                        break;

                    case 3:
                        GameApp.batch.draw(Assets.playerSkin0, faceX, faceY, 128, 128);
                        if (movingLeft) {
                            GameApp.batch.draw(Assets.smileyRight, smileyX, smileyY, 128, 128);
                        } else {
                            GameApp.batch.draw(Assets.itemsTexture, smileyX - 100, smileyY, 128, 128, 358, 0, 152, 164, true, false);
                        }
                        break;
                }

                Assets.font.setScale(0.52f, 0.52f);
                textBounds = Assets.font.getBounds("NEXT >");
                Assets.font.draw(GameApp.batch, "NEXT >", 480 - textBounds.width - 5, nextButton.y + (int)(nextButton.height * 0.75f));
                textBounds = Assets.font.getBounds("< BACK");
                Assets.font.draw(GameApp.batch, "< BACK", 5, backButton.y + (int)(backButton.height * 0.75f));
                break;

            case 2:
                // This page uses a smaller scale so its longer lines fit the width.
                Assets.font.setScale(0.37f, 0.4f);
                textBounds = Assets.font.getBounds("Make contact with positive smiles.");
                Assets.font.draw(GameApp.batch, "Make contact with positive smiles.", 240 - textBounds.width / 2, 680);
                textBounds = Assets.font.getBounds("They let you grow.");
                Assets.font.draw(GameApp.batch, "They let you grow.", 240 - textBounds.width / 2, 650);
                GameApp.batch.draw(Assets.bubbleU0, 200, 535, 80, 80);
                textBounds = Assets.font.getBounds("Ignore the wacky ones.");
                Assets.font.draw(GameApp.batch, "Ignore the wacky ones.", 240 - textBounds.width / 2, 500);
                textBounds = Assets.font.getBounds("They make you smaller.");
                Assets.font.draw(GameApp.batch, "They make you smaller.", 240 - textBounds.width / 2, 470);
                GameApp.batch.draw(Assets.bubbleT0, 200, 355, 80, 80);
                textBounds = Assets.font.getBounds("DO NOT make contact with");
                Assets.font.draw(GameApp.batch, "DO NOT make contact with", 240 - textBounds.width / 2, 320);
                textBounds = Assets.font.getBounds("the angry ones. They kill you.");
                Assets.font.draw(GameApp.batch, "the angry ones. They kill you.", 240 - textBounds.width / 2, 290);
                GameApp.batch.draw(Assets.bubbleS0, 200, 175, 80, 80);

                Assets.font.setScale(0.52f, 0.52f);
                textBounds = Assets.font.getBounds("NEXT >");
                Assets.font.draw(GameApp.batch, "NEXT >", 480 - textBounds.width - 5, nextButton.y + (int)(nextButton.height * 0.75f));
                textBounds = Assets.font.getBounds("< BACK");
                Assets.font.draw(GameApp.batch, "< BACK", 5, backButton.y + (int)(backButton.height * 0.75f));
                break;

            case 3:
                Assets.font.setScale(0.37f, 0.4f);

                textBounds = Assets.font.getBounds("BONUSES!");
                Assets.font.draw(GameApp.batch, "BONUSES!", 240 - textBounds.width / 2, 690);
                textBounds = Assets.font.getBounds("Always catch them if you can.");
                Assets.font.draw(GameApp.batch, "Always catch them if you can.", 240 - textBounds.width / 2, 655);
                textBounds = Assets.font.getBounds("They will always help you.");
                Assets.font.draw(GameApp.batch, "They will always help you.", 240 - textBounds.width / 2, 620);

                textBounds = Assets.font.getBounds("Santa Bonus will turn all ");
                Assets.font.draw(GameApp.batch, "Santa Bonus will turn all", 240 - textBounds.width / 2, 550);
                textBounds = Assets.font.getBounds("angry faces into positive ones.");
                Assets.font.draw(GameApp.batch, "angry faces into positive ones.", 240 - textBounds.width / 2, 520);
                GameApp.batch.draw(Assets.bubbleU0, 200, 340, 80, 80);
                // This region is drawn after the bubble at (200, 340), so it overlaps the bubble's
                // upper part.
                GameApp.batch.draw(Assets.objectsTexture, 200, 385, 100, 100, 361, 361, 119, 119, false, false);
                textBounds = Assets.font.getBounds("Ninja Bonus will protect you");
                Assets.font.draw(GameApp.batch, "Ninja Bonus will protect you", 240 - textBounds.width / 2, 300);
                textBounds = Assets.font.getBounds("from angry faces.");
                Assets.font.draw(GameApp.batch, "from angry faces.", 240 - textBounds.width / 2, 270);

                GameApp.batch.draw(Assets.bubbleBonus, 200, 140, 80, 80);
                Assets.font.setScale(0.52f, 0.52f);
                textBounds = Assets.font.getBounds("PLAY >");
                // On the last page the right button reads PLAY, matching update starting the game
                // on this step.
                Assets.font.draw(GameApp.batch, "PLAY >", 480 - textBounds.width - 5, nextButton.y + (int)(nextButton.height * 0.75f));
                textBounds = Assets.font.getBounds("< BACK");
                Assets.font.draw(GameApp.batch, "< BACK", 5, backButton.y + (int)(backButton.height * 0.75f));
                break;
        }
        // Closes the batch opened after the background was drawn.
        GameApp.batch.end();
    }

    /**
     * The fields keep their values when the screen is hidden.
     */
    @Override
    public void hide() {
    }
}
