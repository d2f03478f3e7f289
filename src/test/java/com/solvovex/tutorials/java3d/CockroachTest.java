/*
 * Starts the real scene in a visible window once for all tests, then checks it three ways: by
 * capturing screen pixels, by inspecting the tree the builder returns, and by running the program
 * in a child process without a display. The screen tests need a desktop that can show windows.
 */
package com.solvovex.tutorials.java3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;

import java.awt.Rectangle;
import java.awt.Robot;
import java.util.Arrays;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

public class CockroachTest {

	private static Canvas3D canvas;

	// joins the scene and the window as Program does
	@BeforeClass
	public static void show() throws Exception {
		canvas = new SceneControl().getCanvas();
		CockroachWindow window = new CockroachWindow(canvas);
		window.setVisible(true);
		// Gives the renderer time to draw its first frames before any capture.
		Thread.sleep(3000);
	}

	private static int[] grab() throws Exception {
		Rectangle area = new Rectangle(canvas.getLocationOnScreen(), canvas.getSize());
		// Copies the canvas's on-screen pixels as packed ARGB ints, row by row.
		return new Robot().createScreenCapture(area).getRGB(0, 0, area.width, area.height, null, 0, area.width);
	}

	@Test
	public void startShowsTheRoachLitRed() throws Exception {
		assertTrue(canvas.isShowing());
		// Counts pixels with some red but zero green and blue, so 0xff800000 counts while
		// 0xff808080 does not.
		long red = Arrays.stream(grab()).filter(rgb -> (rgb & 0xff0000) != 0 && (rgb & 0xffff) == 0).count();
		assertTrue("red pixels: " + red, red > 1000);
	}

	@Test
	public void animateMovesTheRoachFrameAfterFrame() throws Exception {
		int[] before = grab();
		int[] after = before;
		// Polls up to ten times, 100 ms apart, and stops at the first capture that differs, so a
		// slow renderer still passes within about a second.
		for (int i = 0; i < 10 && Arrays.equals(before, after); i++) {
			Thread.sleep(100);
			after = grab();
		}
		assertFalse(Arrays.equals(before, after));
	}

	@Test
	public void regroupPutsTheModelsPartsUnderTheMovedRoach() throws Exception {
		Scene scene = new ObjectFile(ObjectFile.RESIZE).load(SceneControl.class.getResource("cockroach.obj"));
		TransformGroup roach = CockroachBuilder.getCockroach(scene, new BoundingSphere());

		// The scene's own group ends up empty, so every loaded part was moved under the roach.
		assertEquals(0, scene.getSceneGroup().numChildren());
		assertEquals(5, roach.numChildren());
		// Shape counts for the left legs, right legs and body groups, the order the behavior
		// animates them in.
		int[] shapes = { 12, 12, 9 };
		for (int i = 0; i < shapes.length; i++) {
			Group part = (Group) roach.getChild(i);
			assertEquals(shapes[i], part.numChildren());
			for (int j = 0; j < shapes[i]; j++) {
				assertTrue(part.getChild(j) instanceof Shape3D);
			}
		}
		assertSame(scene.getNamedObjects().get("luplegf"), ((Group) roach.getChild(0)).getChild(0));
		assertSame(scene.getNamedObjects().get("ruplegf"), ((Group) roach.getChild(1)).getChild(0));
		assertTrue(roach.getChild(3) instanceof DirectionalLight);
		assertTrue(roach.getChild(4) instanceof CockroachBehavior);

		Transform3D transform = new Transform3D();
		roach.getTransform(transform);
		Vector3d translation = new Vector3d();
		transform.get(translation);
		assertEquals(new Vector3d(0, 0, -2), translation);
		Vector3d forward = new Vector3d(0, 0, 1);
		transform.transform(forward);
		// A unit vector along z mapping onto x shows a quarter turn about the vertical axis.
		assertTrue("a quarter turn: " + forward, forward.epsilonEquals(new Vector3d(1, 0, 0), 1e-6));
	}

	@Test
	public void failureWithoutADisplayEndsWithStatusOne() throws Exception {
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Program.class.getName()).redirectErrorStream(true);
		// With no DISPLAY the child has no screen to open, and the test expects it to report a
		// HeadlessException and exit with status 1.
		builder.environment().remove("DISPLAY");
		Process program = builder.start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String output = new String(program.getInputStream().readAllBytes());

		assertEquals(1, program.waitFor());
		assertTrue(output, output.contains("HeadlessException"));
	}
}
