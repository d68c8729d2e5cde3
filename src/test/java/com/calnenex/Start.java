package com.calnenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calnenex.stubs.MediaStub;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric, its host, as Android would. It builds MainActivity, lets
 * its threads and main looper run, follows every activity started on the way and saves a
 * screenshot of each screen under target/screens. The app's data (preferences and database) is
 * kept in target/appdata from one start to the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	private final Application app = RuntimeEnvironment.getApplication();
	private int shots;

	@Test
	public void start() throws Exception {
		Path kept = new File("target/appdata").toPath();
		Path data = app.getDataDir().toPath();
		copy(kept, data);
		// the device's picture store, for the gallery and the camera
		Robolectric.setupContentProvider(MediaStub.class, "media");
		new File("target/screens").mkdirs();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		shoot(main);
		// Intro waits 3 s on its own thread before it closes or opens help
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() - quiet < 5000) {
			settle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				Activity screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				settle();
				shoot(screen);
				quiet = System.currentTimeMillis();
			}
		}
		shoot(main);
		copy(data, kept);
	}

	private void settle() throws InterruptedException {
		// pictures arrive from Picasso's and AsyncTask's threads
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private void shoot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String name = String.format("target/screens/%02d-%s.png", ++shots, activity.getClass().getSimpleName());
		try (FileOutputStream out = new FileOutputStream(name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + name + (activity.isFinishing() ? " (closed)" : ""));
	}

	private static void copy(Path from, Path to) throws Exception {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
