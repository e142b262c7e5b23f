package ru.solnodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.solnodex.game.cardsu.CardServiceInterface;

/**
 * Test helper: runs MyGame on the LWJGL3 backend in a 540x960 window (under Xvfb in CI) and runs
 * test code on its render thread. Each GL test class gets a surefire fork of its own.
 */
public class GameRunner {
    public static MyGame game;
    static Thread gdx;

    public static MyGame start(final CardServiceInterface service) throws Exception {
        gdx = new Thread(new Runnable() {
            @Override
            public void run() {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(540, 960);
                game = new MyGame(service);
                new Lwjgl3Application(game, config);
            }
        }, "gdx");
        gdx.start();
        long end = System.currentTimeMillis() + 60000;
        while (game == null || game.getScreen() == null) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("the game did not start");
            Thread.sleep(50);
        }
        return game;
    }

    /** Runs the task on the render thread and returns its result, rethrowing what it threw. */
    public static <T> T onRender(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(task.call());
                } catch (Throwable t) {
                    error.set(t);
                }
                done.countDown();
            }
        });
        for (int s = 0; !done.await(1, TimeUnit.SECONDS); s++) {
            if (!gdx.isAlive()) throw new IllegalStateException("the render thread died");
            if (s >= 120) throw new IllegalStateException("render thread timed out");
        }
        if (error.get() instanceof Exception) throw (Exception) error.get();
        if (error.get() instanceof Error) throw (Error) error.get();
        if (error.get() != null) throw new RuntimeException(error.get());
        return result.get();
    }

    public static void onRender(final Runnable task) throws Exception {
        onRender(new Callable<Object>() {
            @Override
            public Object call() {
                task.run();
                return null;
            }
        });
    }

    /** The stage of the screen on show: every screen hands its stage the input. */
    public static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** Advances the shown stage's actions by the given time, faster than real time. */
    public static void act(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            stage().act(0.05f);
        }
    }

    /** Touches the middle of the actor through the stage, as a finger would. Render thread only. */
    public static void tap(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(middle.x, middle.y);
    }

    /**
     * Drags the actor by dx, dy stage units as a finger would: touchDown at a point where the stage
     * hits this actor, one touchDragged, touchUp. False when no such point is found. Render thread
     * only.
     */
    public static boolean drag(Actor actor, float dx, float dy) {
        Stage stage = actor.getStage();
        for (float fy = 0.9f; fy > 0; fy -= 0.1f) {
            for (float fx = 0.05f; fx < 1; fx += 0.1f) {
                Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
                if (stage.hit(at.x, at.y, true) != actor) continue;
                Vector2 from = stage.stageToScreenCoordinates(at.cpy());
                Vector2 to = stage.stageToScreenCoordinates(at.add(dx, dy));
                stage.touchDown((int) from.x, (int) from.y, 0, 0);
                stage.touchDragged((int) to.x, (int) to.y, 0);
                stage.touchUp((int) to.x, (int) to.y, 0, 0);
                return true;
            }
        }
        return false;
    }

    /** Waits in real time until the condition, checked on the render thread, holds. */
    public static void waitFor(final Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!onRender(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** Touches the shown stage at a point in stage coordinates. Render thread only. */
    public static void tapAt(float x, float y) {
        Vector2 point = stage().stageToScreenCoordinates(new Vector2(x, y));
        stage().touchDown((int) point.x, (int) point.y, 0, 0);
        stage().touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /** The first label on the shown stage, in any group, whose text starts with the prefix. */
    public static Label label(String prefix) {
        return label(stage().getRoot(), prefix);
    }

    private static Label label(Group group, String prefix) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(prefix)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = label((Group) actor, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Reads a field the code keeps to itself, by name. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
